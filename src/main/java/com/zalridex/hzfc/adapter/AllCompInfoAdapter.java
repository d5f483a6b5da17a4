package com.zalridex.hzfc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.HouseInfoBean;
import com.zalridex.hzfc.utils.BaseUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 可绑定的楼盘列表：每行楼盘封面和楼盘名，点击交给 OnItemClickListener
 */
public class AllCompInfoAdapter extends RecyclerView.Adapter<AllCompInfoAdapter.ItemViewHolder> {

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    private Context context;
    private List<HouseInfoBean.DataEntity> list;
    private OnItemClickListener onItemClickListener;
    private DisplayImageOptions displayImageOptions;// 图片下载配置

    public AllCompInfoAdapter(Context context, List<HouseInfoBean.DataEntity> list) {
        this.context = context;
        this.list = list;
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.mipmap.zhanweitu_shouye_mfb)
                .showImageForEmptyUri(R.mipmap.zhanweitu_shouye_mfb)
                .showImageOnLoading(R.mipmap.zhanweitu_shouye_mfb).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_comp_info, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        HouseInfoBean.DataEntity dataEntity = list.get(position);
        holder.tvProjectName.setText(dataEntity.getProjectName());
        ImageLoader.getInstance().displayImage(BaseUtil.getAllHouseInfoUrl(dataEntity), holder.ivProject, displayImageOptions);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivProject;
        TextView tvProjectName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivProject = (ImageView) itemView.findViewById(R.id.iv_project);
            tvProjectName = (TextView) itemView.findViewById(R.id.tv_project_name);
        }
    }
}
