/*
 * Shows each AdBean's title in a grid inside a titleless dialog; tapping a cell passes that cell's
 * position to the OnItemListener and then closes the dialog. Titles are copied in list order, so
 * grid position i is element i of list, and the caller can map the position back to the same item.
 */
package com.talsalia.huilvyou.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.talsalia.huilvyou.R;
import com.talsalia.huilvyou.bean.AdBean;
import com.talsalia.huilvyou.ui.OnItemListener;

import java.util.ArrayList;

/**
 * Grid of the category titles; choosing one reports its position and closes the dialog.
 */
public class DialogCategory extends Dialog {

    private ArrayList<AdBean> list;
    private OnItemListener listener;

    public DialogCategory(Context context, ArrayList<AdBean> list, OnItemListener listener) {
        super(context);
        this.list = list;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be turned off before setContentView, because Android refuses
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_category);
        ArrayList<String> titles = new ArrayList<>();
        for (AdBean ad : list) {
            titles.add(ad.title);
        }
        GridView grid = findViewById(R.id.category_grid);
        grid.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs first, while the dialog is still showing, and dismiss follows,
                // so one tap both reports and closes.
                listener.onItemClick(position);
                dismiss();
            }
        });
    }
}
