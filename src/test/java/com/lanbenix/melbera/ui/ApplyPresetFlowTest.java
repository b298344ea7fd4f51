/*
 * Drives the app's screens under Robolectric from the category list through picking, cropping, the
 * result screen, saving and the combo builder, and checks the bitmaps each step shows. Each
 * started activity is read from the shadow of the screen before it and launched by start, because
 * nothing else moves from one screen to the next. Photos come from halves, a red left half and a
 * blue right half, so a mirror effect shows as equal colours on both sides. Every wait goes
 * through waitFor, which alternates short sleeps with advancing the main looper until a condition
 * holds or about 300 rounds pass.
 */
package com.lanbenix.melbera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import app.shader.MoshRGBShiftFilter;
import com.lanbenix.melbera.ui.combobuilder.ComboBuilderActivity;
import com.lanbenix.melbera.ui.crop.CropActivity;
import com.lanbenix.melbera.ui.listpreset.ListPresetActivity;
import com.lanbenix.melbera.ui.main.MainActivity;
import com.lanbenix.melbera.ui.pickimage.PickImagesActivity;
import com.lanbenix.melbera.ui.progress.ProgressActivity;
import com.lanbenix.melbera.util.ImageService;
import com.lanbenix.melbera.util.PresetCatalog;
import com.lanbenix.melbera.util.SaveRepository;
import com.lanbenix.photoartlab.R;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import model.AlbumImage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import preset.glitch.MoshOption;
import stubs.media.MediaStoreBuckets;

