/*
 * Holds the main screen's data as LiveData. The category list is read once from
 * assets/categories.json when the object is built. The album images are reloaded through
 * ImageService each time loadAlbumImages is called. It also carries the one-shot reselect-photos
 * request between its caller, through reselectPhotos, and MainActivity, which observes it and
 * answers with onReselectPhotosHandled.
 */
package com.lanbenix.melbera.ui.main

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.lanbenix.melbera.model.CategoryCloud
import com.lanbenix.melbera.util.ImageService
import com.lanbenix.melbera.util.readAssetAsString
import kotlinx.coroutines.launch
import model.AlbumImage
import org.json.JSONArray

class MainViewModel(application: Application) : BaseViewModel(application) {

    private val imageService = ImageService(application)
    private val categoryPresetList = MutableLiveData<List<CategoryCloud>>()
    private val albumImages = MutableLiveData<List<AlbumImage>>()
    private val reselectPhotosRequest = MutableLiveData<Boolean>()

    init {
        loadCategories()
        loadAlbumImages()
    }

    fun getCategoryPresetList(): LiveData<List<CategoryCloud>> = categoryPresetList

    fun getAlbumImages(): LiveData<List<AlbumImage>> = albumImages

    /** The host asks for photo access again when this fires. */
    fun getReselectPhotosRequest(): LiveData<Boolean> = reselectPhotosRequest

    fun reselectPhotos() {
        // Sets the value directly, so callers must be on the main thread.
        reselectPhotosRequest.value = true
    }

    /** A request is answered once: the observer of a recreated screen does not get it again. */
    fun onReselectPhotosHandled() {
        reselectPhotosRequest.value = false
    }

    fun loadAlbumImages() {
        viewModelScope.launch {
            // viewModelScope runs on the main thread and is cancelled when the view model is
            // cleared. If calls overlap, the last load to finish sets the list.
            albumImages.value = imageService.loadAlbumImages()
        }
    }

    private fun loadCategories() {
        // When the asset cannot be read, the category list is never set and observers get no
        // value.
        val json = readAssetAsString(getApplication(), CATEGORIES_FILE) ?: return
        val array = JSONArray(json)
        categoryPresetList.value = (0 until array.length()).map {
            val item = array.getJSONObject(it)
            // Every entry needs an int "id" and string "name" and "preview"; if one is missing,
            // org.json throws, and the exception comes out of init.
            CategoryCloud(item.getInt("id"), item.getString("name"), item.getString("preview"))
        }
    }

    companion object {
        const val CATEGORIES_FILE = "categories.json"
    }
}
