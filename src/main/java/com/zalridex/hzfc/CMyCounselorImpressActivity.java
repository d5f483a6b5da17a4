/*
 * Shows one counselor's profile, fetched by the friendId passed in the intent. The profile
 * includes the name with a sex icon, the avatar, service and ability percentages, service and talk
 * counts, and impression tags, plus buttons to chat or dial. onCreate reads the extras and
 * configures the toolbar, image options and tag group, then calls LoadData, which posts the
 * request. onResponse hands the JSON to initData, which fills the views and stores the name,
 * avatar file name and phone number that the chat and dial buttons use later. onRestart loads
 * again, so returning from another screen refreshes the data.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.bean.ImPressBean;
import com.zalridex.hzfc.customviews.MyTextColor;
import com.zalridex.hzfc.customviews.groupTag.ITag;
import com.zalridex.hzfc.customviews.groupTag.MyTag;
import com.zalridex.hzfc.customviews.groupTag.TagGroup;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CMyCounselorImpressActivity extends MyBaseActivity implements NetWorkRequest.NetWorkListener {

    @Bind(R.id.impression_toolbar)
    Toolbar impressionToolbar;
    @Bind(R.id.tv_describe)
    TextView tvDescribe;
    @Bind(R.id.tv_service)
    TextView tvService;
    @Bind(R.id.tv_ability)
    TextView tvAbility;
    @Bind(R.id.tags)
    TagGroup tagGroup;
    @Bind(R.id.tv_project_name)
    TextView tvProjectName;
    @Bind(R.id.avatar)
    CircleImageView avatar;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.btn_sendmsg)
    Button btnSendmsg;
    @Bind(R.id.btn_take_phone)
    Button btnTakePhoto;
    private String projectname;
    /**
     * Holds the friendId extra. It is also sent as userId, given to the tag group, and used to
     * build the chat id and avatar path.
     */
    private String frinedId;
    private NetWorkRequest netWorkRequest;
    private StringRequest mRequest;
    private ProgressDialog mProgressDialog;
    private DisplayImageOptions options;
    private String nickName;
    private String headName;
    /**
     * Holds the impression tags, rebuilt on each load: LoadData empties the list and initData
     * refills it before handing it to tagGroup.
     */
    List<ITag> tags = new ArrayList<>();
    /**
     * Set only by initData, so it stays null until a response with data has been parsed.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmy_counselor_impress);
        ButterKnife.bind(this);
        setSupportActionBar(impressionToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title is enabled but set to empty, so no title text appears on the toolbar.
        actionBar.setTitle("");
        Intent intent = getIntent();
        frinedId = intent.getStringExtra("friendId");
        projectname = intent.getStringExtra("projectname");
        netWorkRequest = NetWorkRequest.newNetWorkRequest(this);
        netWorkRequest.setNetWorkListener(this);
        // An absent or empty projectname hides the view instead of showing blank text.
        if (projectname != null && !"".equals(projectname)) {
            tvProjectName.setText(projectname);
        } else {
            tvProjectName.setVisibility(View.GONE);
        }
        // The touxiang_null drawable is shown while loading, on failure and for an empty URI.
        // Images are cached in memory and on disk and rotated according to their EXIF data.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.touxiang_null)
                .showImageOnLoading(R.drawable.touxiang_null)
                .showImageForEmptyUri(R.drawable.touxiang_null)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // initTags runs after frinedId is read because it passes that id to the tag group.
        initTags();
        LoadData();
    }

    private void LoadData() {
        // Skips the request while an earlier request's dialog is still showing, so a call from
        // onRestart during a load neither sends a second request nor clears tags mid-load.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        mProgressDialog = ProgressDialog.show(this, null, "正在加载数据");
        tags.clear();
        Map<String, String> parmes = new HashMap<>();
        // The empty-string prefix makes the value a String even when frinedId is null; in that
        // case it is the four letters null.
        parmes.put("userId", "" + frinedId);
        mRequest = netWorkRequest.getPostRequest(0, "http://app.example/user/queryZyImpress.action", parmes);
        netWorkRequest.add(mRequest);
    }

    private void initTags() {
        tagGroup.setAppendMode(true);
        tagGroup.setfriendId(frinedId);
        tagGroup.setHorizontalPadding(30);
        tagGroup.setVerticalPadding(9);
        tagGroup.setVerticalSpacing(20);
    }

    @OnClick(R.id.btn_sendmsg)
    void startChatActivity() {
        // Uses frinedId behind a fixed prefix as the chat id, with the nickName and headName
        // stored by initData; both are null if no data has loaded yet.
        ChatActivity.startActivity(this, true, 1, "mfyg_mfq_" + frinedId, nickName, headName);
    }

    @OnClick(R.id.btn_take_phone)
    void takePhone() {
        System.out.println("phoneNum-----==" + phoneNum);
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user still places the call.
        Uri uri = Uri.parse("tel:" + phoneNum);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back from being stopped, for example after the chat,
        // dialer or full-size image screen.
        LoadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public static void startActivity(Context context, String friendId, String projectName) {
        Intent intent = new Intent(context, CMyCounselorImpressActivity.class);
        intent.putExtra("friendId", friendId);
        intent.putExtra("projectname", projectName);
        context.startActivity(intent);
    }

    @Override
    public void onResponse(String response, int requestID) {
        // The dialog is dismissed before parsing, so it closes even if initData returns early.
        dismissDialog();
        System.out.println("response置业顾问印象--" + response);
        initData(response);

    }

    private void dismissDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    private void initData(String response) {
        ImPressBean imPressBean = JSONObject.parseObject(response, ImPressBean.class);
        final ImPressBean.DataEntity data = imPressBean.getData();
        // With no data object, the views and stored fields keep whatever a previous load put
        // there.
        if (data == null) {
            return;
        }
        nickName = data.getNickName();
        headName = data.getHeadName();
        phoneNum = data.getMobilePhone();
        name.setText(nickName);
        Drawable drawable_boy = getResources().getDrawable(R.mipmap.icon_boy);
        Drawable drawable_girl = getResources().getDrawable(R.mipmap.icon_gril);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each drawable is
        // first sized to its minimum width and height.
        drawable_boy.setBounds(0, 0, drawable_boy.getMinimumWidth(), drawable_boy.getMinimumHeight());
        drawable_girl.setBounds(0, 0, drawable_girl.getMinimumWidth(), drawable_girl.getMinimumHeight());
        // Sex 1 uses icon_boy and 2 uses icon_gril. Any other value makes no call, so the name
        // keeps whatever drawable it had.
        if (1 == imPressBean.getData().getSex()) {
            name.setCompoundDrawables(null, null, drawable_boy, null);
        } else if (2 == imPressBean.getData().getSex()) {
            name.setCompoundDrawables(null, null, drawable_girl, null);
        }
        // The avatar path is built from the friend id and head name, and the same path is passed
        // to the full-size image screen on tap.
        final String imagepath = BaseUtil.getImagepath("" + frinedId, data.getHeadName());
        ImageLoader.getInstance().displayImage(imagepath, avatar, options);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CMyCounselorImpressActivity.this, ShowPersonBigImageActivity.class);
                intent.putExtra("url", imagepath);
                startActivity(intent);
            }
        });
        // A missing or empty percentage shows 100%; otherwise the server value gets a percent
        // sign, so 95 becomes 95%.
        if (data.getServicePers() != null && !"".equals(data.getServicePers())) {
            tvService.setText(data.getServicePers() + "%");
        } else {
            tvService.setText("100%");
        }
        if (data.getProfession() != null && !"".equals(data.getProfession())) {
            tvAbility.setText(data.getProfession() + "%");
        } else {
            tvAbility.setText("100%");
        }
        TypedArray typedArray = getTheme().obtainStyledAttributes(R.styleable.msg_textcolor);

        // Reads index 1 of the msg_textcolor styleable from the current theme and falls back to
        // conselor_yellow when the theme does not define it. recycle returns the array once the
        // color is read.
        int color = typedArray.getColor(1, getResources().getColor(R.color.conselor_yellow));
        typedArray.recycle();
        // The counts are turned into text, so 12 becomes "12" and each span covers exactly its
        // digits, from 0 to the string's length.
        String servCount = data.getServCount() + "";
        String talkCount = data.getTalkCount() + "";

        // The text reads tv3, service count, tv4, talk count, tv5.
        SpannableString servSpan = new SpannableString(servCount);
        SpannableString talkSpan = new SpannableString(talkCount);
        ClickableSpan servClick = new MyTextColor(servCount, this, color);
        ClickableSpan talkClick = new MyTextColor(talkCount, this, color);
        servSpan.setSpan(servClick, 0, servCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        talkSpan.setSpan(talkClick, 0, talkCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDescribe.setText(this.getResources().getString(R.string.tv3));
        tvDescribe.append(servSpan);
        tvDescribe.append(this.getResources().getString(R.string.tv4));
        tvDescribe.append(talkSpan);
        tvDescribe.append(this.getResources().getString(R.string.tv5));
        // LinkMovementMethod is what lets the MyTextColor clickable spans receive taps inside the
        // TextView.
        tvDescribe.setMovementMethod(LinkMovementMethod.getInstance());
        List<ImPressBean.DataEntity.ImpressDataEntity> impressData = data.getImpressData();
        if (impressData != null) {
            for (int i = 0; i < impressData.size(); i++) {
                // Each tag shows the content followed by its count in parentheses, so Friendly
                // with 3 gives Friendly(3).
                String content = impressData.get(i).getContent() + "(" + impressData.get(i).getCulCount() + ")";
                tags.add(new MyTag(content));
            }
        }
        tagGroup.setAppendMode(true);
        tagGroup.setTagsList(tags);
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        dismissDialog();

        // The dialog always closes on failure; the toast appears only when the request layer
        // supplies a status.
        if (requeststatus != null)
            Toast.makeText(CMyCounselorImpressActivity.this, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