/** From the main screen to a saved result: category, preset list, photo, crop, result, settings, save, combo. */
@RunWith(RobolectricTestRunner.class)
public class ApplyPresetFlowTest {
    /**
     * Passed as EXTRA_CATEGORY, together with a preset index, by presetIntent.
     */
    private static final int SMART_FILTERS = 1;
    /**
     * Index into the smart filter list; aCanvasSmartFilterMirrorsThePhoto checks that the toolbar
     * title is the name at this index.
     */
    private static final int LEFT_RIGHT_MIRROR = 17;
    /**
     * Index into the combo builder's preset list, used as the added step.
     */
    private static final int RIGHT_TO_LEFT_MIRROR = 27;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, together with granting the two permissions up front.
        MediaStoreBuckets.install();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void openingACategoryListsItsPresets() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView categories = main.findViewById(R.id.recyclerView);
        // The first holder exists only once the list has been laid out and bound, so the click
        // waits for it.
        waitFor(() -> categories.findViewHolderForAdapterPosition(0) != null);
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The intent the main screen sent is read back and used to start the list screen by hand.
        ListPresetActivity list = start(ListPresetActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView presets = list.findViewById(R.id.recyclerView);
        waitFor(() -> presets.findViewHolderForAdapterPosition(0) != null);
        // The first category must list exactly the smart filter presets, and its first row must
        // show the first preset's name.
        assertEquals(PresetCatalog.INSTANCE.smartFilterPresets().size(), presets.getAdapter().getItemCount());
        TextView title = presets.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle);
        assertEquals(PresetCatalog.INSTANCE.smartFilterPresets().get(0).getName(), title.getText().toString());
    }

    @Test
    public void aPickedPhotoIsCroppedSquare() throws Exception {
        // The 60 x 40 photo is not square, so a square result can only come from the ratio button.
        CropActivity crop = crop(halves(60, 40), presetIntent(PickImagesActivity.class));
        crop.findViewById(R.id.imgRatioSquare).performClick();
        Bitmap cropped = cropped(crop);
        assertEquals(cropped.getWidth(), cropped.getHeight());
    }

    @Test
    public void theCropStartsOnThePresetsRatio() throws Exception {
        // Frames: the first, 11050, asks for 1.0.
        Bitmap cropped = cropped(crop(halves(400, 300), new Intent(app, PickImagesActivity.class)
                .putExtra(ListPresetActivity.EXTRA_CATEGORY, 27).putExtra(ListPresetActivity.EXTRA_PRESET, 0)));
        // The 400 x 300 photo is not square, so an equal width and height shows the crop started
        // from the frame's ratio.
        assertEquals(cropped.getWidth(), cropped.getHeight());
    }

    @Test
    public void aFlipAfterARotateFlipsWhatTheScreenShows() throws Exception {
        Bitmap quarters = halves(60, 40);
        // Rows 20 to 39 are repainted green on the left and yellow on the right, turning the red
        // and blue halves into four quadrants.
        for (int x = 0; x < 60; x++) {
            for (int y = 20; y < 40; y++) {
                quarters.setPixel(x, y, x < 30 ? Color.GREEN : Color.YELLOW);
            }
        }
        CropActivity crop = crop(quarters, presetIntent(PickImagesActivity.class));
        ImageView cropView = crop.findViewById(com.yalantis.ucrop.R.id.image_view_crop);
        waitFor(() -> cropView.getDrawable() != null);
        crop.findViewById(R.id.imgRotate).performClick();
        // The drawable is captured after the rotation, so the wait below ends only once the flip
        // has replaced it.
        Object before = cropView.getDrawable();
        crop.findViewById(R.id.imgFlipHorizontal).performClick();
        waitFor(() -> cropView.getDrawable() != before);
        Bitmap cropped = cropped(crop);
        // Red, blue / green, yellow rotated shows green, red / yellow, blue; flipped side to side: red, green / blue, yellow.
        int w = cropped.getWidth();
        int h = cropped.getHeight();
        // Samples are taken at the centre of each quadrant and compared with a tolerance, because
        // the cropped file is decoded lossily.
        assertColor(Color.RED, cropped.getPixel(w / 4, h / 4));
        assertColor(Color.GREEN, cropped.getPixel(3 * w / 4, h / 4));
        assertColor(Color.BLUE, cropped.getPixel(w / 4, 3 * h / 4));
        assertColor(Color.YELLOW, cropped.getPixel(3 * w / 4, 3 * h / 4));
    }

    @Test
    public void aCanvasSmartFilterMirrorsThePhoto() throws Exception {
        // The 40 x 20 photo is red on columns 0 to 19 and blue on 20 to 39.
        ProgressActivity progress = result(halves(40, 20));
        assertEquals(PresetCatalog.INSTANCE.smartFilterPresets().get(LEFT_RIGHT_MIRROR).getName(),
                ((Toolbar) progress.findViewById(R.id.toolbar)).getTitle().toString());
        Bitmap shown = shown(progress);
        assertEquals(40, shown.getWidth());
        // Column 34 mirrors column 5 across the centre, since 39 - 5 = 34, so the two must match.
        assertEquals(shown.getPixel(5, 10), shown.getPixel(34, 10));
    }

    @Test
    public void movingASettingRunsThePreviewAgain() throws Exception {
        ProgressActivity progress = result(halves(40, 20));
        Bitmap first = shown(progress);
        LinearLayout settings = progress.findViewById(R.id.llSettings);
        SeekBar seekBar = settings.findViewById(R.id.seekBar);
        // Moving the bar by 30 must make the result screen show a different bitmap object.
        seekBar.setProgress(seekBar.getProgress() + 30);
        waitFor(() -> shown(progress) != first);
        assertNotSame(first, shown(progress));
    }

    @Test
    public void theMoshAmountSetBeforeTheFilterFirstRendersIsKept() {
        MoshOption mosh = new MoshOption();
        LinearLayout settings = new LinearLayout(app);
        // The option's controls are put into a bare layout, with no result screen around them.
        mosh.populate(app, settings);
        ((SeekBar) settings.findViewById(R.id.seekBar)).setProgress(60);
        mosh.filter().ifNeedInit();
        assertEquals(3f, ((MoshRGBShiftFilter) mosh.filter()).getAmount(), 0f);
    }

    @Test
    public void theSavedResultIsInTheAlbum() throws Exception {
        ProgressActivity progress = result(halves(40, 20));
        // The result must be shown before the save button is pressed.
        shown(progress);
        progress.findViewById(R.id.fab).performClick();
        ImageService images = new ImageService(app);
        waitFor(() -> !album(images).isEmpty());
        // Exactly one image appears after one save.
        assertEquals(1, album(images).size());
    }

    @Test
    public void aPhotoThatCantBeReadEndsInTheErrorMessage() throws Exception {
        File broken = new File(app.getCacheDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            // Three bytes are not a decodable image, so the result screen must end on the
            // effect_failed text.
            out.write(new byte[] {1, 2, 3});
        }
        ProgressActivity progress = start(ProgressActivity.class, presetIntent(ProgressActivity.class)
                .putStringArrayListExtra(ProgressActivity.EXTRA_PHOTO_PATHS, new ArrayList<>(List.of(broken.getPath()))));
        TextView message = progress.findViewById(R.id.tvProgress);
        assertEquals(app.getString(R.string.effect_failed), message.getText().toString());
    }

    @Test
    public void aComboStepStartsFromTheResultOfTheStepBefore() throws Exception {
        // The combo starts with the left-to-right mirror from presetIntent, and the right-to-left
        // step runs on its output.
        Bitmap shown = addStep(combo(halves(40, 20)), RIGHT_TO_LEFT_MIRROR);
        // Right to left alone would turn the photo blue; after left to right it stays red.
        assertEquals(Color.RED, shown.getPixel(5, 10));
        assertEquals(Color.RED, shown.getPixel(34, 10));
    }

    @Test
    public void aHiddenComboStepIsLeftOutOfTheChain() throws Exception {
        ComboBuilderActivity combo = combo(halves(40, 20));
        addStep(combo, RIGHT_TO_LEFT_MIRROR);
        RecyclerView steps = combo.findViewById(R.id.rclEffect);
        // The first step is selected and the looper advanced before its edit button is used, then
        // that step is hidden.
        steps.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
        steps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgEdit).performClick();
        combo.findViewById(R.id.imgHiddenEffect).performClick();
        Bitmap shown = ran(combo);
        // With the first step hidden, only right to left runs on the photo, so both sides are
        // blue.
        assertEquals(Color.BLUE, shown.getPixel(5, 10));
        assertEquals(Color.BLUE, shown.getPixel(34, 10));
        // With the last step hidden too, the photo itself shows.
        steps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgEdit).performClick();
        combo.findViewById(R.id.imgHiddenEffect).performClick();
        shown = ran(combo);
        assertEquals(Color.RED, shown.getPixel(5, 10));
        // The original halves come back: red on the left, blue on the right.
        assertEquals(Color.BLUE, shown.getPixel(34, 10));
    }

    @Test
    public void aTextStickerIsDrawnIntoTheSavedCombo() throws Exception {
        ComboBuilderActivity combo = combo(halves(200, 100));
        combo.findViewById(R.id.fabAddText).performClick();
        ((EditText) combo.findViewById(R.id.edtSticker)).setText("MMMM");
        combo.findViewById(R.id.imgDoneEdt).performClick();
        combo.findViewById(R.id.fab).performClick();
        ImageService images = new ImageService(app);
        waitFor(() -> !album(images).isEmpty());
        Bitmap saved = BitmapFactory.decodeFile(((AlbumImage) album(images).get(0)).getPath());
        // Counts every pixel whose red channel is below 100, which excludes the red photo.
        int dark = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                dark += Color.red(saved.getPixel(x, y)) < 100 ? 1 : 0;
            }
        }
        // The mirrored photo is all red; the sticker's text is black.
        assertTrue(dark > 20);
    }

    /** The photo put in the media store and picked for the preset of this intent: its crop screen. */
    private CropActivity crop(Bitmap photo, Intent preset) throws Exception {
        // blockingGet waits until the image is stored, so the pick screen can list it.
        SaveRepository.INSTANCE.saveImage(app, true, photo, null).blockingGet();
        PickImagesActivity pick = start(PickImagesActivity.class, preset);
        RecyclerView photos = pick.findViewById(R.id.rcPickImage);
        waitFor(() -> photos.findViewHolderForAdapterPosition(0) != null);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        CropActivity crop = start(CropActivity.class, shadowOf(pick).getNextStartedActivity());
        // Returns once the crop view exists; the image inside it may still be loading.
        waitFor(() -> crop.findViewById(com.yalantis.ucrop.R.id.image_view_crop) != null);
        return crop;
    }

    /** "Done" on the crop screen: the cropped photo handed to the result screen. */
    private static Bitmap cropped(CropActivity crop) {
        // Gives the crop view half a second of looper time to load before Done is pressed.
        idle(500);
        crop.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        // peek waits without consuming; getNextStartedActivity then takes the same intent.
        waitFor(() -> shadowOf(crop).peekNextStartedActivity() != null);
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(ProgressActivity.class.getName(), next.getComponent().getClassName());
        // The first path in the intent's list is decoded as the cropped photo.
        return BitmapFactory.decodeFile(next.getStringArrayListExtra(ProgressActivity.EXTRA_PHOTO_PATHS).get(0));
    }

    /** Each channel within the JPEG's error of the colour's. */
    private static void assertColor(int expected, int actual) {
        // Each channel may differ by up to 59; e.g. a decoded red of (220, 30, 25) still counts as
        // RED.
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 60
                && Math.abs(Color.green(expected) - Color.green(actual)) < 60
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 60);
    }

    private static List<?> album(ImageService images) {
        try {
            // runBlocking on the unconfined dispatcher calls the suspend loader from Java, passing
            // the continuation c; an interruption becomes an assertion failure.
            return (List<?>) BuildersKt.runBlocking(Dispatchers.getUnconfined(), (scope, c) -> images.loadAlbumImages(c));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private ProgressActivity result(Bitmap photo) throws Exception {
        // The photo is written as a lossless PNG to a fixed cache name, so exact pixel checks on
        // later results hold.
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return start(ProgressActivity.class, presetIntent(ProgressActivity.class)
                .putStringArrayListExtra(ProgressActivity.EXTRA_PHOTO_PATHS, new ArrayList<>(List.of(file.getPath()))));
    }

    /** The combo builder opened from the result screen's menu, its first step run. */
    private ComboBuilderActivity combo(Bitmap photo) throws Exception {
        ProgressActivity progress = result(photo);
        // The combo screen is started from the result screen's menu, and ran waits for its first
        // chain to finish.
        progress.onOptionsItemSelected(new RoboMenuItem(R.id.action_combo));
        ComboBuilderActivity combo = start(ComboBuilderActivity.class, shadowOf(progress).getNextStartedActivity());
        ran(combo);
        return combo;
    }

    /** The preset at this index of the category added as the next step; the chain's new result. */
    private static Bitmap addStep(ComboBuilderActivity combo, int preset) {
        combo.findViewById(R.id.fabArtEffect).performClick();
        RecyclerView presets = combo.findViewById(R.id.rclImage);
        // A holder can be found only for an item that has been laid out, so the list scrolls to it
        // and the looper runs for 100 ms first.
        presets.scrollToPosition(preset);
        idle(100);
        presets.findViewHolderForAdapterPosition(preset).itemView.performClick();
        return ran(combo);
    }

    private static Bitmap ran(ComboBuilderActivity combo) {
        // The progress overlay going GONE marks the end of the chain's run.
        waitFor(() -> combo.findViewById(R.id.clProgress).getVisibility() == View.GONE);
        return shown(combo);
    }

    private Intent presetIntent(Class<?> screen) {
        // Every screen this builds targets the smart filter category and its left-to-right mirror
        // preset.
        return new Intent(app, screen).putExtra(ListPresetActivity.EXTRA_CATEGORY, SMART_FILTERS)
                .putExtra(ListPresetActivity.EXTRA_PRESET, LEFT_RIGHT_MIRROR);
    }

    private static Bitmap shown(Activity screen) {
        ImageView result = screen.findViewById(R.id.imgResult);
        // Waits until the image view holds a BitmapDrawable, since it may still be empty or hold
        // another drawable before then.
        waitFor(() -> result.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) result.getDrawable()).getBitmap();
    }

    /** Red on the left half, blue on the right. */
    private static Bitmap halves(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // For a width of 40, columns 0 to 19 become red; for an odd width, the middle column stays
        // blue.
        for (int x = 0; x < width / 2; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        return bitmap;
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // The activity is created, started, resumed and made visible before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward and runs whatever falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(BooleanSupplier done) {
        // At most 300 rounds of a 10 ms sleep and 20 ms of looper time; the final check fails with
        // "timed out" if the condition still does not hold.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
