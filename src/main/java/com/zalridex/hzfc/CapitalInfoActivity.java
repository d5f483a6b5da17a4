/*
 * Shows a month-by-month schedule of amounts. startActivity packs three doubles into the Intent,
 * and onCreate reads them back and hands them to CapitalInfoAdapter, which builds one list row per
 * month. Each row's amount falls by a fixed step, and its label is the current month plus the row
 * index. Callers should start the screen through startActivity, because onCreate reads the values
 * back by the same ARG keys.
 */
package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalridex.hzfc.utils.CalculatorUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CapitalInfoActivity extends MyBaseActivity {

    /**
     * These are the Intent extra keys shared by startActivity and onCreate; changing one side
     * alone makes onCreate fall back to -1.
     */
    private static final String ARG0 = "arg0";
    private static final String ARG1 = "arg1";
    private static final String ARG2 = "arg2";
    @Bind(R.id.capital_info_lv)
    ListView capitalInfoLv;

    private double first;
    private double dimini;
    private double year;

    public static void startActivity(Context context, double arg0, double arg1, double arg2) {
        Intent intent = new Intent(context, CapitalInfoActivity.class);
        intent.putExtra(ARG0, arg0);
        intent.putExtra(ARG1, arg1);
        intent.putExtra(ARG2, arg2);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital_info);
        ButterKnife.bind(this);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        first = getIntent().getDoubleExtra(ARG0, -1);
        dimini = getIntent().getDoubleExtra(ARG1, -1);
        year = getIntent().getDoubleExtra(ARG2, -1);

        capitalInfoLv.setAdapter(new CapitalInfoAdapter(this, first, dimini, year));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class CapitalInfoAdapter extends BaseAdapter {
        private Context context;
        private double first;
        private double dimini;
        private double year;

        public CapitalInfoAdapter(Context context, double first, double dimini, double year) {
            this.context = context;
            this.first = first;
            this.dimini = dimini;
            this.year = year;
        }

        @Override
        public int getCount() {
            // The cast applies to year before the multiply, so a fractional year is truncated
            // first: year 2.5 gives 2 * 12 = 24 rows.
            return (int) year * 12;
        }

        @Override
        public Object getItem(int position) {
            // Rows carry no model object; the position alone drives getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when the list supplies one, but the two text views are
            // looked up again on every call either way.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_capital_info, null);
            }
            TextView timeTextView = (TextView) convertView.findViewById(R.id.capital_info_time);
            TextView priceTextView = (TextView) convertView.findViewById(R.id.capital_info_price);

            // The row amount is first minus position times dimini, formatted by
            // CalculatorUtils.scaleString at scale 2 with a yuan suffix. For example, first 5000,
            // dimini 12.5 and position 3 give 5000 - 37.5 = 4962.5.
            priceTextView.setText(CalculatorUtils.scaleString(2, first - position * dimini) + "元");

            // Each call starts from the current date, so row 0 is this month and row 13 is
            // thirteen months later, labeled with year and month.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, position);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");

            timeTextView.setText(sdf.format(calendar.getTime()));
            return convertView;
        }
    }
}
