/*
 * Binds a list of contacts to two-line rows of the platform layout simple_list_item_2. A row is
 * inflated only when ListView has no old row to reuse.
 */
package com.talsalia.huilvyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsalia.huilvyou.tools.ContactBean;

import java.util.LinkedList;

/**
 * ListView adapter for the call log: one row per contact, name over number. A null list is empty.
 */
public class CallHistoryAdapter extends BaseAdapter {

    /**
     * Stored by reference, so later changes to the list show after notifyDataSetChanged.
     */
    private LinkedList<ContactBean> list;

    public CallHistoryAdapter(Context context, LinkedList<ContactBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this assumes a non-null list. ListView only asks for positions below
        // getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing false for attachToRoot lets ListView add the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ContactBean bean = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.contactName);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.contactNumber);
        return convertView;
    }
}
