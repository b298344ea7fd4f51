/*
 * Checks that PhAdsAdapter places ad rows among the rows of a wrapped content adapter, and keeps
 * them in step as that content changes. shownRows builds the list once, wrapping Rows with an
 * AdLoader(3, false). It then lays the list out tall enough to bind every row and names each row
 * "ad" or by its text. The change test notifies only the content adapter and expects the wrapper's
 * rows to follow.
 */
package com.telriro.premiumhelper.ui.phadsadapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhAdsAdapterTest {

    /** Content rows, each a TextView showing its item; seven to begin with, "0" to "6". */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>(List.of("0", "1", "2", "3", "4", "5", "6"));

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private final Rows content = new Rows();
    private RecyclerView list;

    @Test
    public void adRowsStandAtEveryIntervalAmongTheContentRows() {
        // The expected rows put an ad at positions 0, 3, 6 and 9, with two content rows between
        // ads. Seven items plus four ads give eleven rows.
        assertEquals(List.of("ad", "0", "1", "ad", "2", "3", "ad", "4", "5", "ad", "6"), shownRows());
    }

    @Test
    public void changesOfTheWrappedRowsReachTheirPlacesAmongTheAds() {
        shownRows();
        content.items.set(1, "x");
        content.items.set(2, "y");
        // The range covers items 1 and 2, which end up on either side of the ad at position 3.
        // Only those two rows are expected to change.
        content.notifyItemRangeChanged(1, 2);
        assertEquals(List.of("ad", "0", "x", "ad", "y", "3", "ad", "4", "5", "ad", "6"), shownRows());

        // After the insert there are eight items, so twelve rows with four ads. Each later item
        // shifts one place, crossing ad boundaries.
        content.items.add(0, "new");
        content.notifyItemInserted(0);
        assertEquals(List.of("ad", "new", "0", "ad", "x", "y", "ad", "3", "4", "ad", "5", "6"), shownRows());

        // Index 4 now holds "3", so removing it brings the list back to seven items and eleven
        // rows.
        content.items.remove(4);
        content.notifyItemRemoved(4);
        assertEquals(List.of("ad", "new", "0", "ad", "x", "y", "ad", "4", "5", "ad", "6"), shownRows());
    }

    /** Lays the list out, made and wrapped on the first call, and reads its rows. */
    private List<String> shownRows() {
        if (list == null) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            list = new RecyclerView(activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(new PhAdsAdapter(new AdLoader(3, false), content, list));
        }
        // The list is 100000 pixels high, so every position is laid out and
        // findViewHolderForAdapterPosition finds a holder for each. With a shorter list, positions
        // off screen would give null and the cast below would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        RecyclerView.Adapter<?> adapter = list.getAdapter();

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Ad rows are recognised by their holder type, since they carry no text of their own.
            rows.add(holder instanceof PhAdsAdapter.ContainerViewHolder
                    ? "ad" : ((TextView) holder.itemView).getText().toString());
        }
        return rows;
    }
}
