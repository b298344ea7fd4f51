/*
 * Reads a category index, a preset index and photo file paths from the launching intent, decodes
 * the photos and runs the preset through PresetRunner. The preset's output then goes through a
 * GPUImage filter group built from the settings options before it is shown. result holds the
 * bitmap on screen and savedUri its album entry, so saving and sharing reuse one saved file until
 * a new result clears it. A failure at any step shows the failure text instead.
 */
package com.lanbenix.melbera.ui.progress

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.databinding.PreviewResultActivityBinding
import app.filter.BaseFilter
import app.setting.SettingOption
import com.lanbenix.melbera.base.BaseActivity
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.ui.combobuilder.ComboBuilderActivity
import com.lanbenix.melbera.ui.listpreset.CategoryPresets
import com.lanbenix.melbera.ui.listpreset.ListPresetActivity
import com.lanbenix.melbera.util.BitmapUtil
import com.lanbenix.melbera.util.shareImage
import com.lanbenix.photoartlab.R
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import preset.glitch.MoshOption
import preset.glitch.RadialOption
import project.android.imageprocessing.EditPipeline

/** Runs the chosen preset on the cropped photos, shows the result with its settings, saves and shares it. */
class ProgressActivity : BaseActivity() {

    private lateinit var binding: PreviewResultActivityBinding
    private lateinit var runner: PresetRunner
    /**
     * The list order is the filter order in the group: the MoshOption filter runs before the
     * RadialOption filter.
     */
    private val settings: List<SettingOption> = listOf(MoshOption(), RadialOption())
    private var preset: BaseFilter? = null
    private var photos: List<Bitmap> = emptyList()
    private var result: Bitmap? = null
    private var savedUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PreviewResultActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar)
        runner = PresetRunner(this, EditPipeline(), binding.fastImageProcessingView, binding.gpuImageView)
        // With no extras the category falls back to 0 and the preset index to -1, so getOrNull
        // gives null and updatePreview shows the error.
        preset = CategoryPresets.of(intent.getIntExtra(ListPresetActivity.EXTRA_CATEGORY, 0))
            .getOrNull(intent.getIntExtra(ListPresetActivity.EXTRA_PRESET, -1))
        // Paths that fail to decode are dropped, so there can be fewer photos than paths.
        // updatePreview checks the count against the preset.
        photos = intent.getStringArrayListExtra(EXTRA_PHOTO_PATHS).orEmpty().mapNotNull { BitmapFactory.decodeFile(it) }
        // AppCompat puts the activity's title on the toolbar after onCreate.
        title = preset?.getName()
        val settingsLayout = findViewById<LinearLayout>(R.id.llSettings)
        settings.forEach { it.populate(this, settingsLayout) }
        // The button saves with nothing to do afterwards. Before a result exists it does nothing.
        binding.fab.setOnClickListener { save {} }
        updatePreview()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_result, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> save { shareImage(it, this) }
            // putExtras copies every extra of this activity's intent, so the combo builder gets
            // the same category, preset and photo paths.
            R.id.action_combo -> startActivity(Intent(this, ComboBuilderActivity::class.java).putExtras(intent))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /** Runs the preset again on the photos and passes its result through the settings' filters. */
    fun updatePreview() {
        val chosen = preset
        // A preset whose getImageCount is 2, given only one decoded photo, shows the error without
        // running.
        if (chosen == null || photos.isEmpty() || photos.size < chosen.getImageCount()) {
            showError()
            return
        }
        binding.progress.isVisible = true
        binding.tvProgress.setText(R.string.applying_effect)
        binding.tvProgress.isVisible = true
        try {
            runner.run(chosen, photos, subscription, { presetResult ->
                subscription.add(
                    BitmapUtil.renderGpuFilter(this, GPUImageFilterGroup(settings.map { it.filter() }), presetResult)
                        .applySchedulers()
                        .subscribe({ showResult(it) }, { showError() })
                )
            }, { showError() })
        } catch (e: NotImplementedError) {
            // A few presets have no body yet (TODO()).
            showError()
        }
    }

    private fun showResult(bitmap: Bitmap) {
        result = bitmap
        // Cleared so that the next save writes this new result instead of handing back the Uri of
        // an older one.
        savedUri = null
        binding.progress.isVisible = false
        binding.tvProgress.isVisible = false
        binding.imgResult.setImageBitmap(bitmap)
    }

    private fun showError() {
        binding.progress.isVisible = false
        // The previous result, if any, stays in imgResult under the failure text.
        binding.tvProgress.setText(R.string.effect_failed)
        binding.tvProgress.isVisible = true
    }

    /** Saves the result to the album once (Pictures/MelbeRa) and posts the "image saved" notification. */
    private fun save(then: (Uri) -> Unit) {
        // Once saved, sharing or saving again reuses the same Uri instead of writing a second
        // file.
        savedUri?.let { return then(it) }
        // While there is no result, nothing is saved and then is never called.
        val bitmap = result ?: return
        saveToAlbum(bitmap) { uri ->
            savedUri = uri
            then(uri)
        }
    }

    companion object {
        const val EXTRA_PHOTO_PATHS = "photo_paths"
    }
}
