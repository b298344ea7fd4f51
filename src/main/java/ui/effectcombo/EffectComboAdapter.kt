/*
 * Shows a list of combo presets as RecyclerView rows, plus an optional final text-effect row.
 * Preset rows show the preset's number, a selection highlight, loading and hidden states, and a
 * preview image loaded with Glide. The final row shows the number one past the count of visible
 * presets. Selection state is split: presets carry their own isSelected flags, while the text row
 * uses the adapter's `selected` flag. None of the mutating methods notify the RecyclerView, so
 * callers must refresh it after changing state.
 */
package ui.effectcombo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemFilterComboBinding
import app.databinding.ItemFilterComboTextBinding
import app.repository.PreviewRepository
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.extension.setVisible
import com.bumptech.glide.Glide
import combo.ComboPreset

class EffectComboAdapter(
    private val listPreset: List<ComboPreset>,
    private val onClickTextItem: (position: Int) -> Unit,
    private val onClickEditText: (position: Int) -> Unit,
    private val onClickEffectItem: (position: Int, comboPreset: ComboPreset) -> Unit,
    private val onEditCombo: (position: Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When true, one extra row is added after the presets. Changing it does not notify the
     * adapter.
     */
    private var showExtra: Boolean = false
    /**
     * Selection flag for the text row only. It is separate from each preset's isSelected.
     */
    private var selected: Boolean = false
    /**
     * For example, 3 presets with showExtra set gives 4 rows, and index 3 is the text row.
     */
    override fun getItemCount() = if (showExtra) listPreset.size + 1 else listPreset.size

    /**
     * Only the index equal to listPreset.size gets the text type. While showExtra is false, that
     * index is never requested.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == listPreset.size) ComboType.COMBO_TEXT_EFFECT else ComboType.COMBO_EFFECT

    /**
     * Cast về ViewHolder tương ứng và bind dữ liệu
     * Nếu là TextEffectViewHolder thì bind vị trí item
     * Nếu là PresetEffectViewHolder thì bind dữ liệu preset
     * @param holder: ViewHolder hiện tại
     * @param position: vị trí item hiện tại
     * @return Unit
     * */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class follows the view type, so listPreset is indexed only for positions
        // below its size.
        when (holder) {
            is TextEffectViewHolder -> holder.bindPosition(position)
            is PresetEffectViewHolder -> holder.bind(position, listPreset[position])
        }
    }

    /**
     * Inflate ViewHolder tương ứng và trả về ViewHolder đó
     * Nếu là EFFECT thì inflate PresetEffectViewHolder
     * Ngược lại thì inflate TextEffectViewHolder
     * @param parent: ViewGroup cha
     * @param viewType: loại ViewHolder
     * @return ViewHolder
     * */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == ComboType.COMBO_EFFECT) {
            val binding = ItemFilterComboBinding.inflate(layoutInflater, parent, false)
            PresetEffectViewHolder(binding)
        } else {
            val binding = ItemFilterComboTextBinding.inflate(layoutInflater, parent, false)
            TextEffectViewHolder(binding)
        }
    }

    /**
     * Đếm số lượng preset không bị ẩn
     * @return Int
     * */
    fun countVisible(): Int = listPreset.count { !it.isHidden }

    /**
     * Đánh lại số thứ tự cho các preset không bị ẩn
     * Dùng này khi muốn đánh lại số thứ tự cho các preset không bị ẩn
     * @return Unit
     * */
    fun renumberVisible() {
        var n = 0
        // Hidden presets keep their old number. For example, visible, hidden, visible becomes 1,
        // unchanged, 2.
        listPreset.forEach { if (!it.isHidden) it.position = ++n }
    }

    /**
     * Shared by both holder types, so preset numbers and the text row's number look the same.
     */
    private fun applyTextStyle(context: Context, textView: TextView, isSelect: Boolean) {
        if (isSelect) {
            textView.background = ContextCompat.getDrawable(context, R.drawable.bg_position_select)
            textView.setTextColor(ContextCompat.getColor(context, R.color.white))
            return
        }
        textView.background =
            ContextCompat.getDrawable(context, R.drawable.bg_position_no_select)
        textView.setTextColor(ContextCompat.getColor(context, R.color.gray_700))
    }


    /**
     * Calls the same callback as tapping a preset row and changes no selection flags itself.
     */
    fun selectEffect(position: Int, comboPreset: ComboPreset) {
        onClickEffectItem(position, comboPreset)
    }

    fun setShowExtra(value: Boolean) {
        showExtra = value
    }

    /**
     * Resets only the preset flags. The text row's `selected` flag is left as it is.
     */
    fun clearSelection() {
        listPreset.forEach { it.isSelected = false }
    }

    fun setSelected(value: Boolean) {
        selected = value
    }

    fun isSelected(): Boolean = selected

    object ComboType {
        const val COMBO_TEXT_EFFECT = 0
        const val COMBO_EFFECT = 1
    }

    inner class PresetEffectViewHolder(private val mBinding: ItemFilterComboBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        fun bind(position: Int, comboPreset: ComboPreset) {
            // Shows the preset's stored position field, not its adapter index, so the number only
            // changes after renumberVisible and a rebind.
            mBinding.tvPosition.text = "${comboPreset.position}"

            // Chỉ highlight item đang chọn
            if (comboPreset.isSelected)
                mBinding.layoutFilter.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.boder_select_icon)
            else mBinding.layoutFilter.background = null

            applyTextStyle(itemView.context, mBinding.tvPosition, comboPreset.isSelected)



            mBinding.imgEdit.isVisible = comboPreset.isSelected
            mBinding.pbEffect.setVisible(comboPreset.isLoading)
            mBinding.tvPosition.setVisible(!comboPreset.isHidden)
            mBinding.imgHidden.setVisible(comboPreset.isHidden)
            // The click listeners capture the position from bind time, so it can be stale if the
            // list changes without a rebind.
            mBinding.imgEdit.setOnClickListener { onEditCombo(position) }

            // Takes the second path of the pair looked up by the effect id's string. When the
            // lookup returns null, the launcher icon is loaded instead.
            val before = PreviewRepository.findBeforeAfterPaths(
                itemView.context,
                comboPreset.effect.id.toString()
            )?.second

            Glide.with(itemView.context).load(before ?: R.mipmap.ic_launcher).into(mBinding.imgEffect)
            itemView.setOnClickListener { onClickEffectItem(position, comboPreset) }
        }
    }

    inner class TextEffectViewHolder(private val mBinding: ItemFilterComboTextBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        fun bindPosition(position: Int) {

            // For example, 2 visible presets out of 3 gives "3".
            mBinding.tvPosition.text = "${countVisible() + 1}"
            applyTextStyle(itemView.context, mBinding.tvPosition, selected)
            mBinding.imgEdit.isVisible = selected
            if (selected)
                itemView.setBackgroundResource(R.drawable.boder_select_icon)
            else itemView.background = null
            // Clears preset highlights and marks this row selected before the callback runs.
            // Nothing is rebound here, so the visible highlight only changes after the caller
            // refreshes.
            itemView.setOnClickListener {
                clearSelection()
                selected = true
                onClickTextItem(position)
            }
            mBinding.imgEdit.setOnClickListener {
                onClickEditText(position)
            }
        }
    }
}
