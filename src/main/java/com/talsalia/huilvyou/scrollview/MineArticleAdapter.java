/*
 * Adapts a list of NewsBean to RecyclerView rows inflated from item_article, filling a title and a
 * source TextView in each row. The list is held by reference, so the caller edits it and notifies
 * the adapter itself. A tap starts WebActivity through the adapter's context, with the bean's url
 * as an extra under the key url.
 */
package com.talsalia.huilvyou.scrollview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsalia.huilvyou.R;
import com.talsalia.huilvyou.activity.WebActivity;
import com.talsalia.huilvyou.uc.NewsBean;

import java.util.List;

/** News article rows (title and source); a tap opens the article in WebActivity. */
public class MineArticleAdapter extends RecyclerView.Adapter<MineArticleAdapter.ViewHolder> {
    private Context context;
    private List<NewsBean> list;

    public MineArticleAdapter(Context context, List<NewsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving the attaching to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // bean is final so the click listener captures this row's own item; a later rebind of the
        // holder replaces the listener with one for the new item.
        final NewsBean bean = list.get(position);
        holder.article_title.setText(bean.title);
        holder.article_from.setText(bean.from);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WebActivity.class).putExtra("url", bean.url));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView article_title;
        TextView article_from;

        public ViewHolder(View itemView) {
            super(itemView);
            // The two views are looked up once per holder, not on every bind.
            article_title = itemView.findViewById(R.id.article_title);
            article_from = itemView.findViewById(R.id.article_from);
        }
    }
}
