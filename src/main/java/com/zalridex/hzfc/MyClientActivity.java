package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.zalridex.hzfc.fragment.BMyAllClientFragment;
import com.zalridex.hzfc.fragment.BMyAlreadyDealFragment;
import com.zalridex.hzfc.fragment.BMyAlreadyVisitClientFragment;
import com.zalridex.hzfc.fragment.BMyNotVisitClientFragment;
import com.zalridex.hzfc.inter.FragmentCallBacks;
import com.zalridex.hzfc.utils.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的客户：全部、未到访、已到访、已成交四个分页，菜单通往搜索、登记客户、客户地图和客户题板。
 */
public class MyClientActivity extends MyBaseActivity {

    /**
     * The instance on screen, for JpushReceiver; cleared when it is destroyed.
     */
    public static MyClientActivity instance;

    private final String[] titles = {"全部", "未到访", "已到访", "已成交"};
    private List<FragmentCallBacks> fragments = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Set while the register screen is open, so the lists reload when it closes.
     */
    private boolean registering;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyClientActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_client);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        instance = this;
        fragments.add(new BMyAllClientFragment());
        fragments.add(new BMyNotVisitClientFragment());
        fragments.add(new BMyAlreadyVisitClientFragment());
        fragments.add(new BMyAlreadyDealFragment());
        viewPager = (ViewPager) findViewById(R.id.myclient_viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position).getFragment();
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // All four lists stay alive, so a push can refresh each of them.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.myclient_tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (registering) {
            registering = false;
            refreshAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_client, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.myclient_search:
                startActivity(new Intent(this, SearchActivity.class));
                return true;
            case R.id.myclient_register:
                registering = true;
                RegisterClientActivity.startActivity(this);
                return true;
            case R.id.myclient_map:
                MapActivity.startMapActivity(this);
                return true;
            case R.id.myclient_inside:
                MyClientInsideActivity.startActivity(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A push about clients arrived while this screen is in front: show it and reload the lists.
     */
    public void showNotify(String message) {
        BaseUtil.showNotify(message, MyClientActivity.this, R.id.myclient_layout);
        refreshAll();
    }

    private void refreshAll() {
        for (FragmentCallBacks callBacks : fragments) {
            if (callBacks.getFragment().getView() != null) {
                callBacks.refreshData();
            }
        }
    }
}
