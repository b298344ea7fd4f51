/*
 * Looks up the preset from the category and preset extras, shows its before/after preview, and
 * lets the user tap getImageCount photos (at least one) from albums loaded by PickImagesViewModel.
 * Taps toggle photos in `selected`, which PhotoAdapter shares and reads to dim the chosen ones.
 * When the count is reached, the URIs go in tap order to CropActivity with this screen's extras,
 * and the selection is cleared for another set. Photo access is asked for on start and on
 * reselect, and albums load whatever the answer.
 */
package com.lanbenix.melbera.ui.pickimage

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PickImagesBinding
import app.repository.PreviewRepository
import com.bumptech.glide.Glide
import com.lanbenix.melbera.base.BaseActivity
import com.lanbenix.melbera.ui.crop.CropActivity
import com.lanbenix.melbera.ui.listpreset.CategoryPresets
import com.lanbenix.melbera.ui.listpreset.ListPresetActivity
import com.lanbenix.photoartlab.R
import com.telriro.permissions.PermissionRequester
import model.Album
import model.Photo

/** Pick the photos the chosen preset takes (its photo count), then crop them. */
class PickImagesActivity : BaseActivity() {

    private lateinit var binding: PickImagesBinding
    private lateinit var viewModel: PickImagesViewModel
    private lateinit var permissionRequester: PermissionRequester
    /**
     * Tap order is crop order. PhotoAdapter reads this same list, so every change must be followed
     * by a notify.
     */
    private val selected = ArrayList<Uri>()
    /**
     * Stays 1 until the preset is read.
     */
    private var photoCount = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PickImagesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar)
        viewModel = ViewModelProvider(this).get(PickImagesViewModel::class.java)
        // All three outcomes lead to onPhotoAccess, so albums are loaded with whatever access
        // exists, even none.
        permissionRequester = PermissionRequester(this, READ_IMAGES)
            .setGrantedAction { onPhotoAccess() }
            .setDeniedAction { onPhotoAccess() }
            .setPermanentlyDeniedAction { _, _ -> onPhotoAccess() }

        val preset = CategoryPresets.of(intent.getIntExtra(ListPresetActivity.EXTRA_CATEGORY, 0))
            .getOrNull(intent.getIntExtra(ListPresetActivity.EXTRA_PRESET, -1))
        // An unknown category or an out-of-range index means there is no preset, so the screen
        // closes.
        if (preset == null) {
            finish()
            return
        }
        // A count of 0 or less becomes 1, so a single tap already proceeds.
        photoCount = preset.getImageCount().coerceAtLeast(1)
        // With no preview pair found, both preview images stay empty.
        PreviewRepository.findBeforeAfterPaths(this, preset.id.toString())?.let { (before, after) ->
            Glide.with(binding.imgPreviewBefore).load(before).into(binding.imgPreviewBefore)
            Glide.with(binding.imgPreviewAfter).load(after).into(binding.imgPreviewAfter)
        }

        // Tapping an album asks the view model for that album's photos, which arrive through
        // getPhotos.
        val albumAdapter = AlbumAdapter { viewModel.loadPhotos(it) }
        binding.rcAlbumFilter.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rcAlbumFilter.adapter = albumAdapter
        val photoAdapter = PhotoAdapter(selected) { onPhotoClick(it) }
        binding.rcPickImage.layoutManager = GridLayoutManager(this, 3)
        binding.rcPickImage.adapter = photoAdapter
        viewModel.getAlbums().observe(this) { albumAdapter.submit(it) }
        viewModel.getPhotos().observe(this) { photoAdapter.submit(it) }

        binding.btnReselectPhotos.setOnClickListener { permissionRequester.request() }
        binding.imgRemove.setOnClickListener {
            selected.clear()
            photoAdapter.notifyDataSetChanged()
            showCount()
        }
        binding.imgClose.setOnClickListener { finish() }
        showCount()
        // Requested last, after the adapters and observers exist, because the granted action may
        // load albums right away.
        permissionRequester.request()
    }

    /** Loads what may be read; with partial access (Android 14) the photos can be reselected. */
    private fun onPhotoAccess() {
        // The reselect row shows only with partial access: full image access not granted, Android
        // 14 or newer, and user-selected access granted.
        binding.layoutReselectPhotos.isVisible = !permissionRequester.isGranted() &&
            Build.VERSION.SDK_INT >= 34 &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) ==
            PackageManager.PERMISSION_GRANTED
        viewModel.loadAlbums()
    }

    private fun onPhotoClick(photo: Photo) {
        val uri = Uri.parse(photo.uri)
        // remove returns true when the photo was chosen, which deselects it; otherwise it is
        // added. With a count of 2: tapping A twice leaves 0 chosen, then tapping A and B reaches
        // 2 and opens the crop screen.
        if (!selected.remove(uri)) selected.add(uri)
        binding.rcPickImage.adapter?.notifyDataSetChanged()
        showCount()
        // The list is cleared as soon as it reaches the count, so it never grows past it and an
        // equality check is enough.
        if (selected.size == photoCount) {
            startActivity(Intent(this, CropActivity::class.java)
                .putExtras(intent)
                .putParcelableArrayListExtra(CropActivity.EXTRA_PHOTOS, ArrayList(selected)))
            selected.clear()
            binding.rcPickImage.adapter?.notifyDataSetChanged()
            showCount()
        }
    }

    private fun showCount() {
        // Fills the string with the number chosen and the number required, such as 1 and 3.
        binding.tvCountRemove.text = getString(R.string.photos_selected, selected.size, photoCount)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private class AlbumAdapter(private val onClick: (Album) -> Unit) :
        RecyclerView.Adapter<AlbumAdapter.ViewHolder>() {
        private var albums: List<Album> = emptyList()

        class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

        fun submit(list: List<Album>) {
            // The whole list is replaced and every row is rebound.
            albums = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_album_filter, parent, false) as TextView
        )

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val album = albums[position]
            holder.name.text = album.name
            // The album is captured when the row is bound.
            holder.name.setOnClickListener { onClick(album) }
        }

        override fun getItemCount() = albums.size
    }

    /**
     * Gets the activity's own selection list, read only here, so the dimming always reflects the
     * latest taps after a notify.
     */
    private class PhotoAdapter(private val selected: List<Uri>, private val onClick: (Photo) -> Unit) :
        RecyclerView.Adapter<PhotoAdapter.ViewHolder>() {
        private var photos: List<Photo> = emptyList()

        class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

        fun submit(list: List<Photo>) {
            photos = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_pick_image, parent, false) as ImageView
        )

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val photo = photos[position]
            Glide.with(holder.image).load(Uri.parse(photo.uri)).into(holder.image)
            // Chosen photos are drawn at half opacity; Uri equality is decided by the parsed
            // string.
            holder.image.alpha = if (selected.contains(Uri.parse(photo.uri))) 0.5f else 1f
            holder.image.setOnClickListener { onClick(photo) }
        }

        override fun getItemCount() = photos.size
    }

    companion object {
        /**
         * From API 33, image access has its own permission; older versions use the storage read
         * permission.
         */
        private val READ_IMAGES = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
    }
}
