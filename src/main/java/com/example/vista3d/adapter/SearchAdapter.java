/*
 * Shows search results as two-line rows, with the spot name from getSpot() and the address from
 * getAddr(). Rows are inflated from item_search and filled from the list given at construction. A
 * tap is reported as the bound position to an optional listener, and a null list gives no rows.
 */
package com.example.vista3d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.R;
import com.example.vista3d.bean.SearchBean;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    private Context mContext;
    private List<SearchBean.ListBean> list;
    private ItemOnclikListener itemOnclikListener;

    public SearchAdapter(Context mContext, List<SearchBean.ListBean> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, final int position) {
        // Both texts are set on every bind, so a recycled row never keeps text from another
        // result.
        holder.tv_name.setText(list.get(position).getSpot());
        holder.tv_address.setText(list.get(position).getAddr());
        // Each bind replaces the previous handler. The listener is looked up only when the row is
        // tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOnclikListener != null) {
                    itemOnclikListener.setonclik(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Its fields are package-visible and are read only by this adapter's bind method.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_address;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_address = itemView.findViewById(R.id.tv_address);
        }
    }

    public void setItemOnclikListener(ItemOnclikListener itemOnclikListener) {
        this.itemOnclikListener = itemOnclikListener;
    }

    public interface ItemOnclikListener {
        /**
         * Called with the position of the tapped result row.
         */
        void setonclik(int position);
    }
}
