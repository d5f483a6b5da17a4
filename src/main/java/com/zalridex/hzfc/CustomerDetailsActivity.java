/*
 * Loads and shows one customer's details. It posts the inputId or userId from the launching intent
 * to the detail endpoint. On success it builds three tab fragments from the raw JSON and fills the
 * header with name, phone, source, completeness, avatar and gender icon. The raw response is kept
 * in loaddataString, and the click handlers re-parse it; getNextStata derives the next status
 * code, the first child id and the father id from its child process list. intentstata caches that
 * next status and is advanced when AddFollowupActivity returns. It is handed back to the caller,
 * with newstata and times, when the user leaves by back or up, and request id 0 is the detail load
 * while id 1 is the invite request whose reply opens an SMS composer.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.bean.CustomDetailsBean;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.ShareInfoBean;
import com.zalridex.hzfc.bean.UserInfo;
import com.zalridex.hzfc.customviews.NoScrollViewPager;
import com.zalridex.hzfc.db.UserDao;
import com.zalridex.hzfc.dialog.AgencyHouseDialog;
import com.zalridex.hzfc.fragment.CustomerAnalysisFragmeny;
import com.zalridex.hzfc.fragment.CustomerStateFragment;
import com.zalridex.hzfc.fragment.DetailsInfomationFragment;
import com.zalridex.hzfc.inter.UpdateCustInfoInter;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.ShareUrlUtils;
import com.zalridex.hzfc.utils.StringUtil;
import com.zalridex.hzfc.utils.VerifyUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.skyfishjy.library.RippleBackground;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户详情
 */
public class CustomerDetailsActivity extends MyBaseActivity implements NetWorkRequest.NetWorkListener, View.OnClickListener, UpdateCustInfoInter {

