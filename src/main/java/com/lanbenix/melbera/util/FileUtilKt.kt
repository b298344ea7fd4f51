/*
 * Helpers that store, name, inspect and share image files for the app. The bitmap writers wrap PNG
 * compression in RxJava Single sources, so nothing is written until a subscriber subscribes.
 * Output goes either into app-private folders under filesDir, named by the constants below, or
 * into the public Pictures/MelbeRa folder, in which case a media-scanner broadcast follows. Other
 * helpers create fresh target files, query a content Uri for its path or size, turn a File into a
 * FileProvider Uri and open a share chooser. The folder constants are the shared state: writers,
 * file creators and clearFolder reach the same directory only by using the same constant.
 */
package com.lanbenix.melbera.util

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import com.lanbenix.photoartlab.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import io.reactivex.rxjava3.core.Single

const val TMP_RESULT_FOLDER = "tmpResult"
const val CROP_RESULT_FOLDER = "cropResult"
const val CAMERA_RESULT_FOLDER = "cameraResult"
const val TMP_PROCESS_FOLDER = "tmpProcess"
const val TMP_FOLDER = "tmp"
const val APP_FOLDER = "MelbeRa"


// Inserts the bitmap into the shared Pictures/MelbeRa collection through MediaStore.
@RequiresApi(Build.VERSION_CODES.Q)
fun saveBitmapToGallery(contentResolver: ContentResolver?, bitmap: Bitmap?, name: String): Single<Uri> {
    // Each null check signals onError and then returns from the lambda, so the subscriber never
    // also receives onSuccess.
    return Single.create { e ->
        if (bitmap == null) {
            e.onError(IllegalStateException("Save Fail!!!"))
            return@create
        }

        if (contentResolver == null) {
            e.onError(IllegalStateException("Save Fail!!!"))
            return@create
        }

        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
        values.put(
            MediaStore.MediaColumns.RELATIVE_PATH,
            Environment.DIRECTORY_PICTURES + File.separator + APP_FOLDER
        )

        // insert returns null when the row cannot be created, and that case falls through to the
        // elvis branch at the end; RELATIVE_PATH files the item under Pictures/MelbeRa.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        uri?.let {
            // use closes the stream after compressing, and a null stream from the resolver becomes
            // onError.
            contentResolver.openOutputStream(it).use { out ->
                if (out != null) {
                    // PNG is lossless, so the quality value of 100 is ignored by the compressor.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    e.onSuccess(uri)
                } else {
                    e.onError(IllegalStateException("Save Fail!!!"))
                }
            }
        } ?: e.onError(IllegalStateException("Save Fail!!!"))
    }
}

fun saveResultBitmapToPictures(bitmapResult: Bitmap, context: Context): Single<Uri> {
    // An exception thrown inside create, such as FileNotFoundException from FileOutputStream,
    // reaches the subscriber as onError.
    return Single.create { e ->
        val nomedia = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ), APP_FOLDER
        )
        if (!nomedia.exists()) {
            nomedia.mkdirs()
        }
        val file = File(nomedia, "Result_" + System.currentTimeMillis() + ".png")
        val fileOutputStream = FileOutputStream(file)
        fileOutputStream.use { bitmapResult.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The broadcast asks the media scanner to index the new file so that gallery apps can list
        // it.
        context.sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)
            )
        )
        e.onSuccess(Uri.fromFile(file))
    }
}

fun copyFileToPictures(srcFile: File, context: Context): Single<Uri> {
    return Single.create { e ->
        val nomedia = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ), APP_FOLDER
        )
        if (!nomedia.exists()) {
            nomedia.mkdirs()
        }
        // The copy keeps the source file's name.
        val destFile = File(nomedia, srcFile.name)
        // Kotlin's copyTo does not overwrite by default, so a file with the same name already in
        // Pictures/MelbeRa makes this throw FileAlreadyExistsException.
        srcFile.copyTo(destFile)
        context.sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(destFile)
            )
        )
        e.onSuccess(Uri.fromFile(destFile))
    }
}

fun shareImage(uri: Uri, activity: Activity) {
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "image/jpeg"
    // The read grant lets the receiving app open a content Uri, such as one built by getFileUri.
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
    shareIntent.putExtra(
        Intent.EXTRA_SUBJECT,
        activity.getString(R.string.a_photo)
    )
    shareIntent.putExtra(
        Intent.EXTRA_TEXT,
        activity.getString(R.string.photo_made_by_url, "com.lanbenix.photoartlab")
    )
    // The chooser is started only when some activity can handle ACTION_SEND, while TMLog.onShare
    // runs in either case.
    if (shareIntent.resolveActivity(activity.packageManager) != null) {
        activity.startActivity(
            Intent.createChooser(
                shareIntent,
                activity.getString(R.string.share)
            )
        )
    }
    TMLog.onShare()
}

fun createCropResultFile(context: Context): File {
    val dir = File(context.filesDir, CROP_RESULT_FOLDER)
    if (!dir.exists()) {
        dir.mkdirs()
    }
    // A random UUID gives each call a distinct name inside cropResult.
    return File(dir, "JPG_${UUID.randomUUID()}.jpg")
}

fun createTmpResultFile(context: Context): File {
    val dir = File(context.filesDir, TMP_RESULT_FOLDER)
    if (!dir.exists()) {
        dir.mkdirs()
    }
    val timeStamp: String = System.currentTimeMillis().toString()
    return File(dir, "JPG_${timeStamp}.jpg")
}

fun createCameraResultFile(context: Context): File {
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val dir = File(context.filesDir, CAMERA_RESULT_FOLDER)
    if (!dir.exists()) {
        dir.mkdirs()
    }
    // createTempFile adds random characters after the underscore and creates the empty file, so
    // two calls within the same second still get distinct files.
    return File.createTempFile("JPEG_$timeStamp" + '_', ".jpg", dir)
}

