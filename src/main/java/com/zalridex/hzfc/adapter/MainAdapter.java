/*
 * Feeds a RecyclerView with a mixed list in which ActivityDataEntity objects become image-only
 * rows and every other entry is cast to DataEntity and shown as a detailed row, with an optional
 * header view before the list and an optional bottom view after it. getItemCount adds one slot for
 * each extra view that is set, getItemViewType maps an adapter position to a type and list index,
 * and onBindViewHolder repeats that mapping to fetch the entry. The header and bottom views are
 * read on every count and type call, so they should be set before the RecyclerView asks for items.
 * Each SensorImageView bound in multi-image mode is kept in a shared set, and setSensorEvent
 * forwards a sensor value to all of them.
 */
package com.zalridex.hzfc.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.ProjectBean;
import com.zalridex.hzfc.customviews.SensorImageView;
import com.zalridex.hzfc.inter.SensorInter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Collects each SensorImageView that has shown multiple images; as a HashSet, a holder view
     * bound many times is stored only once.
     */
    private HashSet<SensorInter> set = new HashSet<>();

    /**
     * View type codes returned by getItemViewType; the header and bottom codes only occur when the
     * matching view has been set.
     */
    public final int default_type = 0;//楼盘item
    public final int activity_type = 1;//活动item
    private final int heard_type = 2;//头部
    private final int bottom_type = 3;//到底加载

    private List<Object> mlist;
    private View heardView;
    private View bottomView;
    /**
     * Built once in the constructor and shared by every image load: the same placeholder is used
     * while loading, for an empty URI and on failure, with memory and disk caching and EXIF
     * orientation taken into account.
     */
    private final DisplayImageOptions options;
    public OnItemClickListener onItemClickListener;
    private Context context;

    public void setBottomView(View bottom) {
        bottomView = bottom;
    }

    public interface OnItemClickListener {
        public void onItemClick(Object obj, View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setHeardView(View heardView) {
        this.heardView = heardView;
    }

    public MainAdapter(Context context, @NonNull List<Object> list) {
        this.context = context;
        mlist = list;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zhanweitu_shouye_mfb)
                .showImageForEmptyUri(R.mipmap.zhanweitu_shouye_mfb)
                .showImageOnFail(R.mipmap.zhanweitu_shouye_mfb)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and bottom holders wrap the single views passed in, so nothing is inflated for
        // them; each is an anonymous subclass because RecyclerView.ViewHolder is abstract.
        if (viewType == heard_type) {
            return new ViewHolder(heardView) {
            };
        } else if (viewType == bottom_type) {
            return new ViewHolder(bottomView) {
            };
        } else if (viewType == activity_type) {
            return new ActivityHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_activity_item, parent, false));
        } else {
            return new DefaultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_default_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //顶部占了一个
        final int finalPosition = position;
        // finalPosition keeps the adapter position, header included, for the click callback, while
        // position is shifted below to index mlist.
        int type = getItemViewType(finalPosition);
        if (type == heard_type || type == bottom_type) {
            return;
        }

        // With a header, adapter position 1 is list index 0; for example, position 3 reads
        // mlist.get(2).
        if (heardView != null) {
            position = position - 1;
        }

        final Object object = mlist.get(position);
        if (type == activity_type) {
            ActivityHolder activityHolder = (ActivityHolder) holder;
            ProjectBean.ActivityDataEntity dataEntity = (ProjectBean.ActivityDataEntity) mlist.get(position);
            // The image URL is built by appending the entry's file name to a fixed download
            // address.
            String path = "http://files.example/common/download.action?downloadId=&downloadType=15&mediaType=6&fileName=" + dataEntity.getFileName();
            ImageLoader.getInstance().displayImage(path, activityHolder.imageView, options);
            // The click passes the adapter position rather than the list index, so with a header
            // the listener receives the list index plus one.
            activityHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(object, v, finalPosition);
                    }
                }
            });

        } else if (type == default_type) {
            DefaultHolder defaultHolder = (DefaultHolder) holder;

            ProjectBean.DataEntity dataEntity = (ProjectBean.DataEntity) mlist.get(position);
            String singleImageUrl = dataEntity.getSingleImageUrl();
            // Each branch sets the visibility of imageView and sensorImageView for its own mode.
            if (dataEntity.canShowMultiImages()) {
                Log.d("MainAdapter", dataEntity.getMultiImagesUrl());
                defaultHolder.imageView.setVisibility(View.GONE);
                defaultHolder.sensorImageView.setVisibility(View.VISIBLE);
                // Multi-image mode hands the single URL, the multi URL, the shared options and the
                // project id to the custom view, then registers the view so setSensorEvent reaches
                // it.
                defaultHolder.sensorImageView.setImagePaths(singleImageUrl, dataEntity.getMultiImagesUrl(), options, dataEntity.getProjectId());
                set.add(defaultHolder.sensorImageView);
            } else {
                Log.d("MainAdapter", "show single image url");
                defaultHolder.imageView.setVisibility(View.VISIBLE);
                defaultHolder.sensorImageView.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(singleImageUrl, defaultHolder.imageView, options);
            }

            defaultHolder.name.setText(dataEntity.getFaceName());
            defaultHolder.lable.setText(dataEntity.getScanCount());
            defaultHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(object, v, finalPosition);
                    }
                }
            });
            defaultHolder.addressTv.setText(dataEntity.getAddress());
            defaultHolder.commentTv.setText(dataEntity.getCommentCount());
            // The divider is hidden on the last entry and before an activity entry, and shown
            // otherwise.
            defaultHolder.splitView.setVisibility(View.VISIBLE);
            // position is the list index here; for example, with 5 entries the entry at index 4
            // has no divider, and the entry at index 2 hides it when index 3 holds an activity
            // entry.
            if (position == mlist.size() - 1) {
                defaultHolder.splitView.setVisibility(View.GONE);
            } else {
                if (position < mlist.size() - 1) {

                    if (mlist.get(position + 1) instanceof ProjectBean.ActivityDataEntity) {
                        defaultHolder.splitView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 entries with both a header and a bottom view give 12 positions.
        int size = mlist.size();
        if (heardView != null) {
            size++;
        }
        if (bottomView != null) {
            size++;
        }
        return size;
    }

    /**
     * Indexes mlist directly with the given position and applies no header offset; returns null
     * only when mlist is null.
     */
    public Object getItem(int position) {
        return mlist == null ? null : mlist.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        int type;

        // The header check runs first, so position 0 is never looked up in mlist when a header
        // exists. For example, with a header, 3 entries and a bottom view, the count is 5:
        // position 4 is the bottom row and positions 1 to 3 map to indexes 0 to 2.
        if (position == 0 && heardView != null) {
            type = heard_type;
        } else if (position == getItemCount() - 1 && bottomView != null) {
            type = bottom_type;
        } else {
            int index;
            if (heardView != null) {
                index = position - 1;
            } else {
                index = position;
            }

            Object object = mlist.get(index);
            type = object instanceof ProjectBean.ActivityDataEntity ? activity_type : default_type;
        }
        return type;
    }

    /**
     * Holder for activity rows; only the image view is looked up.
     */
    class ActivityHolder extends ViewHolder {
        private ImageView imageView;

        public ActivityHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.main_activity_iv);
        }
    }


    /**
     * Looks up all of its views once at creation, so binding only sets content; binding decides
     * which of imageView and sensorImageView is visible.
     */
    class DefaultHolder extends ViewHolder {
        private ImageView imageView;
        private SensorImageView sensorImageView;
        private TextView name;
        private TextView lable;
        private View view;
        private TextView addressTv;
        private TextView commentTv;
        private View splitView;


        public DefaultHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.main_defaule_iv);
            sensorImageView = (SensorImageView) itemView.findViewById(R.id.main_default_iv);
            name = (TextView) itemView.findViewById(R.id.item_defaule_name);
            lable = (TextView) itemView.findViewById(R.id.item_defaule_lable);
            view = itemView.findViewById(R.id.main_defaule_fl);
            addressTv = (TextView) itemView.findViewById(R.id.item_default_address);
            commentTv = (TextView) itemView.findViewById(R.id.item_default_comment);
            splitView = itemView.findViewById(R.id.item_default_split);
        }
    }

    /**
     * Pushes one sensor value to every registered view and returns at once when none has been
     * registered yet.
     */
    public void setSensorEvent(float fl) {
        if (set == null || set.size() == 0) return;
        Iterator interator = set.iterator();
        while (interator.hasNext()) {
            SensorInter sensorInter = (SensorInter) interator.next();
            sensorInter.onSensorChanged(fl);
        }
    }


}
