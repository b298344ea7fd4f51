/*
 * Saves an edited image to the device and can announce the save with a notification. saveImage
 * picks the route: on Android 10 and later it goes through saveBitmap with a bitmap and a file
 * name. On older versions it goes through saveFileOrBitmap, which tries a source file before a
 * bitmap. Each route gives a Single of the saved Uri, or null when nothing is saved. The caller
 * then passes that Uri to showSaveNotification.
 */
package com.lanbenix.melbera.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.lanbenix.photoartlab.R
import io.reactivex.rxjava3.core.Single
import java.io.File

object SaveRepository {
    /**
     * The default name is built at call time from the current milliseconds, so each call without a
     * name gets a fresh Result_ name.
     */
    @RequiresApi(29)
    fun saveBitmap(
        context: Context,
        bitmapResult: Bitmap,
        name: String = "Result_" + System.currentTimeMillis() + ".png",
    ): Single<Uri> = saveBitmapToGallery(context.contentResolver, bitmapResult, name)

    fun saveFileOrBitmap(
        context: Context,
        srcFile: File?,
        bitmap: Bitmap?,
    ): Single<Uri>? {
        // If the file copy gives null, the bitmap is tried next. Null comes back when both are
        // missing or neither gives a result.
        if (srcFile != null) copyFileToPictures(srcFile, context)?.let { return it }
        if (bitmap != null) saveResultBitmapToPictures(bitmap, context)?.let { return it }
        return null
    }

    fun saveImage(
        context: Context,
        isSaveBitmap: Boolean,
        bitmapSave: Bitmap?,
        mPath: String?,
    ): Single<Uri>? {
        // If isSaveBitmap is set but the bitmap is null, control falls through to the path branch.
        if (isSaveBitmap && bitmapSave != null) {
            return if (VersionUtils.isAtLeastQ()) {
                saveBitmap(context, bitmapSave)
            } else {
                saveFileOrBitmap(context, null, bitmapSave)
            }
        }

        if (mPath != null) {
            val file = File(mPath)

            return if (VersionUtils.isAtLeastQ()) {
                val bitmap = BitmapFactory.decodeFile(mPath)
                // The file is decoded and saved under its own file name. If decoding fails, the
                // method returns null.
                bitmap?.let { saveBitmap(context, it, file.name) }
            } else {
                saveFileOrBitmap(context, file, null)
            }
        }

        return null
    }

    fun showSaveNotification(
        context: Context,
        path: Uri,
    ) {
        if (!PermissionsHelper.hasPermission(context)) return
        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            val name: CharSequence = context.getString(R.string.save_to_device_channel)
            val mId = "save_to_device_channel"
            // The channel id matches the one given to the builder below, and creating an existing
            // channel again is allowed by the platform.
            val mChannel = NotificationChannel(mId, name, NotificationManager.IMPORTANCE_DEFAULT)
            mChannel.setShowBadge(false)
            mNotificationManager?.createNotificationChannel(mChannel)
        }
        val bitmap = BitmapUtil.loadBitmapFromUri(path, context)
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(path, "image/*")
        val pendingIntent =
            PendingIntent
                .getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val builder =
            NotificationCompat
                .Builder(context, "save_to_device_channel")
                .setSmallIcon(R.drawable.ic_gallery)
                .setContentTitle(context.getString(R.string.image_saved))
                .setContentText(context.getString(R.string.touch_to_view))
                .setLargeIcon(bitmap)
                .setContentIntent(pendingIntent)
                .setStyle(
                    NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null as Bitmap?),
                ).setAutoCancel(true)

        // The notification id is always 0, so a later save replaces the earlier notification.
        mNotificationManager?.notify(0, builder.build())
    }
}
