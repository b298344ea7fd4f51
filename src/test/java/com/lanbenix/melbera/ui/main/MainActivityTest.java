/*
 * Starts MainActivity under Robolectric and checks four things. The category list must match the
 * bundled categories.json asset. The category LiveData must lose its observers once the category
 * fragments are removed. The album page must show its empty state. The album's reselect button
 * must request photo access. Each test builds its own visible activity and drains the main looper
 * before reading views, so posted work and LiveData deliveries have already landed.
 */
package com.lanbenix.melbera.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.lanbenix.melbera.ui.main.presetcategory.PresetCategoryFragment;
import com.lanbenix.photoartlab.R;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheCategoriesOfTheDataFile() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Lets the adapter receive the categories posted during setup before its item count is
        // read.
        ShadowLooper.idleMainLooper();
        // The expected count and names come from the same asset the app reads, not from fixed
        // values, so the test follows the data file.
        JSONArray categories;
        try (InputStream in = activity.getAssets().open("categories.json")) {
            categories = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(categories.length(), list.getAdapter().getItemCount());
        // Measuring at an exact 1080 by 100000 pixels gives the list room to bind every row, so
        // findViewHolderForAdapterPosition returns a holder for each position. With a screen-sized
        // height the lower rows would stay unbound and the loop would hit null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        // Row i must show the "name" of the i-th JSON object, so the adapter has to keep the
        // file's order.
        for (int i = 0; i < categories.length(); i++) {
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvName);
            assertEquals(categories.getJSONObject(i).getString("name"), name.getText().toString());
        }
    }

    @Test
    public void aRemovedCategoryListNoLongerObservesTheCategories() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // The ViewModel is scoped to the activity, so this is the same LiveData instance the
        // category fragments observe.
        LiveData<?> categories = new ViewModelProvider(activity).get(MainViewModel.class).getCategoryPresetList();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PresetCategoryFragment) {
                // commitNow removes the fragment synchronously, so its lifecycle has ended before
                // the assertion; a plain commit would still be pending at that point.
                activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            }
        }
        assertFalse(categories.hasObservers());
    }

    @Test
    public void albumTabShowsNoImageStateOnAnEmptyAlbum() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // Page 1 of the pager is the album tab. Passing false switches at once, with no scroll
        // animation the looper would have to run.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        View noImage = activity.findViewById(R.id.llNoImage);
        // No images have been saved in this test, so the no-image layout must be shown and the
        // album list hidden.
        assertTrue(noImage.isShown());
        assertFalse(activity.findViewById(R.id.rcAlbum).isShown());
    }

    @Test
    public void reselectPhotosAsksAgainForPhotoAccessOncePerTap() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity activity = controller.get();
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btn_reselect_photos).performClick();
        ShadowLooper.idleMainLooper();
        // The tap must request READ_MEDIA_IMAGES as the first permission of the request.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The recreated activity's shadow must hold no request, so the request belongs to the tap
        // and is not replayed when the activity is rebuilt.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
    }
}
