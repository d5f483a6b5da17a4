/*
 * Runs a client-grabbing screen. While the countdown row is hidden, a shake or a tap plays a sound
 * and vibrates, and the first shake requests public users. Up to three returned users are then
 * shown with avatar, name and sex icon. A Timer sends handler a message every second, and handler
 * counts the static minute and second down and shows them as mm:ss; a successful reply restarts
 * the wait at 10:00. onPause saves the wall-clock time and the time left, getminutAndSecond
 * subtracts the elapsed time on create or restart, and the raw reply is saved for showLocalList to
 * redraw next time.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.NiftyNotificationView;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.UserInfo;
import com.zalridex.hzfc.inter.ShakeListener;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own NetWorkListener, so requests sent through mNetWork report back to onResponse and
 * onErrorResponse here.
 */
public class PotentialClientActivity extends MyBaseActivity implements
		View.OnClickListener, NetWorkRequest.NetWorkListener {
	@Bind(R.id.scrap_avatar1)
	ImageView scrapAvatar1;
	@Bind(R.id.scrap_name1)
	TextView scrapName1;
	@Bind(R.id.scrap_avatar2)
	ImageView scrapAvatar2;
	@Bind(R.id.scrap_name2)
	TextView scrapName2;
	@Bind(R.id.scrap_avatar3)
	ImageView scrapAvatar3;
	@Bind(R.id.scrap_name3)
	TextView scrapName3;
	@Bind(R.id.ll_myTime)
	LinearLayout llMyTime;
	@Bind(R.id.myTime)
	TextView timeView;
	@Bind(R.id.imageview)
	ImageView imageview;
	@Bind(R.id.iv_sharese)
	ImageView shareseIv;
	@Bind(R.id.rl_client)
	RelativeLayout clientRl;
	@Bind(R.id.textView)
	TextView clientTv;

	private final String TAG = "PotentialClientActivity";
	private Animation operatingAnim;
	private LinearInterpolator lin;
	private Vibrator vibrator;
	private MFBPreference preference = null;
	private LoginInfo loginInfo = null;
	private int myUserId = 0;
	private NetWorkRequest mNetWork;
	private StringRequest mPostRequest;
	private ProgressDialog mProgressDialog;
	private ArrayList<Integer> times = new ArrayList<Integer>(); // 剩余时间的分与秒，0为分，1为秒

	private List<UserInfo> list = new ArrayList<UserInfo>();
	/**
	 * Filled once from the saved reply in showLocalList, while list holds the latest server result
	 * and is cleared before each refill.
	 */
	private List<UserInfo> localList = new ArrayList<UserInfo>();
	ShakeListener mShakeListener = null;
	/**
	 * Counts shakes since the last reply or error; only the shake that brings it to 1 sends a
	 * request, and both network callbacks reset it to 0.
	 */
	private int sensorTimes = 0;

	private SoundPool soundPool = null;
	/**
	 * Key 0 holds the start sound and key 1 the stop sound; they are loaded on a background
	 * thread, so a key can be absent for a while after create.
	 */
	private Map<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>();

	/**
	 * Set true after a successful reply; when 0:00 or 9:60 was saved, getminutAndSecond uses it to
	 * choose between the ready state and a fresh 10:00 wait.
	 */
	private boolean ifjump;

	private int shareminute;
	private int shareseconde;
	/**
	 * Static, so the remaining time belongs to the class rather than one instance; handler,
	 * onPause, onResponse, onErrorResponse and getminutAndSecond all read or write it.
	 */
	static int minute;
	static int second;
	static final String tag = "tag";
	Timer timer;
	TimerTask timerTask;
	/**
	 * Wall-clock millis written by onPause; 0 means no time has been saved.
	 */
	private long countdown;
	/**
	 * Shrinks the client panel horizontally from full width to zero around its center, and sato1
	 * grows it back; startAnimation chains the two into a flip.
	 */
	private ScaleAnimation sato0 = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f,
			Animation.RELATIVE_TO_PARENT, 0.5f,
			Animation.RELATIVE_TO_PARENT, 0.5f);
	private ScaleAnimation sato1 = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f,
			Animation.RELATIVE_TO_PARENT, 0.5f,
			Animation.RELATIVE_TO_PARENT, 0.5f);

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, PotentialClientActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_potential_client);
		ButterKnife.bind(this);
		if (Build.VERSION.SDK_INT >= 11)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
		lin = new LinearInterpolator(); // 设置动画匀速运动
		operatingAnim.setInterpolator(lin);
		mNetWork = NetWorkRequest.newNetWorkRequest(this);
		mNetWork.setNetWorkListener(this);

		preference = new MFBPreference(this);
		loginInfo = preference.getObject("logininfo", LoginInfo.class);
		myUserId = loginInfo.getUserInfo().getUserId();

		clientTv.setText(R.string.rob_client_before);

		// getminutAndSecond sets minute, second and the visible views before startTime begins
		// ticking, and showLocalList then fills the slots from the saved reply.
		loadSound();
		initShakeListener();
		getminutAndSecond();// 获取停止的时间
		startTime();// 开始倒计时
		showLocalList();// 显示本地数据
	}

	private void initShakeListener() {
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				// Shakes count only while the countdown row is hidden, that is while grabbing is
				// allowed.
				if (llMyTime.getVisibility() == View.GONE) {
					// 计算摇动的次数，只有第一次摇动才请求
					sensorTimes++;
					if (operatingAnim != null) {
						shareseIv.startAnimation(operatingAnim);
					}
					startVibrato();
					try {
						if(soundPool!=null)
						soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Stopping the listener ignores further shakes during the 2 s effect; both
					// delayed runnables start it again.
					mShakeListener.stop();
					// Only the first shake sends a request; later shakes before a reply only
					// replay the effects, because sensorTimes stays above 1 until a callback
					// resets it.
					if (sensorTimes == 1) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								getPublicClient();
								if (operatingAnim != null) {
									shareseIv.clearAnimation();
								}
								vibrator.cancel();
								mShakeListener.start();
							}
						}, 2000);
					} else {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								if (operatingAnim != null) {
									shareseIv.clearAnimation();
								}
								vibrator.cancel();
								mShakeListener.start();
							}
						}, 2000);
					}
				}
			}
		});
	}

	private void startVibrato() {
		// Durations in ms: wait 300, vibrate 200, pause 300, vibrate 200; -1 plays the pattern
		// once without repeating.
		vibrator.vibrate(new long[] { 300, 200, 300, 200 }, -1);
	}

	/**
	 * 加进声音池
	 */
	private void loadSound() {
		// Allows two sounds at once on the system stream; the last argument is the sample-rate
		// quality.
		soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);

		// Loading runs off the UI thread, so both play calls sit in try blocks in case a sound is
		// not in the map yet.
		new Thread() {
			public void run() {
				try {
					soundPoolMap.put(0, soundPool.load(getAssets().openFd(
							"sound/sensorstart.mp3"), 1));
					soundPoolMap.put(1, soundPool.load(getAssets().openFd(
							"sound/sensorstop.mp3"), 1));// 1为优先级

				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 * 获取抢客时间
	 */
	public void getminutAndSecond() {
		// countdown is when onPause ran, and shareminute and shareseconde are the time that was
		// left then; all default to 0.
		countdown = preference.get("countdownclose", (long) 0);
		shareminute = preference.get("countdownminute", 0);
		shareseconde = preference.get("countdownseconde", 0);
		// A saved 0:00 or exactly 9:60 skips the elapsed-time math, and ifjump then picks the
		// ready state or a fresh 10:00 wait.
		if (shareminute == 0 && shareseconde == 0 || shareminute == 9
				&& shareseconde == 60) {
			if (!ifjump) {
				imageview.setImageResource(R.mipmap.start_qiangke);
				shareseIv.setVisibility(View.VISIBLE);
				llMyTime.setVisibility(View.GONE);

			} else {
				imageview.setImageResource(R.mipmap.wait_qianke);
				llMyTime.setVisibility(View.VISIBLE);
				shareseIv.setVisibility(View.GONE);
				times.add(10);
				times.add(0);
				minute = times.get(0);
				second = times.get(1);
			}
		} else {
			// With no saved close time, the ready image is shown and minute and second keep their
			// current values.
			if (countdown == 0) {
				imageview.setImageResource(R.mipmap.start_qiangke);
				llMyTime.setVisibility(View.GONE);
				shareseIv.setVisibility(View.VISIBLE);
			} else {
				imageview.setImageResource(R.mipmap.wait_qianke);
				llMyTime.setVisibility(View.VISIBLE);
				shareseIv.setVisibility(View.GONE);
				long timenow = System.currentTimeMillis();
				// 计算从上次数据缓存到现在的毫秒数
				long timecap = timenow - countdown;
				// Whole minutes elapsed, so 90 000 ms gives 1.
				long time = timecap / (1000 * 60);
				// 判断经过的分钟数是否超过预留时间
				if (time > shareminute) {
					minute = 0;
					second = 0;
					imageview.setImageResource(R.mipmap.start_qiangke);
					llMyTime.setVisibility(View.GONE);
					shareseIv.setVisibility(View.VISIBLE);
				} else {

					long secondenum = timecap / 1000;
					// Under a minute elapsed, a minute is borrowed only when the seconds run out.
					// Saved 2:30 minus 20 s gives 2:10; saved 2:10 minus 20 s gives 1:50; with 0
					// minutes left the result is clamped to 0:00.
					if (secondenum < 60) {
						if (shareseconde >= secondenum) {
							second = shareseconde - (int) secondenum;
							minute = shareminute;

						} else {
							if (shareminute < 1) {
								second = 0;
								minute = 0;
							} else {
								int secondsOver = (int) secondenum
										- shareseconde;
								second = 60 - secondsOver;
								minute = shareminute - 1;

							}
						}

					} else {
						// 经过的秒数超过一分钟，按剩余的秒数递减
						if (shareminute > time || shareminute == time
								&& secondenum % 60 < shareseconde) {

							// Seconds past the whole elapsed minutes. Saved 5:40 with 90 s
							// elapsed: time 1, remainder 30 ≤ 40, giving 4:10. Saved 5:20 with 90
							// s elapsed: 30 > 20, so 60−10 = 50 and 5−1−1 = 3, giving 3:50.
							int remainderseconde = (int) (secondenum % 60);
							if (remainderseconde <= shareseconde) {
								second = shareseconde - remainderseconde;
								minute = shareminute - (int) time;
							} else {
								second = 60 - (remainderseconde - shareseconde);
								minute = shareminute - 1 - (int) time;
							}
						} else {

							// The elapsed time has reached the saved time, so the wait is
							// treated as over.
							minute = 0;
							second = 0;
						}
					}
				}
			}
		}
	}

	/**
	 * 显示本地储存的抢客信息
	 */
	public void showLocalList() {

		// An empty string means no reply has been saved yet. The saved text is the raw body stored
		// by onResponse, and its data field holds the user array.
		String response = preference.get("scrapeclient", "");
		if (!"".equals(response)) {

			Log.i(TAG, "localresponse" + response);

			List<UserInfo> data = JSONObject.parseArray(JSONObject
					.parseObject(response).getString("data"), UserInfo.class);
			if (data != null) {
				localList.addAll(data);
				refresh(localList);
			}
		}

	}

	/**
	 * -----------生命周期.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dialogDismiss();
		System.out.println("log---------->onDestroy!");
		// Cancelling stops the timer thread from sending more ticks to handler after the screen is
		// gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask = null;
		}
		// Drops a request still in flight so that its callbacks do not update a destroyed screen.
		if (mPostRequest != null) {
			mNetWork.cancelAll(mPostRequest);
		}
		if (soundPool != null) {
			soundPool.release();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("log---------->onPause!+minute+"+minute+"seconde+"+second);
		long currentTimeMillis = System.currentTimeMillis();
		// Records when and where the countdown stopped; getminutAndSecond later subtracts the time
		// since this moment.
		preference.put("countdownclose", currentTimeMillis);
		preference.put("countdownminute", minute);
		preference.put("countdownseconde", second);
		// Shake detection stops while the screen is paused.
		mShakeListener.stop();
	}

	/**
	 * 网络请求
	 */
	public void getPublicClient() {
		// Request id 0 with no parameters; the progress dialog shown below is dismissed by
		// whichever callback answers.
		mPostRequest = mNetWork.getPostRequest(0,
				"http://e.housing.example/user/queryPublicUsers.action", null);
		mNetWork.add(mPostRequest);
		mProgressDialog = ProgressDialog.show(this, null,
				getString(R.string.getclient_progress));
	}

	@Override
	public void onResponse(String response, int requestID) {
		System.out.println("抢客--" + response);

		try {
			// Key 1 may still be missing if sound loading has not finished.
			if (soundPool != null && soundPoolMap.get(1) != null) {
			soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Resetting the counter lets the next shake count as the first one again.
		sensorTimes = 0;
		dialogDismiss();
		// A later getminutAndSecond with 0:00 or 9:60 saved will now show a fresh 10:00 wait
		// instead of the ready state.
		ifjump = true;
		// The reply is saved before it is parsed, so showLocalList redraws this result on the next
		// create.
		preference.put("scrapeclient", response);
		list.clear();
		JSONObject jsonObject = JSONObject.parseObject(response);
		if (jsonObject != null) {
			// The panel flips to its post-grab text whenever the reply parses, even when it holds
			// no users.
			startAnimation();
			List<UserInfo> data = JSONObject.parseArray(
					jsonObject.getString("data"), UserInfo.class);
			if (data != null && data.size() > 0) {
				list.addAll(data);
				refresh(list);

				// The count is wrapped in a font tag because showNotify renders the message as
				// HTML.
				final String content = "运气不错，本轮抢到 <font size='0' color='#FFFFFF'>"
						+ data.size() + "</font> 名客户，尽快联系吧";

				showNotify(content, R.id.rl_notify);
			} else {
				final String content = "很遗憾，您本次没有抢到客户。下次要努力哦^_^";

				showNotify(content, R.id.rl_notify);
			}
		}
		// startTime does nothing while a timer is running; in either case minute and second are
		// reset to 10:00 below.
		startTime();
		imageview.setImageResource(R.mipmap.wait_qianke);
		llMyTime.setVisibility(View.VISIBLE);
		shareseIv.setVisibility(View.GONE);
		minute = 10;
		second = 0;
	}

    private void startAnimation() {
        sato0.setDuration(500);
        sato1.setDuration(500);
        sato0.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Second half of the flip: once the panel has shrunk to zero width, it grows back
                // showing the new text.
                clientRl.startAnimation(sato1);
                clientRl.setVisibility(View.VISIBLE);
                clientTv.setText(R.string.rob_client);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        clientRl.startAnimation(sato0);
    }

	@Override
	public void onErrorResponse(VolleyError error,
			NetWorkRequest.RequestStatus requeststatus, int requestID) {
		dialogDismiss();
		// An error returns the screen to the ready state: countdown hidden, shake image shown,
		// time at 0:00 and shake counter reset.
		llMyTime.setVisibility(View.GONE);
		shareseIv.setVisibility(View.VISIBLE);
		sensorTimes = 0;
		minute = 0;
		second = 0;
		// The error code is appended to the message only when a status is given.
		if (requeststatus != null)
			Toast
					.makeText(
							this,
							getResources().getString(R.string.system_error)
									+ requeststatus.getErrorCode(),
							Toast.LENGTH_SHORT).show();
	}

	/**
	 * The parameter shadows the field, so both list and localList can be drawn by this method.
	 */
	public void refresh(List<UserInfo> list) {
		int size = list.size();
		// All three slots are reset to the placeholder with empty names, no icons and no click
		// listeners first, so nothing is left over from a longer earlier list.
		if (size > 0) {
			scrapAvatar1.setImageResource(R.mipmap.noclient_qianke_mfb);
			scrapAvatar2.setImageResource(R.mipmap.noclient_qianke_mfb);
			scrapAvatar3.setImageResource(R.mipmap.noclient_qianke_mfb);
			scrapName1.setVisibility(View.VISIBLE);
			scrapName2.setVisibility(View.VISIBLE);
			scrapName3.setVisibility(View.VISIBLE);
			scrapName1.setText("");
			scrapName2.setText("");
			scrapName3.setText("");
			scrapName1.setCompoundDrawables(null, null, null, null);
			scrapName2.setCompoundDrawables(null, null, null, null);
			scrapName3.setCompoundDrawables(null, null, null, null);
			scrapAvatar1.setOnClickListener(null);
			scrapAvatar2.setOnClickListener(null);
			scrapAvatar3.setOnClickListener(null);

			// Only indexes 0 to 2 have slots, so users after the third are read but not shown.
			for (int i = 0; i < list.size(); i++) {
				final String name = list.get(i).getNickName();
				final int sex = list.get(i).getSex();
				final int friendId = list.get(i).getUserId();
				final String inputId = list.get(i).getInputId();
				final int userId = list.get(i).getUserId();
				// friendId and userId both come from getUserId, so the avatar path and the details
				// screen use the same id.
				final String iamgepath = BaseUtil.getImagepath("" + friendId,
						list.get(i).getHeadName());
				Drawable drawable_boy = getResources().getDrawable(
						R.mipmap.icon_boy);
				Drawable drawable_girl = getResources().getDrawable(
						R.mipmap.icon_gril);
				// setCompoundDrawables draws a drawable only within its bounds, so each icon is
				// sized to its minimum width and height.
				drawable_boy.setBounds(0, 0, drawable_boy.getMinimumWidth(),
						drawable_boy.getMinimumHeight());
				drawable_girl.setBounds(0, 0, drawable_girl.getMinimumWidth(),
						drawable_girl.getMinimumHeight());
				if (i == 0) {
					BaseUtil.showImageView(iamgepath, scrapAvatar1);
					scrapName1.setText(name);
					// Sex 1 shows the boy icon and 2 the girl icon; any other value shows no icon.
					if (sex == 1) {
						scrapName1.setCompoundDrawables(null, null,
								drawable_boy, null);
					} else if (sex == 2) {
						scrapName1.setCompoundDrawables(null, null,
								drawable_girl, null);
					}

					// inputId and userId are final locals captured per slot, so each avatar opens
					// the details of the user drawn there.
					scrapAvatar1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							CustomerDetailsActivity.startActivity(
									PotentialClientActivity.this, inputId,
									"" + userId);
						}
					});

				} else if (i == 1) {
					BaseUtil.showImageView(iamgepath, scrapAvatar2);
					scrapName2.setText(name);
					if (sex == 1) {
						scrapName2.setCompoundDrawables(null, null,
								drawable_boy, null);
					} else if (sex == 2) {
						scrapName2.setCompoundDrawables(null, null,
								drawable_girl, null);
					}

					scrapAvatar2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							CustomerDetailsActivity.startActivity(
									PotentialClientActivity.this, inputId,
									"" + userId);
						}
					});

				} else if (i == 2) {
					BaseUtil.showImageView(iamgepath, scrapAvatar3);
					scrapName3.setText(name);
					if (sex == 1) {
						scrapName3.setCompoundDrawables(null, null,
								drawable_boy, null);
					} else if (sex == 2) {
						scrapName3.setCompoundDrawables(null, null,
								drawable_girl, null);
					}
					scrapAvatar3.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							CustomerDetailsActivity.startActivity(
									PotentialClientActivity.this, inputId,
									"" + userId);

						}
					});
				}
			}
		} else {
			// For an empty list all slots show the placeholder with their names hidden.
			scrapAvatar1.setImageResource(R.mipmap.noclient_qianke_mfb);
			scrapName1.setVisibility(View.GONE);
			scrapAvatar2.setImageResource(R.mipmap.noclient_qianke_mfb);
			scrapName2.setVisibility(View.GONE);
			scrapAvatar3.setImageResource(R.mipmap.noclient_qianke_mfb);
			scrapName3.setVisibility(View.GONE);
		}
	}

	public void startTime() {
		// Both fields being null means no countdown is running; handler nulls them at 0:00, so a
		// later call can start a new one.
		if (timer == null && timerTask == null) {
			timerTask = new TimerTask() {

				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 0;
					// The TimerTask runs on the Timer's own thread, so it only sends a message,
					// and all view changes happen in handler on the thread that created it.
					handler.sendMessage(msg);
				}
			};
			timer = new Timer();
			// First tick at once, then one every 1000 ms.
			timer.schedule(timerTask, 0, 1000);
		}
	}

	/**
	 * 每秒更新抢客分钟与秒钟.
	 */
	Handler handler = new Handler() {
		// Each message takes off one second: 1:00 becomes 0:59, 0:05 becomes 0:04, and at 0:00 the
		// timer is stopped and the ready image returns.
		public void handleMessage(Message msg) {
			if (minute == 0) {
				Log.i("tag", "header == minte == 0");
				if (second == 0) {
					// 分 秒都为0，结束
					imageview.setImageResource(R.mipmap.start_qiangke);
					llMyTime.setVisibility(View.GONE);
					shareseIv.setVisibility(View.VISIBLE);
					timeView.setText("Time out !");
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					if (timerTask != null) {
						timerTask = null;
					}

				} else {
					second--;
					if (second >= 10) {
						// minute is 0 in this branch, so the leading "0" gives the form 00:ss.
						timeView.setText("0" + minute + ":" + second);
					} else {
						timeView.setText("0" + minute + ":0" + second);
					}
				}
			} else {
				if (second == 0) {
					// 分不为0，秒为0时
					second = 59;
					minute -= 1;
					if (minute >= 10) {
						timeView.setText(minute + ":" + second);
					} else {
						timeView.setText("0" + minute + ":" + second);
					}
				} else {
					// 秒不为0
					second--;
					if (second >= 10) {
						if (minute >= 10) {
							timeView.setText(minute + ":" + second);

						} else {
							timeView.setText("0" + minute + ":" + second);
						}
					} else {
						if (minute >= 10) {
							timeView.setText(minute + ":0" + second);
						} else {
							timeView.setText("0" + minute + ":0" + second);
						}
					}
				}
			}
		}
	};

	/**
	 * Does nothing when no dialog was shown or it has already closed, so both network callbacks
	 * can call it.
	 */
	private void dialogDismiss() {
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing())
				mProgressDialog.dismiss();
		}
	};

	@Override
	@OnClick({ R.id.potential_relative })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.potential_relative:
			// A tap sends a request whenever the countdown is hidden, without the shake counter's
			// first-shake check.
			if (llMyTime.getVisibility() == View.GONE){
				getPublicClient();
			}
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The Up button closes the screen.
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Recomputes the time left from what onPause saved and shows it at once rather than at the
		// next tick, adding a leading zero to minutes and seconds under 10.
		getminutAndSecond();
		startTime();
		if (second >= 10) {
			if (minute >= 10) {
				timeView.setText(minute + ":" + second);
			} else {
				timeView.setText("0" + minute + ":" + second);
			}
		} else {
			if (minute >= 10) {
				timeView.setText(minute + ":0" + second);
			} else {
				timeView.setText("0" + minute + ":0" + second);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		mShakeListener.start();
	}

	/**
	 * showNotify:显示顶部提示. void 返回类型
	 */
	public void showNotify(String message, int id) {
		// Builds a top banner from HTML text inside the view with the given id, with a 700 ms
		// animation, 10 000 ms on screen and up to two text lines.
		Effects effect = Effects.standard;
		com.gitonway.lee.niftynotification.lib.Configuration cfg = new com.gitonway.lee.niftynotification.lib.Configuration.Builder()
				.setAnimDuration(700).setDispalyDuration(10000)
				.setBackgroundColor("#373447").setTextColor("#0085ec")
				.setIconBackgroundColor("#27263f").setTextPadding(3)
				.setViewHeight(35).setTextLines(2).setTextGravity(19).build();
		NiftyNotificationView.build(this, Html.fromHtml(message), effect, id,
				cfg).show(false);

	}

}
