/*
 * Backs a RecyclerView of ImageItem rows: each row is inflated from item_image, its picture is
 * loaded with Glide from the item's path, and a tap on a row is passed to the optional listener as
 * that row's adapter position. onBindViewHolder records the position on the holder before it asks
 * the holder to load, and the holder then reads its item from the shared list by that index.
 */
package com.example.samplestickerapp.stickermaker.erase.erase.albums;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.R;

import com.bumptech.glide.Glide;

import androidx.annotation.NonNull;

import gallery.ImageItem;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    /**
     * The list is held by reference and not copied, so changes the caller makes show only after
     * the adapter is notified.
     */
    public List<ImageItem> items;
    public Context context;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public OnItemClickListener listener;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        /**
         * Stays NO_POSITION until onBindViewHolder sets it, and loadImage indexes items with it.
         */
        private int boundPosition = RecyclerView.NO_POSITION;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);

            itemView.setOnClickListener(this::onItemClicked);
        }

        public final void onItemClicked(View view) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        public final void loadImage() {
            // The image is looked up by the position passed to onBindViewHolder.
            // A null item loads nothing.
            ImageItem item = items.get(boundPosition);
            if (item != null) {
                Glide.with(context).load(item.path).into(imageView);
            }
        }
    }

    public ImageAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    @NonNull
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        holder.boundPosition = position;
        holder.loadImage();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
