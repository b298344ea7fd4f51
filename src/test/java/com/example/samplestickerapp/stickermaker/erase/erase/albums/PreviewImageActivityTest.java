/*
 * Drives the image preview screens under Robolectric against three PNGs written into
 * StoragePaths.outputDir before each test, with modification times set so their order is fixed.
 * start launches a screen with the from_key and PREVIEW_PATH extras and waits for its progress bar
 * to be GONE before the test reads the item list. The tests cover list order and cut-out
 * filtering, deletion after the confirm dialog, sharing through a chooser with a content URI, the
 * info dialog, and back navigation from the camera flow.
 */
package com.example.samplestickerapp.stickermaker.erase.erase.albums;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.R;
import gallery.ImageItem;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class PreviewImageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File old;
    private File cut;
    private File recent;

    @Before
    public void outputImages() throws Exception {
        // image resolves its files against outputDir, so the folder is set first.
        StoragePaths.init(app);
        old = image("old.png", 40, 30, 1_000_000L);
        // Only this name carries _Cut_; the cut-out screen lists it alone and the plain preview
        // leaves it out.
        cut = image("old_Cut_1.png", 20, 20, 2_000_000L);
        // Times 1,000,000 < 2,000,000 < 3,000,000 ms make new.png the newest and old.png the
        // oldest.
        recent = image("new.png", 10, 10, 3_000_000L);
    }

    @Test
    public void previewListsOutputImagesNewestFirstAndCutOutScreenOnlyCutOuts() throws Exception {
        PreviewImageActivity preview = start(PreviewImageActivity.class, "from_list", old.getPath());
        // Newest first, new.png then old.png, and the cut-out file is not in this screen's list.
        assertEquals(List.of(recent.getPath(), old.getPath()), paths(preview.items));
        assertEquals(2, preview.viewPager.getAdapter().getCount());
        // The pager opens on the PREVIEW_PATH image, old.png, which is at index 1.
        assertEquals(1, preview.viewPager.getCurrentItem());

        PreviewCutOutActivity cutOut = start(PreviewCutOutActivity.class, "from_list", cut.getPath());
        assertEquals(List.of(cut.getPath()), paths(cutOut.items));
    }

    @Test
    public void deleteRemovesTheShownImageAfterTheConfirmDialog() throws Exception {
        PreviewImageActivity preview = start(PreviewImageActivity.class, "from_list", recent.getPath());
        preview.findViewById(R.id.btn_delete).performClick();
        // The click only opens the confirm dialog; the file is still there until a button is
        // pressed.
        assertTrue(recent.exists());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // On this dialog the negative button deletes; draining the looper lets anything it posted
        // run before the checks.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(recent.exists());
        assertTrue(old.exists());
        // The list and the adapter shrink to the one remaining image, and the screen stays open.
        assertEquals(List.of(old.getPath()), paths(preview.items));
        assertEquals(1, preview.viewPager.getAdapter().getCount());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void deletingTheLastImageClosesTheScreenWithResultOk() throws Exception {
        // The cut-out screen lists only old_Cut_1.png, so deleting it empties the list.
        PreviewCutOutActivity preview = start(PreviewCutOutActivity.class, "from_list", cut.getPath());
        preview.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(cut.exists());
        assertTrue(preview.isFinishing());
        // Emptying the list finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }

    @Test
    public void shareHandsTheImageUriToTheShareIntent() throws Exception {
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.viewer";
        target.activityInfo.name = "ShareActivity";
        // Gives the package manager one handler for ACTION_SEND of image/jpeg, so the share click
        // has a target.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), target);
        PreviewImageActivity preview = start(PreviewImageActivity.class, "from_list", old.getPath());

        preview.findViewById(R.id.btn_share).performClick();

        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under this authority, and reading it through the content
        // resolver must give the file's exact bytes.
        assertEquals("com.example.imagekit.provider", uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(old.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void infoShowsTheImageSize() throws Exception {
        PreviewImageActivity preview = start(PreviewImageActivity.class, "from_list", old.getPath());
        preview.findViewById(R.id.btn_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the action_info item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_info));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // old.png is 40 x 30, and the size text is compared with the platform formatter's own
        // output for the file's length.
        assertTrue(message, message.contains("40 × 30 px"));
        assertTrue(message, message.contains(Formatter.formatFileSize(app, old.length())));
    }

    @Test
    public void backFromTheCameraFlowOpensTheImageList() throws Exception {
        // With no PREVIEW_PATH the pager starts at index 0.
        PreviewImageActivity preview = start(PreviewImageActivity.class, "from_camera", null);
        assertEquals(0, preview.viewPager.getCurrentItem());

        preview.getOnBackPressedDispatcher().onBackPressed();

        // Back from the camera flow starts ListImageActivity and finishes this screen.
        assertEquals(ListImageActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    private static File image(String name, int width, int height, long modified) throws Exception {
        File file = new File(StoragePaths.outputDir, name);
        // PNG is lossless, so the quality value of 100 makes no difference.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set after the stream is closed, since writing the file would move its modification time.
        file.setLastModified(modified);
        return file;
    }

    private <T extends Activity> T start(Class<T> screen, String fromKey, String path) throws Exception {
        // With a null path, putExtra still adds the PREVIEW_PATH key, holding null.
        Intent intent = new Intent(app, screen).putExtra("from_key", fromKey).putExtra("PREVIEW_PATH", path);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        View progress = activity.findViewById(R.id.progress_bar);
        // Up to 500 passes of a 10 ms sleep and a looper drain until the progress bar is GONE;
        // after that the activity is returned as it is.
        for (int i = 0; i < 500 && progress.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    private static List<String> paths(List<ImageItem> items) {
        List<String> paths = new ArrayList<>();
        for (ImageItem item : items) {
            paths.add(item.path);
        }
        return paths;
    }
}
