/*
 * Shows one customer's profile and a four-step progress bar (register, confirm, first visit, deal)
 * for the id passed as the "friendId" extra. onCreate binds the views and reads the logged-in
 * user's id from stored preferences. initView then sets up the step bar and, for a non-empty id,
 * posts a state query. Replies arrive in onResponse and are told apart by request id: the query
 * fills the profile through initInfo, and a set-state reply advances progressStata and redraws the
 * bar. progressStata drives setClickable, which makes only the next step's view tappable. Tapping
 * that view opens a confirm dialog, which posts the new step number with the stored processId.
 */
package com.zalridex.hzfc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.bean.CustomStataBean;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.UserInfo;
import com.zalridex.hzfc.customviews.MyTextColor;
import com.zalridex.hzfc.customviews.StepsView;
import com.zalridex.hzfc.db.UserDao;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.TimeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalHomepageActivity extends MyBaseActivity implements
		View.OnClickListener, NetWorkRequest.NetWorkListener {
	private final String TAG = "PersonalHomepageActivity";

	@Bind(R.id.rl_buyhouseintent)
	RelativeLayout rlBuyhouseintent;
	@Bind(R.id.rl_buyhousewish)
	RelativeLayout rlBuyhousewish;
	@Bind(R.id.sign_in_button)
	Button signInButton;
	@Bind(R.id.avatar)
	ImageView avatar;
	@Bind(R.id.name)
	TextView name;
	@Bind(R.id.tv_buyIntent)
	TextView tvBuyIntent;
	@Bind(R.id.personnal_toolbar)
	Toolbar personnalToolbar;
	@Bind(R.id.tv_distribute)
	TextView tvDistribute;
	@Bind(R.id.btn_take_photo)
	Button btnTakePhoto;
	@Bind(R.id.stepsView0)
	StepsView mStepsView;
	private NetWorkRequest netWorkRequest;
	private StringRequest mRequest;
	private DisplayImageOptions options;

	private String friendId;
	private String friendName;
	private long registTime;
	private String headName;
	private UserDao userDao;
	private String buyIntent;
	private String phoneNum;
	public static final int REQUEST_CODE = 1;
	private CustomStataBean.DataEntity.BuyDataEntity buyDataresponse;
	private int myUserId;
	private ProgressDialog mProgressDialog;
	/**
	 * Request ids passed to getPostRequest; onResponse and onErrorResponse compare against them to
	 * route each reply.
	 */
	private final int GetClientSata = 0;
	private final int SetClientSata = 1;
	private List<CustomStataBean.DataEntity.ProcessDataEntity> processData = new ArrayList<CustomStataBean.DataEntity.ProcessDataEntity>();
	/**
	 * Taken from the newest process entry in initInfo. It stays null until a reply with at least
	 * one entry arrives, and SetCustomState sends whatever value it holds.
	 */
	private String processId = null;
	/**
	 * Number of the last completed step, counted from 1. At 0, before any reply, setClickable
	 * enables none of the step views.
	 */
	private int progressStata = 0;
	private String imagePath;
	private String userType;

	@Bind(R.id.view2)
	View view2;
	@Bind(R.id.view3)
	View view3;
	@Bind(R.id.view4)
	View view4;
	private boolean isproperty = false;
	private LoginInfo loginInfo = null;
	private MFBPreference preference = null;

	/**
	 * Launch helper; the id put here is read back in initView and used in every request.
	 */
	public static void startActivity(Context context, String friendId) {
		Intent intent = new Intent(context, PersonalHomepageActivity.class);
		intent.putExtra("friendId", friendId);
		context.startActivity(intent);
	}

	/**
	 * Step number (2, 3 or 4) chosen by tapping view2, view3 or view4. It is kept in a field so
	 * both the dialog's confirm button and onActivityResult can send it.
	 */
	private int clickIndex = 0;
	/**
	 * Four labels, one per step; timesdata and stepshint use the same index order.
	 */
	private final String[] steps = { "  注册", "  确认", "首次到访", "  成交" };
	private final String[] stepshint = { "注册请点亮", "确认请点亮", "到访请点亮", "成交请点亮" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_homepage);
		ButterKnife.bind(this);
		setSupportActionBar(personnalToolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("");
		userDao = new UserDao(PersonalHomepageActivity.this);
		preference = new MFBPreference(PersonalHomepageActivity.this);
		// Precondition: a LoginInfo object must already be stored under "logininfo", since its
		// user id is read immediately below.
		loginInfo = preference.getObject("logininfo", LoginInfo.class);
		myUserId = loginInfo.getUserInfo().getUserId();
		initView();
	}

	private void initView() {
		// The placeholder image is used while loading, on failure and for an empty URI, so the
		// avatar always shows something.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(
						R.drawable.touxiang_null)
				.showImageOnLoading(
						R.drawable.touxiang_null)
				.showImageForEmptyUri(
						R.drawable.touxiang_null)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
		avatar.setOnClickListener(this);
		friendId = getIntent().getStringExtra("friendId");
		netWorkRequest = NetWorkRequest.newNetWorkRequest(this);
		netWorkRequest.setNetWorkListener(this);
		mStepsView.setLabels(steps)
				.setColorIndicator(
						getResources().getColor(R.color.theme1_blue_pure))
				.setBarColor(Color.GRAY).setLabelColor(Color.WHITE);
		rlBuyhousewish.setOnClickListener(this);
		rlBuyhouseintent.setOnClickListener(this);
		signInButton.setOnClickListener(this);
		btnTakePhoto.setOnClickListener(this);
		// At this point progressStata is 0, so all three step views start out not clickable.
		setClickable(progressStata);
		// A null or empty id skips the query, and the profile fields stay empty.
		if (!"".equals(friendId) && friendId != null) {
			getClientStata();
		}
	}

	/**
	 * 初始化客户状态的请求
	 * */
	public void getClientStata() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", "" + friendId);
		mRequest = netWorkRequest
				.getPostRequest(GetClientSata,
						"http://e.estate-app.example/user/queryMyCustomState.action",
						params);
		netWorkRequest.add(mRequest);
		// The dialog is shown right after the request is queued. dialogDismiss closes it in both
		// the success and the error callbacks.
		mProgressDialog = ProgressDialog.show(PersonalHomepageActivity.this,
				null, getString(R.string.getclientstata_progress));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view2:
			clickIndex = 2;
			showCustomDialog();
			break;
		case R.id.btn_take_photo:
			Uri uri = Uri.parse("tel:" + phoneNum);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
			break;
		case R.id.avatar:
			Intent showImageintent = new Intent(PersonalHomepageActivity.this,
					ShowPersonBigImageActivity.class);
			showImageintent.putExtra("url", imagePath);
			startActivity(showImageintent);
			break;
		case R.id.sign_in_button:// 开始聊天
			// Opens the chat using the id with a fixed prefix, then records this contact in the
			// local chat table. When query returns false, any existing row is deleted before
			// saving; otherwise the row is simply saved.
			if (!"".equals(friendId) && friendId != null) {
				ChatActivity.startActivity(PersonalHomepageActivity.this,
						isproperty, 1,
						"mfyg_mfq_" + friendId, friendName,
						headName);
				boolean query = userDao.query(myUserId, friendId, "chatdata");
				UserInfo userInfo = new UserInfo();
				userInfo.setFriendId(friendId);
				userInfo.setNickName(friendName);
				userInfo.setNoteName("");
				userInfo.setHeadName(headName);
				userInfo.setUserType(userType);
				if (query) {
					userDao.saveChatFriendData(myUserId, userInfo);
				} else {
					userDao.deleteOneChatdata(myUserId, friendId);
					userDao.saveChatFriendData(myUserId, userInfo);
				}
			}
			break;
		case R.id.view3:
			clickIndex = 3;
			showCustomDialog();
			break;
		case R.id.view4:
			clickIndex = 4;
			showCustomDialog();
			break;
		case R.id.rl_buyhouseintent:
			BuyHouseIntentActivity.startActivity(PersonalHomepageActivity.this,
					friendId);
			break;
		case R.id.rl_buyhousewish:
			// An empty string is passed when no state reply has filled buyDataresponse yet.
			String buydataString = "";
			if (buyDataresponse != null) {
				buydataString = buyDataresponse.toString();
			}
			System.out.println("buydataString" + buydataString);
			BuyHouseWishActivity.startActivity(PersonalHomepageActivity.this,
					buydataString, friendName, buyIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Confirming posts the step number held in clickIndex; cancelling only closes the dialog and
	 * leaves progress unchanged.
	 */
	private void showCustomDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				PersonalHomepageActivity.this);
		builder.setMessage("确认要点亮么？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SetCustomState(clickIndex);
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private StringRequest setstatarequest;

	/**
	 * 点亮请求
	 * */
	private void SetCustomState(int stata) {
		Map<String, String> parms = new HashMap<String, String>();
		parms.put("processId", processId);
		parms.put("processState", "" + stata);
		setstatarequest = netWorkRequest
				.getPostRequest(SetClientSata,
						"http://e.estate-app.example/user/setCustomState.action",
						parms);
		netWorkRequest.add(setstatarequest);
	}

	@Override
	public void onResponse(String response, int requestID) {
		dialogDismiss();
		if (requestID == GetClientSata) {
			System.out.println("---用户状态信息--" + response);
			initInfo(response);
		} else if (requestID == SetClientSata) {
			// The set-state reply body is not read; success alone advances the step. For example,
			// 2 becomes 3, completed position 2 (the third label) is lit, and setClickable(3)
			// enables view4. timesdata is not refreshed for the new step.
			progressStata++;
			mStepsView.setLabels(steps)
					.setCompletedPosition(progressStata - 1)
					.setLabelTimes(timesdata).setLabelhint(stepshint);
			setClickable(progressStata);
		}
	}

	/**
	 * Stata 1 注册点亮 2 确认点亮 3 首次到访 4 成交
	 * */
	private void initInfo(String response) {
		// Parses the whole reply with fastjson. The fields read below are kept for the chat, call
		// and wish actions, which use them later.
		CustomStataBean customStataBean = JSONObject.parseObject(response,
				CustomStataBean.class);
		friendName = customStataBean.getData().getNickName();
		registTime = customStataBean.getData().getRegistTime();
		headName = customStataBean.getData().getHeadName();
		userType = customStataBean.getData().getUserType();
		buyIntent = customStataBean.getData().getBuyIntent();
		phoneNum = customStataBean.getData().getMobilePhone();
		// 获取登录和购房意向的信息
		TypedArray typedArray = getTheme()
				.obtainStyledAttributes(R.styleable.msg_textcolor);
		// Reads index 1 of the theme's msg_textcolor attributes, falling back to conselor_yellow.
		// recycle must follow once the color has been read.
		int color1 = typedArray.getColor(1,
						getResources().getColor(R.color.conselor_yellow));
		typedArray.recycle();

		String loginCount = "" + customStataBean.getData().getLoginCount();
		String experCount = "" + customStataBean.getData().getExperCount();
		SpannableString loginSpan = new SpannableString(loginCount);
		SpannableString experSpan = new SpannableString(experCount);
		// The login and visit counts become clickable spans. The LinkMovementMethod set below is
		// what lets those spans receive taps.
		ClickableSpan loginClick = new MyTextColor(loginCount, this, color1);
		ClickableSpan experClick = new MyTextColor(experCount, this, color1);
		loginSpan.setSpan(loginClick, 0, loginCount.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		experSpan.setSpan(experClick, 0, experCount.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		tvDistribute.setText(getResources().getString(R.string.tv_login));
		tvDistribute.append(loginSpan);
		tvDistribute.append(getResources().getString(R.string.tv2));
		tvDistribute.append(experSpan);
		tvDistribute.append(getResources().getString(R.string.tv5));
		tvDistribute.setMovementMethod(LinkMovementMethod.getInstance());
		if ((buyIntent != null) && !("".equals(buyIntent))) {
			// BigDecimal accepts decimal text, and intValue drops the fraction: "80.9" gives 80,
			// which shows common; 81 shows strong; 50 shows weak. Text that is not a number throws
			// NumberFormatException.
			int buyintentint = new BigDecimal(buyIntent).intValue();
			if (buyintentint > 80) {
				tvBuyIntent.setText(R.string.strong);
			} else if (buyintentint > 50 && buyintentint <= 80) {
				tvBuyIntent.setText(R.string.common);
			} else {
				tvBuyIntent.setText(R.string.weak);
			}
		}
		String frienduserType = customStataBean.getData().getUserType();
		// User type "2" sets isproperty, which is passed to ChatActivity when a chat is started.
		if ("2".equals(frienduserType)) {
			isproperty = true;
		} else {
			isproperty = false;
		}
		// The same path is used later when a tap on the avatar opens the large-image screen.
		imagePath = BaseUtil.getImagepath("" + friendId, headName);
		ImageLoader.getInstance().displayImage(imagePath, avatar, options);
		name.setText(friendName);
		Drawable drawable_boy = getResources().getDrawable(R.mipmap.icon_boy);
		Drawable drawable_girl = getResources().getDrawable(R.mipmap.icon_gril);
		drawable_boy.setBounds(0, 0, drawable_boy.getMinimumWidth(),
				drawable_boy.getMinimumHeight());
		drawable_girl.setBounds(0, 0, drawable_girl.getMinimumWidth(),
				drawable_girl.getMinimumHeight());
		// Sex 1 shows the boy icon and 2 the girl icon; any other value leaves the name without an
		// icon.
		if (1 == customStataBean.getData().getSex()) {
			name.setCompoundDrawables(null, null, drawable_boy, null);
		} else if (2 == customStataBean.getData().getSex()) {
			name.setCompoundDrawables(null, null, drawable_girl, null);

		}
		processData = customStataBean.getData().getProcessData();
		buyDataresponse = customStataBean.getData().getBuyData();
		// The last entry is treated as the current state. For example, entries with states "1" and
		// "2" give progressStata 2, which lights position 1 and enables view3. With no entries,
		// progressStata becomes 1 and timesdata is left unfilled.
		if (processData.size() > 0) {
			CustomStataBean.DataEntity.ProcessDataEntity processDataEntity = processData
					.get(processData.size() - 1);
			progressStata = Integer.parseInt(processDataEntity.getProcessState());
			processId = processDataEntity.getProcessId();
			System.out.println("processId----" + processId);
			setTimsData(processData);
		} else {
			progressStata = 1;
		}
		mStepsView.setLabels(steps).setCompletedPosition(progressStata - 1)
				.setLabelTimes(timesdata).setLabelhint(stepshint);
		setClickable(progressStata);
	}

	/**
	 * One display time per step label, with the same four slots as steps.
	 */
	private String[] timesdata = new String[4];

	/**
	 * When the first entry's state is "1", entries fill slots from 0. Otherwise slot 0 gets the
	 * registration time and entries shift up one slot. For example, states "2" and "3" fill slots
	 * 1 and 2. Entries must fit in four slots, or in three when shifted.
	 */
	private void setTimsData(
			List<CustomStataBean.DataEntity.ProcessDataEntity> processData) {
		String formatData = TimeUtils.getFormatData(registTime);
		if (processData.size() == 0) {
			timesdata[0] = "  " + formatData;
		} else if (processData.get(0).getProcessState().equals("1")) {
			for (int i = 0; i < processData.size(); i++) {
				timesdata[i] = " "
						+ TimeUtils.getFormatData(processData.get(i)
								.getUpdateTime());
			}
		} else {
			timesdata[0] = "  " + formatData;
			for (int i = 0; i < processData.size(); i++) {
				timesdata[i + 1] = " "
						+ TimeUtils.getFormatData(processData.get(i)
								.getUpdateTime());
			}
		}
	}

	/**
	 * All three views are reset first, so at most one is clickable: view2 for state 1, view3 for
	 * 2, view4 for 3. State 0, 4 or higher leaves none enabled.
	 */
	private void setClickable(int Stata) {
		view2.setClickable(false);
		view3.setClickable(false);
		view4.setClickable(false);
		if (1 == Stata) {
			view2.setClickable(true);
			view2.setOnClickListener(this);
		} else if (2 == Stata) {
			view3.setClickable(true);
			view3.setOnClickListener(this);
		} else if (3 == Stata) {
			view4.setClickable(true);
			view4.setOnClickListener(this);
		}
	}

	private void dialogDismiss() {
		// Guarded so the method can be called from any reply, or from onDestroy, even when no
		// dialog was ever shown.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error,
			NetWorkRequest.RequestStatus requeststatus, int requestID) {
		dialogDismiss();
		// A toast appears only when requeststatus is non-null. In every case progressStata and the
		// step bar stay unchanged.
		if (requestID == GetClientSata) {
			if (requeststatus != null) {
				System.out
						.println("---用户状态失败信息-" + requeststatus.getErrorCode());
				showToast(getResources().getString(R.string.system_error));
			}
		} else if (requestID == SetClientSata) {
			if (requeststatus != null) {
				System.out.println("---设置用户状态失败信息-"
						+ requeststatus.getErrorCode());
				showToast(getResources().getString(R.string.system_error));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dialogDismiss();
		if (netWorkRequest != null) {
			// Cancels both the query and the set-state request. Either may still be null if that
			// request was never built.
			netWorkRequest.cancelAll(mRequest, setstatarequest);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK reply for REQUEST_CODE sends the step held in clickIndex, the same way a
		// confirm in the dialog does.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
			SetCustomState(clickIndex);
		}
	}

	private void showToast(String text) {
		Toast.makeText(PersonalHomepageActivity.this, text, Toast.LENGTH_SHORT)
				.show();
	}

}
