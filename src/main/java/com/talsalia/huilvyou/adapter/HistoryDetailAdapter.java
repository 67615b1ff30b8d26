/*
 * Binds a list of call-log entries to the rows of a ListView, where each row shows the entry's
 * date, a status label derived from its call type, and its duration. getView reuses a recycled row
 * when one is passed in, so the three TextViews are looked up only once per inflated row and
 * cached in a ViewHolder stored as the view's tag.
 */
package com.talsalia.huilvyou.adapter;

import android.content.Context;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsalia.huilvyou.R;
import com.talsalia.huilvyou.tools.CallsLogbean;

import java.util.List;

public class HistoryDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CallsLogbean> list;

    public HistoryDetailAdapter(Context context, List<CallsLogbean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to an entry only while the list is not
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryDetailAdapter.ViewHolder holder;
        // Only a freshly inflated row needs its views looked up; a recycled row carries its holder
        // in the tag set below.
        if (convertView == null){
            holder = new HistoryDetailAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.history_detail_cell, null);
            holder.detail_time = convertView.findViewById(R.id.detail_time);
            holder.detail_status = convertView.findViewById(R.id.detail_status);
            holder.detail_duration = convertView.findViewById(R.id.detail_duration);
            convertView.setTag(holder);
        } else holder = (HistoryDetailAdapter.ViewHolder) convertView.getTag();
        CallsLogbean cbean = list.get(position);
        holder.detail_time.setText(cbean.date);
        // Starts empty, so an unknown type clears a recycled row's old status.
        String str = "";
        // Maps the three CallLog.Calls type constants to labels; any other type constant falls
        // through and keeps the empty string.
        switch (cbean.type){
            case CallLog.Calls.INCOMING_TYPE:
                str = "呼入";
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                str = "呼出";
                break;
            case CallLog.Calls.MISSED_TYPE:
                str = "未接";
                break;
        }
        holder.detail_status.setText(str);
        holder.detail_duration.setText(cbean.duraction);
        return convertView;
    }

    class ViewHolder {
        public TextView detail_time;
        public TextView detail_status;
        public TextView detail_duration;
    }
}
