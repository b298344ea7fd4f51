/*
 * Saves two processed photos into the media store through ProgressActivity, red first and then
 * blue. It then checks that MainActivity's album tab lists them newest first, that tapping one
 * opens MyAlbumPreviewActivity on it, and that sharing from the preview hands out a provider URI
 * with the same bytes as the saved image. The tests rely on the save order: position 0 is blue and
 * position 1 is red. waitFor drives the main looper while background work finishes, and albumTab
 * and preview use it so the views they return are already filled.
 */
package com.lanbenix.melbera.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.lanbenix.melbera.ui.albumdetails.MyAlbumPreviewActivity;
import com.lanbenix.melbera.ui.listpreset.ListPresetActivity;
import com.lanbenix.melbera.ui.progress.ProgressActivity;
import com.lanbenix.photoartlab.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import model.AlbumImage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowResolveInfo;
import stubs.media.MediaStoreBuckets;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Media store URIs of the two saved results, set by saveTwoResults before each test; red is
     * the older one.
     */
    private Uri red;
    private Uri blue;

    @Before
    public void saveTwoResults() throws Exception {
        MediaStoreBuckets.install();
        // Lets the save post its notification, which savedResultsShowUpInTheAlbumTabNewestFirst
        // reads back.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        red = saveResult(Color.RED);
        Thread.sleep(1000); // the media store dates rows in seconds
        blue = saveResult(Color.BLUE);
    }

    /** Runs a preset on a photo of one colour in ProgressActivity and saves its result there. */
    private Uri saveResult(int color) throws Exception {
        // A 40 x 30 image of one colour. The colour also names the cache file, so the two calls
        // write separate files.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File photo = new File(app.getCacheDir(), color + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Starts ProgressActivity with category and preset extras and a list holding the single
        // photo path.
        ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class, new Intent(app, ProgressActivity.class)
                .putExtra(ListPresetActivity.EXTRA_CATEGORY, 1).putExtra(ListPresetActivity.EXTRA_PRESET, 17)
                .putStringArrayListExtra(ProgressActivity.EXTRA_PHOTO_PATHS, new ArrayList<>(List.of(photo.getPath()))))
                .setup().visible().get();
        // Waits until the result image is shown, so the save click has something to save.
        waitFor(() -> ((ImageView) progress.findViewById(R.id.imgResult)).getDrawable() != null);
        // Counting the rows before the click lets the wait below detect the newly inserted row.
        int saved = rows().getCount();
        progress.findViewById(R.id.fab).performClick();
        waitFor(() -> rows().getCount() > saved);
        // Rows come ordered by _ID descending, so the first row is the last inserted, the image
        // just saved. Its id is appended to EXTERNAL_CONTENT_URI to form the returned URI.
        try (Cursor rows = rows()) {
            rows.moveToFirst();
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.getLong(0));
        }
    }

    /**
     * Returns an open cursor over the _ID column of every image row, highest id first.
     */
    private Cursor rows() {
        return app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns._ID}, null, null, MediaStore.MediaColumns._ID + " DESC");
    }

    @Test
    public void savedResultsShowUpInTheAlbumTabNewestFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        albumTab(activity);

        // The activity-scoped ViewModel holds the list the tab shows. Blue was saved second, so it
        // must come first.
        List<AlbumImage> images = new ViewModelProvider(activity).get(MainViewModel.class).getAlbumImages().getValue();
        assertEquals(List.of(blue.toString(), red.toString()), List.of(images.get(0).getUri(), images.get(1).getUri()));
        assertFalse(activity.findViewById(R.id.llNoImage).isShown());
        // The first posted notification must carry the title "Image saved".
        Notification saved = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Image saved", saved.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void tappingTheSecondPhotoOpensThePreviewOnIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView album = albumTab(activity);

        // Position 1 holds the older, red image.
        album.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Robolectric records the started intent without running it, so preview builds the
        // activity from that intent by hand.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        ViewPager2 pager = preview(opened).findViewById(R.id.vpAlbum);
        // The pager must open on the tapped index, and that page must show red, not blue.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // Pages bind and load their images asynchronously, so the wait covers both the view holder
        // and its drawable.
        waitFor(() -> pages.findViewHolderForAdapterPosition(1) != null
                && ((ImageView) pages.findViewHolderForAdapterPosition(1).itemView).getDrawable() != null);
        ImageView shown = (ImageView) pages.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(Color.RED, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void shareHandsTheShownPhotoUriToTheShareIntent() throws Exception {
        // Registers a handler for image/jpeg ACTION_SEND so the share intent has a target to
        // resolve.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"),
                ShadowResolveInfo.newResolveInfo("Viewer", "com.example.viewer", "ShareActivity"));
        // Opens the preview directly at album position 1, the red image, without going through
        // MainActivity.
        MyAlbumPreviewActivity preview =
                preview(new Intent(app, MyAlbumPreviewActivity.class).putExtra("key_pos_album", 1));

        preview.findViewById(R.id.btnShare).performClick();

        // The started activity is a chooser; the send intent sits inside it under EXTRA_INTENT,
        // and that intent's EXTRA_STREAM is the shared URI.
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI must use the app's provider authority, not the media store's, yet read
        // back the same bytes as red.
        assertEquals("com.lanbenix.photoartlab.provider", shared.getAuthority());
        try (InputStream sent = app.getContentResolver().openInputStream(shared);
                InputStream saved = app.getContentResolver().openInputStream(red)) {
            assertArrayEquals(saved.readAllBytes(), sent.readAllBytes());
        }
    }

    /**
     * Switches to the album page and waits until the list is shown and has a holder at position 1,
     * meaning both saved images are bound. Callers then use positions 0 and 1 without null checks.
     */
    private static RecyclerView albumTab(MainActivity activity) {
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        waitFor(() -> activity.findViewById(R.id.rcAlbum) != null && activity.findViewById(R.id.rcAlbum).isShown()
                && ((RecyclerView) activity.findViewById(R.id.rcAlbum)).findViewHolderForAdapterPosition(1) != null);
        return activity.findViewById(R.id.rcAlbum);
    }

    private static MyAlbumPreviewActivity preview(Intent intent) {
        MyAlbumPreviewActivity preview =
                Robolectric.buildActivity(MyAlbumPreviewActivity.class, intent).setup().visible().get();
        ViewPager2 pager = preview.findViewById(R.id.vpAlbum);
        // Waits until both saved images have reached the pager adapter.
        waitFor(() -> pager.getAdapter().getItemCount() == 2);
        return preview;
    }

    /**
     * Polls done up to 300 times. Each round sleeps 10 ms of real time for background threads,
     * then advances the main looper by 20 ms so posted and delayed callbacks run. A wait therefore
     * lasts at most about 3 s real time and 6 s of looper time, and ends in a "timed out"
     * assertion if done is still false.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
