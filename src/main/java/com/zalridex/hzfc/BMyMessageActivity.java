/*
 * Shows a two-tab message screen, with client or house dynamics on tab 0 and system messages on
 * tab 1, inside a NoScrollViewPager. onCreate binds the views, reads the selected-tab text color
 * from the theme, sets the red new-message dots from the stored "msgRedPoint" flag, labels the
 * first tab by the logged-in user's type and builds the pager. A click on a tab header runs
 * clearStata, then that tab's show method, then switches the page; opening the system tab also
 * resets the flag to 0. onRestart asks the first fragment to refresh its list.
 */
package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.customviews.NoScrollViewPager;
import com.zalridex.hzfc.fragment.MyClientMesageFragment;
import com.zalridex.hzfc.fragment.MySystemMesageFragment;
import com.zalridex.hzfc.utils.MFBPreference;

import java.util.ArrayList;

public class BMyMessageActivity extends MyBaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_bootem_clientdynamic)
    TextView bootemClientdynamic;
    @Bind(R.id.iv_newmessage1)
    ImageView ivNewmessage1;
    @Bind(R.id.rl_clientdynamic)
    RelativeLayout rlClientdynamic;
    @Bind(R.id.tv_systemmessage_bootemline)
    TextView bootemSystemMsg;
    @Bind(R.id.iv_newmessage2)
    ImageView ivNewmessage2;
    @Bind(R.id.rl_system_message)
    RelativeLayout rlSystemMessage;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewpager;
    @Bind(R.id.tv_clientdynamic)
    TextView tvClientdynamic;
    @Bind(R.id.tv_systemmessage)
    TextView tvSystemmessage;
    /**
     * Created in initViewPager during onCreate; onRestart calls it, so it must be set before the
     * activity can restart.
     */
    private MyClientMesageFragment fragment1;
    private MySystemMesageFragment fragment2;
    private ArrayList<Fragment> fragments = null;
    private TypedArray typedArray;
    /**
     * Highlight color for the selected tab label, read once in onCreate.
     */
    private int color;
    /**
     * Holds the "msgRedPoint" flag and the stored "logininfo" object.
     */
    private MFBPreference preference;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BMyMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmy_message);
        // Must follow setContentView so the bound fields exist before the listeners and visibility
        // changes below.
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        rlClientdynamic.setOnClickListener(this);
        rlSystemMessage.setOnClickListener(this);
        preference = new MFBPreference(this);
        typedArray = getTheme().obtainStyledAttributes(R.styleable.msg_textcolor);
        // Uses the first styleable attribute and falls back to conselor_yellow when the theme does
        // not set it; recycle follows because the color has already been copied into the field.
        color = typedArray.getColor(0, getResources().getColor(R.color.conselor_yellow));
        typedArray.recycle();
        // Flag handling: 1 hides both dots and stores 0; 2 or 3 hides the first dot, shows the
        // second and stores 2, so a stored 3 becomes 2; any other value keeps the layout's
        // visibility and leaves the preference unchanged.
        int msgredpoint = preference.get("msgRedPoint", 0);
        if(msgredpoint==1){
            ivNewmessage1.setVisibility(View.GONE);
            ivNewmessage2.setVisibility(View.GONE);
            preference.put("msgRedPoint",0);
        }else if(msgredpoint==2){
            ivNewmessage1.setVisibility(View.GONE);
            ivNewmessage2.setVisibility(View.VISIBLE);
            preference.put("msgRedPoint",2);
        }else if(msgredpoint==3){
            ivNewmessage1.setVisibility(View.GONE);
            ivNewmessage2.setVisibility(View.VISIBLE);
            preference.put("msgRedPoint",2);
        }
        LoginInfo loginInfo = preference.getObject("logininfo", LoginInfo.class);
        String userType = loginInfo.getUserInfo().getUserType();
        // User type "2" labels the first tab as client dynamics and "3" as house dynamics; any
        // other type keeps the layout's text.
        if("2".equals(userType)){
            tvClientdynamic.setText(R.string.client_dynamic);
        }else if("3".equals(userType)){
            tvClientdynamic.setText(R.string.house_dynamic);
        }
        initViewPager();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity returns after being stopped, so the first tab's list is reloaded
        // on each return.
        fragment1.changDataList();
    }

    /**
     * The add order fixes the page indices that onClick uses: 0 is fragment1 and 1 is fragment2.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        fragment1 = new MyClientMesageFragment();
        fragment2 = new MySystemMesageFragment();
        fragments.add(fragment1);
        fragments.add(fragment2);
        viewpager.setNoScroll(true);
        // The support ViewPager raises any limit below 1 to 1, so one neighbouring page is still
        // kept alive.
        viewpager.setOffscreenPageLimit(0);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The list must be set before setAdapter, because getCount and getItem read it directly.
        adapter.setlist(fragments);
        viewpager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the Up arrow but still returns the superclass result instead of consuming
        // the event.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clientdynamic:
                // clearStata always runs first, so only the clicked tab ends up highlighted.
                clearStata();
                showClientdynamic();
                viewpager.setCurrentItem(0);
                break;
            case R.id.rl_system_message:
                clearStata();
                showSystemMsg();
                viewpager.setCurrentItem(1);
                // Opening system messages counts as reading them: the flag drops to 0 and both
                // dots hide, so the next onCreate shows none.
                preference.put("msgRedPoint",0);
                ivNewmessage1.setVisibility(View.GONE);
                ivNewmessage2.setVisibility(View.GONE);
                break;
        }
    }

    private void showClientdynamic() {
        tvClientdynamic.setTextColor(color);
        bootemClientdynamic.setVisibility(View.VISIBLE);
    }

    private void showSystemMsg() {
        tvSystemmessage.setTextColor(color);
        bootemSystemMsg.setVisibility(View.VISIBLE);
    }

    /**
     * Puts both tabs in their unselected state: gray text, no underline and no dots.
     */
    private void clearStata() {
        tvClientdynamic.setTextColor(getResources().getColor(R.color.gray));
        tvSystemmessage.setTextColor(getResources().getColor(R.color.gray));
        ivNewmessage1.setVisibility(View.GONE);
        ivNewmessage2.setVisibility(View.GONE);
        bootemClientdynamic.setVisibility(View.GONE);
        bootemSystemMsg.setVisibility(View.GONE);
    }

    /**
     * Serves the fragments from a list supplied through setlist; the count and positions follow
     * that list.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;

        public void setlist(ArrayList<Fragment> fragments) {
            this.fragments = fragments;
        }

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Declares a changDataList callback; onRestart calls a method with this name on fragment1.
     */
    public interface dataIner {
        public void changDataList();
    }
}
