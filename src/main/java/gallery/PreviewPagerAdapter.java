package gallery;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One full-screen page per image of a list held by reference, so the caller's changes show after
 * notifyDataSetChanged(). Cut-out pages get a light backdrop, so their transparent parts show.
 */
public class PreviewPagerAdapter extends PagerAdapter {
    public final Context context;
    public final List<ImageItem> items;
    public final boolean cutOut;

    public PreviewPagerAdapter(Context context, List<ImageItem> items, boolean cutOut) {
        this.context = context;
        this.items = items;
        this.cutOut = cutOut;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(cutOut ? Color.LTGRAY : Color.BLACK);
        Glide.with(context).load(items.get(position).path).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    // Pages are rebuilt on every change, so a deleted image's page does not stay.
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
