/*
 * Shows a titled list of text rows that uses a click listener supplied by the caller. setTitle and
 * setItems only store values, and onCreate copies them into the views once, so both must be called
 * before the dialog is first shown. Later calls do not refresh a dialog that is already created.
 */
package com.zalridex.hzfc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalridex.hzfc.R;

/**
 * 多行文本List 的弹窗
 */
public class HousesAlertDialog extends Dialog {

    @Bind(R.id.dialog_title_tv)
    TextView titleTv;
    @Bind(R.id.dialog_lv)
    ListView contentLv;

    private String title;
    private CharSequence[] items;
    private AdapterView.OnItemClickListener onItemClickListener;

    public HousesAlertDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog_My);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_houses);
        // Binding has to follow setContentView so the title and list views can be found.
        ButterKnife.bind(this);
        titleTv.setText(title);

        ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter(getContext(), R.layout.simple_list_item_houses, android.R.id.text1, items);

        contentLv.setAdapter(arrayAdapter);
        // A null listener leaves the rows unclickable, and the listener is responsible for
        // dismissing the dialog if it should close.
        contentLv.setOnItemClickListener(onItemClickListener);
    }

    /**
     * This String overload is picked over Dialog's CharSequence setTitle and only stores the text
     * for the custom title view; it does not set the window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(CharSequence[] items, AdapterView.OnItemClickListener onItemClickListener) {
        this.items = items;
        this.onItemClickListener = onItemClickListener;
    }
}
