package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.zalridex.hzfc.bean.SysParamsBean;
import com.zalridex.hzfc.fragment.CombinationFragment;
import com.zalridex.hzfc.fragment.DoubleCalculatorFragment;
import com.zalridex.hzfc.utils.MFBPreference;

/**
 * 房贷计算器：商业贷款、公积金贷款、组合贷款三页
 */
public class MortgageCalculatorActivity extends MyBaseActivity {

    private static final String[] TITLES = {"商业贷款", "公积金贷款", "组合贷款"};
    private PagerAdapter fragmentAdapter;
    // 利率取系统参数，没有时为-1
    private double fundRate = -1;
    private double businessRate = -1;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MortgageCalculatorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mortgage_calculator);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("房贷计算器");

        SysParamsBean sysParams = new MFBPreference(this).getObject("systemParams", SysParamsBean.class);
        if (sysParams != null && sysParams.getData() != null) {
            fundRate = Double.parseDouble(sysParams.getData().getGjjRate());
            businessRate = Double.parseDouble(sysParams.getData().getBaseRate());
        }

        // 页面标题由各 Fragment 在 onViewCreated 中读取，须在 setAdapter 之前赋值
        fragmentAdapter = new CalculatorPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = (ViewPager) findViewById(R.id.mortgage_viewpager);
        viewPager.setAdapter(fragmentAdapter);
        ((TabLayout) findViewById(R.id.mortgage_tabs)).setupWithViewPager(viewPager);
    }

    public PagerAdapter getFragmentAdapter() {
        return fragmentAdapter;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class CalculatorPagerAdapter extends FragmentPagerAdapter {

        CalculatorPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            args.putInt("index", position);
            args.putDouble(DoubleCalculatorFragment.FUND_PRIMERATE, fundRate);
            args.putDouble(DoubleCalculatorFragment.BUSINESS_PRIMERATE, businessRate);
            Fragment fragment = position == 2 ? new CombinationFragment() : new DoubleCalculatorFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
