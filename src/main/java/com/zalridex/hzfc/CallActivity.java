/*
 * Serves as a base activity for call screens, holding call state flags, sound and audio-mode
 * helpers, and a chat SDK call-state listener. onCreate gets the AudioManager and a random message
 * id, which the other methods rely on. soundPool, outgoing, callingState and callDuration are not
 * set in this class and must be assigned before the methods that read them. saveCallRecord turns
 * the final calling state into a text message saved through EMChatManager. onDestroy releases the
 * sound objects, restores normal audio mode and detaches the listener.
 */
package com.zalridex.hzfc;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;

import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.utils.MFBPreference;

import java.util.UUID;

public class CallActivity extends MyBaseActivity {
	/**
	 * isReceiver decides how saveCallRecord builds the record: an incoming call gets a sender, an
	 * outgoing one gets a receiver.
	 */
	protected boolean isReceiver = false;

	protected boolean isConnecting = false;
	protected boolean isAnswered = false;
	protected boolean isMakeCall = false;

	/**
	 * Defaults to CANCEL, so a call that ends without its state being changed is recorded as
	 * cancelled.
	 */
	protected CallingState callingState = CallingState.CANCEL;

	protected String callDuration = "";

	protected SoundPool soundPool;
	protected Ringtone ringtone;
	protected int outgoing;
	protected int streamId;

	protected AudioManager audioManager;

	protected EMCallStateChangeListener callStateChangeListener;
	protected String msgId = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// There is one id per activity instance, so repeated saveCallRecord calls reuse the same
		// message id.
		msgId = UUID.randomUUID().toString();
	}
	/**
	 * Returns the SoundPool stream id, or -1 if anything throws, such as soundPool still being
	 * null.
	 */
	protected int playMakeCallSounds() {

		try {
				audioManager.setMode(AudioManager.MODE_RINGTONE);
				audioManager.setSpeakerphoneOn(false);
				// 播放音频指定循环次数，当loop 为 0 时不循环播放， loop为 1 时 播放一次，循环一次，共播放2次以此类推。 当 loop 为
				// -1时，无限循环播放直到你调用了stop()方法。
				return soundPool.play(outgoing, (float) 0.3, (float) 0.3, 1, -1, 1);

		} catch (Exception e) {
		}
		return -1;
	}

	// 打开扬声器
	protected void openSpeakerOn() {
		try {
			if (!audioManager.isSpeakerphoneOn()) {
				audioManager.setSpeakerphoneOn(true);
			}
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 关闭扬声器
	protected void closeSpeakerOn() {
		try {

			if (audioManager != null) {
				if (audioManager.isSpeakerphoneOn()) {
					audioManager.setSpeakerphoneOn(false);
				}
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void saveCallRecord(int callType,String target) {
		Log.d("CallActivity", "saveCallRecord");
		EMMessage message;
		String str = "";
		if (isReceiver) {
			message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			message.setFrom("mfyg_mfq_"+target);
		} else {
			message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.setReceipt("mfyg_mfq_"+target);
		}
		Log.d("CallActivity", "callingState:" + callingState);
		// UNANSWERED reads differently by side: the receiver's record says refused and the
		// caller's says not answered. NORMAL appends callDuration to the duration label.
		switch (callingState) {
		case CANCEL:
			str = getResources().getString(R.string.call_cancel);
			break;
		case NORMAL:
			str = getResources().getString(R.string.online_guide_duration);
			str = str + callDuration;
			break;
		case REFUESD:
			str = getResources().getString(R.string.call_refuse);
			break;
		case BEREFUESD:
			str = getResources().getString(R.string.berefused);
			break;
		case UNANSWERED:
			if (isReceiver) {
				str = getResources().getString(R.string.call_refuse);
			} else {
				str = getResources().getString(R.string.not_answer);
			}

			break;
		case OFFLINE:
			str = getResources().getString(R.string.opposite_offline);
			break;
		case NORESPONSE:
			str = getResources().getString(R.string.opposite_not_answer);
			break;
		case BUSY:
			str = getResources().getString(R.string.opposite_busy);
			break;
		}
		TextMessageBody txtBody = new TextMessageBody(str);
			// Call type 0 tags the record as voice and 1 as video; any other value adds no
			// message_type attribute.
			if (0 == callType) {
				message.setAttribute("message_type", "voice");
			} else if (1 == callType) {
				message.setAttribute("message_type", "video");
			}
	
		message.addBody(txtBody);
		message.setMsgId(msgId);
		// 保存
		setattributeMethod(message);
		EMChatManager.getInstance().saveMessage(message, false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (soundPool != null)
			soundPool.release();

		if (ringtone != null && ringtone.isPlaying())
			ringtone.stop();

		// Returns the audio mode to normal and unmutes the microphone, so the call's audio
		// settings are undone when the screen closes.
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setMicrophoneMute(false);

		if (callStateChangeListener != null) {
			EMChatManager.getInstance().removeCallStateChangeListener(callStateChangeListener);
		}
	}
	
	enum CallingState {

		CANCEL, NORMAL, REFUESD, BEREFUESD, UNANSWERED, OFFLINE, NORESPONSE, BUSY
	}
	private LoginInfo loginInfo = null;
	private void setattributeMethod(EMMessage message) {
		// Reads the stored login object on every call and attaches the user info's toString text
		// to the record under userInfo.
		loginInfo = new MFBPreference(this).getObject("logininfo", LoginInfo.class);
		LoginInfo.UserInfoEntity userInfoEntity = loginInfo.getUserInfo();
		String userInfo = userInfoEntity.toString();
		Log.d("CallActivity", userInfo);
		message.setAttribute("userInfo", userInfo);
		
		
	}
}
