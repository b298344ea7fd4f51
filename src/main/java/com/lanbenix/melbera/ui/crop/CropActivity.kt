/*
 * Crops the photos passed in EXTRA_PHOTOS one at a time in a single uCrop GestureCropImageView.
 * loadPhoto decodes the next photo, and show writes it to a cache PNG and loads that PNG into the
 * view. The done menu item crops the image and saves the result. The size of `cropped` is both the
 * number of finished crops and the index of the photo being edited, so each successful crop moves
 * on to the next photo. After the last crop, ProgressActivity gets every result path plus this
 * screen's extras. Ratio, rotate and flip buttons only change the view or the shown bitmap, and a
 * failed decode or crop closes the screen with a toast.
 */
package com.lanbenix.melbera.ui.crop

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityCropBinding
import app.databinding.LayoutCropImageBinding
import com.bumptech.glide.Glide
import com.lanbenix.melbera.base.BaseActivity
import com.lanbenix.melbera.ui.listpreset.CategoryPresets
import com.lanbenix.melbera.ui.listpreset.ListPresetActivity
import com.lanbenix.melbera.ui.progress.ProgressActivity
import com.lanbenix.melbera.util.BitmapUtil
import com.lanbenix.melbera.util.EditorBitmapUtil
import com.lanbenix.melbera.util.createCropResultFile
import com.lanbenix.photoartlab.R
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.GestureCropImageView
import java.io.File
import java.io.FileOutputStream

/** Crops the picked photos one after the other (ratio, rotate, flip), then runs the preset on them. */
class CropActivity : BaseActivity() {

    private lateinit var binding: ActivityCropBinding
    private lateinit var cropView: GestureCropImageView
    /**
     * Read once in onCreate; its size is how many crops must succeed before the result screen
     * opens.
     */
    private lateinit var photos: List<Uri>
    /**
     * Result paths in the order the photos were cropped. This list only ever grows, by one per
     * successful crop, so its size always points at the photo now in the view.
     */
    private val cropped = ArrayList<String>()
    /**
     * The bitmap last passed to show. Flips start from it and replace it, so two horizontal flips
     * give back the original. It is null until the first photo shows, and the flip buttons do
     * nothing until then.
     */
    private var source: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCropBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar)
        // Inflates the crop layout into frameContainer, attached, and keeps only its crop image
        // view.
        cropView = LayoutCropImageBinding.inflate(layoutInflater, binding.frameContainer, true).root.cropImageView
        photos = intent.getParcelableArrayListExtra<Uri>(EXTRA_PHOTOS).orEmpty()
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = PhotoStrip(photos)

        binding.imgRatioSquare.setOnClickListener { setRatio(CropType.SQUARE) }
        binding.imgRatioHorizontal.setOnClickListener { setRatio(CropType.RATIO_43) }
        binding.imgRatioVertical.setOnClickListener { setRatio(CropType.RATIO_34) }
        binding.imgRotate.setOnClickListener {
            // Turns the image a quarter turn, and the next line moves or scales it back so it
            // covers the crop bounds again.
            cropView.postRotate(90f)
            cropView.setImageToWrapCropBounds(false)
        }
        // The two buttons pass opposite flags, and turned() swaps them. For example, at 90° the
        // horizontal button passes false, the same flag the vertical button passes at 0°.
        binding.imgFlipHorizontal.setOnClickListener { source?.let { show(BitmapUtil.flipBitmap(it, !turned())) } }
        binding.imgFlipVertical.setOnClickListener { source?.let { show(BitmapUtil.flipBitmap(it, turned())) } }
        // The preset's own ratio is where the crop starts; 0 leaves it free.
        CategoryPresets.of(intent.getIntExtra(ListPresetActivity.EXTRA_CATEGORY, 0))
            .getOrNull(intent.getIntExtra(ListPresetActivity.EXTRA_PRESET, -1))?.getCropRatio()
            ?.takeIf { it > 0f }?.let { cropView.targetAspectRatio = it }
        // cropped is still empty here, so this shows photos[0], with the preset's ratio already
        // set.
        loadPhoto()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_crop, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_done) return super.onOptionsItemSelected(item)
        // The blocking view stays up until either callback runs; both callbacks hide it.
        setBusy(true)
        // Crops the current image as JPEG at quality 90 into the output file that show gave the
        // view.
        cropView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, object : BitmapCropCallback {
            override fun onBitmapCropped(resultUri: Uri, imageWidth: Int, imageHeight: Int) {
                setBusy(false)
                // The stored value is the result's file path; a Uri without a path is stored as an
                // empty string.
                cropped.add(resultUri.path.orEmpty())
                // With 3 photos, the first crop makes the size 1 < 3, so photo index 1 loads.
                // After the third crop the size is 3, so the result screen opens.
                if (cropped.size < photos.size) loadPhoto() else openResult()
            }

            override fun onCropFailure(t: Throwable) {
                setBusy(false)
                fail()
            }
        })
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Besides setting the ratio, this refits the image to the new crop frame, as rotation does.
     */
    fun setRatio(type: CropType) {
        cropView.targetAspectRatio = type.value
        cropView.setImageToWrapCropBounds(false)
    }

    /** A quarter turn on screen swaps the source's axes, so a flip as seen is the other flip of the source. */
    private fun turned() = Math.round(cropView.currentAngle / 90f) % 2 != 0

    /** Shows the next photo, upright; a photo that can't be read ends the screen with a message. */
    private fun loadPhoto() {
        // The index is the count of finished crops: 0 for the first photo, 2 for the third.
        val uri = photos[cropped.size]
        // A missing stream, data that BitmapFactory cannot decode, or any exception all end as
        // null here and so reach fail().
        val bitmap = runCatching {
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                ?.let { EditorBitmapUtil.correctOrientation(contentResolver, uri, it) }
        }.getOrNull()
        if (bitmap == null) fail() else show(bitmap)
    }

    private fun show(bitmap: Bitmap) {
        source = bitmap
        // The same cache file is overwritten for every photo and every flip.
        val input = File(cacheDir, "crop_source.png")
        FileOutputStream(input).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The view reads the image from the input PNG. The crop goes to the file from
        // createCropResultFile, whose path later lands in cropped.
        cropView.setImageUri(Uri.fromFile(input), Uri.fromFile(createCropResultFile(this)))
    }

    private fun openResult() {
        // putExtras copies all of this screen's extras, including the category and preset that
        // ProgressActivity needs.
        startActivity(Intent(this, ProgressActivity::class.java)
            .putExtras(intent)
            .putStringArrayListExtra(ProgressActivity.EXTRA_PHOTO_PATHS, cropped))
        // Finishing means going back from the progress screen does not return here.
        finish()
    }

    private fun setBusy(busy: Boolean) {
        // Both views follow the same flag, so they always show and hide together.
        binding.blockingView.isVisible = busy
        binding.progressBar.isVisible = busy
    }

    private fun fail() {
        // Used both for a photo that cannot be read and for a failed crop, with the same message.
        Toast.makeText(this, R.string.photo_not_readable, Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Thumbnails of all picked photos in a horizontal strip. The strip does not mark which photo
     * is being cropped and does not react to taps.
     */
    private class PhotoStrip(private val photos: List<Uri>) : RecyclerView.Adapter<PhotoStrip.ViewHolder>() {
        class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_pick_image, parent, false) as ImageView
        )

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            Glide.with(holder.image).load(photos[position]).into(holder.image)
        }

        override fun getItemCount() = photos.size
    }

    companion object {
        /**
         * The key under which PickImagesActivity puts the list of picked Uris.
         */
        const val EXTRA_PHOTOS = "photo_uris"
    }
}
