/*
 * Builds a chain of presets over the first photo from the intent, then shows, edits and saves the
 * result. Steps live in the DetectResultCache list; pick and the hide and delete buttons of
 * editStep change that list and call runChain, which reruns every step from the decoded photo and
 * collects result paths. show records which file is on screen, and save redraws that file with the
 * sticker layer. The preset strip serves both adding and changing a step; changing decides which,
 * and closeEdit resets it.
 */
package com.lanbenix.melbera.ui.combobuilder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityComboBuilderBinding
import app.databinding.ItemComboImagePlusBinding
import app.filter.BaseFilter
import app.repository.PreviewRepository
import com.bumptech.glide.Glide
import com.lanbenix.melbera.base.BaseActivity
import com.lanbenix.melbera.ui.listpreset.CategoryPresets
import com.lanbenix.melbera.ui.listpreset.ListPresetActivity
import com.lanbenix.melbera.ui.progress.ProgressActivity
import com.lanbenix.melbera.ui.progress.saveToAlbum
import com.lanbenix.melbera.util.BitmapUtil
import com.lanbenix.melbera.util.DetectResultCache
import com.lanbenix.melbera.util.StickerUtil
import com.lanbenix.photoartlab.R
import com.xiaopo.flying.sticker.TextSticker
import combo.ComboPreset
import project.android.imageprocessing.EditPipeline
import ui.effectcombo.EffectComboAdapter
import java.io.File

/**
 * Chains presets on one photo: each step starts from the result of the last step that is not hidden.
 * Steps are added from the category's presets, selected, hidden, changed or deleted; a text sticker
 * goes over the result, and the result is saved with it.
 */
class ComboBuilderActivity : BaseActivity() {

    private lateinit var binding: ActivityComboBuilderBinding
    private lateinit var effectAdapter: EffectComboAdapter
    /**
     * Reset in onCreate before any field of it is set, then filled with the origin Uri, the steps
     * and their results.
     */
    private val cache = DetectResultCache.obtain()
    /**
     * Paths from the intent; the first is the photo every chain starts from, the rest feed presets
     * that take more than one image.
     */
    private var photoPaths: List<String> = emptyList()
    /**
     * Null when there is no path or the file cannot be decoded; runChain then shows the error.
     */
    private var origin: Bitmap? = null
    /**
     * The file now shown in imgResult; save draws on this one.
     */
    private var shownPath: String? = null
    /** The step that a preset picked from the strip replaces; null adds a step. */
    private var changing: ComboPreset? = null
    /**
     * Created by the first doneText with non-blank text; every style change goes to this one
     * sticker.
     */
    private var textSticker: TextSticker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityComboBuilderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        cache.reset(this)
        photoPaths = intent.getStringArrayListExtra(ProgressActivity.EXTRA_PHOTO_PATHS).orEmpty()
        cache.uriOrigin = photoPaths.firstOrNull()?.let { Uri.fromFile(File(it)) }
        origin = photoPaths.firstOrNull()?.let { BitmapFactory.decodeFile(it) }
        val presets = CategoryPresets.of(intent.getIntExtra(ListPresetActivity.EXTRA_CATEGORY, 0))

        binding.imgBack.setOnClickListener { finish() }
        effectAdapter = EffectComboAdapter(
            cache.listComboPreset,
            { showTextTools() },
            { editText() },
            { position, comboPreset -> select(position, comboPreset) },
            { position -> editStep(cache.listComboPreset[position]) }
        )
        binding.rclEffect.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rclEffect.adapter = effectAdapter
        binding.rclImage.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rclImage.adapter = PresetPlusAdapter(presets) { pick(it) }
        // Clears changing first, so a preset picked now is added, not put in place of a step.
        binding.fabArtEffect.setOnClickListener {
            changing = null
            binding.rclImage.isVisible = true
        }
        binding.imgBackEdit.setOnClickListener { closeEdit() }
        binding.fabAddText.setOnClickListener { editText() }
        binding.imgDoneEdt.setOnClickListener { doneText() }
        binding.fab.setOnClickListener { save() }
        setupTextTools()

