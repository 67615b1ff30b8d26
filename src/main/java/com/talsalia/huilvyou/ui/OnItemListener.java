package com.talsalia.huilvyou.ui;

/**
 * Called with the position of the item the user chose.
 */
public interface OnItemListener {
    void onItemClick(int position);
}
