/*
 * Two-page setup screen where the user chooses options in four groups (area, floor, mode and
 * BestAttent) and saves them to the server. init loads LoginInfo from MFBPreference. If its
 * InputMark or any of the four groups is missing, it fetches them with request 1 before building
 * the pages; otherwise it builds them at once. Fragments report choices through onItemCheck into
 * the shared inputMark, and saveSetting posts them with request 0. After a successful save, or on
 * close, the input flag is set to "1" and the login info is stored again.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.adapter.FragmentAdapter;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.PreSettingBean;
import com.zalridex.hzfc.fragment.PreSetting1Fragment;
import com.zalridex.hzfc.fragment.PreSetting2Fragment;
import com.zalridex.hzfc.service.NetworkService;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreferenceSettingActivity extends MyBaseActivity implements ViewPager.OnPageChangeListener, PreSetting1Fragment.OnFragmentInteractionListener, NetWorkRequest.NetWorkListener {

    @Bind(R.id.setting_viewPager)
    ViewPager viewPager;
    @Bind(R.id.logo_setting_iv)
    ImageView logoSettingIv;
    @Bind(R.id.save_setting_btn)
    Button saveSettingBtn;
    @Bind(R.id.close_setting_iv)
    ImageView closeSettingIv;
    @Bind(R.id.point_layout)
    LinearLayout pointLayout;

    private ProgressDialog progressDialog = null;
    private NetWorkRequest netWorkRequest;
    private StringRequest postRequest;

    /**
     * Page indicator images in page order. currentIndex stays -1 until initDots sets it to 0, and
     * setDots returns early while dots is empty.
     */
    private List<ImageView> dots = new ArrayList<>();
    private MFBPreference mfbPreference;
    private LoginInfo loginInfo;
    private LoginInfo.InputMark inputMark;
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference_setting);
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        netWorkRequest = NetWorkRequest.newNetWorkRequest(this);
        netWorkRequest.setNetWorkListener(this);
        mfbPreference = new MFBPreference(this);
        // The same "logininfo" key is rewritten after every change to inputMark, so the stored
        // copy follows the screen's state.
        loginInfo = mfbPreference.getObject("logininfo",LoginInfo.class);
        inputMark = loginInfo.getInputMark();
        // Any missing group triggers a fetch with no parameters. initFragments is then deferred to
        // onResponse case 1, and the pages stay unbuilt until that reply arrives.
        if (inputMark == null ||
                null == inputMark.getBestAttent() ||
                null == inputMark.getIntentMode() ||
                null == inputMark.getIntentFloor() ||
                null == inputMark.getIntentArea()){
            postRequest = netWorkRequest.getPostRequest(1, "http://e.housing-portal.example/user/getUserIntentMark.action", null);
            netWorkRequest.add(postRequest);
            progressDialog = ProgressDialog.show(this, null, getString(R.string.empty));
        }else{
            initFragments();
        }
    }

    private void initFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(PreSetting1Fragment.newInstance());
        fragments.add(PreSetting2Fragment.newInstance());

        FragmentAdapter viewPagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);
        initDots();
    }

    /**
     * 初始化
     */
    private void initDots() {
        // One image per page: child 0 for the first page, child 1 for the second. currentIndex
        // starts at 0 because the pager opens on page 0.
        dots.add((ImageView) pointLayout.getChildAt(0));
        dots.add((ImageView) pointLayout.getChildAt(1));
        currentIndex = 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 shows the logo and hides the save button; page 1 does the reverse. Saving is
        // therefore only offered on the second page.
        if (position == 0) {
            logoSettingIv.setVisibility(View.VISIBLE);
            saveSettingBtn.setVisibility(View.GONE);
        } else if (1 == position) {
            logoSettingIv.setVisibility(View.GONE);
            saveSettingBtn.setVisibility(View.VISIBLE);
        }
        setDots(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and does nothing, so the screen closes only through the close image or
        // a successful save.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.close_setting_iv)
    void closeSetting(){
       // 点击“下次提醒”
        if (inputMark == null){
            // With no inputMark there is nothing to record, so the screen simply closes.
            finish();
        }else{
            // Marks the flag locally first. It then asks NetworkService to post an empty
            // intentInfo ("{}") with the same identity parameters saveSetting uses. The activity
            // finishes without waiting for the reply.
            inputMark.setInputFlag("1");
            mfbPreference.putObject("logininfo", loginInfo);
            Intent intent = new Intent(this,NetworkService.class);
            intent.setAction("ACTION_SAVE_PRE_SETTING");
            Map<String,String> params = new HashMap<>();
            // Identity parameters: a WeChat login sends type "2" with unionId; any other login
            // sends type "1" with the user's mobilePhone.
            if (loginInfo.isWeChat()){
                params.put("type","2");
                params.put("unionId",loginInfo.getUnionId());
            }else{
                params.put("type","1");
                params.put("mobilePhone",loginInfo.getUserInfo().getMobilePhone());
            }
            params.put("intentInfo","{}");
            // HashMap implements Serializable, so the map can travel in the intent extra.
            intent.putExtra("param", (Serializable) params);
            startService(intent);
            finish();
        }
    }

    @OnClick(R.id.save_setting_btn)
    void saveSetting() {
        // Reads each group's chosen value. The button is only visible on page 1, which exists only
        // after inputMark has been loaded.
        PreSettingBean preSettingBean = new PreSettingBean();
        preSettingBean.setIntentArea(inputMark.getIntentArea().getChooseValue());
        preSettingBean.setIntentFloor(inputMark.getIntentFloor().getChooseValue());
        preSettingBean.setIntentMode(inputMark.getIntentMode().getChooseValue());
        preSettingBean.setBestAttent(inputMark.getBestAttent().getChooseValue());

        Map<String,String> params = new HashMap<>();
        if (loginInfo.isWeChat()){
            params.put("type","2");
            params.put("unionId",loginInfo.getUnionId());
        }else{
            params.put("type","1");
            params.put("mobilePhone",loginInfo.getUserInfo().getMobilePhone());
        }
        params.put("intentInfo", JSON.toJSONString(preSettingBean));
        postRequest = netWorkRequest.getPostRequest(0, "http://e.housing-portal.example/user/updateBaseInfo.action", params);
        netWorkRequest.add(postRequest);
        progressDialog = ProgressDialog.show(this, null, getString(R.string.save_loading));
    }


    /**
     * Example: moving from page 0 to page 1 turns dot 1 yellow, turns dot 0 gray and sets
     * currentIndex to 1. Reselecting the current page, or passing a position outside the dots
     * list, changes nothing.
     */
    private void setDots(int position) {
        // 如果不在相应的范围内,或者位置不发生改变
        if (position < 0 || position > dots.size() - 1 || currentIndex == position) {
            return;
        }
        // 把当前位置的点强制设置成被选中状态
        dots.get(position).setImageResource(R.drawable.point_yellow);
        // 把之前位置的点设置成未选中状态
        dots.get(currentIndex).setImageResource(R.drawable.point_gray);
        // 更新位置
        currentIndex = position;
    }

    @Override
    public void onResponse(String response, int requestID) {
        switch (requestID){
            case 1:
                dialogDismiss();
                // The reply's "inputMark" member is a JSON string parsed into InputMark. It is
                // stored in loginInfo and saved before the pages are built, so the fragments start
                // from the fetched groups.
                JSONObject responseObj = JSON.parseObject(response);
                inputMark = JSON.parseObject(responseObj.getString("inputMark"), LoginInfo.InputMark.class);
                loginInfo.setInputMark(inputMark);
                mfbPreference.putObject("logininfo", loginInfo);
                initFragments();
                break;
            case 0:
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                dialogDismiss();
                // Setting the flag and storing loginInfo again records locally that the setup was
                // completed.
                inputMark.setInputFlag("1");
                mfbPreference.putObject("logininfo",loginInfo);
                finish();
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        // The dialog is closed for every failed request, but only a failed save (id 0) shows a
        // toast.
        dialogDismiss();
        switch (requestID) {
            case 0:
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    private void dialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialogDismiss();
        // postRequest is null if neither the fetch nor a save was started, which is why it is
        // checked before cancelling.
        viewPager.removeOnPageChangeListener(this);
        if (postRequest != null){
            netWorkRequest.cancelAll(postRequest);
        }
    }

    @Override
    public void onItemCheck(int index, int item) {
        // index selects the group (0 area, 1 floor, 2 mode, 3 BestAttent) and item is the chosen
        // position within it. The change goes into the shared inputMark, which saveSetting reads
        // later.
        switch (index){
            case 0:
                inputMark.getIntentArea().setChooseIndex(item);
                break;
            case 1:
                inputMark.getIntentFloor().setChooseIndex(item);
                break;
            case 2:
                inputMark.getIntentMode().setChooseIndex(item);
                break;
            case 3:
                inputMark.getBestAttent().setChooseIndex(item);
                break;
        }
    }
}
