/*
 * Full-width dialog anchored to the bottom of the screen that shows a list, a title, and a back
 * control that dismisses it. The height passed to the constructor only selects which layout to
 * inflate. The list, adapter, click listener and title all belong to views that exist only after
 * onCreate sets the content, so the setters work only once the dialog has been created, which
 * showing it does.
 */
package com.zalridex.hzfc.customviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalridex.hzfc.R;

/**
 * 自定义模拟BottomSheet效果的dialog
 *
 */
public class BottomSheetListDialog extends Dialog {

    private ListView mListView;

    /**
     * Used only as a flag: 0 selects bottom_sheet and any other value selects bottom_sheet_short.
     * The number itself is never applied as a size.
     */
    private int height = 0;

    public BottomSheetListDialog(Context context) {
        super(context, R.style.MaterialDialogSheet);
    }

    public BottomSheetListDialog(Context context, int height) {
        super(context, R.style.MaterialDialogSheet);
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view;
        if (this.height == 0) {
            view = getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        } else {
            view = getLayoutInflater().inflate(R.layout.bottom_sheet_short, null);
        }
        setContentView(view);
        setCancelable(true);
        // Applied after setContentView so the window spans the screen width, wraps its content
        // height and sits at the bottom edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        mListView = (ListView) findViewById(R.id.bottom_dialog_list);
        findViewById(R.id.bottom_sheet_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetListDialog.this.dismiss();
            }
        });
    }

    /**
     * Requires onCreate to have run, because mListView is assigned there.
     */
    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title view is looked up in the inflated layout, so titles set before creation have
        // no view to land on.
        TextView tv = (TextView) this.findViewById(R.id.bottom_sheet_title);
        tv.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        TextView tv = (TextView) this.findViewById(R.id.bottom_sheet_title);
        tv.setText(titleId);
    }
}
