/*
 * Shows album images from the activity-scoped MainViewModel in a staggered grid, and opens
 * MyAlbumPreviewActivity with the tapped position. The adapter is built over a local list that the
 * LiveData observer refills in place, so initView must run before observeData. An empty result
 * swaps the grid for the no-image layout.
 */
package com.lanbenix.melbera.ui.main.album

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.base.BaseMVVMFragment
import com.lanbenix.melbera.ui.albumdetails.MyAlbumPreviewActivity
import com.lanbenix.melbera.ui.main.MainViewModel
import app.databinding.FragmentAlbumBinding
import model.AlbumImage

class AlbumFragment : BaseMVVMFragment<MainViewModel>() {

    /**
     * Lazy, so it inflates once per fragment instance and onCreateView returns the same root each
     * time.
     */
    private val binding by lazy {
        FragmentAlbumBinding.inflate(layoutInflater)
    }

    /**
     * Passed to the adapter and refilled in place by the observer, which then calls
     * notifyDataSetChanged.
     */
    private var data: ArrayList<AlbumImage> = arrayListOf()
    private lateinit var mAdapter: AlbumAdapter

    /**
     * Scoped to the host activity, so every access returns the MainViewModel shared with that
     * activity.
     */
    override val viewModel: MainViewModel
        get() = ViewModelProvider(getBaseActivity()).get(MainViewModel::class.java)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    private fun initView() {
        // The tapped position goes to the preview screen under the key_pos_album extra.
        mAdapter = AlbumAdapter(data) { pos ->
            startActivity(Intent(requireContext(), MyAlbumPreviewActivity::class.java).apply {
                putExtra("key_pos_album", pos)
            })
        }
        binding.rcAlbum.apply {
            this.adapter = mAdapter
            val manager = StaggeredGridLayoutManager(
                resources.getInteger(R.integer.recyclerview_column),
                StaggeredGridLayoutManager.VERTICAL
            )
            // GAP_HANDLING_NONE stops the layout manager from shifting items between spans to
            // close gaps.
            manager.gapStrategy =
                StaggeredGridLayoutManager.GAP_HANDLING_NONE
            this.layoutManager = manager
        }
        binding.btnReselectPhotos.setOnClickListener {
            viewModel.reselectPhotos()
        }
    }

    private fun observeData() {
        viewModel.getAlbumImages().observe(viewLifecycleOwner) {
            // An empty list leaves the old items in the adapter; only the visibility swap below
            // hides them.
            if (it.isNotEmpty()) {
               data.apply {
                   clear()
                   addAll(it)
               }
                mAdapter.notifyDataSetChanged()
            }
            binding.apply {
                llNoImage.isVisible = it.isEmpty()
                rcAlbum.isVisible = it.isNotEmpty()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): AlbumFragment =
            AlbumFragment()
    }
}
