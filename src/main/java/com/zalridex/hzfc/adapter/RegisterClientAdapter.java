/*
 * Lists a user's registered clients in a RecyclerView. Rows in state "1" show an SMS invite, and
 * rows in state "2" show an avatar and a link to the client's details. The constructor reads the
 * logged-in user from MFBPreference, prepares the long and short share links through
 * ShareUrlUtils, and registers the adapter as the listener on its own NetWorkRequest. Tapping an
 * invite opens the SMS composer with a message that ends in a link, then posts the long link to
 * the server. That request's result reaches only onResponse or onErrorResponse, and both just log
 * it.
 */
package com.zalridex.hzfc.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.CustomerDetailsActivity;
import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.InputCustomBean;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.ShareUrlUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterClientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NetWorkRequest.NetWorkListener {
	private Context context;
	private List<InputCustomBean.DataEntity> list;
	private LoginInfo loginInfo = null;
	private MFBPreference preference = null;
	private int myUserId;
	private final ShareUrlUtils shareutil;
	private String shorturl;
	private NetWorkRequest mnetwork;
	private StringRequest mrequest;
	private String longurl;
	public RegisterClientAdapter(Context context, List<InputCustomBean.DataEntity> list) {
		this.context=context;
		this.list=list;
		//登录信息
		preference = new MFBPreference(context);
		// Login info is read once from the "logininfo" entry when the adapter is built, and every
		// later use works from this field.
		loginInfo = preference.getObject("logininfo", LoginInfo.class);
		myUserId = loginInfo.getUserInfo().getUserId();
		shareutil = ShareUrlUtils.newShareUrlUtils(context,loginInfo.getUserInfo());
		longurl = shareutil.getLongUrl();
		// The short link arrives through a callback, so shorturl stays null until it fires; an
		// invite tapped before then sends the long link instead.
		shareutil.getShortURl(new ShareUrlUtils.ShareUrlListener() {
			@Override
			public void ShareUrl(String url) {
				shorturl = url;
			}
		});
		mnetwork = NetWorkRequest.newNetWorkRequest(context);
		// Results of requests added through mnetwork come back to this adapter's onResponse and
		// onErrorResponse.
		mnetwork.setNetWorkListener(this);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_registerclient, null);
		return new ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		ItemViewHolder holder = (ItemViewHolder) viewHolder;
		//状态：1未注册；2已激活 inputState
		final InputCustomBean.DataEntity dataEntity = list.get(position);
		// Only the literal states "1" and "2" choose a layout. For "1" the row shows the phone
		// number and invite icon with the default avatar.
		if ("1".equals(dataEntity.getInputState())) {//未激活
			holder.ivInvata.setVisibility(View.VISIBLE);
			holder.tvPhoneNum.setVisibility(View.VISIBLE);
			holder.ivInto.setVisibility(View.GONE);
			holder.tvPhoneNum.setText(list.get(position).getMobilePhone());
			holder.avatar.setImageResource(R.drawable.touxiang_null);
			holder.message.setText(R.string.tv_noregister);
			holder.ivInvata.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
					// The smsto: URI addresses the message to the row's phone, and ACTION_SENDTO
					// opens an SMS app with it rather than sending it directly.
					sendIntent.setData(Uri.parse("smsto:" + list.get(position).getMobilePhone()));
					sendIntent.putExtra("sms_body", context.getString(R.string.sms_note) + (shorturl != null ? shorturl : longurl)); // 短信内容
					context.startActivity(sendIntent);
					// The server report always carries the long link, even when the short one went
					// into the SMS.
					ShareInfoNew(longurl);
				}
			});
		} else if ("2".equals(dataEntity.getInputState())) {//已经激活
			holder.ivInvata.setVisibility(View.GONE);
			holder.tvPhoneNum.setVisibility(View.GONE);
			holder.ivInto.setVisibility(View.VISIBLE);
			holder.message.setText(R.string.tv_alreadyactivate);
			// For state "2" the avatar path is built from the client's user id, turned into a
			// string, and the client's head image name.
			String imagepath = BaseUtil.getImagepath(dataEntity.getUserInfo().getUserId() + "", dataEntity.getUserInfo().getHeadName());
			BaseUtil.showImageView(imagepath, holder.avatar);
		}

		// The row tap listener is set on every bind, but it opens CustomerDetailsActivity only for
		// state "2". It passes an empty first argument and the client's user id as a string.
		holder.listItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("2".equals(dataEntity.getInputState())) {
					CustomerDetailsActivity.startActivity(context, "",dataEntity.getUserInfo().getUserId() + "");
				}
			}
		});
		holder.name.setText(list.get(position).getUserName());

	}

	/**
	 * Posts the shared link as the shareURL form field, tagged with request id 0, which is the id
	 * onResponse and onErrorResponse receive.
	 */
	private void ShareInfoNew(String longurl) {
		Map<String, String> parmers = new HashMap<String, String>();
		parmers.put("shareURL", longurl);
		mrequest = mnetwork.getPostRequest(0, "http://estate.example/user/shareInfoNew.action", parmers);
		mnetwork.add(mrequest);
	}

	@Override
	public int getItemCount() {
		return list.size();
	}


	@Override
	public void onResponse(String s, int requestID) {
		Log.i("registerclient", s);
	}

	@Override
	public void onErrorResponse(VolleyError volleyError, NetWorkRequest.RequestStatus requeststatus, int requestID) {
		if (requeststatus != null) {
			Log.e("registerclient", requeststatus.getErrorCode() + "");
		}
	}

	/**
	 * Holds the row's views, looked up once by id when the holder is created.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {

		ImageView avatar;
		TextView name;
		ImageView ivInvata;
		RelativeLayout listItemLayout;
		TextView message;
		TextView tvPhoneNum;
		ImageView ivInto;

		public ItemViewHolder(View itemView) {
			super(itemView);
			avatar = (ImageView) itemView.findViewById(R.id.avatar);
			name = (TextView) itemView.findViewById(R.id.name);
			ivInvata = (ImageView) itemView.findViewById(R.id.iv_invata);
			listItemLayout = (RelativeLayout) itemView.findViewById(R.id.list_item_layout);
			message = (TextView) itemView.findViewById(R.id.message);
			tvPhoneNum = (TextView) itemView.findViewById(R.id.tv_phoneNum);
			ivInto = (ImageView) itemView.findViewById(R.id.iv_into);

		}
	}

}
