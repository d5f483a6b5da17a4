/*
 * Shows a loan summary for the interest-based calculation, built from a list of CalculateBean
 * loans passed in the launching intent. onCreate sums each loan's rental and the three values
 * CalculatorUtils.calculateInterest returns for it into fields, then writes those totals to the
 * bound text views. The rate row switches between a single-rate layout and a two-rate layout by
 * list size. onClick is empty, so the screen reacts to no view clicks.
 */
package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalridex.hzfc.bean.CalculateBean;
import com.zalridex.hzfc.utils.CalculatorUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 计算类
 */
public class CalculateInterestActivity extends MyBaseActivity implements View.OnClickListener {

    @Bind(R.id.calculate_textView1)
    TextView textView1;
    @Bind(R.id.calculate_textView2)
    TextView textView2;
    @Bind(R.id.calculate_textView3)
    TextView textView3;
    @Bind(R.id.calculate_textView4)
    TextView textView4;
    @Bind(R.id.calculate_textView5)
    TextView textView5;
    @Bind(R.id.calculate_textView6)
    TextView textView6;
    @Bind(R.id.calculate_textView7)
    TextView textView7;
    @Bind(R.id.calculate_textView8)
    TextView textView8;
    @Bind(R.id.calculate_textView9)
    TextView textView9;
    @Bind(R.id.calculate_linearlayout)
    View layoutView;
    @Bind(R.id.calculate_linearlayout1)
    View layoutView1;

    private ActionBar ab;
    private List<CalculateBean> mList;

    /**
     * Running totals across all loans, taken from indexes 0, 1 and 2 of each calculateInterest
     * result; they start at zero and are only added to in onCreate.
     */
    private double yue;
    private double huanzong;
    private double lixi;
    private double daizong;
    private static final String TITLE = "title";
    private static final String LIST = "list";

    public static void startActivity(Context context, String title, List<CalculateBean> list) {
        Intent intent = new Intent(context, CalculateInterestActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(LIST, (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate_interest);
        ButterKnife.bind(this);
        initActionbar();
        // The extra must be a non-empty list of CalculateBean, because get(0) below throws on an
        // empty one.
        mList = (List<CalculateBean>) getIntent().getSerializableExtra(LIST);
        // The term comes from the first loan only: year 30 gives 30年（360期）.
        textView2.setText(String.format("%1$d年（%2$d期）", (int) mList.get(0).getYear(), (int) mList.get(0).getYear()*12));
        for (CalculateBean bean : mList) {
            Log.e(TITLE, bean.toString());
            daizong+=bean.getRental();
            double[] doubles = CalculatorUtils.calculateInterest(bean.getRental(), bean.getYear(), bean.getRate());
            yue += doubles[0];
            huanzong += doubles[1];
            lixi += doubles[2];
        }
        textView1.setText("￥" + CalculatorUtils.scale(2, yue));
        textView3.setText(CalculatorUtils.scale(2, huanzong) + "万元");
        // Casting drops the fraction of the summed rental, so 80.6 shows as 80万元.
        textView5.setText((int)daizong + "万元");
        textView7.setText(CalculatorUtils.scale(2, lixi) + "万元");
        // Two loans hide layoutView, reveal layoutView1 and show each loan's rate through scale
        // with 1 as its first argument. Any other count fills only textView6 with the first rate.
        if (mList.size() == 2) {
            layoutView.setVisibility(View.GONE);
            layoutView1.setVisibility(View.VISIBLE);
            textView8.setText(CalculatorUtils.scale(1, mList.get(0).getRate())+"%");
            textView9.setText(CalculatorUtils.scale(1, mList.get(1).getRate())+"%");
        } else
            textView6.setText(CalculatorUtils.scale(1, mList.get(0).getRate())+"%");
    }


    private void initActionbar() {
        ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(true);
        ab.setTitle(getIntent().getStringExtra(TITLE));
        ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes this activity; every other item is passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View view) {
    }

}
