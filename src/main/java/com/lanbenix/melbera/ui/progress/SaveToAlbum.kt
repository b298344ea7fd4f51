/*
 * Extension on BaseActivity. SaveRepository starts the save, and a dialog stays up until it ends.
 * When saveImage returns null, nothing is shown and onSaved is not called. On success the dialog
 * closes, the notification and a toast appear, and onSaved gets the Uri. On failure only the
 * dialog closes and an error toast appears. The work is added to the activity's subscription.
 */
package com.lanbenix.melbera.ui.progress

import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.databinding.DialogSavingPhotoBinding
import com.lanbenix.melbera.base.BaseActivity
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.SaveRepository
import com.lanbenix.photoartlab.R

/** Saves the bitmap to the album (Pictures/MelbeRa) under a "saving" dialog and posts the "image saved" notification. */
fun BaseActivity.saveToAlbum(bitmap: Bitmap, onSaved: (Uri) -> Unit) {
    // A null source ends here silently, before any dialog opens.
    val saving = SaveRepository.saveImage(this, true, bitmap, null) ?: return
    val dialogBinding = DialogSavingPhotoBinding.inflate(layoutInflater)
    // Not cancelable, so the back key can't dismiss the dialog while the save is running.
    val dialog = AlertDialog.Builder(this).setView(dialogBinding.root).setCancelable(false).show()
    subscription.add(
        saving.applySchedulers().subscribe({ uri ->
            dialog.dismiss()
            SaveRepository.showSaveNotification(this, uri)
            Toast.makeText(this, R.string.image_saved, Toast.LENGTH_SHORT).show()
            onSaved(uri)
        }, {
            // onSaved is not called here, so ProgressActivity keeps savedUri null and the next tap
            // tries the save again.
            dialog.dismiss()
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show()
        })
    )
}
