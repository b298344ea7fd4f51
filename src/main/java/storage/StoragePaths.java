package storage;

import android.content.Context;

import java.io.File;

/**
 * Where the sticker module keeps its output images. Set up by the module's BaseActivity (and by
 * whoever needs it before); null while external storage can't be had.
 */
public final class StoragePaths {
    public static File outputDir;

    private StoragePaths() {
    }

    public static void init(Context context) {
        outputDir = context.getExternalFilesDir("output");
    }
}
