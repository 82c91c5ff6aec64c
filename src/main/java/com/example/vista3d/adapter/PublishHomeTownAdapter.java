/*
 * Builds a grid of image tiles: one per string in the list, plus a trailing add tile while the
 * list holds fewer than three entries. Image tiles load their source with Glide and show a close
 * button, while the add tile shows the icon_image_add drawable. Taps on a tile and taps on its
 * close button both go to the same listener together with the tapped view. The caller therefore
 * tells the actions apart by position and by which view was passed.
 */
package com.example.vista3d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.vista3d.R;

import java.util.List;

public class PublishHomeTownAdapter extends RecyclerView.Adapter<PublishHomeTownAdapter.ViewHolder> {
    private List<String> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PublishHomeTownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_publish_hometown, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The close button is hidden first because the add tile has none, and a recycled holder
        // may still be showing one.
        holder.mImageClose.setVisibility(View.GONE);
        // This is true only for the extra tile added by getItemCount. For example, with two
        // images, positions 0 and 1 are images and position 2 is the add tile.
        if (position == list.size()) {
            holder.mImageItem.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_image_add));
        } else {
            Glide.with(context).load(list.get(position)).into(holder.mImageItem);
            holder.mImageClose.setVisibility(View.VISIBLE);
        }
        holder.mImageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClickListener) {
                    onItemClickListener.onClick(position, view);
                }
            }
        });
        // The close handler is attached even on the add tile, but there the button is GONE and so
        // receives no taps.
        holder.mImageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    onItemClickListener.onClick(position, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With three or more entries no add tile is shown, which caps what the grid offers at
        // three. size() is called without a null check, so the list must not be null.
        if (list.size() < 3) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    /**
     * Receives the tile position and the exact view tapped, either the image or its close button.
     */
    public interface OnItemClickListener {
        void onClick(int position, View view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageItem, mImageClose;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageItem = itemView.findViewById(R.id.image_item);
            mImageClose = itemView.findViewById(R.id.image_close);
        }
    }
}
