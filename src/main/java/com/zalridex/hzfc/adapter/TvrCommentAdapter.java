/*
 * Builds the rows of a comment list from a list of TVRBean.CommentData.Data. Each row is inflated
 * from tvr_houses_comment_item, cached in a ViewHolder on the view's tag, and shows name, date,
 * rating, avatar, text and an optional house type line. Text over 84 characters starts clipped to
 * three lines behind an arrow. Clicking the arrow rotates it and animates the text height between
 * three lines and the full line count.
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
import com.zalridex.hzfc.bean.TVRBean;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.TimeUtils;

import java.util.List;

/**我要点评适配器
 *
 */
public class TvrCommentAdapter extends BaseAdapter {

	@Bind(R.id.iv_icon)
	ImageView iv_icon;
	@Bind(R.id.iv_text_comment)
	ImageView iv_text_comment;
	@Bind(R.id.ll_house_type)
	LinearLayout ll_house_type;
	@Bind(R.id.ratingBar)
	RatingBar ratingBar;
	@Bind(R.id.tv_content)
	TextView tv_content;
	@Bind(R.id.tv_date)
	TextView tv_date;
	@Bind(R.id.tv_house_type)
	TextView tv_house_type;
	@Bind(R.id.tv_more)
	TextView tv_more;
	@Bind(R.id.tv_name)
	TextView tv_name;
	/**
	 * May be null; then getCount reports zero rows and getView fills nothing.
	 */
	private List<TVRBean.CommentData.Data> data;
	private Context context;
	private TVRBean tvrBean;
	private List<TVRBean.CommentData.Data.ModeData> modeData;

	public TvrCommentAdapter(Context context, List<TVRBean.CommentData.Data> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so items are reached only through the list given to the
		// constructor.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    ViewHolder viewHolder;
		final ViewHolder holder;
	      // Only a fresh inflation binds a new holder; a recycled view brings its holder in its
	      // tag, so every field below is set again to clear the previous row's values.
	      if (convertView == null) {
	          convertView = LayoutInflater.from(context).inflate(R.layout.tvr_houses_comment_item, parent, false);
	          viewHolder = new ViewHolder();
	          ButterKnife.bind(viewHolder, convertView);
	          convertView.setTag(viewHolder);
	      } else {
	          viewHolder = (ViewHolder) convertView.getTag();
	      }
		holder =viewHolder;
		if (data!=null){
			holder.tv_name.setText(data.get(position).getNickName());
			String time = TimeUtils.getMilliToDate(data.get(position).getUpdateTime());
			holder.tv_date.setText(time);
			String content = data.get(position).getContent();
			holder.tv_content.setText(content);

			// Example: a 100-character comment shows the arrow and is held at three line heights,
			// 3 × 40 = 120 px with 40 px lines. An 84-character one hides the arrow and switches
			// to unlimited lines, undoing a fixed height left by a recycled row.
			if (content.length()>84){
				holder.iv_text_comment.setVisibility(View.VISIBLE);
				holder.tv_content.setHeight(holder.tv_content.getLineHeight()*3);
			}else {
				holder.iv_text_comment.setVisibility(View.GONE);
				holder.tv_content.setMinLines(0);
				holder.tv_content.setMaxLines(Integer.MAX_VALUE);
			}

			// A new listener replaces the old one on each bind, so isExpand starts false whenever
			// the row is shown again.
			holder.iv_text_comment.setOnClickListener(new View.OnClickListener() {
				boolean isExpand;
				@Override
				public void onClick(View v) {
					isExpand = !isExpand;
					holder.tv_content.clearAnimation();
					final int durationMillis = 200;  //动画时长
					final int startHight = holder.tv_content.getHeight();//开始高度
					final int endHeight;//结束高度
					if (isExpand){ //展开，换成全部内容高
						// With 40 px lines and 7 laid-out lines the target is 280 px, so from a
						// collapsed 120 px the distance is 160.
						endHeight = holder.tv_content.getLineHeight()*holder.tv_content.getLineCount();
						RotateAnimation rotateAnimationopen = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						rotateAnimationopen.setDuration(durationMillis);
						rotateAnimationopen.setFillAfter(true);
						holder.iv_text_comment.startAnimation(rotateAnimationopen);
					}else{//收起，换成三行内容高
						endHeight = holder.tv_content.getLineHeight()*3;
						RotateAnimation rotateAnimationclose = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						rotateAnimationclose.setDuration(durationMillis);
						rotateAnimationclose.setFillAfter(true);
						holder.iv_text_comment.startAnimation(rotateAnimationclose);
					}

					// 按动画进度逐帧调整内容高度
					final int distance = endHeight-startHight;
					Animation animation = new Animation() {
						@Override
						protected void applyTransformation(float interpolatedTime, Transformation t) {
							// Height moves linearly with progress: at interpolatedTime 0.5 the
							// example gives 120 + 160 × 0.5 = 200 px.
							holder.tv_content.setHeight((int)(startHight+distance*interpolatedTime));
						}
					};
					animation.setDuration(durationMillis);

					holder.tv_content.startAnimation(animation);
				}
			});

			// getScoreTotal must hold a number in text form; Float.parseFloat throws on null or
			// non-numeric text.
			holder.ratingBar.setRating(Float.parseFloat(data.get(position).getScoreTotal()));
			modeData = data.get(position).getModeData();
		// Shown only when the comment has at least one mode entry; otherwise the line is hidden
		// and its text cleared so a recycled row shows nothing stale.
		if (modeData!=null && modeData.size()>0){
			holder.ll_house_type.setVisibility(View.VISIBLE);
			holder.tv_house_type.setText(data.get(position).getHouseType());
		} else {
			holder.ll_house_type.setVisibility(View.GONE);
			holder.tv_house_type.setText("");
		}
			String imagepath = BaseUtil.getImagepath("" + data.get(position).getUserId(), data.get(position).getHeadName());
			BaseUtil.showImageView(imagepath,holder.iv_icon);
		}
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
