/*
 * Shows the album's images in a ViewPager2 and shares the one on screen. The ViewModel's LiveData
 * fills the data list that PhotoAdapter reads, and each delivery moves the pager to the position
 * from the intent.
 */
package com.lanbenix.melbera.ui.albumdetails

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.lanbenix.melbera.base.BaseActivity
import com.lanbenix.melbera.util.getFileUri
import com.lanbenix.melbera.util.shareImage
import com.lanbenix.photoartlab.R
import model.AlbumImage
import java.io.File

/** Pages through "My album", starting at the photo tapped in the album tab (extra "key_pos_album"). */
class MyAlbumPreviewActivity : BaseActivity() {

    /**
     * The same list instance is handed to PhotoAdapter, so clearing and refilling it here is what
     * the adapter sees after notifyDataSetChanged.
     */
    private val data: ArrayList<AlbumImage> = arrayListOf()
    private lateinit var viewPager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_album_preview)
        setupToolbar(findViewById(R.id.toolbar))
        viewPager = findViewById(R.id.vpAlbum)
        viewPager.adapter = PhotoAdapter(data)
        findViewById<ImageView>(R.id.btnShare).setOnClickListener {
            // Before the first LiveData delivery the list is empty and currentItem cannot be
            // looked up, so the tap does nothing.
            if (data.isNotEmpty()) {
                shareImage(getFileUri(this, File(data[viewPager.currentItem].path)), this)
            }
        }
        val viewModel = ViewModelProvider(this).get(MyAlbumPreviewViewModel::class.java)
        viewModel.getImageMyAlbum().observe(this) {
            data.clear()
            data.addAll(it)
            viewPager.adapter?.notifyDataSetChanged()
            // Runs on every delivery, so a later update also jumps back to the start position;
            // false skips the scroll animation, and a missing extra means the first page.
            viewPager.setCurrentItem(intent.getIntExtra(KEY_POS_ALBUM, 0), false)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private class PhotoAdapter(private val data: List<AlbumImage>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Pages are plain ImageViews made in code that fill the pager, so no layout file is
         * inflated.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            Glide.with(holder.itemView).load(data[position].path).into(holder.itemView as ImageView)
        }

        override fun getItemCount() = data.size
    }

    companion object {
        const val KEY_POS_ALBUM = "key_pos_album"
    }
}
