/*
 * Lists map search results, each row showing a name, an address and a check mark. The mark is
 * visible only when the bean's isSelect() is true. The mark reflects the flag at bind time, so a
 * changed flag appears only once that row is bound again. Row taps are passed as the bound
 * position to a listener typed as HometownAdapter's callback.
 */
package com.example.vista3d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.R;
import com.example.vista3d.bean.MapSearchBean;

import java.util.List;

public class MapSearchAdapter extends RecyclerView.Adapter<MapSearchAdapter.MapSearchViewHolder> {
    private Context mContext;
    private List<MapSearchBean> list;
    /**
     * Typed as HometownAdapter.ItemOnclikListener to match the setter, so callers implement
     * HometownAdapter's callback interface.
     */
    private HometownAdapter.ItemOnclikListener itemOnclikListener;

    public MapSearchAdapter(Context mContext, List<MapSearchBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MapSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mapsearch, parent, false);
        return new MapSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MapSearchViewHolder holder, final int position) {
        holder.mImageOk.setVisibility(View.GONE);
        // Both branches set the visibility explicitly, so a recycled holder never keeps a mark
        // shown for another item.
        if(list.get(position).isSelect()){
            holder.mImageOk.setVisibility(View.VISIBLE);
        }else {
            holder.mImageOk.setVisibility(View.GONE);
        }
        holder.mTvAddress.setText(list.get(position).getAddress());
        holder.mTvName.setText(list.get(position).getName());
        // The listener is checked at click time, so a tap before any listener is set does nothing.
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
        // A null list yields zero rows.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    public class MapSearchViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row texts, looked up once in the constructor below.
         */
        public TextView mTvName, mTvAddress;
        public ImageView mImageOk;

        public MapSearchViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvAddress = itemView.findViewById(R.id.tv_address);
            mImageOk = itemView.findViewById(R.id.image_ok);
        }
    }

    public void setItemOnclikListener(HometownAdapter.ItemOnclikListener itemOnclikListener) {
        this.itemOnclikListener = itemOnclikListener;
    }

    public interface ItemOnclikListener {
        void setonclik(int position);
    }
}
