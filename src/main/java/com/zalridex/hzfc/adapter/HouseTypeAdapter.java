/*
 * Shows house layout entries in a RecyclerView, where each row holds two faces in one item: a
 * summary face (itemAdapter: name, floor label, area, plan image) and a detail face (houseInfo:
 * prices, areas, first payment). On bind, mposition chooses the face, and each entry's click flag
 * records which face it is showing now. Tapping the detail face disables all attached rows and
 * rotates linearLayout to 90 degrees. When that ends, DisplayNextView swaps the faces by the flag,
 * and SwapViews rotates from -90 back to 0 and enables the rows again. Tapping the summary face
 * goes to OnItemClickListener, and the price button sends the ACTION_EXPERI_TYPE broadcast.
 */
package com.zalridex.hzfc.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.TVRBean;
import com.zalridex.hzfc.customviews.Rotate3d;
import com.zalridex.hzfc.inter.OpenTypeInter;
import com.zalridex.hzfc.inter.ShareTypeInter;
import com.zalridex.hzfc.utils.ShareImpl;
import com.zalridex.hzfc.utils.ShareUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class HouseTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the row bound with its detail face; -1 matches no adapter position, and the only
     * write below sets it back to -1.
     */
    private int mposition = -1;
    private OpenTypeInter openTypeInter;
    private ShareTypeInter shareTypeInter;

    public static final String ACTION_EXPERI_TYPE = "ACTION_EXPERI_TYPE";

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOpenTypeInter(OpenTypeInter openTypeInter) {
        this.openTypeInter = openTypeInter;
    }

    public void setShareTypeInter(ShareTypeInter shareTypeInter) {
        this.shareTypeInter = shareTypeInter;
    }

    /**
     * Leaves list, context, recyclerView and the image options unset; only the four-argument
     * constructor fills them.
     */
    public HouseTypeAdapter() {

    }

    /**
     * recyclerView must be the list this adapter serves, because itemclickFase walks its attached
     * children.
     */
    public HouseTypeAdapter(Context context, List<TVRBean.ModeDataEntity> list, String userId, RecyclerView recyclerView) {
        this.list = list;
        this.context = context;
        this.userId = userId;
        this.recyclerView = recyclerView;
        displayImageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.mipmap.action_loding)
                .showImageForEmptyUri(R.mipmap.action_loding)
                .showImageOnLoading(R.mipmap.action_loding).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        weixin = ShareUtils.newShareUtils(context);
    }

    private boolean isCanClicked = false;

    /**
     * Sets isCanClicked to true whenever it receives a broadcast.
     */
    private class UnityLoadDownReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            isCanClicked = true;
        }
    }

    private String userId = "";
    private ShareImpl weixin;
    private RecyclerView recyclerView;
    private DisplayImageOptions displayImageOptions;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_type, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        TVRBean.ModeDataEntity modeDataEntity = getModeDataEntity(position);

        // setClick mirrors the face bound here so that a later flip in DisplayNextView turns the
        // right way.
        if (position == mposition) {
            //显示详细信息
            itemViewHolder.houseInfo.setVisibility(View.VISIBLE);
            itemViewHolder.itemAdapter.setVisibility(View.GONE);
            initView(modeDataEntity, itemViewHolder);
            modeDataEntity.setClick(true);
        } else {
            itemViewHolder.itemAdapter.setVisibility(View.VISIBLE);
            itemViewHolder.houseInfo.setVisibility(View.GONE);
            initItem(itemViewHolder, position);
            modeDataEntity.setClick(false);
        }
        // The same listener class is attached to three views; its onClick picks the action from
        // the clicked view's id.
        itemViewHolder.tvrExprice.setOnClickListener(new MyOnclickListener(position, itemViewHolder));
        itemViewHolder.houseInfo.setOnClickListener(new MyOnclickListener(position, itemViewHolder));
        itemViewHolder.itemAdapter.setOnClickListener(new MyOnclickListener(position, itemViewHolder));

        // Gives each row's image a unique transition name for shared-element matching, e.g.
        // position 3 becomes "3_" followed by the transition_type_img string.
        ViewCompat.setTransitionName(itemViewHolder.houseimg, String.valueOf(position) + "_"
                + context.getString(R.string.transition_type_img));
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Both flip halves use fillAfter, so a detached view would keep its rotated transform
        // after recycling without this clear.
        holder.itemView.clearAnimation();
    }

    private TVRBean.ModeDataEntity getModeDataEntity(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvHousetype;
        TextView houseSquare;
        ImageView houseimg;

        Button tvrExprice; // 体验价格
        TextView tvrTotalPrice; // 总价
        TextView tvrTotalArea; // 总面积
        TextView tvrTotalNomal; // 套内面积
        TextView tvrAvaragePrice;// 平均价格
        TextView tvrPayment;// 首付
        TextView infoType;//户型名
        RelativeLayout houseInfo;
        TextView houseTypeTv;
        RelativeLayout linearLayout;
        TextView tvCeng;//楼层

        RelativeLayout itemAdapter;
        private RelativeLayout houseTypeRl;//底下的
        LinearLayout houseinfo_ll;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvHousetype = (TextView) itemView.findViewById(R.id.tv_housetype);
            houseSquare = (TextView) itemView.findViewById(R.id.house_square);
            houseimg = (ImageView) itemView.findViewById(R.id.house_img);
            tvrExprice = (Button) itemView.findViewById(R.id.tvr_exprice);
            tvrTotalPrice = (TextView) itemView.findViewById(R.id.tvr_total_price);
            tvrTotalArea = (TextView) itemView.findViewById(R.id.tvr_total_area);
            tvrTotalNomal = (TextView) itemView.findViewById(R.id.tvr_total_nomal);
            tvrAvaragePrice = (TextView) itemView.findViewById(R.id.tvr_avarage_price);
            tvrPayment = (TextView) itemView.findViewById(R.id.tvr_payment);
            houseInfo = (RelativeLayout) itemView.findViewById(R.id.house_info);
            houseTypeTv = (TextView) itemView.findViewById(R.id.tvr_payment);
            infoType = (TextView) itemView.findViewById(R.id.tv_info_house_type);
            linearLayout = (RelativeLayout) itemView.findViewById(R.id.linearlayout);
            tvCeng = (TextView) itemView.findViewById(R.id.ceng);

            itemAdapter = (RelativeLayout) itemView.findViewById(R.id.item_adapter);
            houseTypeRl = (RelativeLayout) itemView.findViewById(R.id.rl_housetype_bottem);
            houseinfo_ll = (LinearLayout) itemView.findViewById(R.id.houseinfo_ll);

        }
    }

    private List<TVRBean.ModeDataEntity> list;
    private Context context;


    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }


    /**
     * Only rows attached now are touched, so a row bound later keeps whatever enabled state its
     * views already had; every child is cast to ItemViewHolder.
     */
    private void itemclickFase(boolean b) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            ItemViewHolder ViewHolder = (ItemViewHolder) childViewHolder;
            ViewHolder.houseInfo.setEnabled(b);
            ViewHolder.itemAdapter.setEnabled(b);
        }
    }

    // 赋值：详细信息面
    private void initView(TVRBean.ModeDataEntity modeDataEntity, ItemViewHolder holder) {
        holder.tvrTotalArea.setText(modeDataEntity.getArea());
        holder.tvrAvaragePrice.setText(modeDataEntity.getAverPrice());
        holder.tvrTotalPrice.setText(modeDataEntity.getTotalPrice());
        holder.tvrPayment.setText(modeDataEntity.getFirstPay());   // 首付
        holder.tvrTotalNomal.setText(modeDataEntity.getModeFormat());  //套内面积
        holder.infoType.setText(modeDataEntity.getModeName() + "户型");
    }

    /**
     * The pivot is the centre of linearLayout at call time, e.g. a 600x400 layout pivots at (300,
     * 200); the accelerating 500 ms turn ends edge-on at 90 degrees, and fillAfter holds it there
     * until DisplayNextView runs.
     */
    private void applyRotation(int position, float start, float end, ItemViewHolder holder) {
        final float centerX = holder.linearLayout.getWidth() / 2.0f;
        final float centerY = holder.linearLayout.getHeight() / 2.0f;
        final Rotate3d rotation = new Rotate3d(start, end, centerX, centerY, 310.0f, true);
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(holder, position));
        holder.linearLayout.startAnimation(rotation);
    }

    // 赋值：列表项（户型图、楼层、面积）
    private void initItem(ItemViewHolder itemViewHolder, int position) {
        TVRBean.ModeDataEntity modeDataEntity = list.get(position);
        String modeType = modeDataEntity.getModeType();
        itemViewHolder.tvHousetype.setText(modeDataEntity.getModeName());
        // A modeType of "1" clears the floor label. Any other type shows the floor: up to 99 as
        // is, e.g. 12 gives "12层"; above 99 the remainder after 100 with a B prefix, e.g. 102
        // gives "B2层". Zero and negative floors take the first branch.
        if ("1".equals(modeType)) { // 平面布置图
            itemViewHolder.tvCeng.setText("");
        } else {
            int modeFloor = modeDataEntity.getModeFloor();
            if (modeFloor <= 99) {
                itemViewHolder.tvCeng.setText(modeDataEntity.getModeFloor() + "层");
            } else {
                int i = modeFloor % 100;
                itemViewHolder.tvCeng.setText("B" + i + "层");
            }

        }

        itemViewHolder.houseSquare.setText(modeDataEntity.getArea());
        // The plan image is fetched by modeId. If that fails, the listener loads the fallback URL
        // with downloadType=3 and the entry's file name.
        String imagepath = "http://media.example/common/download.action?downloadId=" + modeDataEntity.getModeId()
                + "&downloadType=16&mediaType=2&fileName=2";
        ImageLoader.getInstance().displayImage(imagepath, itemViewHolder.houseimg, displayImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // 加载失败时改用另一张图
                String tempPath = "http://media.example/common/download.action?downloadId="
                        + modeDataEntity.getModeId() + "&downloadType=3&mediaType=6&fileName="
                        + modeDataEntity.getFileName();
                // This retry passes no listener, so a second failure shows the fail placeholder
                // and stops, with no further retry.
                ImageLoader.getInstance().displayImage(tempPath, itemViewHolder.houseimg, displayImageOptions);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Runs when the first half of the flip ends with the row edge-on, then replaces the face
     * before the second half turns it back into view.
     */
    private final class DisplayNextView implements Animation.AnimationListener {
        private ItemViewHolder holder;
        private int position;

        private DisplayNextView(ItemViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // 动画执行完毕后，就需要显示另外一个view
            if (list.get(position).isClick()) {
                initItem(holder, position);
                holder.houseInfo.setVisibility(View.GONE);
                holder.itemAdapter.setVisibility(View.VISIBLE);
                // Posting defers the second half until after this callback returns, so the face
                // change is in place before the rotation from -90 starts.
                holder.linearLayout.post(new SwapViews(holder, position));
                list.get(position).setClick(false);
            } else {
                initView(list.get(position), holder);
                holder.houseInfo.setVisibility(View.VISIBLE);
                holder.itemAdapter.setVisibility(View.GONE);
                holder.linearLayout.post(new SwapViews(holder, position));
                list.get(position).setClick(true);
            }
        }

        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Second half of the flip: rotates from -90 to 0 degrees over 500 ms and slows down as the row
     * comes face-on.
     */
    private final class SwapViews implements Runnable {
        private ItemViewHolder holder;
        private int position;

        public SwapViews(ItemViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        public void run() {
            final float centerX = holder.linearLayout.getWidth() / 2.0f;
            final float centerY = holder.linearLayout.getHeight() / 2.0f;
            Rotate3d rotation;
            rotation = new Rotate3d(-90, 0, centerX, centerY, 310.0f, false);
            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            holder.linearLayout.startAnimation(rotation);
            // Rows are enabled again as soon as the second half starts, not when it finishes.
            itemclickFase(true);
        }
    }


    private class MyOnclickListener implements View.OnClickListener {
        private int position;
        private ItemViewHolder holder;

        private MyOnclickListener(int position, ItemViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.house_info:
                    // Clears the chosen row and disables every attached row so no second flip can
                    // start mid-animation, then starts the first half and reports -1 to
                    // shareTypeInter, which must have been set.
                    mposition = -1;
                    itemclickFase(false);
                    applyRotation(position, 0, 90, holder);
                    shareTypeInter.shareType(mposition);
                    break;
                case R.id.tvr_exprice:
                    Intent intent = new Intent();
                    intent.setAction(ACTION_EXPERI_TYPE);
                    // Receivers registered for ACTION_EXPERI_TYPE get the entry's floor number as
                    // an int extra named "modeFloor".
                    intent.putExtra("modeFloor", list.get(position).getModeFloor());
                    context.sendBroadcast(intent);
                    break;
                case R.id.item_adapter:
                    // onItemClickListener must have been set before the summary face is tapped.
                    onItemClickListener.onItemClick(position, v);
                    break;
            }
        }
    }


}
