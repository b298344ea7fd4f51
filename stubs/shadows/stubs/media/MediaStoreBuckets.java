// Stand-in for the device's media store (MediaStore, authority "media"): Robolectric's FakeMediaProvider, which
// Robolectric registers for every test, with one difference mended: a row's bucket_display_name is the folder that
// holds the file (Pictures/MelbeRa -> "MelbeRa"), as on a device, not the first folder of its relative path; and,
// as a device's scanner does once the file is written, each row has its file's size and a bucket id for its folder.
// install() puts it in place of the fake; the tests and AppLauncher call it before they start a screen.
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

public final class MediaStoreBuckets extends ContentProvider {
    private final ContentProvider media;

    private MediaStoreBuckets(ContentProvider media) {
        this.media = media;
    }

    public static void install() {
        MediaStoreBuckets store =
                new MediaStoreBuckets(ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        store.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = media.insert(uri, values);
        if (row != null) {
            try (Cursor cursor = media.query(row, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
                cursor.moveToFirst();
                ContentValues bucket = new ContentValues();
                bucket.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        new File(cursor.getString(0)).getParentFile().getName());
                media.update(row, bucket, null, null);
            }
        }
        return row;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        scan(uri);
        return media.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /** Records each row's file size and folder, as the device's media scanner does for written files. */
    private void scan(Uri uri) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        try (Cursor rows = media.query(uri, columns, null, null, null)) {
            while (rows != null && rows.moveToNext()) {
                File file = new File(rows.getString(1));
                ContentValues scanned = new ContentValues();
                scanned.put(MediaStore.MediaColumns.SIZE, file.length());
                scanned.put(MediaStore.Images.Media.BUCKET_ID, file.getParent().hashCode());
                media.update(Uri.withAppendedPath(uri, rows.getString(0)), scanned, null, null);
            }
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return media.update(uri, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return media.delete(uri, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return media.getType(uri);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return media.openFile(uri, mode);
    }
}
