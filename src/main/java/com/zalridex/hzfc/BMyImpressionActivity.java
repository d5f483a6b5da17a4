/*
 * Shows the logged-in consultant's impression page: name with a sex icon, avatar, service and
 * ability percentages, served and talked counts, impression tags and the number of clients who
 * left impressions. onCreate sets up the toolbar, reads the current user from the "logininfo"
 * preference and posts that user id to queryZyImpress. The reply comes back through onResponse,
 * which dismisses the loading dialog and fills every view in initData. Counts are wrapped in
 * MyTextColor spans colored from the current theme, and onDestroy cancels the pending request.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.bean.ImPressBean;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.customviews.MyTextColor;
import com.zalridex.hzfc.customviews.groupTag.ITag;
import com.zalridex.hzfc.customviews.groupTag.MyTag;
import com.zalridex.hzfc.customviews.groupTag.TagGroup;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BMyImpressionActivity extends MyBaseActivity implements NetWorkRequest.NetWorkListener{
	@Bind(R.id.avatar)
	CircleImageView avatar;
	@Bind(R.id.name)
	TextView name;
	@Bind(R.id.tv_service)
	TextView tvService;
	@Bind(R.id.tv_ability)
	TextView tvAbility;
	@Bind(R.id.impression_toolbar)
	Toolbar impressionToolbar;
	@Bind(R.id.tags)
	TagGroup groupsTag;
	@Bind(R.id.tv_distribute)
	TextView tvDistribute;
	@Bind(R.id.tv_myclient)
	TextView tvMyclient;
	/**
	 * Filled from the impression data on each reply and cleared in LoadData, so a reload does not
	 * add duplicates.
	 */
	List<ITag> tags=new ArrayList<>();
	private NetWorkRequest netWorkRequest;
	private MFBPreference preference;
	private LoginInfo loginInfo;
	private int myUserId;
	private StringRequest mRequest;
	private ProgressDialog mProgressDialog;
	private DisplayImageOptions options;
	/**
	 * Avatar URL, null until the first reply is handled; the avatar click passes whatever value it
	 * holds when tapped.
	 */
	private String imagepath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_impression);
		ButterKnife.bind(this);
		setSupportActionBar(impressionToolbar);
		ActionBar actionBar = getSupportActionBar(); //需导入v7
		actionBar.setDisplayShowTitleEnabled(true);  //显示标题开关
		actionBar.setDisplayHomeAsUpEnabled(true);  //显示向左箭头开关
		// An empty title leaves the toolbar showing only the back arrow.
		actionBar.setTitle("");
		initView();
		initGroupTags();
		// LoadData runs after initView because it needs myUserId and netWorkRequest, which are
		// both set there.
		LoadData();
	}

	private void initView() {
		netWorkRequest= NetWorkRequest.newNetWorkRequest(this);
		netWorkRequest.setNetWorkListener(this);
		preference = new MFBPreference(this);
		// The current user comes from the LoginInfo stored under "logininfo"; its user id keys
		// both the request and the avatar path.
		loginInfo = preference.getObject("logininfo", LoginInfo.class);
		myUserId = loginInfo.getUserInfo().getUserId();
		// The same placeholder image is shown while loading, on failure and for an empty URI.
		options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.touxiang_null)
		.showImageOnLoading(R.drawable.touxiang_null)
		.showImageForEmptyUri(R.drawable.touxiang_null)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
				.build();
		avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(BMyImpressionActivity.this, ShowPersonBigImageActivity.class);
				intent.putExtra("url",imagepath);
				startActivity(intent);
			}
		});

	}

	private void LoadData() {
		// The dialog is dismissed in onResponse, onErrorResponse or onDestroy.
		mProgressDialog = ProgressDialog.show(this, null, "正在加载数据");
		tags.clear();
		Map<String, String> parmes = new HashMap<>();
		parmes.put("userId", "" + myUserId);
		// Request ID 0 is never checked by the handlers, since this screen sends only this one
		// request.
		mRequest = netWorkRequest.getPostRequest(0, "http://api.example/user/queryZyImpress.action", parmes);
		netWorkRequest.add(mRequest);
	}

	private void initGroupTags() {
		groupsTag.setHorizontalPadding(30);
		groupsTag.setVerticalPadding(9);
		groupsTag.setVerticalSpacing(20);
	}
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow closes the screen; the call still passes through to the
		// superclass.
		if (item.getItemId() == android.R.id. home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	public static void startActivity(Context context) {
		Intent intent=new Intent(context, BMyImpressionActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onResponse(String response, int requestID) {
		dismissDialog();
		System.out.println("response置业顾问印象--" + response);
		initData(response);
	}

	private void dismissDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private void initData(String response) {
		ImPressBean imPressBean = JSONObject.parseObject(response, ImPressBean.class);
		ImPressBean.DataEntity data = imPressBean.getData();
		//名字
		name.setText(data.getNickName());
		Drawable drawable_boy = getResources().getDrawable(R.mipmap.icon_boy);
		Drawable drawable_girl = getResources().getDrawable(R.mipmap.icon_gril);
		// setCompoundDrawables draws each drawable at its bounds, so each icon is sized to its
		// minimum width and height first.
		drawable_boy.setBounds(0, 0, drawable_boy.getMinimumWidth(), drawable_boy.getMinimumHeight());
		drawable_girl.setBounds(0, 0, drawable_girl.getMinimumWidth(), drawable_girl.getMinimumHeight());
		// Sex 1 shows the boy icon and 2 the girl icon; any other value leaves the name without an
		// icon.
		if (1 == imPressBean.getData().getSex()) {
			name.setCompoundDrawables(null, null, drawable_boy, null);
		} else if (2 == imPressBean.getData().getSex()) {
			name.setCompoundDrawables(null, null, drawable_girl, null);
		}
		System.out.println("-----headname="+data.getHeadName());
		//图片
		imagepath = BaseUtil.getImagepath(""+myUserId,data.getHeadName());
		ImageLoader.getInstance().displayImage(imagepath , avatar, options);
		// A missing or empty percentage shows as "100%"; otherwise the value gets a percent sign,
		// e.g. "95" becomes "95%".
		if (data.getServicePers()!=null&&!"".equals(data.getServicePers())) {
			tvService.setText(data.getServicePers() + "%");
		}else{
			tvService.setText("100%");
		}
		if (data.getProfession()!=null&&!"".equals(data.getProfession())) {
			tvAbility.setText(data.getProfession() + "%");
		}else{
			tvAbility.setText("100%");
		}
		// Reads index 1 of the msg_textcolor theme attributes, falling back to conselor_yellow;
		// the TypedArray is recycled right after.
		TypedArray ta1 = this.getTheme().obtainStyledAttributes(R.styleable.msg_textcolor);
		int color1 = ta1.getColor(1, getResources().getColor(R.color.conselor_yellow));
		ta1.recycle();
		String servCount = data.getServCount() + "";
		String talkCount = data.getTalkCount() + "";
		SpannableString spanttt = new SpannableString(servCount);
		SpannableString spansss = new SpannableString(talkCount);
		// Each count is wrapped in a MyTextColor span that covers the whole string and carries the
		// theme color.
		ClickableSpan clickttt = new MyTextColor(servCount, this ,color1);
		ClickableSpan clicksss = new MyTextColor(talkCount, this,color1);
		spanttt.setSpan(clickttt, 0, servCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spansss.setSpan(clicksss, 0, talkCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		// Builds tv3, served count, tv4, talk count, tv5; LinkMovementMethod is what lets the
		// ClickableSpans in this text receive taps.
		tvDistribute.setText(this.getResources().getString(R.string.tv3));
		tvDistribute.append(spanttt);
		tvDistribute.append(this.getResources().getString(R.string.tv4));
		tvDistribute.append(spansss);
		tvDistribute.append(this.getResources().getString(R.string.tv5));
		tvDistribute.setMovementMethod(LinkMovementMethod.getInstance());
		List<ImPressBean.DataEntity.ImpressDataEntity> impressData = data.getImpressData();
		if (impressData!=null){
			for(int i=0;i<impressData.size();i++) {
				// Each tag is the content followed by its count in parentheses, e.g. content
				// "Patient" with count 3 gives "Patient(3)".
				String content = impressData.get(i).getContent()+"("+impressData.get(i).getCulCount()+")";
				tags.add(new MyTag(content));
			}
		}
		// Set even when impressData is null, in which case the list is the one emptied in
		// LoadData.
		groupsTag.setTagsList(tags);
		TypedArray ta = this.getTheme().obtainStyledAttributes(R.styleable.assist1_color);
		int color = ta.getColor(0, getResources().getColor(R.color.theme1_assist_orange));
		ta.recycle();
		// e.g. a total of 12 reads "12位", colored with index 0 of assist1_color.
		String totalPerson = data.getTotalPerson()+"位";
		SpannableString spantotalperson = new SpannableString(totalPerson);
		ClickableSpan clickttotalperson = new MyTextColor(totalPerson, this,color);
		spantotalperson.setSpan(clickttotalperson, 0, totalPerson.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tvMyclient.setText("共有");
		tvMyclient.append(spantotalperson);
		tvMyclient.append("客户对我添加了印象");
		tvMyclient.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
		dismissDialog();
		// The dialog is dismissed either way; the toast shows only when a status object is
		// supplied.
		if (requeststatus!=null){
			Toast.makeText(this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
@Override
protected void onDestroy() {
	super.onDestroy();
	dismissDialog();
	if (netWorkRequest!=null){
		// Hands the single impression request to cancelAll when the screen is destroyed.
		netWorkRequest.cancelAll(mRequest);
	}
}
}
