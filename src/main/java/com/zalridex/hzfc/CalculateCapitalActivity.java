/*
 * Shows a loan repayment summary built from a list of CalculateBean loans passed in the launching
 * intent. startActivity packs a title and the list as extras. onCreate binds the views, sets the
 * action bar title, then sums the four values CalculatorUtils.calculateCapital returns for each
 * loan into fields. Both the displayed text and the detail-screen click handler read those fields.
 * The layout switches between a one-rate row and a two-rate row depending on whether exactly two
 * loans are given.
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
import butterknife.OnClick;

import com.zalridex.hzfc.bean.CalculateBean;
import com.zalridex.hzfc.utils.CalculatorUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 计算类
 */
public class CalculateCapitalActivity extends MyBaseActivity implements View.OnClickListener {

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
    @Bind(R.id.calculate_textView10)
    TextView textView10;
    @Bind(R.id.calculate_textView9)
    TextView textView9;
    @Bind(R.id.calculate_linearlayout)
    View layoutView;
    @Bind(R.id.calculate_linearlayout1)
    View layoutView1;
    @Bind(R.id.calculate_info)
    TextView calculateInfo;

    private ActionBar ab;
    private List<CalculateBean> mList;

    /**
     * Running totals over every loan in mList, filled by onCreate from indexes 0 to 3 of each
     * calculateCapital result. Java starts them at zero and onCreate runs once per instance, so
     * they need no reset.
     */
    private double shouyue;
    private double meyue;
    private double huanzong;
    private double lixi;
    private double daizong;
    private static final String TITLE = "title";
    private static final String LIST = "list";

    public static void startActivity(Context context, String title, List<CalculateBean> list) {
        Intent intent = new Intent(context, CalculateCapitalActivity.class);
        intent.putExtra(TITLE, title);
        // The list object must itself be Serializable, otherwise this cast throws; onCreate reads
        // it back under the same key.
        intent.putExtra(LIST, (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate_capital);
        ButterKnife.bind(this);
        initActionbar();
        mList = (List<CalculateBean>) getIntent().getSerializableExtra(LIST);
        // Only the first loan's year sets the term, shown as years and monthly periods, e.g. 20
        // gives 20年（240期）. An empty list makes get(0) throw here.
        textView2.setText(String.format("%1$d年（%2$d期）", (int) mList.get(0).getYear(), (int) mList.get(0).getYear() * 12));
        for (CalculateBean bean : mList) {
            Log.e(TITLE, bean.toString());
            daizong+=bean.getRental();
            double[] doubles = CalculatorUtils.calculateCapital(bean.getRental(), bean.getYear(), bean.getRate());
            shouyue += doubles[0];
            meyue += doubles[1];
            lixi += doubles[2];
            huanzong += doubles[3];
        }
        textView1.setText("￥" + CalculatorUtils.scale(2, shouyue));
        textView3.setText(CalculatorUtils.scale(2, huanzong) + "万元");
        // The total borrowed is cast to int, which drops any fraction, e.g. 50.5 shows as 50万元.
        textView5.setText((int)daizong + "万元");
        textView7.setText(CalculatorUtils.scale(2, lixi) + "万元");
        // With n = year × 12 payments taken from the first loan, this shows shouyue minus meyue ×
        // (n − 1); for year 20 that is shouyue − 239 × meyue.
        textView8.setText("￥" + CalculatorUtils.scale(2, shouyue - meyue*(mList.get(0).getYear()*12-1)));
        // Exactly two loans show both rates in the alternate row; any other size shows only the
        // first loan's rate in textView6.
        if (mList.size() == 2) {
            layoutView.setVisibility(View.GONE);
            layoutView1.setVisibility(View.VISIBLE);
            textView9.setText(CalculatorUtils.scale(1, mList.get(0).getRate())+"%");
            textView10.setText(CalculatorUtils.scale(1, mList.get(1).getRate())+"%");
        } else
            textView6.setText(CalculatorUtils.scale(1, mList.get(0).getRate())+"%");
    }


    /**
     * Like the interest screen, the title extra is applied to the action bar here.
     */
    private void initActionbar() {
        ab = getSupportActionBar();
        ab.setTitle(getIntent().getStringExtra(TITLE));
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.calculate_info)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.calculate_info:
                // Passes the summed values and only the first loan's year, so the detail screen
                // works from onCreate's combined totals.
                CapitalInfoActivity.startActivity(this,shouyue,meyue,mList.get(0).getYear());
                break;
        }
    }
}
