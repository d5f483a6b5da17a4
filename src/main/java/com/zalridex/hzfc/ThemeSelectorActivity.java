/*
 * Lets the user pick an app theme from a horizontal list, save it and restart the main screen.
 * onCreate reads the stored login info to choose between B and C preview images and main
 * activities, loads ThemeHelper's list, and selects the entry whose key matches the saved
 * "theme_app" value. ThemeAdapter keeps the selected index, draws a badge on that row, and on a
 * click moves the badge and updates the preview through showImgSwitcher. The save item writes the
 * selected key and starts the main activity in a new task.
 */
package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.ThemeHelper;

import java.util.List;

public class ThemeSelectorActivity extends MyBaseActivity{

    @Bind(R.id.theme_imgswitcher)
    ImageSwitcher themeImgswitcher;
    @Bind(R.id.theme_recycler)
    RecyclerView themeRecycler;
    private List<ThemeHelper.Theme> list;
    private ThemeAdapter themeAdapter;
    LoginInfo logininfo;
    private MFBPreference preference;
    private ThemeHelper themehelper;
    /**
     * Preferences opened with the name "theme"; the theme key is read and written here, while
     * login info comes from preference.
     */
    private MFBPreference themePerfrence;
    /**
     * True when the stored user type is "2"; this picks BMainActivity and the getImageid_b
     * previews.
     */
    private boolean isB;
    public static void startActivity(Context context){
        context.startActivity(new Intent(context,ThemeSelectorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_selector);
        ButterKnife.bind(this);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        preference=new MFBPreference(this);
        themePerfrence=new MFBPreference(this,"theme");
        logininfo=preference.getObject("logininfo", LoginInfo.class);
        isB=logininfo.getUserInfo().getUserType().equals("2");
        // The factory must be set before setImageResource, because ImageSwitcher builds its
        // ImageView children from it.
        themeImgswitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return new ImageView(ThemeSelectorActivity.this);
            }
        });
        themeImgswitcher.setImageResource(R.drawable.gfl);
        themehelper=new ThemeHelper();
        list = themehelper.getThemeList();

        themeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        themeAdapter=new ThemeAdapter();
        themeRecycler.setAdapter(themeAdapter);
        // Without a saved value the key "RedTheme" is used. For example, if an entry at index 2
        // has that key, the adapter position becomes 2 and the preview shows entry 2's image. If
        // no key matches, the position stays 0 and the switcher keeps the gfl drawable.
        String themeType=themePerfrence.get("theme_app","RedTheme");
        for(int i=0;i<list.size();i++){
            if(themeType.equals(list.get(i).getKey())){
                themeAdapter.setPosition(i);
                showImgSwitcher(i);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 2 is matched in onOptionsItemSelected to save the choice.
        MenuItem MItem=menu.add(0, 2, 0, "保存");
        MItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean bool=false;
        if(id == android.R.id.home){
            finish();
            bool=true;
        }else if(id == 2){
            // Saves the key at the adapter's current index, so without a click the initially
            // matched entry, or index 0, is stored.
            themePerfrence.put("theme_app",list.get(themeAdapter.getPosition()).getKey());
            startMain();
            bool=true;
        } else {
            bool=super.onOptionsItemSelected(item);
        }
        return bool;
    }
    private void startMain() {
        Intent intent = new Intent();
        intent.setClass(this, isB ? BMainActivity.class : CMainActivity.class);
        // These flags clear the existing task, so the main activity starts as the only activity in
        // a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    private void showImgSwitcher(int position){
        if(!isB){
            themeImgswitcher.setImageResource(list.get(position).getImageid_c());
        }else{
            themeImgswitcher.setImageResource(list.get(position).getImageid_b());
        }

    }


    public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {
        /**
         * Index of the selected theme. It starts at 0 and is set from the saved key in onCreate or
         * by a click.
         */
        private int mPosition;
        private RecyclerView mRecyclerView;

        public void setPosition(int mPosition) {
            this.mPosition = mPosition;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Kept so getItemViewHolder can look up holders by layout position.
            mRecyclerView = recyclerView;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_theme_item, parent, false));
        }

        /**
         * Returns null when the row at that position is not currently laid out, for example when
         * it is scrolled off screen.
         */
        public ViewHolder getItemViewHolder(int position) {
            return (ViewHolder) mRecyclerView.findViewHolderForLayoutPosition(position);
        }



        /**
         * Example: with mPosition 0, clicking row 3 shows row 3's badge, hides row 0's badge if
         * that row is on screen, stores 3 and swaps the preview. Clicking row 3 again only
         * re-shows its badge.
         */
        public void setItemClicked(int position) {
            ViewHolder childViewHolder = getItemViewHolder(position);
            childViewHolder.imagebage.setVisibility(View.VISIBLE);
            if (mPosition != position) {
                ViewHolder mchildViewHolder = getItemViewHolder(mPosition);
                if (mchildViewHolder != null) {
                    mchildViewHolder.imagebage.setVisibility(View.GONE);
                }
                setPosition(position);
                showImgSwitcher(mPosition);
            }
        }
        public int getPosition(){
            return  mPosition;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.name.setText(list.get(position).getName());
            holder.imageView.setImageResource(list.get(position).getIconid());
            // The badge is set on every bind, so a recycled holder does not keep a stale badge
            // from another row.
            holder.imagebage.setVisibility(position == mPosition ? View.VISIBLE : View.GONE);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemClicked(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public ImageView imagebage;
            public TextView name;
            public ViewHolder(View view){
                super(view);
                imageView=(ImageView)view.findViewById(R.id.item_theme_image);
                imagebage=(ImageView)view.findViewById(R.id.item_theme_bage);
                name=(TextView)view.findViewById(R.id.item_theme_name);
            }
        }
    }

}
