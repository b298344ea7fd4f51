/*
 * Binds AlbumImage paths to thumbnails loaded by Glide and reports the tapped position to its
 * caller. It keeps the list it is given, so the owner changes that list and notifies the adapter
 * itself.
 */
package com.lanbenix.melbera.ui.main.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanbenix.photoartlab.R
import model.AlbumImage

class AlbumAdapter(
    private val data: ArrayList<AlbumImage>,
    private val onClick: (pos: Int) -> Unit
) : RecyclerView.Adapter<AlbumAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgAlbum: ImageView = view.findViewById(R.id.imgAlbum)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_album, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(holder.imgAlbum).load(data[position].path).into(holder.imgAlbum)
        // The position is read at tap time, so it follows any shifts since binding.
        holder.itemView.setOnClickListener { onClick(holder.adapterPosition) }
    }

    override fun getItemCount() = data.size
}
