package com.lc.yuexiang;

import android.app.Dialog;

import com.lc.yuexiang.activity.GuildActivity;
import com.lc.yuexiang.activity.LoginActivity;
import com.lc.yuexiang.activity.SplashActivity;
import com.lc.yuexiang.weight.GuideView;
import com.lc.yuexiang.weight.ServiceTipsDialog;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the splash, the terms at first launch and the first-run guide.
 */
public class StartTest extends AppTest {

    /** The terms accepted, then the guide: the guide's last page ends the first run and opens the login screen. */
    @Test
    public void acceptingTheTermsLeadsThroughTheGuideToLogin() {
        SplashActivity splash = launch();
        Dialog terms = dialog();
        assertTrue(terms instanceof ServiceTipsDialog && terms.isShowing());
        click(terms.findViewById(R.id.tips_tv_right));
        assertTrue(splash.isFinishing());

        GuildActivity guild = next(GuildActivity.class);
        GuideView guide = guild.findViewById(R.id.guild_guide);
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        settle();
        assertTrue(BaseApplication.myPreferences.getIsFirst());
        click(guide.findViewById(R.id.guild_tv_start));
        assertFalse(BaseApplication.myPreferences.getIsFirst());
        assertTrue(guild.isFinishing());
        next(LoginActivity.class);

        // The next launch skips the terms and the guide.
        launch();
        next(LoginActivity.class);
    }

    /** The terms declined: the app closes and nothing else starts. */
    @Test
    public void decliningTheTermsClosesTheApp() {
        SplashActivity splash = launch();
        click(dialog().findViewById(R.id.tips_tv_left));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(BaseApplication.myPreferences.getIsFirst());
    }
}
