/*
 * Shows each category's name and a preview image. The image comes from the path that
 * PreviewRepository.resolvePreviewPath returns for the category. A tap reports the position
 * together with the category object. Like the album adapter, it keeps the list it was given, so
 * updates are the owner's task.
 */
package com.lanbenix.melbera.ui.main.presetcategory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.repository.PreviewRepository
import com.bumptech.glide.Glide
import com.lanbenix.melbera.model.CategoryCloud
import com.lanbenix.photoartlab.R

class PresetCategoryAdapter(
    private val data: ArrayList<CategoryCloud>,
    private val onClick: (pos: Int, category: CategoryCloud) -> Unit
) : RecyclerView.Adapter<PresetCategoryAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgPreview: ImageView = view.findViewById(R.id.imgPreview)
        val tvName: TextView = view.findViewById(R.id.tvName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = data[position]
        holder.tvName.text = category.name
        val preview = PreviewRepository.resolvePreviewPath(holder.itemView.context, category)
        Glide.with(holder.imgPreview).load(preview).into(holder.imgPreview)
        // The category is captured at bind time, while the position is read when the tap happens.
        holder.itemView.setOnClickListener { onClick(holder.adapterPosition, category) }
    }

    override fun getItemCount() = data.size
}
