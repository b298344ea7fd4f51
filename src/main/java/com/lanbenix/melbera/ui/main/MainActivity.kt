/*
 * Hosts two tabs on a ViewPager2, preset categories and the user's album, and watches both the
 * network and the asset pack that holds the presets. A failed pack download shows
 * RetryDownloadDialog, whose retry calls fetch again. Losing the network shows NoNetworkDialog;
 * the network coming back, or a retry while connected, dismisses it and registers with
 * PreviewRepository again without a listener. The album tab's reselect-photos request travels
 * through MainViewModel as a flag, which this activity clears before asking for permission.
 */
package com.lanbenix.melbera.ui.main

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.repository.PreviewRepository
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener
import com.google.android.play.core.assetpacks.AssetPackStatus
import com.lanbenix.melbera.base.BaseActivity
import com.lanbenix.melbera.extension.saveLanguage
import com.lanbenix.melbera.util.AssetPackUtil
import com.lanbenix.melbera.ui.main.album.AlbumFragment
import com.lanbenix.melbera.ui.main.presetcategory.PresetCategoryFragment
import com.lanbenix.melbera.ui.policy.PolicyActivity
import com.lanbenix.melbera.widget.LanguagePickerDialog
import com.lanbenix.melbera.widget.NoNetworkDialog
import com.lanbenix.melbera.widget.RetryDownloadDialog
import com.lanbenix.photoartlab.R
import java.util.Locale
import model.Language
import com.telriro.permissions.PermissionRequester

class MainActivity : BaseActivity(), LanguagePickerDialog.LanguageListener {

    private lateinit var viewModel: MainViewModel
    private lateinit var noNetworkDialog: NoNetworkDialog
    private lateinit var retryDownloadDialog: RetryDownloadDialog

    // The categories' presets come from the asset pack. A failure is shown after the current message:
    // RetryDownloadDialog's retry dismisses the dialog after asking again, which would hide a failure
    // reported meanwhile.
    private val packListener = AssetPackStateUpdateListener { state ->
        if (state.status() == AssetPackStatus.FAILED) {
            Handler(Looper.getMainLooper()).post {
                // The isShowing check keeps repeated FAILED updates from calling show on a dialog
                // that is already up.
                if (!retryDownloadDialog.isShowing) retryDownloadDialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The provider keeps the same MainViewModel across recreate(), such as after a language
        // change, so its init loads run only once.
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)

        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        viewPager.adapter = object : FragmentStateAdapter(this) {
            // Page 0 holds the categories and page 1 the album; the tab titles below use the same
            // positions.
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
        viewModel.getReselectPhotosRequest().observe(this) {
            if (it) {
                // The flag is reset first, so the observer then sees false and the permission
                // request runs once per reselectPhotos call.
                viewModel.onReselectPhotosHandled()
                photosRequester.request()
            }
        }
        setupMenuAndDialogs()
    }

    private fun setupMenuAndDialogs() {
        setupToolbar(findViewById(R.id.toolbar), false)
        // Retry runs onNetworkBack only when isNetworkConnected reports a connection; otherwise
        // nothing happens.
        noNetworkDialog = NoNetworkDialog.create(this).setCancelable(false)
            .setOnCancel {}
            .setOnRetry { if (isNetworkConnected()) onNetworkBack() }
        retryDownloadDialog = RetryDownloadDialog.create(this).setCancelable(false)
            .setOnCancel {}
            .setOnRetry { AssetPackUtil.getInstance(this).fetch() }
        // Registers packListener for updates on the pack's state; onDestroy removes it.
        PreviewRepository.registerListener(this, packListener)
        // The callbacks come on a thread of the connectivity service.
        registerNetworkCallback(
            { runOnUiThread { onNetworkBack() } },
            { runOnUiThread { if (!noNetworkDialog.isShowing) noNetworkDialog.show() } }
        )
    }

    // Starts the pack's download again when it is not there yet (no second listener).
    private fun onNetworkBack() {
        noNetworkDialog.dismiss()
        PreviewRepository.registerListener(this, null)
    }

    private fun isNetworkConnected(): Boolean {
        val connectivity = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, activeNetworkInfo is null, and this returns false.
        return connectivity.activeNetworkInfo?.isConnected == true
    }

    /**
     * The languages the picker dialog offers.
     */
    override fun getLanguages(): List<Language> = LANGUAGES

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_language -> LanguagePickerDialog.createInstance { language ->
                saveLanguage(language.code)
                // Recreating the activity applies the saved language; the view model and its
                // loaded data survive it.
                recreate()
            }.showIfNotAdded(supportFragmentManager)
            R.id.action_policy -> startActivity(Intent(this, PolicyActivity::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onDestroy() {
        // Removes the listener registered in setupMenuAndDialogs before the activity goes away.
        PreviewRepository.unregisterListener(this, packListener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A result saved on another screen shows up when the user comes back here.
        viewModel.loadAlbumImages()
    }

    companion object {
        /** The languages the app offers; the code names the flag in assets/flags. */
        val LANGUAGES = listOf("English" to "en", "Tiếng Việt" to "vi", "Español" to "es",
            "Português (Brasil)" to "pt-BR", "Français" to "fr")
            .map { (name, code) -> Language(name, code, Locale.forLanguageTag(code)) }
    }
}
