package com.talsalia.huilvyou.ui;

import android.app.Dialog;

/**
 * Called when a dialog closes; confirm is true for the confirming button.
 */
public interface OnCloseListener {
    void onClick(Dialog dialog, boolean confirm);
}