fun deleteFileOrDirectory(fileOrDirectory: File) {
    if (fileOrDirectory.isDirectory) {
        // Children are removed first because File.delete fails on a directory that still has
        // contents.
        for (child in fileOrDirectory.listFiles()) {
            deleteFileOrDirectory(child)
        }
    }

    fileOrDirectory.delete()
}

fun isFileNonEmpty(file: File): Boolean {
    return file.exists() && file.length() > 0
}

fun isChildFileNonEmpty(parent: File, s: String): Boolean {
    // Same test as isFileNonEmpty, applied to the child named s inside parent.
    return File(parent, s).run { exists() && length() > 0 }
}

fun isPathExisting(path: String): Boolean {
    return File(path).exists()
}

fun isExistingDirectory(folder: File): Boolean {
    return folder.exists() && folder.isDirectory
}

fun getMimeType(filePath: String): String {
    // An unknown extension makes getMimeTypeFromExtension return null, so for example "photo.xyz"
    // yields "" rather than null.
    var type: String? = ""
    val extension = MimeTypeMap.getFileExtensionFromUrl(filePath)
    if (extension != null) {
        val mime = MimeTypeMap.getSingleton()
        type = mime.getMimeTypeFromExtension(extension)
    }
    return type ?: ""
}

@Throws(Exception::class)
fun getFilePathFromUri(contentURI: Uri, context: Context): String {
    // When the resolver returns no cursor, the Uri's own path is used instead.
    val cursor = context.contentResolver.query(contentURI, null, null, null, null)
    return if (cursor == null) {
        contentURI.path.orEmpty()
    } else cursor.use {
        if (cursor.moveToFirst()) {
            // A provider without a DATA column makes getColumnIndexOrThrow throw
            // IllegalArgumentException, which leaves the function as declared by @Throws; an empty
            // cursor yields "".
            val index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)
            val string = cursor.getString(index) ?: ""
            string
        } else {
            ""
        }
    }
}

fun getImageSizeString(filePath: String): String {
    val options = BitmapFactory.Options()
    options.inPreferredConfig = Bitmap.Config.ARGB_8888
    // The whole bitmap is decoded only to read its size, giving for example "1080x1920", or ""
    // when decoding returns null.
    return BitmapFactory.decodeFile(filePath, options)?.run { "${width}x$height" } ?: ""
}

fun createResultFileName(): String {
    return "Result_" + System.currentTimeMillis() + ".png"
}

// The size is given in KB; values above 1024 are shown in MB.
fun formatFileSize(size: Float): String {
    // For example, 2048 gives "2.00MB" and 512 gives "512.00KB"; String.format uses the default
    // locale, so the decimal separator can be a comma.
    return if (size > 1024) {
        String.format("%.02f", (size / 1024)) + "MB"
    } else {
        String.format("%.02f", size) + "KB"
    }
}

@Throws(Exception::class)
fun getFileSizeFromUri(contentURI: Uri, context: Context): Long {
    val cursor = context.contentResolver.query(contentURI, null, null, null, null)
    // Despite its name, this holds the size in bytes, and it stays 0 when the cursor is null or
    // empty.
    var sizeIndex = 0L
    cursor?.use {
        if (it.moveToFirst()) {
            sizeIndex = it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
        }
    }
    return sizeIndex
}

fun getFileUri(context: Context, file: File): Uri {
    // The authority string has to match a FileProvider declared by the app, and the file has to
    // lie under a path that provider exposes, or getUriForFile throws IllegalArgumentException.
    return FileProvider.getUriForFile(
        context,
        "com.lanbenix.photoartlab.provider",
        file
    )
}

fun readAssetAsString(context: Context, jsonName: String): String? {
    var json: String? = null
    try {
        // The buffer is sized from available() and decoded as UTF-8; an IOException, for example
        // from a missing asset, is printed and the function returns null.
        val inputStream = context.assets.open(jsonName)
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        json = String(buffer, StandardCharsets.UTF_8)
    } catch (ex: IOException) {
        ex.printStackTrace()
        return null
    }
    return json
}

fun clearFolder(context: Context, nameFolder: String) {
    val dir = File(context.filesDir, nameFolder)
    if (dir.exists()) {
        // Only direct children are deleted; a subdirectory that still has contents stays, because
        // File.delete fails on it.
        dir.listFiles()?.forEach { f -> f.delete() }
    }
}

fun saveBitmapToTmpResult(context: Context, bm: Bitmap): Single<File> {
    return Single.create { e ->
        val dir = File(context.filesDir, TMP_RESULT_FOLDER)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The name has the same Result_<millis>.png pattern that saveResultBitmapToPictures builds
        // inline.
        val name = createResultFileName()
        val file = File(dir, name)
        val fileOutputStream = FileOutputStream(file)
        fileOutputStream.use { bm.compress(Bitmap.CompressFormat.PNG, 100, it) }
        e.onSuccess(file)
    }
}

fun saveBitmapToTmpProcess(context: Context, bm: Bitmap): Single<File> {
    return Single.create { e ->
        val dir = File(context.filesDir, TMP_PROCESS_FOLDER)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val timeStamp: String = System.currentTimeMillis().toString()
        // The file is named Progress_<millis>.png inside tmpProcess, so writes in different
        // milliseconds get different files.
        val file = File(dir, "Progress_${timeStamp}.png")
        val fileOutputStream = FileOutputStream(file)
        fileOutputStream.use { bm.compress(Bitmap.CompressFormat.PNG, 100, it) }
        e.onSuccess(file)
    }
}