        // EXTRA_PRESET is an index into the category's list; missing (-1) or out of range gives
        // null, and the error shows instead of a first step.
        presets.getOrNull(intent.getIntExtra(ListPresetActivity.EXTRA_PRESET, -1))?.let { pick(it) } ?: showError()
    }

    /** Adds the preset as the last step, or puts it in place of the step being changed, and runs the chain. */
    private fun pick(preset: BaseFilter) {
        // Extra images beyond the first come from the later paths: with three paths and
        // getImageCount() of 2, drop(1) leaves two and take(1) keeps the second path only; a
        // one-image preset gets an empty list.
        val frames = photoPaths.drop(1).take(preset.getImageCount() - 1).map { Uri.fromFile(File(it)) }
        val step = changing
        if (step == null) {
            // A new step is numbered one past the current count, so the third added step gets 3.
            cache.addComboPreset(ComboPreset(preset, cache.getComboPresetCount() + 1, frames))
        } else {
            // The replacement keeps the old step's position and hidden flag and takes its index in
            // the list, so the order of steps stays the same.
            val replacement = ComboPreset(preset, step.position, frames)
            replacement.isHidden = step.isHidden
            cache.listComboPreset[cache.listComboPreset.indexOf(step)] = replacement
        }
        // Clears changing before the rerun, so the next pick adds again.
        closeEdit()
        runChain()
    }

    private fun select(position: Int, comboPreset: ComboPreset) {
        effectAdapter.clearSelection()
        effectAdapter.setSelected(false)
        comboPreset.isSelected = true
        effectAdapter.notifyDataSetChanged()
        binding.containerAddText.root.isVisible = false
        // getOrNull: a step with no result yet leaves the shown image as it is.
        cache.listComboImageResult.getOrNull(position)?.let { show(it) }
    }

    private fun editStep(step: ComboPreset) {
        binding.titleEdit.text = step.effect.getName()
        binding.rltEditEffect.isVisible = true
        // These listeners are set again each time a step is opened, so the buttons act on the last
        // step passed here.
        binding.imgHiddenEffect.setOnClickListener {
            // Hiding or showing a step reruns the whole chain from the photo.
            step.isHidden = !step.isHidden
            closeEdit()
            runChain()
        }
        binding.imgChangeEffect.setOnClickListener {
            changing = step
            binding.rclImage.isVisible = true
        }
        binding.imgEditDelete.setOnClickListener {
            cache.listComboPreset.remove(step)
            closeEdit()
            runChain()
        }
    }

    private fun closeEdit() {
        changing = null
        binding.rltEditEffect.isVisible = false
        binding.rclImage.isVisible = false
    }

    /** Runs every step again from the photo; each step's result is saved to tmpResult and listed in the cache. */
    private fun runChain() {
        // The adapter's numbers and the cache's step states are refreshed before results are
        // cleared and rebuilt by the callbacks below.
        effectAdapter.renumberVisible()
        cache.updatePresetStates()
        cache.listComboImageResult.clear()
        val photo = origin ?: return showError()
        // With no steps left the photo itself shows; photoPaths has an entry here, since origin
        // was decoded from its first path.
        if (cache.getComboPresetCount() == 0) return show(photoPaths.first())
        setLoading(true)
        // The subject mask is found once, then handed to cache.progress with the photo's size, a
        // new EditPipeline and both processing views.
        subscription.add(BitmapUtil.detectSubjectMask(photo).subscribe({ mask ->
            cache.progress(
                this, Point(photo.width, photo.height), EditPipeline(), mask,
                binding.fastImageProcessingView, binding.gpuImageView, subscription,
                { (_, file) ->
                    cache.addResultPath(file.path)
                    show(file.path)
                },
                { (_, file) ->
                    cache.addResultPath(file.path)
                    // The second callback also records its file, then ends loading and chooses the
                    // image to show.
                    setLoading(false)
                    // A hidden step's result is left out: the last step that is not hidden shows, or the photo.
                    val shown = cache.listComboPreset.indexOfLast { !it.isHidden }
                    // Steps [A, B hidden, C] give index 2 and C's result; [A, B hidden] give 0 and
                    // A's result; all hidden give -1, so getOrNull returns null and the photo
                    // shows.
                    show(cache.listComboImageResult.getOrNull(shown) ?: photoPaths.first())
                },
                {
                    // A failing step ends loading and shows the error text, as a failing mask
                    // detection does below.
                    setLoading(false)
                    showError()
                })
        }, {
            setLoading(false)
            showError()
        }))
    }

    private fun setLoading(loading: Boolean) {
        cache.listComboPreset.forEach { it.isLoading = loading }
        effectAdapter.notifyDataSetChanged()
        binding.blockingView.isVisible = loading
        binding.clProgress.isVisible = loading
        binding.progress.isVisible = loading
        binding.tvProgress.setText(R.string.applying_effect)
    }

    private fun show(path: String) {
        shownPath = path
        // Decodes the whole file on the calling thread; a path that cannot be decoded gives null,
        // which clears the image.
        binding.imgResult.setImageBitmap(BitmapFactory.decodeFile(path))
    }

    private fun showError() {
        binding.clProgress.isVisible = true
        binding.progress.isVisible = false
        binding.tvProgress.setText(R.string.effect_failed)
    }

    private fun editText() {
        binding.edtSticker.setText(textSticker?.text)
        binding.lnEditText.isVisible = true
        binding.edtSticker.requestFocus()
    }

    /** The typed text becomes the text sticker (a new one in the middle of the photo, or the one there). */
    private fun doneText() {
        binding.lnEditText.isVisible = false
        val text = binding.edtSticker.text.toString()
        // Blank input closes the editor and leaves the sticker as it was.
        if (text.isBlank()) return
        val sticker = textSticker
        if (sticker == null) {
            // The first sticker is made here and added to stickerView; later calls only change its
            // text and redraw.
            textSticker = TextSticker(this).setText(text).also { binding.stickerView.addSticker(it) }
        } else {
            sticker.setText(text)
            binding.stickerView.invalidate()
        }
        effectAdapter.clearSelection()
        effectAdapter.setShowExtra(true)
        effectAdapter.setSelected(true)
        showTextTools()
    }

    private fun showTextTools() {
        binding.containerAddText.root.isVisible = true
        effectAdapter.notifyDataSetChanged()
    }

    private fun setupTextTools() {
        val tools = binding.containerAddText
        val options = listOf(tools.rcItemColorTextSticker, tools.rcItemFontTextSticker,
            tools.sbTransparentTextSticker, tools.sbSpaceTextSticker, tools.sbLineSpaceTextSticker)
        // Shows only the chosen option and switches the container between the list holder and the
        // seekbar holder by the option's type.
        fun showOption(option: View) {
            options.forEach { it.isVisible = it == option }
            tools.clContainerSelect.isVisible = option is RecyclerView
            tools.rlContainerAdjust.isVisible = option is SeekBar
        }
        tools.itemEditText.setOnClickListener { editText() }
        tools.itemColor.setOnClickListener { showOption(tools.rcItemColorTextSticker) }
        tools.itemFont.setOnClickListener { showOption(tools.rcItemFontTextSticker) }
        tools.itemTransparentText.setOnClickListener { showOption(tools.sbTransparentTextSticker) }
        tools.itemLetterSpacing.setOnClickListener { showOption(tools.sbSpaceTextSticker) }
        tools.itemLineSpacing.setOnClickListener { showOption(tools.sbLineSpaceTextSticker) }

        if (StickerUtil.mListFonts.isEmpty()) StickerUtil.loadFonts(this)
        tools.rcItemColorTextSticker.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Each swatch paints its colour resource as its background; a tap sets that colour on the
        // sticker.
        tools.rcItemColorTextSticker.adapter = SwatchAdapter(StickerUtil.getColorList(),
            { view, item -> view.setBackgroundColor(ContextCompat.getColor(this, item.color)) },
            { item -> editSticker { it.setTextColor(ContextCompat.getColor(this, item.color)) } })
        tools.rcItemFontTextSticker.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        tools.rcItemFontTextSticker.adapter = SwatchAdapter(StickerUtil.mListFonts,
            { view, item -> view.typeface = item.typeface; view.text = "Aa" },
            { item -> editSticker { it.setTypeface(item.typeface) } })
        // Transparency from progress with integer division: 0 gives alpha 255, 40 gives 255 -
        // 10200 / 100 = 153, 100 gives 0.
        tools.sbTransparentTextSticker.setOnSeekBarChangeListener(SeekBarMoved { progress ->
            editSticker { it.setAlpha(255 - progress * 255 / 100) }
        })
        // Letter spacing is progress divided by 100, so 25 gives 0.25.
        tools.sbSpaceTextSticker.setOnSeekBarChangeListener(SeekBarMoved { progress ->
            editSticker { it.setLetterSpacing(progress / 100f) }
        })
        // Progress becomes the added line spacing, with the multiplier kept at 1.
        tools.sbLineSpaceTextSticker.setOnSeekBarChangeListener(SeekBarMoved { progress ->
            editSticker { it.setLineSpacing(progress.toFloat(), 1f) }
        })
    }

    private fun editSticker(change: (TextSticker) -> Unit) {
        // With no sticker yet the change is dropped, but the view is still redrawn.
        textSticker?.let { change(it) }
        binding.stickerView.invalidate()
    }

    /** The shown result with the stickers drawn where they stand over it, saved to the album. */
    private fun save() {
        val path = shownPath ?: return
        // decodeFile gives an immutable bitmap, so a mutable ARGB_8888 copy is made for the
        // Canvas; a file that will not decode ends save.
        val bitmap = BitmapFactory.decodeFile(path)?.copy(Bitmap.Config.ARGB_8888, true) ?: return
        val view = binding.stickerView
        // The result is shown centred and scaled to fit (imgResult and stickerView fill the same frame).
        val bitmapToView = Matrix()
        // With a 2000x1000 result in a 1000x1000 view, CENTER scales by 0.5 and places the image
        // at top 250; the inverse maps view point (500, 500) to bitmap point (1000, 500).
        bitmapToView.setRectToRect(
            RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
            RectF(0f, 0f, view.width.toFloat(), view.height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        val viewToBitmap = Matrix()
        bitmapToView.invert(viewToBitmap)
        val canvas = Canvas(bitmap)
        // Concatenating the inverse lets drawStickers use view coordinates while the pixels land
        // on the full-size bitmap.
        canvas.concat(viewToBitmap)
        view.drawStickers(canvas)
        saveToAlbum(bitmap) {}
    }

    /** The category's presets, a tap adds one (or changes the step being edited). */
    private class PresetPlusAdapter(
        private val presets: List<BaseFilter>,
        private val onClick: (BaseFilter) -> Unit
    ) : RecyclerView.Adapter<PresetPlusAdapter.ViewHolder>() {

        class ViewHolder(val binding: ItemComboImagePlusBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(ItemComboImagePlusBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val preset = presets[position]
            val context = holder.binding.root.context
            /**
             * The after image of the preset's preview pair, looked up by its id as a string;
             * without one the launcher icon shows.
             */
            val after = PreviewRepository.findBeforeAfterPaths(context, preset.id.toString())?.second
            Glide.with(context).load(after ?: R.mipmap.ic_launcher).into(holder.binding.imgPlus)
            holder.binding.root.setOnClickListener { onClick(preset) }
        }

        override fun getItemCount() = presets.size
    }

    /** A row of squares (colours, fonts) made in code; a tap picks one. */
    private class SwatchAdapter<T>(
        private val items: List<T>,
        private val bind: (TextView, T) -> Unit,
        private val onClick: (T) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // 48 dp in pixels: at density 2.0 each swatch is 96 by 96.
            val size = (48 * parent.resources.displayMetrics.density).toInt()
            val view = TextView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(size, size)
            view.gravity = Gravity.CENTER
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bind(holder.itemView as TextView, items[position])
            holder.itemView.setOnClickListener { onClick(items[position]) }
        }

        override fun getItemCount() = items.size
    }

    private class SeekBarMoved(private val onMoved: (Int) -> Unit) : SeekBar.OnSeekBarChangeListener {
        /**
         * Forwards every progress change, whether from the user or set in code, since fromUser is
         * not checked.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = onMoved(progress)
        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }
}
