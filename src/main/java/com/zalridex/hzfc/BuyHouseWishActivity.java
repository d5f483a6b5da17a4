/*
 * Shows a friend's house-buying intent: an overall percentage drawn as an animated circular
 * progress bar, plus three percentage bars for age, money and scan data. Callers launch it through
 * startActivity, which packs a JSON string and two plain strings into the Intent. onCreate binds
 * the views, styles the circular bar and posts its animation; initData then reads the extras, sets
 * the titles and fills the three bars. The posted runnable runs after onCreate returns, so it sees
 * the buyIntent value that initData sets afterwards.
 */
package com.zalridex.hzfc;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.zalridex.hzfc.bean.CustomStataBean;
import com.zalridex.hzfc.customviews.CircularProgressBarDrawable;
import com.zalridex.hzfc.customviews.RoundCornerProgressBar;

import java.math.BigDecimal;

/**
 * 购房意向
 */

public class BuyHouseWishActivity extends MyBaseActivity {


    @Bind(R.id.pgsBar)
    ProgressBar progressBar;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.roundprogress_age)
    RoundCornerProgressBar roundprogressAge;
    @Bind(R.id.roundprogress_economy)
    RoundCornerProgressBar roundprogressEconomy;
    @Bind(R.id.roundprogress_activitness)
    RoundCornerProgressBar roundprogressActivitness;
    @Bind(R.id.tv_progress_age)
    TextView tvProgressAge;
    @Bind(R.id.tv_progress_economy)
    TextView tvProgressEconomy;
    @Bind(R.id.tv_progress_activitness)
    TextView tvProgressActivitness;
    @Bind(R.id.bt_explain)
    Button btExplain;
    @Bind(R.id.composite_test)
    TextView composite_test;

    /**
     * Drawable given to progressBar inside the posted runnable; its colours are set earlier, in
     * initView.
     */
    private CircularProgressBarDrawable cbd;
    private CustomStataBean.DataEntity.BuyDataEntity buyDataEntity=null;

    private String frindName = "";
    private ActionBar actionBar=null;
    private String buyIntent;

    public BuyHouseWishActivity() {
    }


    /**
     * Extras are keyed buydata, friendName and buyintent. initData and the runnable in startPro
     * read them under these exact keys, so a change here must be mirrored there.
     */
    public static void startActivity(Context context, String buyData, String friendName, String buyintent) {
        Intent intent = new Intent(context, BuyHouseWishActivity.class);
        intent.putExtra("buydata", buyData);
        intent.putExtra("friendName", friendName);
        intent.putExtra("buyintent", buyintent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_house_wish);
        ButterKnife.bind(this);
        actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        initView();
        initData();
    }

    private void initData() {
        String jsonString=getIntent().getStringExtra("buydata");
        frindName = getIntent().getStringExtra("friendName");
        buyIntent = getIntent().getStringExtra("buyintent");
        btExplain.setText(frindName + "购房意向分析报告");
        actionBar.setTitle(frindName + "的购房意向");
        System.out.println("buydataString==" + jsonString);
        // A null or empty extra skips all parsing and leaves the three bars and their labels in
        // their layout state.
        if (!"".equals(jsonString)&&jsonString!=null) {
            buyDataEntity = JSONObject.parseObject(jsonString, CustomStataBean.DataEntity.BuyDataEntity.class);
            String ag=buyDataEntity.getAgePercent();
            String mo=buyDataEntity.getMoneyPercent();
            String sc=buyDataEntity.getScanPercent();
           // Progress takes only the integer part of the percentage: "62.7" sets the bar to 62
           // while the label shows "62.7%". A non-numeric string makes the BigDecimal constructor
           // throw NumberFormatException.
           if(ag!=null&&!"".equals(ag)){
               BigDecimal dbage = new BigDecimal(ag);
               roundprogressAge.setProgress(dbage.intValue());
               tvProgressAge.setText(buyDataEntity.getAgePercent()+"%");

           }
            if(mo!=null&&!"".equals(mo)){
                BigDecimal dbmoney = new BigDecimal(mo);
                roundprogressEconomy.setProgress(dbmoney.intValue());
                tvProgressEconomy.setText(buyDataEntity.getMoneyPercent()+"%");
            }
            if(sc!=null&&!"".equals(sc)){
                BigDecimal dbscan = new BigDecimal(sc);
                roundprogressActivitness.setProgress(dbscan.intValue());
                tvProgressActivitness.setText(buyDataEntity.getScanPercent() + "%");
            }
        }

    }

    private void initView() {
        cbd = new CircularProgressBarDrawable();
        progressBar.setMax(100);
        cbd.setColors(new int[]{0xFF55E1FF, 0xFF55E1FF, 0xFFFF5A00, 0xFFFF0072, 0xFF55E1FF});
        startPro();
    }

    private void startPro() {
        // A zero delay still defers the runnable to a later turn of this thread's looper, after
        // onCreate has also run initData. Reading buyIntent directly in initView would see null
        // instead.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                cbd.setThicknessRatio(5.952381f);
                cbd.setStartingAngle(90f);
                progressBar.setProgressDrawable(cbd);
                if (!"".equals(buyIntent) && buyIntent != null) {
                    BigDecimal db = new BigDecimal(buyIntent);
                    int txtnum = db.intValue();
                    // Only a positive whole part is shown and animated, from 0 over 1210 ms. "0.5"
                    // truncates to 0 and falls through to the no-assessment text, which also hides
                    // composite_test.
                    if (txtnum > 0) {
                        text.setText(txtnum + "%");
                        ObjectAnimator.ofInt(progressBar, "progress", 0, txtnum).setDuration(1210).start();
                    } else {
                        text.setText("暂无评估");
                        composite_test.setVisibility(View.GONE);
                    }
                } else {
                    text.setText("暂无评估");
                    composite_test.setVisibility(View.GONE);
                }

            }
        }, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen.
        if(item.getItemId()==android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



}