    /**
     * onCreate calls setNoScroll(true) on this pager, and the tab handlers in onClick change pages
     * with setCurrentItem.
     */
    @Bind(R.id.id_stickynavlayout_viewpager)
    NoScrollViewPager viewPager;
    @Bind(R.id.avatar)
    CircleImageView avatar;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.telenum)
    TextView telenum;
    @Bind(R.id.tv_progress)
    TextView tvProgress;
    @Bind(R.id.customscurce)
    TextView customScurce;
    /**
     * Overlay shown when a request fails; a good detail response hides it, and a click on it
     * reruns LoadData.
     */
    @Bind(R.id.mengceng)
    TextView mengceng;
    @Bind(R.id.ll_sms)
    LinearLayout linearlayoutsms;
    @Bind(R.id.ll_phone)
    LinearLayout linearlayoutphone;
    @Bind(R.id.ll_message)
    LinearLayout linearlayoutChatMsg;
    @Bind(R.id.ll_speak)
    LinearLayout linearlayoutSpeak;
    @Bind(R.id.ll_invata)
    LinearLayout linearlayoutinvata;
    @Bind(R.id.iv_sms)
    ImageView ivsms;
    @Bind(R.id.iv_phone)
    ImageView ivphone;
    @Bind(R.id.tv_sms)
    TextView tvsms;
    @Bind(R.id.tv_phone)
    TextView tvphone;
    @Bind(R.id.personnal_toolbar)
    Toolbar personnalToolbar;
    /**
     * Follow-up button; hidden when the next status is "100" or when the details or analysis tab
     * is picked, and a click opens AddFollowupActivity.
     */
    @Bind(R.id.tv_follow)
    TextView followtv;

    /**
     * One helper serves both requests; the listener callbacks tell them apart by the request id
     * given to getPostRequest.
     */
    private NetWorkRequest mNetwork;
    /**
     * Overwritten by every new request, so the cancelAll in onDestroy receives the latest one.
     */
    private StringRequest mrequest;
    private UserDao userDao;
    private MFBPreference prefrence;
    private LoginInfo loginInfo;
    private MyPagerAdapter adapter;
    /**
     * Raw body of the last successful detail response; initData, onClick, sendMsg, takeSpeak,
     * takePhone and sendSms all re-parse it, so it must be set before any of them run.
     */
    private String loaddataString = "";
    /**
     * Ties the startActivityForResult call for AddFollowupActivity to its handling in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 17;
    /**
     * Next-status code sent to AddFollowupActivity; an empty string means not yet computed, and it
     * is then filled from getNextStata on first use. onActivityResult advances it to "99" or
     * "100".
     */
    private String intentstata = "";
    private int myUserId;
    /**
     * The customer's user id from the response; zero shows the invite row instead of the chat and
     * group rows.
     */
    private int friendId;
    private String mobilePhone = "";
    private ProgressDialog mProgressDialog;
    /**
     * Child process entries appended by initData; onActivityResult uses its size to compute times.
     */
    private List<CustomDetailsBean.DataEntity.ChildProcessDataEntity> progressList = new ArrayList<>();
    /**
     * Returned to the caller on exit; it is set only by a 0X111 result and otherwise stays 0.
     */
    private int times;
    /**
     * Set in the ShareUrl callback registered in onCreate and null until that callback runs;
     * inviteCustom and the SMS body use whatever value it holds at that moment.
     */
    private String shorturl;
    private ShareUrlUtils shareutil;
    private String longurl;
    /**
     * Kept so that onActivityResult, takePhone and sendSms can reach the status fragment; it is
     * null until initView has run.
     */
    private TabInfo tabInfo1;
    private String customName;
    /**
     * Returned to the caller as "newstata"; set to "9" or "99" when a status change comes back,
     * otherwise null.
     */
    private String newstata;
    private String shareTitle;
    private String shareContent;
    private String urlHint;
    private RippleBackground rippleBackground;


    /**
     * Pairs a tab title with a fragment created at once by Fragment.instantiate from the class
     * name and arguments, so the activity can cast and call that fragment before the pager
     * attaches it.
     */
    public static final class TabInfo {
        private final String title;
        private final Class<?> clss;
        private Fragment fragment;
        private Bundle bundle;

        TabInfo(Context context, String _title, Class<?> _class, Bundle bundle) {
            title = _title;
            clss = _class;
            this.bundle = bundle;
            fragment = Fragment.instantiate(context, clss.getName(), bundle);
        }
    }

    /**
     * The order matters: views must be bound before the ripple and toolbar use them, the login
     * info must be read before myUserId and ShareUrlUtils need it, and the listener is attached
     * before LoadData sends the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_details);
        ButterKnife.bind(this);
        rippleBackground = (RippleBackground) findViewById(R.id.content);
        rippleBackground.startRippleAnimation();

        setSupportActionBar(personnalToolbar);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowTitleEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);

        bar.setTitle("");
        userDao=new UserDao(this);
        mNetwork= NetWorkRequest.newNetWorkRequest(this);
        mNetwork.setNetWorkListener(this);
        prefrence=new MFBPreference(this);
        loginInfo=prefrence.getObject("logininfo", LoginInfo.class);
        // Requires a login stored under the "logininfo" key.
        myUserId= loginInfo.getUserInfo().getUserId();

        viewPager.setNoScroll(true);

        shareutil=ShareUrlUtils.newShareUrlUtils(this, loginInfo.getUserInfo());
        longurl=shareutil.getLongUrl();
        // The short URL arrives through this callback; the invite flow reads shorturl later.
        shareutil.getShortURl(new ShareUrlUtils.ShareUrlListener() {
            @Override
            public void ShareUrl(String url) {
                shorturl=url;
            }
        });
        LoadData();
    }

    /**
     * Sends request id 0 and shows a progress dialog, which either listener callback dismisses
     * through dialogDismiss. Runs from onCreate and again from the retry overlay.
     */
    private void LoadData() {
        Intent intent=getIntent();
        String inputId=intent.getStringExtra("inputId");
        String userId=intent.getStringExtra("userId");
        Map<String,String> parmer=new HashMap<String,String>();
        // inputId takes priority; for example inputId "" with userId "42" posts {userId=42}, and
        // userId is not sent when inputId is present.
        if(StringUtil.isNotEmpty(inputId)){
            parmer.put("inputId",inputId);
        }else{
            parmer.put("userId",userId);
        }
        mrequest= mNetwork.getPostRequest(0, "http://e.housing.example/user/queryCustomDetail.action",parmer);
        mNetwork.add(mrequest);
        mProgressDialog= ProgressDialog.show(this,null, getString(R.string.getdata_progress));

    }

    /**
     * Builds the three tabs, all sharing one Bundle that holds the raw response under "response".
     */
    private void initView(String response) {  //初始化界面

        adapter=new MyPagerAdapter(getSupportFragmentManager());
        Bundle bundle1=new Bundle();
        bundle1.putString("response",response);

        tabInfo1 = new TabInfo(this, getString(R.string.clientstatus), CustomerStateFragment.class, bundle1);
        adapter.add(tabInfo1);

        TabInfo tabInfo2 = new TabInfo(this, getString(R.string.detailed_information), DetailsInfomationFragment.class, bundle1);
        // The cast works because TabInfo has already created the fragment. Registering this
        // activity routes edits in the details tab back through changeName and changePhone.
        DetailsInfomationFragment detailsFragment= (DetailsInfomationFragment) tabInfo2.fragment;
        detailsFragment.setUpdateCustInfoInter(this);
        adapter.add(tabInfo2);

        adapter.add(new TabInfo(this, getString(R.string.user_analysis), CustomerAnalysisFragmeny.class, bundle1));

        viewPager.setAdapter(adapter);
        // A limit of 2 with three pages keeps all pages attached whichever one is current.
        viewPager.setOffscreenPageLimit(2);

    }

    @Override
    public void onResponse(String response, int requestID) {
        // The dialog is dismissed for both request ids; a null or empty body then does nothing
        // more.
        dialogDismiss();
        if(requestID==0 && response!=null && !"".equals(response)){
            System.out.println("===response=="+response);
            mengceng.setVisibility(View.GONE);
            // Saved before initView and initData, because initData calls getNextStata on this
            // field.
            loaddataString =response;
            initView(response);
            CustomDetailsBean bean=JSONObject.parseObject(response,CustomDetailsBean.class);

            CustomDetailsBean.DataEntity data=bean.getData();
            initData(data);
        }
        // The SMS composer opens whether or not the reply has data. The body is the server title
        // plus the link when a title exists, otherwise the company name, the fixed promo text and
        // the link: shorturl, or longurl until it arrives.
        if(requestID==1 && response!=null && !"".equals(response)){  //邀请提交
            ShareInfoBean bean= JSON.parseObject(response, ShareInfoBean.class);
            ShareInfoBean.ShareContent shareInfoBean=bean.getData();

                if(shareInfoBean!=null)
                {
                    shareTitle = bean.getData().getTitle();
                    shareContent = bean.getData().getContent();

                    // "smsto:" with no number leaves the user to choose the recipient.
                    Uri uri = Uri.parse("smsto:");
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    if (StringUtil.isNotEmpty(shareTitle)) {
                        intent.putExtra("sms_body", shareTitle + (shorturl != null ? shorturl : longurl));
                    } else // 内容
                    {
                        intent.putExtra("sms_body", loginInfo.getUserInfo().getCompName() +"VR第一视角真房源，摆脱时空束缚，指尖中赏花戏水，快来体验！"+ (shorturl != null ? shorturl : longurl));
                    }
                    startActivity(intent);
                }
                else
                {

                    Uri uri = Uri.parse("smsto:");
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    urlHint=loginInfo.getUserInfo().getCompName() +"VR第一视角真房源，摆脱时空束缚，指尖中赏花戏水，快来体验！";
                    // 内容
                    intent.putExtra("sms_body", urlHint+ (shorturl != null ? shorturl : longurl));

                    startActivity(intent);

                }

        }
    }

    /**
     * 初始化头部数据
     * @param data
     */
    private void initData(CustomDetailsBean.DataEntity data) {

        // A null child list leaves progressList empty.
        List<CustomDetailsBean.DataEntity.ChildProcessDataEntity> childprogresslist=data.getChildProcessData();
        progressList.clear();
        if(childprogresslist!=null){
            progressList.addAll(childprogresslist);
        }

        String notename=data.getNoteName();
        String username=data.getUserName();
        String nickname=data.getNickName();
        // Uses the getName precedence: note name, then user name, then nick name.
        customName=getName(notename,username,nickname);
        name.setText(customName);

        mobilePhone = data.getMobilePhone();
        friendId = data.getUserId();
        // The phone and SMS icons and labels are greyed for an empty number or one VerifyUtil
        // rejects. takePhone and sendSms check only isNotEmpty, not this.
        if("".equals(mobilePhone)){
            ivsms.setColorFilter(getResources().getColor(R.color.gray));
            ivphone.setColorFilter(getResources().getColor(R.color.gray));
            tvphone.setTextColor(getResources().getColor(R.color.gray));
            tvsms.setTextColor(getResources().getColor(R.color.gray));

        }else {
            boolean isPhone = VerifyUtil.isMobileNO(mobilePhone);
            if (!isPhone) {
                ivsms.setColorFilter(getResources().getColor(R.color.gray));
                ivphone.setColorFilter(getResources().getColor(R.color.gray));
                tvphone.setTextColor(getResources().getColor(R.color.gray));
                tvsms.setTextColor(getResources().getColor(R.color.gray));

            }
        }

        // No linked user account means chat and group actions are hidden and the invite row shows
        // instead.
        if(friendId==0){
            linearlayoutinvata.setVisibility(View.VISIBLE);
            linearlayoutChatMsg.setVisibility(View.GONE);
            linearlayoutSpeak.setVisibility(View.GONE);
        }else{
            linearlayoutinvata.setVisibility(View.GONE);
            linearlayoutChatMsg.setVisibility(View.VISIBLE);
            linearlayoutSpeak.setVisibility(View.VISIBLE);
        }

        String percent=data.getComplete();

        telenum.setText(mobilePhone);

        // A null or empty value shows 0%; for example "60" shows 资料完善度60%.
        if(percent!=null && !"".equals(percent)){
            tvProgress.setText("资料完善度"+percent+"%");
        }else{
            tvProgress.setText("资料完善度"+0+"%");
        }
        String source=data.getCustomSource();
        String customsour=getCustomSource(source);
        customScurce.setText(customsour);

        String headname=data.getHeadName();
        // The avatar path is built from the user id as a string and the head image name.
        String url= BaseUtil.getImagepath(data.getUserId()+"",headname);

        // The same placeholder covers loading, failure and empty URI; RGB_565 uses two bytes per
        // pixel instead of four for ARGB_8888.
        DisplayImageOptions options= new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.touxiang_null)
                .showImageForEmptyUri(R.drawable.touxiang_null)
                .showImageOnLoading(R.drawable.touxiang_null)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(url,avatar,options);
        String sex=data.getSex();
        Drawable drawableman=getResources().getDrawable(R.mipmap.icon_boy);
        Drawable drawablewoman=getResources().getDrawable(R.mipmap.icon_gril);
        // "1" and "2" pick the two icons; any other value leaves the name without an icon.
        if("1".equals(sex)){
            name.setCompoundDrawablesWithIntrinsicBounds(drawableman, null, null, null);
        }else if("2".equals(sex)){
            name.setCompoundDrawablesWithIntrinsicBounds(drawablewoman,null,null,null);
        }
        // For example, a last child state of "1" with three entries gives "100", which hides the
        // follow button and stops the ripple.
        String[] strings=getNextStata(loaddataString);
        String stata=strings[0];

        if("100".equals(stata)){
            followtv.setVisibility(View.GONE);
            rippleBackground.stopRippleAnimation();
        }
    }

    /**
     * Shows the retry overlay after any failed request, including invite id 1, and adds a toast
     * with the error code when a status is supplied.
     */
    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int
            requestID) {
        dialogDismiss();
        mengceng.setVisibility(View.VISIBLE);
        mengceng.setText("数据请求失败，请点击重试");
        if(requeststatus!=null){
            Toast.makeText(this,"请求数据失败，请重试"+requeststatus.getErrorCode(),Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * Serves the prebuilt fragments in insertion order; add notifies the pager of each new tab.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private List<TabInfo> fragments = new ArrayList<>();

        public MyPagerAdapter(FragmentManager  fm) {
            super(fm);
        }

        public void add(TabInfo tabInfo){

            fragments.add(tabInfo);
            this.notifyDataSetChanged();
        }
        @Override
        public CharSequence getPageTitle(int position) {

            return fragments.get(position).title;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance already created rather than a new one, so each page is the same
            // object the activity holds in its TabInfo.
            return fragments.get(position).fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may hand back an instance it already holds; keep TabInfo on it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.get(position).fragment = fragment;
            if (fragment instanceof DetailsInfomationFragment) {
                ((DetailsInfomationFragment) fragment).setUpdateCustInfoInter(CustomerDetailsActivity.this);
            }
            return fragment;
        }
    }
    /**
     * Maps source codes "1" to "6" and "99" to string resources; any other value, null included,
     * gives "".
     */
    public String getCustomSource(String sourceData){

        String customsour="";
        if("1".equals(sourceData)){
            customsour=getString(R.string.phone);
        }
        if("2".equals(sourceData)){
            customsour=getString(R.string.zhifang);
        }
        if("3".equals(sourceData)){
            customsour=getString(R.string.jiefang);
        }
        if("4".equals(sourceData)){
            customsour=getString(R.string.zhongjie);
        }
        if("5".equals(sourceData)){
            customsour=getString(R.string.tongshi);
        }
        if("6".equals(sourceData)){
            customsour=getString(R.string.yezhu);
        }
        if("99".equals(sourceData)){
            customsour=getString(R.string.mfbzhuce);
        }

        return customsour;
    }
    @Override
    @OnClick({R.id.mengceng,R.id.tv_follow,R.id.rb_customstatus,R.id.detailed_information,R.id
            .user_analysis})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.rb_customstatus:
                viewPager.setCurrentItem(0);
                // The status tab sets the follow button from intentstata, computing it first if it
                // is still empty.
                if("".equals(intentstata)){
                    String[] strings=getNextStata(loaddataString);
                    intentstata=strings[0];
                }
                if("100".equals(intentstata)){
                    followtv.setVisibility(View.GONE);
                    rippleBackground.stopRippleAnimation();
                }else{
                    followtv.setVisibility(View.VISIBLE);
                    rippleBackground.startRippleAnimation();
                }
                break;
            case R.id.detailed_information:
                viewPager.setCurrentItem(1);
                followtv.setVisibility(View.GONE);
                rippleBackground.stopRippleAnimation();
                break;
            case R.id.user_analysis:
                viewPager.setCurrentItem(2);
                followtv.setVisibility(View.GONE);
                rippleBackground.stopRippleAnimation();
                break;
            case R.id.tv_follow:
                Intent intent=new Intent(this,AddFollowupActivity.class);
                // Sends the cached next status when one exists, plus the first child id and the
                // father id from the stored response.
                String[] strings=getNextStata(loaddataString);
                if("".equals(intentstata)){
                    intentstata=strings[0];
                }

                String chileid=strings[1];
                String fatherid=strings[2];
                intent.putExtra("nextstatus",intentstata);
                intent.putExtra("childId",chileid);
                intent.putExtra("fatherId",fatherid);
                startActivityForResult(intent,REQUEST_CODE);
                break;
            case R.id.mengceng:
                LoadData();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code or result code, a cancel included, is ignored; both handled codes
        // read data without a null check, so the follow-up screen must return an intent.
        if(REQUEST_CODE==requestCode){
            String followContent;
            String followWay;
            String followTimes;
            switch (resultCode){
                case 0X111:  //添加跟进返回
                    followContent=data.getStringExtra("followcontent");
                    followWay=data.getStringExtra("followway");
                    followTimes=data.getStringExtra("followtimes");
                    CustomerStateFragment stateFragment= (CustomerStateFragment) tabInfo1.fragment;
                    stateFragment.setFollowMsg(followContent,followTimes,followWay);
                    // For example, two entries loaded at start give times 3.
                    times=progressList.size()+1;
                    break;
                case 0X222:  //更新下一个状态返回
                    followContent=data.getStringExtra("followcontent");
                    followWay=data.getStringExtra("followway");
                    followTimes=data.getStringExtra("followtimes");
                    String nextstatus=data.getStringExtra("nextstatus");

                    // A reported "9" moves the cached next step to "99"; a reported "99" moves it
                    // to "100" and hides the follow button. Any other value leaves intentstata as
                    // it was but is still passed to childProgress.
                    if("9".equals(nextstatus)){
                        intentstata="99";
                        newstata="9";
                    }else if("99".equals(nextstatus)){
                        intentstata="100";
                        newstata="99";
                        followtv.setVisibility(View.GONE);
                        rippleBackground.stopRippleAnimation();
                    }

                    CustomerStateFragment fragment= (CustomerStateFragment) tabInfo1.fragment;
                    fragment.setFollowMsg(followContent, followTimes, followWay);
                    fragment.childProgress(nextstatus,followTimes);

                    break;
                default:break;
            }
        }
    }

    /**
     * 修改客户信息，同步到这里
     * @param notename
     * @param username
     * @param nickName
     */
    @Override
    public void changeName(String notename, String username, String nickName) {
       // Applies the same precedence as initData so the header matches the details tab.
       this.name.setText(getName(notename,username,nickName));
    }

    @Override
    public void changePercent(String percent) {

    }

    @Override
    public void changePhone(String phone) {
        telenum.setText(phone);
    }

    /**
     * Launches the screen with both extras; LoadData uses inputId when it is non-empty.
     */
    public static void startActivity(Context mcontext,String inputid,String userid){

        Intent intent=new Intent(mcontext,CustomerDetailsActivity.class);
        intent.putExtra("inputId",inputid);
        intent.putExtra("userId",userid);
        mcontext.startActivity(intent);
    }
    //设置返回键监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up returns the same RESULT_OK intent with newstata and times as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:      //back button
                Intent intent=new Intent();
                intent.putExtra("newstata",newstata);
                intent.putExtra("times",times);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The result is set and the activity finishes here, so returning false skips the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent=new Intent();
            intent.putExtra("newstata",newstata);
            intent.putExtra("times",times);
            setResult(RESULT_OK,intent);
            finish();

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    //发送消息
    @OnClick(R.id.ll_message)
    void sendMsg(){

        // For a customer with a user id, this refreshes that customer's local chat-friend record
        // and then opens ChatActivity with the id prefixed by "mfyg_mfq_".
        CustomDetailsBean bean=JSONObject.parseObject(loaddataString,CustomDetailsBean.class);
        CustomDetailsBean.DataEntity data=bean.getData();

        int userid=data.getUserId();
        String nickName=getName(data.getNoteName(),data.getUserName(),data.getNickName());
        String headname=bean.getData().getHeadName();
        if(userid!=0){
            boolean result = userDao.query(myUserId, userid + "", "chatdata");
            UserInfo userInfo = new UserInfo();
            userInfo.setFriendId(userid + "");
            userInfo.setNickName(nickName);
            userInfo.setNoteName("");
            userInfo.setHeadName(headname);
            userInfo.setUserType("3");
            // A true query result saves the record directly; otherwise the old chat row is deleted
            // first and then saved.
            if (result) {
                userDao.saveChatFriendData(myUserId, userInfo);
            } else {
                userDao.deleteOneChatdata(myUserId, userid + "");
                userDao.saveChatFriendData(myUserId, userInfo);
            }
        }

        ChatActivity.startActivity(this,false,1,"mfyg_mfq_"+userid,nickName,headname);

    }
    //发起组行
    @OnClick(R.id.ll_speak)
    void takeSpeak(){

        CustomDetailsBean bean=JSONObject.parseObject(loaddataString,CustomDetailsBean.class);
        CustomDetailsBean.DataEntity data=bean.getData();
        // The dialog object is not kept, and nothing else is called on it here.
        new AgencyHouseDialog(this, myUserId+"", data.getUserId()+"",
                getName(data.getNoteName(),data.getUserName(),data.getNickName()),data.getHeadName());

    }
    //拨打电话
    @OnClick(R.id.ll_phone)
    void takePhone(){

        // Element 1 of getNextStata is the first child id, null when the response has no child
        // entries.
        String custid=getNextStata(loaddataString)[1];

        if (StringUtil.isNotEmpty(mobilePhone)) {
            // 用intent启动拨打电话
            Uri uri = Uri.parse("tel:" + mobilePhone);
            // ACTION_DIAL only fills in the dialer, so the user still places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);

            if("".equals(intentstata)){
                String[] strings=getNextStata(loaddataString);
                intentstata=strings[0];
            }
            // Unless the process has reached "100", the call is logged in the status tab with the
            // current time.
            if(!"100".equals(intentstata)){
                CustomerStateFragment fragment= (CustomerStateFragment) tabInfo1.fragment;
                fragment.refreshPhone(customName,System.currentTimeMillis(),custid);
            }


        } else {
            Toast.makeText(this, R.string.please_input_phone, Toast.LENGTH_SHORT).show();
        }
    }
    //发送短信
    @OnClick(R.id.ll_sms)
    void sendSms(){

        String custid=getNextStata(loaddataString)[1];
        if (StringUtil.isNotEmpty(mobilePhone)) {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            // The number goes into the smsto URI, so the composer opens already addressed.
            sendIntent.setData(Uri.parse("smsto:" + mobilePhone));
            startActivity(sendIntent);

            if("".equals(intentstata)){
                String[] strings=getNextStata(loaddataString);
                intentstata=strings[0];
            }
            // As with calls, the SMS is logged in the status tab unless the next status is "100".
            if(!"100".equals(intentstata)){

                CustomerStateFragment fragment= (CustomerStateFragment) tabInfo1.fragment;
                fragment.refreshSMS(customName,System.currentTimeMillis(),custid);
            }

        } else {
            Toast.makeText(this, R.string.please_input_phone, Toast.LENGTH_SHORT).show();
        }

    }
    //邀请客户
    @OnClick(R.id.ll_invata)
    void inviteCustom(){

        Map<String,String> parmers=new HashMap<String,String>();
        parmers.put("shareURL",shorturl);

        // Request id 1; onResponse turns the reply into an SMS and onErrorResponse shows the retry
        // overlay.
        mrequest = mNetwork.getPostRequest(1, "http://e.housing.example/user/shareInfoNew.action",parmers);
        mNetwork.add(mrequest);
        mProgressDialog= ProgressDialog.show(this,null, "正在加载数据...");

    }

    /**
     * Returns the first non-empty of the three names, or "" when all are empty; for example ("",
     * "u1", "n1") gives "u1".
     */
    public String getName(String notename,String username,String nickName){
        String name="";
        if(StringUtil.isNotEmpty(notename)){
            name=notename;
        }else if(StringUtil.isNotEmpty(username)){
            name=username;
        }else if(StringUtil.isNotEmpty(nickName)){
            name=nickName;
        }
        return name;
    }
    @Override
    protected void onDestroy() {
        dialogDismiss();
        super.onDestroy();
        if (mNetwork != null) {
            // Cancels the most recent request kept in mrequest.
            mNetwork.cancelAll(mrequest);
        }

    }

    private void dialogDismiss() {
        // Guards against a dialog that was never shown or was already dismissed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    //获取下一个状态
    private String []getNextStata(String response){

        String nextstatta=null;
        CustomDetailsBean bean= JSONObject.parseObject(response, CustomDetailsBean.class);
        String fatherid=bean.getData().getFatherId();
        List<CustomDetailsBean.DataEntity.ChildProcessDataEntity> childProcessData=bean.getData().getChildProcessData();

        String chileid=null;

        if(childProcessData!=null && childProcessData.size()>0) {

            chileid=childProcessData.get(0).getChildId();
            int childsize=childProcessData.size();

            String state=childProcessData.get(childsize-1).getProcessState();

            if ("1".equals(state)) {
                if (childsize == 1) {
                    nextstatta = "9";
                } else if (childsize == 2) {
                    nextstatta = "99";
                } else if (childsize == 3) {
                    nextstatta = "100";
                }
            } else if ("9".equals(state)) {
                if (childsize == 1) {
                    nextstatta = "99";
                } else if (childsize == 2) {
                    nextstatta = "100";
                }

            }

        }
        return new String[]{nextstatta,chileid,fatherid};
    }
}
