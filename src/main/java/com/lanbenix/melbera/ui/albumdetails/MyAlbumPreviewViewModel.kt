/*
 * Loads the album images through ImageService once, when the view model is created, and exposes
 * them as read-only LiveData.
 */
package com.lanbenix.melbera.ui.albumdetails

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.lanbenix.melbera.util.ImageService
import kotlinx.coroutines.launch
import model.AlbumImage

class MyAlbumPreviewViewModel(application: Application) : BaseViewModel(application) {

    private val mImageService: ImageService = ImageService(application)

    private val _imageMyAlbum: MutableLiveData<List<AlbumImage>> = MutableLiveData()

    init {
        loadMyAlbum()
    }


    private fun loadMyAlbum() {
        // viewModelScope cancels this load if the view model is cleared, and its main dispatcher
        // lets the result be set through value rather than postValue.
        viewModelScope.launch {
            val data = mImageService.loadAlbumImages()
            _imageMyAlbum.value = data
        }
    }

    fun getImageMyAlbum(): LiveData<List<AlbumImage>> = _imageMyAlbum
}
