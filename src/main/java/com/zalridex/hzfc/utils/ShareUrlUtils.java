/*
 * Builds a project share link for the logged-in user and can shorten it through a remote service.
 * The private constructor runs init, which reads the saved project id and encodes the user's id,
 * channel and company into the long URL. getShortURl then returns a short URL cached in
 * preferences, or requests one and caches it. It falls back to the long URL on an empty reply or
 * an error. setLongUrl replaces both the long URL and the cache key that later getShortURl calls
 * use.
 */
package com.zalridex.hzfc.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.ShareClientBean;

import java.util.HashMap;
import java.util.Map;

public class ShareUrlUtils {
	private Context _context;						//上下文
	private LoginInfo.UserInfoEntity _userinfo;	//用户信息
	private MFBPreference preference;				//首选项
	/**
	 * Defaults to SHARE_URL, so every instance shares one cached short URL unless setLongUrl
	 * changes the key.
	 */
	private String preferenceKey = Constants.PreferenceKey.SHARE_URL;//首选项关键字默认是分享构建返回的URL，可自定义
	private String longurl;
	private ShareUrlUtils(Context context,LoginInfo.UserInfoEntity userinfo){
		this._context = context;
		this._userinfo = userinfo;
		// init needs a non-null userinfo, since it reads the user, channel and company ids from
		// it.
		init();
	}
	
	
	public static ShareUrlUtils newShareUrlUtils(Context context,LoginInfo.UserInfoEntity userinfo){
		return new ShareUrlUtils(context,userinfo);
	}
	
	private void init(){
		preference = new MFBPreference(_context);
		ShareClientBean shareClientBean = new ShareClientBean(_userinfo.getUserId()+"",
				_userinfo.getChannelId(),_userinfo.getCompId());
		
		String shareInfo = shareClientBean.toString();
		// This local shadows the field: the field stays on the default preference used for the
		// short-URL cache, while this one reads the proInfo preference.
		MFBPreference preference = new MFBPreference(_context, Constants.PreferenceKey.proInfo);
		String proIds = preference.get(Constants.ProInfoKey.projectId, "");
		// The = padding in the Base64 text is swapped for _ before it goes into the query; if no
		// project id was saved, projectId is left empty.
		longurl = Constants.URL.ToCommRegPage_URL +  "?projectId="+proIds+"&shareInfo=" + BASE64Util.encodeBase64NoWrap(shareInfo).replaceAll("=","_");
		
	}
	
	
	/** 获取默认的长URL*/
	public String getLongUrl(){
		return longurl;
	}
	
	
	/*** 提供给外部使用的获取URL的方法，返回长URL*/
	public String getUrl(){
		return longurl;
	}
	
	
	
	public void getShortURl(final ShareUrlListener urlListener){
		// The cache is looked up by preferenceKey alone; a different long URL gets its own cached
		// short URL only under a different key.
		String url = preference.get(preferenceKey, "");
		if(TextUtils.isEmpty(url)){
			final Map<String,String> map = new HashMap<String, String>();
			// The & and + in the long URL are replaced with %26 and %2B before it becomes the url
			// form field.
			map.put("url", longurl.replace("&", "%26").replace("+","%2B"));
			StringRequest stringRequest =  new StringRequest(Request.Method.POST, "http://vr.estate.example/s/getShort", new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					// Only a non-empty reply is cached, so after an empty one the next call tries
					// again.
					if(!TextUtils.isEmpty(response)){
						preference.put(preferenceKey, response);
						if(urlListener != null){
							urlListener.ShareUrl(response);
						}
					}else if(urlListener != null){
						urlListener.ShareUrl(longurl);
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					if(urlListener != null){
						urlListener.ShareUrl(longurl);
					}
				}
			}) {

				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					// Volley sends this map as the form body of the POST.
					return map;
				}
			};
			NetWorkRequest.newNetWorkRequest(_context).add(stringRequest);
		}else{
			if(urlListener != null){
				urlListener.ShareUrl(url);
			}
		}
	}
	
	/*** 返回到界面上获取短url*/
	public static interface ShareUrlListener {
		/*** 获得短URL*/
		public void ShareUrl(String shareUrl);
	}
	
	/*** 如需要自定义首选项的key请设置*/
	public void setLongUrl(String preferenceKey, String longurl) {
		// Callers pair a new long URL with its own key so that its short URL is cached separately.
		this.longurl = longurl;
		this.preferenceKey = preferenceKey;
	}
	 

}
