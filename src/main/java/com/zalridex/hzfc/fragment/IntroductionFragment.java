/*
 * Shows a property project's introduction (details, hot labels, six rating scores and a comment
 * list), all read from a TVRBean passed in the fragment arguments. onCreateView reads the
 * arguments, inflates the layout and binds the view fields through the generated binder. Then,
 * only when comment data was supplied, it fills the comment list, score texts and rating bars and
 * calls setData for the detail texts, the two comment-screen listeners and the labels. tvrBean,
 * scanCount, projectId and commentData are written in onCreateView and read later by setData and
 * the click handlers. onDestroyView unbinds, so the view fields are null between views.
 */
package com.zalridex.hzfc.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalridex.hzfc.AllCommentActivity;
import com.zalridex.hzfc.MyCommentActivity;
import com.zalridex.hzfc.R;
import com.zalridex.hzfc.WebNoActionBarActivity;
import com.zalridex.hzfc.adapter.TvrCommentAdapter;
import com.zalridex.hzfc.bean.TVRBean;
import com.zalridex.hzfc.customviews.HotFlowView;
import com.zalridex.hzfc.customviews.groupTag.ITag;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：简介
 */
public class IntroductionFragment extends MyBaseFragment {


    @Bind(R.id.tvr_house_name_tv)
    TextView tvrHouseNameTv;
    @Bind(R.id.tvr_house_price)
    TextView tvrHousePrice;
    @Bind(R.id.tvr_open_time_tv)
    TextView tvrOpenTimeTv;
    @Bind(R.id.tvr_sale_address_tv)
    TextView tvrSaleAddressTv;
    @Bind(R.id.tvr_property_type)
    TextView tvrPropertyType;
    @Bind(R.id.tvr_build_type)
    TextView tvrBuildType;
    @Bind(R.id.tvr_resident_number)
    TextView tvrResidentNumber;
    @Bind(R.id.tvr_plot_ratio)
    TextView tvrPlotRatio;
    @Bind(R.id.tvr_greening_rate)
    TextView tvrGreeningRate;
    @Bind(R.id.tvr_parking_space)
    TextView tvrParkingSpace;
    @Bind(R.id.tvr_property_right_years)
    TextView tvrPropertyRightYears;
    @Bind(R.id.tvr_decoration_situation)
    TextView tvrDecorationSituation;
    @Bind(R.id.tvr_property_fee)
    TextView tvrPropertyFee;
    @Bind(R.id.tvr_property_developers)
    TextView tvrPropertyDevelopers;
    @Bind(R.id.tvr_experience_times)
    TextView tvrExperienceTimes;
    /**
     * Holds the label TextViews that setData adds; its child count decides whether they are added
     * again.
     */
    @Bind(R.id.tvr_hot_labels)
    HotFlowView tvrHotLabels;
    @Bind(R.id.tv_mycomment)
    TextView tv_mycomment;
    @Bind(R.id.bt_comment)
    Button bt_comment;
    @Bind(R.id.tv_total_points)
    TextView tv_total_points;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_spot)
    TextView tv_spot;
    @Bind(R.id.tv_mating)
    TextView tv_mating;
    @Bind(R.id.tv_traffic)
    TextView tv_traffic;
    @Bind(R.id.tv_enviroment)
    TextView tv_enviroment;
    /**
     * ratingBar shows ScoreTotal and ratingBar1 to ratingBar5 show ScorePrice, ScoreLocal,
     * ScoreMating, ScoreTraffic and ScoreEnv, the same order as the text views above.
     */
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.ratingBar1)
    RatingBar ratingBar1;
    @Bind(R.id.ratingBar2)
    RatingBar ratingBar2;
    @Bind(R.id.ratingBar3)
    RatingBar ratingBar3;
    @Bind(R.id.ratingBar4)
    RatingBar ratingBar4;
    @Bind(R.id.ratingBar5)
    RatingBar ratingBar5;
    @Bind(R.id.lv_tvr_all_comment)
    ListView lv_tvr_all_comment;

    /**
     * Hidden in onCreateView unless projectId equals the one id compared there; its click runs
     * onClick.
     */
    @Bind(R.id.tvr_select_car)
    Button tvrSelectCar;
    /**
     * Read from the "data" argument. The score block and setData use it without a null check, so
     * it must be present whenever "CommentData" is.
     */
    private TVRBean tvrBean = null;

    /**
     * Lives on the fragment, not the view, so it survives onDestroyView; that is what lets a
     * recreated view take the existing-adapter branch.
     */
    private TvrCommentAdapter tvrCommentAdapter;
    private String scanCount = "";
    private TVRBean.CommentData commentData;
    /**
     * Sent to both comment screens. Without arguments it stays empty, which hides the select-car
     * button.
     */
    private String projectId="";
    private TVRBean.CommentData.TotalData totalData;
    private List<ITag> tags = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments every field keeps its initial value and commentData stays null, so
        // only the select-car visibility is adjusted.
        if (getArguments() != null) {
            tvrBean = (TVRBean) getArguments().getSerializable("data");
            scanCount = getArguments().getString("scanCount", "0");
            projectId =   getArguments().getString("projectId");
            // CommentData only decides whether the block below runs; the list and scores
            // themselves are read from tvrBean.getCommentData().
            commentData = (TVRBean.CommentData)getArguments().getSerializable("CommentData");

        }
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_introduction, container, false);
        // Must come before any view field is used; it fills them through the generated binder's
        // bind.
        ButterKnife.bind(this, view);
        if (!projectId.equals("201600000114")){
            tvrSelectCar.setVisibility(View.GONE);
        }

        if (commentData != null) {
            List<TVRBean.CommentData.Data> mdata=new ArrayList<>();
            mdata =tvrBean.getCommentData().getData();
            if (mdata!=null) {
                // A new adapter is built only on the first pass. On a later pass the existing
                // adapter is set on the new list view and refreshed, keeping the list it was built with.
                if (tvrCommentAdapter == null) {
                    tvrCommentAdapter = new TvrCommentAdapter(getActivity(), mdata);
                    lv_tvr_all_comment.setAdapter(tvrCommentAdapter);
                } else {
                    lv_tvr_all_comment.setAdapter(tvrCommentAdapter);
                    tvrCommentAdapter.notifyDataSetChanged();
                }

            }
            // Scores arrive as strings; each is shown with the 分 suffix and parsed for its bar,
            // e.g. "4.5" shows "4.5分" and sets a rating of 4.5. A non-numeric score makes
            // Float.parseFloat throw NumberFormatException, and a null one throws
            // NullPointerException.
            TVRBean.CommentData.TotalData totalData = tvrBean.getCommentData().getTotalData();
            if (totalData!=null){
                tv_total_points.setText(tvrBean.getCommentData().getTotalData().getScoreTotal()+"分");
                ratingBar.setRating(Float.parseFloat(tvrBean.getCommentData().getTotalData().getScoreTotal()));
                tv_price.setText(tvrBean.getCommentData().getTotalData().getScorePrice()+"分");
                ratingBar1.setRating(Float.parseFloat(tvrBean.getCommentData().getTotalData().getScorePrice()));
                tv_spot.setText(tvrBean.getCommentData().getTotalData().getScoreLocal()+"分");
                ratingBar2.setRating(Float.parseFloat(tvrBean.getCommentData().getTotalData().getScoreLocal()));
                tv_mating.setText(tvrBean.getCommentData().getTotalData().getScoreMating()+"分");
                ratingBar3.setRating(Float.parseFloat(tvrBean.getCommentData().getTotalData().getScoreMating()));
                tv_traffic.setText(tvrBean.getCommentData().getTotalData().getScoreTraffic()+"分");
                ratingBar4.setRating(Float.parseFloat(tvrBean.getCommentData().getTotalData().getScoreTraffic()));
                tv_enviroment.setText(tvrBean.getCommentData().getTotalData().getScoreEnv()+"分");
                ratingBar5.setRating(Float.parseFloat(tvrBean.getCommentData().getTotalData().getScoreEnv()));
            }

            // Runs only when comment data was passed, so the project details are filled only in
            // that case.
            setData();
        }
        return view;
    }


    /**
     * Label backgrounds are cycled by index: the fifth label (i = 4) takes 4 % 4 = 0, the first
     * drawable again.
     */
    private int[] labelsBg ={R.drawable.hot_label_blue,R.drawable.hot_label_green,R.drawable.hot_label_orange,R.drawable.hot_label_purple};

    /**
     * The lint suppression covers View.setBackground below, which needs API 16. Listeners are set
     * again on each call, each replacing the last.
     */
    @SuppressLint("NewApi")
    private void setData() {
        tvrHouseNameTv.setText(tvrBean.getProjectName());
        tvrHousePrice.setText(tvrBean.getTotalPrice());
        tvrOpenTimeTv.setText(tvrBean.getOpenTime());
        // For example, a scanCount of "12" gives "VR体验12次".
        tvrExperienceTimes.setText("VR体验" + scanCount + "次");
        tvrSaleAddressTv.setText(tvrBean.getSaleAddress());
        tvrPropertyType.setText(tvrBean.getWyType());
        tvrBuildType.setText(tvrBean.getBuildType());
        tvrResidentNumber.setText(tvrBean.getTenementCount());
        tvrPlotRatio.setText(tvrBean.getAreaRate());
        tvrGreeningRate.setText(tvrBean.getGreenRate());
        tvrParkingSpace.setText(tvrBean.getParkInfo());
        tvrPropertyRightYears.setText(tvrBean.getEquityAge());
        tvrDecorationSituation.setText(tvrBean.getFitment());
        tvrPropertyFee.setText(tvrBean.getWyInfo());
        tvrPropertyDevelopers.setText(tvrBean.getDeveloper());
        totalData =tvrBean.getCommentData().getTotalData();
        /**
         * 查看我的评论
         */
        tv_mycomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each comment screen receives only the projectId extra.
                Intent intent =new Intent(getActivity(), MyCommentActivity.class);
                Bundle bundle =new Bundle();
                bundle.putString("projectId", projectId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        /**
         * 全部评论
         */
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), AllCommentActivity.class);
                Bundle bundle =new Bundle();
                bundle.putString("projectId", projectId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Hot labels are only added once, while the view is still empty
        if (tvrHotLabels.getChildCount()==0) {

            // Margins are raw pixel values, not density-scaled.
            final ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 5;
            lp.rightMargin = 4;
            lp.topMargin = 8;
            lp.bottomMargin = 6;
            // The cast requires the label view's parent in fragment_introduction to be a
            // RelativeLayout; any other parent type throws ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvrHotLabels.getLayoutParams();
            // More than three labels get two rows of height, otherwise one: 4 labels give 2 ×
            // view_height35, 3 labels give 1 ×.
            if (tvrBean.getMarkData().size() > 3) {
                layoutParams.height = getActivity().getResources().getDimensionPixelOffset(R.dimen.view_height35) * 2;
                tvrHotLabels.setLayoutParams(layoutParams);
            } else {
                layoutParams.height = getActivity().getResources().getDimensionPixelOffset(R.dimen.view_height35);
                tvrHotLabels.setLayoutParams(layoutParams);
            }

            // With no labels the view is hidden, so the height just set has no visible effect.
            if (tvrBean.getMarkData().size() == 0) {
                tvrHotLabels.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < tvrBean.getMarkData().size(); i++) {
                    TextView tv = new TextView(getActivity());
                    tv.setText(tvrBean.getMarkData().get(i).getContent());
                    tv.setTextColor(Color.BLACK);
                    tv.setBackground(getResources().getDrawable(labelsBg[i % labelsBg.length]));
                    tvrHotLabels.addView(tv, lp);
                }
            }
        }
    }


    /**
     * Only the view fields are cleared; the adapter and argument fields stay for the next
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Bound to the select-car button by the generated binder through a debouncing listener; opens
     * a fixed page in WebNoActionBarActivity.
     */
    @OnClick(R.id.tvr_select_car)
    public void onClick() {
        WebNoActionBarActivity.startWebActivity(getActivity(),"http://www.vrhouse.example/car/my-car.html");
    }


}
