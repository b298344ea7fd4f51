/*
 * Shows a list of languages in a RecyclerView with one selected row, marking that row and loading
 * a flag image for each language. setLanguages replaces the list and rebinds every row, and each
 * bound row compares its position with the shared selectedPos to set its selected state. A click
 * rebinds the old and new selected rows, moves selectedPos and reports the new position through
 * onItemSelected. Flags load from app assets by language code, with the part before the first
 * hyphen as a second try.
 */
package com.lanbenix.languagepicker.activity

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.photoartlab.R
import com.bumptech.glide.Glide
import model.Language

class LanguageAdapter(
    private var selectedPos: Int = 0,
    private val onItemSelected: (pos: Int) -> Unit,
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    private val languages: MutableList<Language> = mutableListOf()

    override fun getItemCount(): Int = languages.size

    /**
     * Returns null whenever selectedPos is outside the list, for example before setLanguages is
     * called or when the new list is shorter than selectedPos.
     */
    fun getSelectedLanguage(): Language? {
        return if (selectedPos in languages.indices) languages[selectedPos] else null
    }

    /**
     * The items are copied into the adapter's own list, and selectedPos is kept as it is even if
     * the new list no longer reaches it.
     */
    fun setLanguages(data: List<Language>) {
        languages.clear()
        languages.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.lp_item_language, parent, false)
        )
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(languages[position], position == selectedPos)
    }


    inner class LanguageViewHolder(private val rootView: View) :
        RecyclerView.ViewHolder(rootView) {

        /**
         * Each view lookup uses a safe call, so a layout without one of these ids just skips that
         * part.
         */
        fun bind(language: Language, isSelected: Boolean) =
            rootView.run {
                findViewById<TextView>(R.id.tvName)?.apply {
                    text = language.name
                }

                findViewById<RelativeLayout>(R.id.rlItem)?.apply {
                    this.isSelected = isSelected
                }

                findViewById<AppCompatImageView>(R.id.checkbox)?.apply {
                    this.isSelected = isSelected
                }
                findViewById<AppCompatImageView>(R.id.imgIcon)?.apply {
                    // The image load is skipped when the row's context is an Activity that is
                    // finishing or destroyed.
                    if (isContextAlive(itemView.context)) {
                        // For code "pt-BR" this tries flags/pt-BR.webp first, then flags/pt.webp
                        // if that load fails.
                        Glide.with(itemView.context)
                            .load("file:///android_asset/flags/${language.code}" + ".webp")
                            .error(Glide.with(itemView.context).load(
                                "file:///android_asset/flags/${language.code.substringBefore("-")}" + ".webp"
                            ))
                            .into(this)
                    }
                }
                itemView.setOnClickListener { onItemClick(itemView) }
            }

        private fun onItemClick(view: View) {
            // The previous row is rebound before selectedPos moves, so it redraws as unselected;
            // the new row is rebound after, so it redraws as selected.
            notifyItemChanged(selectedPos)
            selectedPos = layoutPosition
            notifyItemChanged(selectedPos)
            onItemSelected(selectedPos)
        }
    }

    /**
     * Any context that is not an Activity counts as alive; only null or a finishing or destroyed
     * Activity returns false.
     */
    fun isContextAlive(context: Context?): Boolean {
        if (context == null) return false
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) return false
        }
        return true
    }
}
