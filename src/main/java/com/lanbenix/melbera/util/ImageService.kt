/*
 * Reads image records from the device's MediaStore and turns them into album and photo lists.
 * getAlbum groups rows by bucket into Album entries and puts an "All" entry in front.
 * getListByAlbum takes one of those Album values and queries its images back, matching on the name
 * and id that getAlbum stored. getMyAlbum reads one fixed bucket, and loadAlbumImages maps its
 * result into AlbumImage values. Every query runs on the IO dispatcher and sorts by date added,
 * newest first.
 */
package com.lanbenix.melbera.util

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.AlbumImage
import model.Album
import model.Photo
import java.io.File

/**
 * Holds only the Context, used for its content resolver, and keeps no state between calls, so each
 * method queries MediaStore afresh.
 */
class ImageService(private val context: Context) {

    /**
     * The list is filled inside also, and withContext suspends until the block ends, so the caller
     * gets the finished list. It is empty, not null, when the query returns no cursor.
     */
    suspend fun getAlbum(): List<Album>? = mutableListOf<Album>().also {
        withContext(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA
            )

            val query = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                "${MediaStore.Images.Media.DATE_ADDED} DESC"
            )

            // folderIdList holds bucket ids already turned into albums, so each bucket is added
            // once. countImageAll counts rows in every bucket whose file exists.
            query?.use { cursor ->
                val folderIdList = mutableSetOf<Long>()
                var countImageAll = 0
                var firstImage: Uri? = null
                if (cursor.moveToFirst()) {
                    do {
                        val folderId =
                            cursor.getLong(cursor.getColumnIndexOrThrow(projection[0]))
                        val folderName =
                            cursor.getString(cursor.getColumnIndexOrThrow(projection[1]))
                        val imageId =
                            cursor.getLong(cursor.getColumnIndexOrThrow(projection[2]))
                        val path =
                            cursor.getString(cursor.getColumnIndexOrThrow(projection[3]))
                        // Rows with a null bucket name are skipped entirely, including from the
                        // All count and the All cover.
                        if (folderName != null) {
                            val uriAlbum = ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                imageId
                            )

                            val imageFile = File(path)
                            val isExists = imageFile.exists()
                            // Because rows come newest first, a bucket's cover is its newest
                            // existing image. For example, if bucket 7's newest row points to a
                            // missing file, that row is passed over and the next existing row
                            // becomes the cover.
                            if (!folderIdList.contains(folderId) && isExists) {
                                val folderPath = imageFile.parentFile
                                folderPath?.let { file ->
                                    if (file.exists() && file.isDirectory) {
                                        // The count is the size of file.list() on the parent
                                        // directory, so it counts every entry there, not only
                                        // images, and is 0 when list returns null. The bucket id
                                        // is stored as a string for getListByAlbum.
                                        it.add(
                                            Album(
                                                folderName,
                                                uriAlbum,
                                                file.list()?.size ?: 0,
                                                folderId.toString()
                                            )
                                        )
                                        folderIdList.add(folderId)
                                    }
                                }
                            }
                            // The All cover is the newest row with a bucket name and is set
                            // without checking that its file exists.
                            if (firstImage == null) {
                                firstImage = uriAlbum
                            }
                            if (isExists) {
                                countImageAll++
                            }
                        }
                    } while (cursor.moveToNext())
                }

                // Pseudo-album covering every image, shown first
                firstImage?.let { uri ->
                    it.add(0, Album("All", uri, countImageAll))
                }
            }
        }
    }

    /**
     * Returns the filled list, or an empty list when the query gives no cursor; it never returns
     * null here.
     */
    suspend fun getListByAlbum(album: Album): List<Photo>? {
        val listImages = mutableListOf<Photo>()
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATA
        )
        val selection: String
        val selectionArgs: Array<String>
        // An empty id matches on bucket name alone, so buckets that share a name are listed
        // together. Otherwise the name and the id must both match. The id has no wildcards, so
        // LIKE compares the whole value.
        if (album.id.isEmpty()) {
            selection = "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} =?"
            selectionArgs = arrayOf(album.name)
        } else {
            selection =
                "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} =? AND ${MediaStore.Images.Media.BUCKET_ID} LIKE ?"
            selectionArgs = arrayOf(album.name, album.id)
        }
        withContext(Dispatchers.IO) {
            // The name "All" matches the pseudo-album from getAlbum and drops the filter built
            // above, returning every image.
            val query = if (album.name == "All") {
                context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    "${MediaStore.Images.Media.DATE_ADDED} DESC"
                )
            } else {
                context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    "${MediaStore.Images.Media.DATE_ADDED} DESC"
                )
            }
            // With no cursor, the method leaves the IO block and returns the empty list.
            query ?: return@withContext
            query.use {
                if (query.moveToFirst()) {
                    do {
                        val imageId =
                            query.getLong(query.getColumnIndexOrThrow(projection[0]))
                        val displayName =
                            query.getString(query.getColumnIndexOrThrow(projection[1]))
                        val size = query.getLong(query.getColumnIndexOrThrow(projection[2]))
                        val path = query.getString(query.getColumnIndexOrThrow(projection[3]))
                        var isExist = false
                        val imageFile = File(path)
                        if (imageFile.exists()) isExist = true
                        // In a do-while, continue jumps to the loop condition, so moveToNext still
                        // runs. Rows with a missing file, a size of zero or less, or a null name
                        // are dropped.
                        if (!isExist || size <= 0 || displayName == null) continue
                        val uriImage = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            imageId
                        )
                        // No path is passed here, unlike in getMyAlbum.
                        listImages.add(Photo(imageId, uriImage.toString(), displayName))
                    } while (query.moveToNext())
                }
            }
        }
        return listImages
    }

    /**
     * Lists only images in the bucket named "MelbeRa", newest first. Entries include the file
     * path, which getListByAlbum does not pass.
     */
    suspend fun getMyAlbum(): List<Photo>? {
        val listImages = mutableListOf<Photo>()
        withContext(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA
            )
            val query = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} =?",
                arrayOf("MelbeRa"),
                "${MediaStore.Images.Media.DATE_ADDED} DESC"
            )
            query?.use {
                if (query.moveToFirst()) {
                    do {
                        val imageId =
                            query.getLong(query.getColumnIndexOrThrow(projection[0]))
                        val displayName =
                            query.getString(query.getColumnIndexOrThrow(projection[1]))
                        val path = query.getString(query.getColumnIndexOrThrow(projection[2]))
                        // continue still advances the cursor through moveToNext. Rows that fail
                        // isPathExisting or have a null name are dropped.
                        if (!isPathExisting(path) || displayName == null) continue
                        val uriImage = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            imageId
                        )
                        // The path is the fourth argument; loadAlbumImages copies it into each
                        // AlbumImage.
                        listImages.add(Photo(imageId, uriImage.toString(), displayName, path))
                    } while (query.moveToNext())
                }
            }
        }
        return listImages
    }

    /** The app's saved results (getMyAlbum) as album entries. */
    suspend fun loadAlbumImages(): List<AlbumImage> =
        getMyAlbum().orEmpty().map { AlbumImage(it.id, it.uri, it.path) }
}
