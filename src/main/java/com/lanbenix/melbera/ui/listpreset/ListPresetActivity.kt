/*
 * Shows the presets of the category id from EXTRA_CATEGORY in a grid. Each cell has the preset's
 * name, a pro badge and before/after previews found by PreviewRepository. A tap opens
 * PickImagesActivity with the category id and the tapped index. That screen and CropActivity look
 * the preset up again from these two numbers through CategoryPresets.of, so the index stays valid
 * only while that list's order stays the same.
 */
package com.lanbenix.melbera.ui.listpreset

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemFilterBinding
import app.filter.BaseFilter
import app.repository.PreviewRepository
import com.bumptech.glide.Glide
import com.lanbenix.melbera.App
import com.lanbenix.melbera.base.BaseActivity
import com.lanbenix.melbera.ui.pickimage.PickImagesActivity
import com.lanbenix.photoartlab.R

/** The presets of one category; choosing one goes on to pick its photos. */
class ListPresetActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_preset)
        setupToolbar(findViewById(R.id.toolbar))
        val categoryId = intent.getIntExtra(EXTRA_CATEGORY, 0)
        val presets = CategoryPresets.of(categoryId)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.recyclerview_column))
            // The callback gets only the position, not the preset; the next screens rebuild the
            // list to turn the position back into a preset.
            adapter = PresetAdapter(presets) { position ->
                startActivity(Intent(this@ListPresetActivity, PickImagesActivity::class.java)
                    .putExtra(EXTRA_CATEGORY, categoryId)
                    .putExtra(EXTRA_PRESET, position))
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private class PresetAdapter(
        private val presets: List<BaseFilter>,
        private val onClick: (Int) -> Unit
    ) : RecyclerView.Adapter<PresetAdapter.ViewHolder>() {

        class ViewHolder(val binding: ItemFilterBinding) : RecyclerView.ViewHolder(binding.root) {
            val tvTitle: TextView = binding.root.findViewById(R.id.tvTitle)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(ItemFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val preset = presets[position]
            val binding = holder.binding
            holder.tvTitle.text = preset.getName()
            // The badge shows only for a premium preset when the app itself is not premium.
            binding.tvPro.isVisible = preset.isPremium() && !App.isPremium()
            val previews = PreviewRepository.findBeforeAfterPaths(binding.root.context, preset.id.toString())
            // The second path goes to imgFilter and the first to imgEffect. The error icon shows
            // when the second path is missing, including when no pair is found at all.
            binding.imgError.isVisible = previews?.second == null
            Glide.with(binding.imgFilter).load(previews?.second).into(binding.imgFilter)
            Glide.with(binding.imgEffect).load(previews?.first).into(binding.imgEffect)
            // The position is read when the tap happens, not captured at bind time.
            binding.root.setOnClickListener { onClick(holder.adapterPosition) }
        }

        override fun getItemCount() = presets.size
    }

    companion object {
        /**
         * EXTRA_PRESET holds an index into the category's preset list, not a preset id.
         */
        const val EXTRA_CATEGORY = "category_pos"
        const val EXTRA_PRESET = "preset_pos"
    }
}
