package com.lc.yuexiang;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lc.yuexiang.activity.friend.ApplyFriendActivity;
import com.lc.yuexiang.activity.friend.NewFriendActivity;
import com.lc.yuexiang.activity.friend.SearchFriendActivity;

import org.json.JSONObject;
import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Album, circle and friends (J68-J79), run through the app's screens against the stand-in server.
 */
public class AlbumFriendTest extends AppTest {

    /** A fresh user with this nick name and his phone; the last one made is logged in. */
    private String[] user(String nick) throws Exception {
        String id = newUser();
        JSONObject u = StubServer.find(StubServer.list("users"), "id", id);
        u.put("nick_name", nick);
        return new String[]{id, u.getString("mobile")};
    }

    private String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** J75, J76: find a user by phone, send him a request; J74: he accepts it in his new-friend list. */
    @Test
    public void friendRequest() throws Exception {
        String[] b = user("乙");
        String[] a = user("甲");
        SearchFriendActivity search = start(SearchFriendActivity.class, new Intent());
        type(search, R.id.search_friend_et, "13999999999");
        click(search, R.id.search_friend_tv_search);
        assertEquals("该用户不存在", toast());
        type(search, R.id.search_friend_et, b[1]);
        click(search, R.id.search_friend_tv_search);
        assertTrue(screen(search), screen(search).contains("乙"));
        click(search, R.id.item_search_friend_iv_add);
        ApplyFriendActivity apply = next(ApplyFriendActivity.class);
        click(apply, R.id.apply_friend_send);
        assertEquals("请输入请求信息", toast());
        type(apply, R.id.apply_friend_et, "我是甲");
        click(apply, R.id.apply_friend_send);
        assertEquals("好友请求已发送", toast());
        assertTrue(apply.isFinishing());

        loginAs(b[0], b[1]);
        NewFriendActivity news = start(NewFriendActivity.class, new Intent());
        assertTrue(screen(news), screen(news).contains("甲 | 好友请求 | 接受"));
        click(news, R.id.item_new_friend_tv_new_friend);
        assertEquals("已添加好友", toast());
        assertFalse(screen(news), screen(news).contains("甲"));

        // now friends: the search shows no add icon; one's own phone is refused on sending
        search = start(SearchFriendActivity.class, new Intent());
        type(search, R.id.search_friend_et, a[1]);
        click(search, R.id.search_friend_tv_search);
        assertEquals(View.GONE, search.findViewById(R.id.item_search_friend_iv_add).getVisibility());
        type(search, R.id.search_friend_et, b[1]);
        click(search, R.id.search_friend_tv_search);
        click(search, R.id.item_search_friend_iv_add);
        apply = next(ApplyFriendActivity.class);
        type(apply, R.id.apply_friend_et, "hi");
        click(apply, R.id.apply_friend_send);
        assertEquals("不能添加自己", toast());
    }
}
