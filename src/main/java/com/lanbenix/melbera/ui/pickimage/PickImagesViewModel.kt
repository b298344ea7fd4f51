/*
 * Keeps the image picker's album list and the photos of one album as LiveData, filled by
 * coroutines in viewModelScope that ask ImageService. loadAlbums publishes the albums and then
 * loads the photos of the first one; loadPhotos can be called again for any album and replaces the
 * photo list.
 */
package com.lanbenix.melbera.ui.pickimage

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.lanbenix.melbera.util.ImageService
import kotlinx.coroutines.launch
import model.Album
import model.Photo

class PickImagesViewModel(application: Application) : BaseViewModel(application) {

    private val imageService = ImageService(application)
    private val albums = MutableLiveData<List<Album>>()
    private val photos = MutableLiveData<List<Photo>>()

    fun getAlbums(): LiveData<List<Album>> = albums

    fun getPhotos(): LiveData<List<Photo>> = photos

    /** The device's albums, "All" first; the first one's photos are shown. */
    fun loadAlbums() {
        viewModelScope.launch {
            // A null from getAlbum becomes an empty list, so observers get an empty list and no
            // photo load starts.
            val list = imageService.getAlbum().orEmpty()
            albums.value = list
            list.firstOrNull()?.let { loadPhotos(it) }
        }
    }

    fun loadPhotos(album: Album) {
        viewModelScope.launch {
            // A null list becomes empty, so the grid clears instead of keeping the previous
            // album's photos.
            photos.value = imageService.getListByAlbum(album).orEmpty()
        }
    }
}
