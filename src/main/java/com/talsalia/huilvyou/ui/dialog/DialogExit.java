package com.talsalia.huilvyou.ui.dialog;

import android.content.Context;

import com.talsalia.huilvyou.ui.OnCloseListener;

/**
 * Asks whether to log out; same buttons and callback as DialogConfirm.
 */
public class DialogExit extends DialogConfirm {

    public DialogExit(Context context, OnCloseListener listener) {
        super(context, "确定退出登录？", listener);
    }
}
