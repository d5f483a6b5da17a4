/*
 * Builds comment rows from a list of AllCommentInfo.Data, read mostly through its public fields,
 * into the tvr_houses_comment_item layout, with a ViewHolder cached on each view's tag. Each bind
 * sets name, date, text, rating, house type and avatar, and text over 84 characters is clipped to
 * three lines with a toggle arrow shown. A click on the arrow rotates it and animates the text
 * height between three lines and the full line count. The listener itself tracks whether the text
 * is expanded.
 */
package com.zalridex.hzfc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.AllCommentInfo;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.TimeUtils;

import java.util.List;

/**户型点评adapter
 */
public class TvrHouseCommentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, since getCount calls size() on it without a check.
     */
    private List<AllCommentInfo.Data> list;

    public TvrHouseCommentAdapter(Context context, List<AllCommentInfo.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final ViewHolder holder;
        // A recycled view brings its holder in its tag; only a fresh inflation binds one, so all
        // fields below are rewritten on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tvr_houses_comment_item, parent, false);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        holder = viewHolder;
        holder.tv_name.setText(list.get(position).nickName);
        String time = TimeUtils.getMilliToDate(list.get(position).updateTime);
        holder.tv_date.setText(time);
        holder.iv_text_comment.setTag(position);
        String content = list.get(position).content;
        if ((int) holder.iv_text_comment.getTag() == position) {
            holder.tv_content.setText(content);
            // Example: with 40 px lines a 90-character comment is fixed at 3 × 40 = 120 px; a
            // comment of 84 characters or fewer hides the arrow.
            if (content.length() > 84) {
                holder.tv_content.setHeight(holder.tv_content.getLineHeight() * 3);
                holder.iv_text_comment.setVisibility(View.VISIBLE);
                // Clearing both animations drops a rotation kept by setFillAfter and any height
                // animation left from the row this view showed before.
                holder.iv_text_comment.clearAnimation();
                holder.tv_content.clearAnimation();
            } else {
                // Short text wraps to its own height, however many lines it takes.
                holder.tv_content.setMinHeight(0);
                holder.tv_content.setMaxHeight(Integer.MAX_VALUE);
                holder.iv_text_comment.setVisibility(View.GONE);
            }
        }

        // A new listener is attached on each bind, so isExpand starts false for the row just
        // shown.
        holder.iv_text_comment.setOnClickListener(new View.OnClickListener() {
            boolean isExpand;

            @Override
            public void onClick(View v) {
                isExpand = !isExpand;
                holder.tv_content.clearAnimation();
                final int durationMillis = 200;  //动画时长
                final int startHight = holder.tv_content.getHeight();//开始高度
                final int endHeight;//结束高度
                if (isExpand) { //展开，换成全部内容高
                    // With 7 laid-out lines of 40 px the target is 280 px, a distance of 160 from
                    // the collapsed 120 px.
                    endHeight = holder.tv_content.getLineHeight() * holder.tv_content.getLineCount();
                    RotateAnimation rotateAnimationopen = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimationopen.setDuration(durationMillis);
                    // setFillAfter keeps the arrow turned 180 degrees after the open rotation, so
                    // the close rotation starts from that angle.
                    rotateAnimationopen.setFillAfter(true);
                    holder.iv_text_comment.startAnimation(rotateAnimationopen);
                } else {//收起，换成三行内容高
                    endHeight = holder.tv_content.getLineHeight() * 3;
                    RotateAnimation rotateAnimationclose = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimationclose.setDuration(durationMillis);
                    rotateAnimationclose.setFillAfter(true);
                    holder.iv_text_comment.startAnimation(rotateAnimationclose);
                }

                // 按动画进度逐帧调整内容高度
                final int distance = endHeight - startHight;
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // Each frame moves the height linearly: interpolatedTime 0.5 in the
                        // example gives 120 + 160 × 0.5 = 200 px.
                        holder.tv_content.setHeight((int) (startHight + distance * interpolatedTime));
                    }
                };
                animation.setDuration(durationMillis);
                holder.tv_content.startAnimation(animation);
            }
        });
        // scoreTotal must be numeric text; Float.parseFloat throws on null or on anything it
        // cannot parse.
        holder.ratingBar.setRating(Float.parseFloat(list.get(position).scoreTotal));
        List<AllCommentInfo.Data.ModeData> modeData = list.get(position).getModeData();
        // The house type line appears only with at least one mode entry; the else branch also
        // clears the text so a recycled row shows nothing stale.
        if (modeData != null && modeData.size() > 0) {
            holder.ll_house_type.setVisibility(View.VISIBLE);
            holder.tv_house_type.setText(list.get(position).getHouseType());
        } else {
            holder.ll_house_type.setVisibility(View.GONE);
            holder.tv_house_type.setText("");
        }
        String imagepath = BaseUtil.getImagepath("" + list.get(position).userId, list.get(position).headName);
        BaseUtil.showImageView(imagepath, holder.iv_icon);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.iv_text_comment)
        ImageView iv_text_comment;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.tv_date)
        TextView tv_date;
        @Bind(R.id.ll_house_type)
        LinearLayout ll_house_type;
        @Bind(R.id.tv_house_type)
        TextView tv_house_type;
        @Bind(R.id.iv_icon)
        ImageView iv_icon;
        @Bind(R.id.tv_more)
        TextView tv_more;
        @Bind(R.id.ratingBar)
        RatingBar ratingBar;
    }
}
