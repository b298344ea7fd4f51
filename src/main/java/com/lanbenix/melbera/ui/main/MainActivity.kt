package com.lanbenix.melbera.ui.main

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanbenix.melbera.base.BaseActivity
import com.lanbenix.melbera.ui.main.album.AlbumFragment
import com.lanbenix.melbera.ui.main.presetcategory.PresetCategoryFragment
import com.lanbenix.photoartlab.R
import com.telriro.permissions.PermissionRequester

class MainActivity : BaseActivity() {

    private lateinit var viewModel: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)

        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2
            override fun createFragment(position: Int): Fragment =
                if (position == 0) PresetCategoryFragment.newInstance() else AlbumFragment.newInstance()
        }
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabLayout), viewPager) { tab, position ->
            tab.setText(if (position == 0) R.string.tab_effects else R.string.tab_my_album)
        }.attach()

        // "Reselect photos" on the album tab asks again for (partial) photo access; a grant reloads the album.
        val photosRequester = PermissionRequester(
            this,
            if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        ).setGrantedAction { viewModel.loadAlbumImages() }
        viewModel.getReselectPhotosRequest().observe(this) { photosRequester.request() }
    }

    override fun onResume() {
        super.onResume()
        // A result saved on another screen shows up when the user comes back here.
        viewModel.loadAlbumImages()
    }
}
