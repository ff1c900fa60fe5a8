/*
 * Presents a centered modal that asks the user to pick vaccinated or not vaccinated. The choice is
 * reported through the abstract onVaccinated or onUnVaccinated, and then the dialog dismisses
 * itself. onCreate binds both buttons to this dialog's onClick after the overridden setContentView
 * has inflated the layout, scaled it and put it into the window.
 */
package com.lc.yuexiang.weight;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lc.yuexiang.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public abstract class SetVaccinationStatusDialog extends Dialog implements View.OnClickListener{
    private Button dialog_vaccinated;
    private Button dialog_un_vaccinated;
    private Activity activity;
    public SetVaccinationStatusDialog(Activity activity){
        super(activity, R.style.STDialog);
        this.activity = activity;
        // Outside touches are ignored, so only a button choice or the back key closes the dialog.
        this.setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_vaccination_dialog);
        dialog_un_vaccinated = (Button) findViewById(R.id.dialog_un_vaccinated);
        dialog_vaccinated = (Button) findViewById(R.id.dialog_vaccinated);
        dialog_vaccinated.setOnClickListener(this);
        dialog_un_vaccinated.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResId) {
        this.getWindow().setGravity(Gravity.CENTER);
        // The inflated root is cast to ViewGroup before scaling, so the layout's root must be a
        // ViewGroup.
        this.getWindow().setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) ((Activity) activity).getLayoutInflater().inflate(layoutResId, null)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_vaccinated){
            // The callback runs before dismiss, so a subclass handling the choice still sees the
            // dialog showing.
            onVaccinated();
            dismiss();
        }
        else if (v.getId() == R.id.dialog_un_vaccinated){
            onUnVaccinated();
            dismiss();
        }
    }

    public abstract void onVaccinated();
    public abstract void onUnVaccinated();

}
