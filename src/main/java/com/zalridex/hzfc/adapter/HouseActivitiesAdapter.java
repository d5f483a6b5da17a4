/*
 * Shows activity entries in a RecyclerView, one card per entry with publish time, content,
 * activity name and an image loaded through Universal Image Loader. The constructor builds one
 * shared set of display options and reads the stored login record under the key "logininfo".
 * Binding fills a card from the entry at its position and puts a click listener on the card's root
 * layout. On click, the listener builds share data from that entry and opens WeiWebActivity with
 * it.
 */
package com.zalridex.hzfc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalridex.hzfc.R;
import com.zalridex.hzfc.WeiWebActivity;
import com.zalridex.hzfc.bean.HouseActivitiesBean;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.ShareClientBean;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.Constants;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.ShareUtils;
import com.zalridex.hzfc.utils.TimeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HouseActivitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HouseActivitiesBean.DataEntity> list;
    private DisplayImageOptions displayImageOptions;// 图片下载配置

    public HouseActivitiesAdapter(Context context, List<HouseActivitiesBean.DataEntity> list) {
        this.context = context;
        this.list = list;
        // A single options object serves every row: failure, empty URI and loading all show the
        // same placeholder, images are cached in memory and on disk, and RGB_565 decodes at 2
        // bytes per pixel instead of ARGB_8888's 4.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.mipmap.action_loding)
                .showImageForEmptyUri(R.mipmap.action_loding)
                .showImageOnLoading(R.mipmap.action_loding).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        MFBPreference mfbPreference = new MFBPreference(context);
        // Read only once here, so a login stored after the adapter is built is not seen by it; the
        // null initializer on the field runs before this constructor body, so this assignment
        // stands.
        loginInfo = mfbPreference.getObject("logininfo", LoginInfo.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_houseactivityes, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        ItemViewHolder itemviewHolder = (ItemViewHolder) holder;
        HouseActivitiesBean.DataEntity dataEntity = list.get(position);
        itemviewHolder.contentTime.setText(TimeUtils.getFormatData(dataEntity.getPublishTime()));
        itemviewHolder.tvDistribute.setText(dataEntity.getContent());
        itemviewHolder.tvTitle.setText(dataEntity.getActivityName());
        String fileName = dataEntity.getFileName();
        String actionImagepath = BaseUtil.getActionImagepath(fileName);
        // This call passes displayImageOptions, so the placeholders and caching built in the
        // constructor apply to it.
        ImageLoader.getInstance().displayImage(actionImagepath, itemviewHolder.ivImage, displayImageOptions);
        // A new listener is made on each bind and keeps the bind-time index, which it uses on
        // click to read the entry again from list.
        itemviewHolder.allRl.setOnClickListener(new MyClickLister(itemviewHolder, position));

    }

    class MyClickLister implements View.OnClickListener {

        private ItemViewHolder holder;
        private int position;

        private MyClickLister(ItemViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_all:
                    // Needs loginInfo and its user info to be non-null at click time; appending ""
                    // turns the user id into a String.
                    final ShareClientBean shareClientBean = new ShareClientBean(loginInfo.getUserInfo().getUserId() + "", Constants.COMM_CHANNEL, Constants.COMP_ID);
                    shareClientBean.toString();

                    HouseActivitiesBean.DataEntity data = list.get(position);
                    ShareUtils.ShareBean shareBean = new ShareUtils.ShareBean();
                    shareBean.title = data.getActivityName();
                    shareBean.description = data.getContent();
                    shareBean.url = data.getLinkAddress();
                    // The entry's file name is appended to the query as it is, with no URL
                    // encoding.
                    String path = "http://media.example/common/download.action?downloadId=&downloadType=15&mediaType=6&fileName=" + data.getFileName();
                    // Two images go into the share data: the activity picture for sinaimageurl and
                    // the company logo for imageurl.
                    shareBean.sinaimageurl = path;
                    shareBean.imageurl = BaseUtil.getLogoPath(data.getCompId());
                    WeiWebActivity.startWeiWebActivity(context, data.getActivityId(),
                            data.getActivityName(), data.getLinkAddress(),
                            data.getProjectName(), data.getContent(),
                            shareBean);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // list is the caller's own reference, so any change to it must be followed by a
        // RecyclerView notify call.
        return list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvToptime;
        TextView tvTitle;
        TextView contentTime;
        ImageView ivImage;
        TextView tvDistribute;
        RelativeLayout allRl;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvToptime = (TextView) itemView.findViewById(R.id.tv_toptime);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            contentTime = (TextView) itemView.findViewById(R.id.content_time);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            tvDistribute = (TextView) itemView.findViewById(R.id.tv_distribute);
            allRl = (RelativeLayout) itemView.findViewById(R.id.rl_all);
        }
    }

    protected LoginInfo loginInfo = null;// 登录信息，保存在手机中的一般信息
}
