/*
 * Shows a message in a titleless dialog and reports which of its two buttons was pressed. Both
 * buttons share onClick, which tells them apart by view id, and the dialog dismisses itself after
 * the listener returns.
 */
package com.talsalia.huilvyou.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talsalia.huilvyou.R;
import com.talsalia.huilvyou.ui.OnCloseListener;

/**
 * A message with 取消 / 确定; either button reports (this, false / true) and closes the dialog.
 */
public class DialogConfirm extends Dialog implements View.OnClickListener {

    private String message;
    private OnCloseListener listener;

    public DialogConfirm(Context context, String message, OnCloseListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView; Android rejects feature requests after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the dialog_ok id counts as confirming; any other clicked view, dialog_cancel
        // included, reports false.
        listener.onClick(this, v.getId() == R.id.dialog_ok);
        dismiss();
    }
}
