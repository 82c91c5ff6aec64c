/*
 * Lists CityBean entries as rows from item_vista, each with a city title, an optional description,
 * a count of scenic spots and a rounded city image. The list and context arrive through the
 * constructor. An ItemOnclikListener set later gets the bound position when a row is tapped, and a
 * null list yields zero rows.
 */
package com.example.vista3d.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.vista3d.R;
import com.example.vista3d.bean.CityBean;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class VistaAdapter extends RecyclerView.Adapter<VistaAdapter.VistaViewHolder> {
    private Context mContext;
    private List<CityBean.DataBean.ListBean> list;

    public VistaAdapter(Context context, List<CityBean.DataBean.ListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public VistaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vista, parent, false);
        return new VistaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VistaViewHolder holder, final int position) {
        holder.mTvName.setText(list.get(position).getTitle());
        // TextUtils.isEmpty treats null and "" alike, so either hides the description with GONE
        // and collapses its space. Otherwise the text is set and the view is made visible again,
        // undoing any GONE left on a recycled row.
        holder.mTvDescribe.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(list.get(position).getDescribe())) {
            holder.mTvDescribe.setVisibility(View.GONE);
        } else {
            holder.mTvDescribe.setText(list.get(position).getDescribe());
            holder.mTvDescribe.setVisibility(View.VISIBLE);
        }

        // The count is joined to a fixed Chinese suffix, so a num of 12 shows as 12个景区.
        holder.mTvNum.setText(list.get(position).getNum() + "个景区");
        holder.mImage.setCornerRadius(15);
        // icon_error2 shows both while the image loads and if the load fails. dontAnimate stops a
        // fade when rows are recycled.
        Glide.with(mContext).load(list.get(position).getCity_img()).
                placeholder(R.mipmap.icon_error2).
                error(R.mipmap.icon_error2).
                dontAnimate().
                into(holder.mImage);

        // A fresh listener object is attached on every bind, so the captured position always
        // matches the entry currently shown.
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
        // A null list counts as zero rows instead of throwing.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }


    public class VistaViewHolder extends RecyclerView.ViewHolder {
        public RadiusImageView mImage;
        public TextView mTvName;
        public TextView mTvDescribe;
        public TextView mTvNum;

        public VistaViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvDescribe = itemView.findViewById(R.id.tv_describe);
            mTvNum = itemView.findViewById(R.id.tv_num);
        }
    }

    private ItemOnclikListener itemOnclikListener;

    public void setItemOnclikListener(ItemOnclikListener itemOnclikListener) {
        this.itemOnclikListener = itemOnclikListener;
    }

    public interface ItemOnclikListener {
        void setonclik(int index);
    }
}
