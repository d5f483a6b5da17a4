/*
 * Builds download and logo URLs for the server's common download endpoint, and shows images and
 * in-app notifications. Each URL builder joins an id, a downloadType code, a mediaType code and a
 * file name into one query string, and the builders differ only in those codes. The two image
 * methods pass a URL to the shared Universal Image Loader instance with a placeholder image and
 * memory and disk caching. showNotify pops a banner over an Activity, and tapping it opens the
 * message screen. No method keeps state between calls.
 */
package com.zalridex.hzfc.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.gitonway.lee.niftynotification.lib.Configuration;
import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.NiftyNotificationView;
import com.zalridex.hzfc.BMyMessageActivity;
import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.HouseInfoBean;
import com.zalridex.hzfc.bean.TVRBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class BaseUtil {
	/**
	 * True only when external storage is mounted with read and write access; storage that is
	 * read-only or removed returns false.
	 */
	public static boolean isExitsSdcard(){   
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static String getActionImagepath(String headname){

		// Uses a fixed host rather than Constants.COMMON_URL, so the DEBUG switch does not change
		// it, and sends an empty downloadId; headname is appended as given.
		String path= "http://e.estate.example/common/download.action?downloadId="
				+ "&downloadType=" + 15
				+ "&mediaType=" + 6
				+"&fileName="+headname;

		return path;
	}





	/**
	 * 	所有项目封面图片地址
	 * @param UserId  项目id
	 * @param headname 文件名
	 * @return
	 */
	public static String getImagepath(String UserId,String headname){

		// mediaType is fixed at 6 here, while the three-argument overload below takes it from the
		// caller. A null UserId or headname is joined as the text null.
		String path= Constants.COMMON_URL+"common/download.action?downloadId="
				+ UserId
				+ "&downloadType=" + 4
				+ "&mediaType=" + 6
				+"&fileName="+headname;

		return path;
	}




	/**
	 * 	所有项目封面图片地址
	 * @param UserId  项目id
	 * @param headname 文件名
	 * @param type 文件类型4 为压缩版
	 * @return
	 */
	public static String getImagepath(String UserId,String headname,String type){

		String path= Constants.COMMON_URL+"common/download.action?downloadId="
				+ UserId
				+ "&downloadType=" + 4
				+ "&mediaType=" + type
				+"&fileName="+headname;

		return path;
	}

	/**
	 * String.format puts compid into the file name, so compid AB12 gives shareLogo/AB12.jpg on the
	 * fixed host.
	 */
	public static String getLogoPath(String compid) {

		return  String.format("http://e.estate.example/shareLogo/%s.jpg",compid);
	}


	/**
	 * 显示圆形图片
	 * */
	public static void showImageView(String path,ImageView image){
		// One placeholder stands in while loading, for an empty URI and on failure.
		// RoundedBitmapDisplayer rounds the corners with a 150-pixel radius, which looks circular
		// on views up to about 300 pixels across. RGB_565 stores two bytes per pixel and drops
		// transparency.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.touxiang_null)
				.showImageForEmptyUri(R.drawable.touxiang_null)
				.showImageOnLoading(R.drawable.touxiang_null )
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(150))
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// ImageLoader must have been initialized with a configuration before this call, or
		// displayImage throws.
		ImageLoader.getInstance().displayImage(path, image, options);
	}

	/**
	 * 显示正方形图片
	 * */
	public static void showSquareImageView(String path,ImageView image){
		// Same options as showImageView minus the rounding displayer, so the image keeps square
		// corners.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.touxiang_null)
				.showImageForEmptyUri(R.drawable.touxiang_null)
				.showImageOnLoading(R.drawable.touxiang_null)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(path, image, options);
	}

	public static String getHouseTypeUrl(TVRBean.ModeDataEntity bean){
		String path = Constants.COMMON_URL	+ "common/download.action?downloadId=" + bean.getModeId()
				+ "&downloadType=" + 3
				+ "&mediaType=" + 6
					+"&fileName="+bean.getFileName();
		return path;
	}

	public static String getHouseTypeLogoUrl(TVRBean.ModeDataEntity bean) {
		// The file name is always the literal 1; only the mode id varies between calls.
		String path = Constants.COMMON_URL	+ "common/download.action?downloadId=" + bean.getModeId()
				+ "&downloadType=" + 16
				+ "&mediaType=" + 2
				+"&fileName="+1;

		return path;
	}

	public static String getAllHouseInfoUrl(HouseInfoBean.DataEntity bean) {
		String path = Constants.COMMON_URL	+ "common/download.action?downloadId=" + bean.getProjectId()
				+ "&downloadType=" + 1
				+ "&mediaType=" + 6
				+"&fileName="+bean.getFaceName();

		return path;
	}

	public static void showNotify(String msg, Context context, int id) {
		// Copied to a final local so the anonymous click listener can capture it.
		final Context mcontext = context;
		Effects effects = Effects.standard;
		Configuration cfg = new Configuration.Builder()
				.setAnimDuration(700)
				.setDispalyDuration(3000)
				.setBackgroundColor("#27263f")
				.setTextColor("#ffd200")
				.setIconBackgroundColor("#27263f")
				.setTextPadding(3)
				.setViewHeight(55)
				.setTextLines(2)
				.setTextGravity(Gravity.LEFT| Gravity.CENTER)
				.build();
		// context must be an Activity or the cast throws ClassCastException. msg is parsed as
		// HTML, so any tags in it are rendered rather than shown as text.
		NiftyNotificationView.build((Activity) context, Html.fromHtml(msg),effects,id,cfg)
				.setIcon(R.drawable.icon_loudspeaker)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the banner opens the message screen through BMyMessageActivity's
						// static starter.
						BMyMessageActivity.startActivity(mcontext);
					}
				})
				.show(false);
	}


}
