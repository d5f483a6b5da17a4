/*
 * Shows settings cards chosen by how the user logged in and by user type, plus a guide switch
 * whose change is saved only when the user leaves. init reads the stored login info to hide cards
 * and sets the switch from the "setting" preferences. The switch listener records each change in
 * flag and closeFlag. saveAutoGuide runs on both the home button and the back key; it persists the
 * switch and starts NetworkService with the action ACTION_OPEN_GUIDE.
 */
package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.service.NetworkService;
import com.zalridex.hzfc.utils.MFBPreference;

public class SettingActivity extends MyBaseActivity {

    @Bind(R.id.change_password)
    RelativeLayout changePassword;
    @Bind(R.id.switch1)
    Switch switch1;
    private ActionBar ab;
    private MFBPreference mpf, cachePreference;
    @Bind(R.id.open_jiangpan)
    RelativeLayout openJiangpan;
    @Bind(R.id.card3)
    CardView card3;
    @Bind(R.id.card1)
    CardView card1;
    @Bind(R.id.card4)
    CardView card4;
    /**
     * Set once the user toggles the switch; saveAutoGuide does nothing while it is false.
     */
    private boolean flag = false;
    /**
     * "0" when the switch was last turned on and "1" when it was turned off; sent to
     * NetworkService as the closeFlag extra.
     */
    private String closeFlag = "";


    public static void StartSettingActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        init();
        // The listener is attached after init, so the setChecked calls made there don't mark the
        // setting as changed.
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closeFlag = "0";
                } else {
                    closeFlag = "1";
                }
                flag = true;
            }
        });
    }

    private void init() {
        // initActionBar must run first because it creates mpf, which the next line reads.
        initActionBar();
        LoginInfo loginInfo = mpf.getObject("logininfo",LoginInfo.class);
        if(loginInfo.isWeChat()){
            card1.setVisibility(View.GONE);
        }
        // User type "3" hides card3; every other type hides card4 instead and shows the stored
        // guide setting, which defaults to on.
        if("3".equals(loginInfo.getUserInfo().getUserType())){
            card3.setVisibility(View.GONE);
        } else {
            card4.setVisibility(View.GONE);
            boolean isOpenGuide = new MFBPreference(this,"setting").get("openGuide",true);
            if(isOpenGuide){
                switch1.setChecked(true);
            } else {
                switch1.setChecked(false);
            }
        }
    }

    private void initActionBar() {
        mpf = new MFBPreference(this);
        cachePreference = new MFBPreference(this, "cache_preference");
        ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        if (item.getItemId() == android.R.id.home) {
            saveAutoGuide();
            finish();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @OnClick(R.id.card1)
    void card1(){
        startActivity(new Intent(SettingActivity.this, ChangePasswordActivity.class));
    }

    @OnClick(R.id.card4)
    void card4(){
        startActivity(new Intent(SettingActivity.this, FeedBack.class));
    }

    /**
     * Persists the switch's current state and notifies NetworkService, but only if the switch was
     * toggled during this visit.
     */
    private void saveAutoGuide(){
        if(flag){
            MFBPreference mfbPrefer = new MFBPreference(this,"setting");
            mfbPrefer.put("openGuide",switch1.isChecked());
            Intent intent = new Intent(this, NetworkService.class);
            intent.setAction("ACTION_OPEN_GUIDE");
            intent.putExtra("closeFlag",closeFlag);
            startService(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            saveAutoGuide();
        }
        // The back key still goes to the default handling, which closes the screen after the
        // setting is saved.
        return super.onKeyDown(keyCode, event);
    }
}
