/*
 * Builds a one-button dialog describing an image file; setImagePath() must be called before
 * show(), since a null path makes new File throw.
 */
package gallery;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.format.Formatter;

import androidx.appcompat.app.AlertDialog;

import app.R;

import java.io.File;

/**
 * Tells an image file's name, its size in pixels and its size on disk.
 */
public class ImageInfoDialog {
    public final Context context;
    public String imagePath;

    public ImageInfoDialog(Context context) {
        this.context = context;
    }

    public ImageInfoDialog setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public AlertDialog show() {
        File file = new File(imagePath);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the header for width and height, allocating no pixels; an undecodable file
        // leaves both at -1.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        // A missing file reports length 0, so the size on disk reads as zero.
        String message = context.getString(R.string.image_info_message, bounds.outWidth, bounds.outHeight,
                Formatter.formatFileSize(context, file.length()));
        return new AlertDialog.Builder(context)
                .setTitle(file.getName())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
