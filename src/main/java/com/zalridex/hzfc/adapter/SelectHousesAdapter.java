/*
 * Shows house types as rows with an image, area and a checkbox. At most two can be ticked at once,
 * and the choice is saved to the "select" SharedPreferences file. isCheckMap records which
 * positions are ticked, and isCheckList records the order they were ticked in. The checked-change
 * listener updates both and writes names and ids into two slots: ModeName1/ModeId1 and
 * ModeName2/ModeId2. Each row's image is first requested from one download URL and, if that fails,
 * from a second URL built with the item's file name.
 */
package com.zalridex.hzfc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.SelectHouseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectHousesAdapter extends MyBaseAdapter {
	private Context context;
	private List<SelectHouseInfo.Data> list;

	public SelectHousesAdapter(Context context, List<SelectHouseInfo.Data> list) {
		this.context = context;
		this.list = list;

		// Mode 0 is Context.MODE_PRIVATE. One editor is kept and shared by every listener, so each
		// commit writes whatever puts and clears have been queued on it.
		sp = context.getSharedPreferences("select", 0);
		edit = sp.edit();
		// The placeholder covers loading, failure and empty URIs. RGB_565 uses two bytes per
		// pixel, half of ARGB_8888.
		displayImageOptions =
				new DisplayImageOptions.Builder().showImageOnFail(R.mipmap.action_loding)
						.showImageForEmptyUri(R.mipmap.action_loding).showImageOnLoading(R.mipmap.action_loding)
						.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/* 用来保存被选中的条目位置 */
	private Map<Integer,Boolean> isCheckMap = new HashMap<>();
	private SharedPreferences sp;
	private SharedPreferences.Editor edit;
	/**
	 * isCheckList keeps the tick order, which decides the item that lands in slot 1. Like
	 * isCheckMap, it is created before the constructor body runs, whatever its place in the class.
	 */
	private List<Integer> isCheckList = new ArrayList<>();
	private DisplayImageOptions displayImageOptions;

	@Override
	public View createView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.activity_select_houses_item, parent, false);
			ButterKnife.bind(holder,convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Resets only while nothing is ticked, so the selection order stays in step with
		// isCheckMap after scrolling.
		if (isCheckMap.isEmpty()) {
			edit.clear();
			isCheckList.clear();
		}
		holder.tv_houses_format.setText(list.get(position).getModeName() + "户型");
		holder.tv_area.setText(list.get(position).getArea() + "㎡");
		holder.tv_modeName.setText(list.get(position).getModeFormat());
		// Android toggles the box and fires the checked-change listener before this click listener
		// runs, so the position has already been removed by then. The clear queued here only takes
		// effect at the editor's next commit, which applies a clear before that commit's puts.
		holder.checkBox1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!((CheckBox) v).isChecked()) {
					isCheckMap.remove(position);
					edit.clear();

				}
			}
		});
		final ViewHolder holder1 = holder;
		// Listeners capture this call's position; the checkbox is set from isCheckMap before the
		// new listener is attached.
		holder.checkBox1.setOnCheckedChangeListener(null);
		holder.checkBox1.setChecked(isCheckMap.containsKey(position));
		holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// A third tick is reverted at once, before it is stored.
				if (isChecked && isCheckMap.size() >= 2) {
					// This nested setChecked(false) re-enters the listener with isChecked false.
					// The position was never put in isCheckMap, so the remove below returns null
					// and the saved slots stay as they were.
					holder1.checkBox1.setChecked(false);
					Toast.makeText(context, "亲，不要太贪心哦", Toast.LENGTH_LONG).show();
					return;
				}
				if (isChecked) {
					isCheckMap.put(position, isChecked);
					isCheckList.add(position);
					// The loop writes the earlier tick to slot 1 and this one to slot 2. Example:
					// ticking position 3 gives isCheckList [3], so only ModeName2/ModeId2 are set,
					// to item 3. Ticking 5 next gives [3, 5]; for i = 3 slot 1 gets item 3, and
					// slot 2 gets item 5.
					for (int i : isCheckList) {
						if(i!=position){
							// The clear wipes the whole file at commit, before this handler's puts
							// are applied, so only the keys written here survive.
							edit.clear();
							edit.putString("ModeName1",list.get(i).getModeName() + "户型");
							edit.putString("ModeId1", list.get(i).getModeId());
							System.out.println("ModeId1111-------i-------->"+list.get(i).getModeId());
						}
						edit.putString("ModeName2",list.get(position).getModeName() + "户型");
						edit.putString("ModeId2", list.get(position).getModeId());
					}
					System.out.println("ModeId1--------------->"+list.get(position).getModeId());
					edit.commit();
				} else if (isCheckMap.remove(position) != null) {
					// The unticked entry is removed; a remaining one moves to slot 1 and slot 2 is
					// blanked.
					isCheckList.remove(Integer.valueOf(position));
					if (!isCheckList.isEmpty()) {
						edit.putString("ModeName1",list.get(isCheckList.get(0)).getModeName() + "户型");
						edit.putString("ModeId1", list.get(isCheckList.get(0)).getModeId());
						edit.putString("ModeName2","");
						edit.putString("ModeId2","");
						edit.commit();
					}else {
						isCheckList.clear();
						edit.putString("ModeName1","");
						edit.putString("ModeId1", "");
						edit.putString("ModeName2","");
						edit.putString("ModeId2","");
						edit.commit();
					}
				}
			}
		});
			//网络加载图片
			final String imagepath =
					"http://estate.example/common/download.action?downloadId=" + list.get(position).getModeId()
							+ "&downloadType=16&mediaType=2&fileName=1";
			// The first URL carries the item's mode id. On failure, onLoadingFailed retries into
			// the same holder with a URL that also carries the file name. That retry has no
			// listener, so a second failure leaves the fail placeholder showing.
			ImageLoader.getInstance().displayImage(imagepath, holder.iv_icon,displayImageOptions, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					String tempPath = "http://estate.example/common/download.action?downloadId=" + list.get(position).getModeId()
							+ "&downloadType=3&mediaType=6&fileName=" + list.get(position).getFileName();
					ImageLoader.getInstance().displayImage(tempPath, holder1.iv_icon,displayImageOptions);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.iv_icon)
		ImageView iv_icon;
		@Bind(R.id.tv_houses_format)
		TextView tv_houses_format;
		@Bind(R.id.tv_area)
		TextView tv_area;
		@Bind(R.id.tv_modeName)
		TextView tv_modeName;
		@Bind(R.id.checkBox1)
		CheckBox checkBox1;
	}
}
