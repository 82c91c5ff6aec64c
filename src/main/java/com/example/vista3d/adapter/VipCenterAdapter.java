/*
 * Renders MoneyBean price options as rows from item_vipcenter, showing an amount, a name, a
 * struck-through price, a bottom caption and a heat marker. Each row's look follows the entry's
 * isSelect flag. Selected rows set the selected state on the container and caption and tint the
 * caption gold; other rows clear that state and use the 999999 colour resource. The adapter only
 * reads the flag, and a registered ItemOnclikListener gets the tapped position. Whatever changes
 * the flags must refresh the adapter for rows to redraw.
 */
package com.example.vista3d.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.R;
import com.example.vista3d.bean.MoneyBean;
import com.xuexiang.xui.utils.ResUtils;

import java.util.List;

public class VipCenterAdapter extends RecyclerView.Adapter<VipCenterAdapter.VipCenterViewHolder> {
    private Context mContext;
    private List<MoneyBean.ListBean> list;

    public VipCenterAdapter(Context context, List<MoneyBean.ListBean> lists) {
        this.mContext = context;
        this.list = lists;
    }

    @NonNull
    @Override
    public VipCenterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vipcenter, parent, false);
        return new VipCenterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipCenterViewHolder holder, final int position) {
        // The marker is hidden first so a recycled row does not keep it, and it reappears only
        // when is_heat is 1.
        holder.image_heat1.setVisibility(View.GONE);
        if (list.get(position).getIs_heat() == 1) {
            holder.image_heat1.setVisibility(View.VISIBLE);
        }
        // Appending an empty string turns each value into text. A numeric value is then displayed
        // rather than passed to setText(int), which expects a string resource ID.
        holder.mTvMoney.setText(list.get(position).getMoney() + "");
        holder.mTvTime.setText(list.get(position).getName() + "");
        holder.mTvPrice.setText(list.get(position).getPrice() + "");
        holder.tv_vip_bottom1.setText(list.get(position).getCon() + "");

        // Setting the selected state lets any state-list drawable or colour in the layout switch.
        // The text colour is set explicitly in both branches, so a recycled row never keeps the
        // other state's tint.
        if (list.get(position).isSelect()) {
            holder.lin_vip1.setSelected(true);
            holder.tv_vip_bottom1.setSelected(true);
            holder.tv_vip_bottom1.setTextColor(Color.parseColor("#CBAB7A"));
        } else {
            holder.lin_vip1.setSelected(false);
            holder.tv_vip_bottom1.setSelected(false);
            holder.tv_vip_bottom1.setTextColor(ResUtils.getResources().getColor(R.color.color_999999));
        }

        // setFlags replaces every paint flag with these two, giving struck-through, anti-aliased
        // price text on each bind.
        holder.mTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);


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
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    public class VipCenterViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvMoney;
        public TextView mTvTime;
        public TextView mTvPrice;
        public LinearLayout lin_vip1;
        public TextView tv_vip_bottom1;
        private ImageView image_heat1;

        public VipCenterViewHolder(View itemView) {
            super(itemView);
            lin_vip1 = itemView.findViewById(R.id.lin_vip1);
            tv_vip_bottom1 = itemView.findViewById(R.id.tv_vip_bottom1);
            image_heat1 = itemView.findViewById(R.id.image_heat1);
            tv_vip_bottom1 = itemView.findViewById(R.id.tv_vip_bottom1);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvMoney = itemView.findViewById(R.id.tv_money);
            mTvPrice = itemView.findViewById(R.id.tv_price);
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
