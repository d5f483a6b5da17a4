/*
 * Dialog with a single tappable area that asks the supplied DialogInter to show house information
 * and then closes itself. ButterKnife binds the click in onCreate, after the layout is set, so
 * setDialogInter must be called before the user can tap.
 */
package com.zalridex.hzfc.customviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalridex.hzfc.R;
import com.zalridex.hzfc.inter.DialogInter;

public class QECodeDialog extends Dialog {

    private Context context;
    private DialogInter dialogInter;

    public void setDialogInter(DialogInter dialogInter) {
        this.dialogInter = dialogInter;
    }

    public QECodeDialog(Context context){
        super(context, R.style.MaterialDialogSheet);
        this.context=context;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qecode);
        ButterKnife.bind(this);
    }

    /**
     * The callback runs before dismiss, so the house information is requested while this dialog is
     * still open.
     */
    @OnClick(R.id.ll_housein)
    void experience(){
        dialogInter.showHouseInfo();
        dismiss();
    }
}
