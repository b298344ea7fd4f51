/*
 * Pages through the output directory's images whose paths do not contain "_Cut_", newest first,
 * with delete, share and more actions on the page shown. onCreate wires the pager adapter to the
 * shared items list, and the from_key extra decides where paging starts. loadPreview hides the
 * controls, builds items on a worker thread through loadFilesInternal, then on the UI thread shows
 * either the empty text or the pager and its buttons. Every action takes viewPager's current page
 * as its index into items.
 */
package com.example.samplestickerapp.stickermaker.erase.erase.albums;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import ads.CleverAdsHelper;

import app.R;

import com.example.samplestickerapp.stickermaker.erase.erase.BaseActivity;
import com.example.samplestickerapp.stickermaker.erase.erase.EraserActivity;

import androidx.annotation.Nullable;

import gallery.ImageInfoDialog;
import gallery.ImageItem;
import gallery.PreviewPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import storage.StoragePaths;

import utils.FileUtils;

public class PreviewImageActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "PreviewImageActivity";

    public String fromKey;
    /**
     * Read only for from_list. Each kept file's path is compared with it to set currentPosition.
     */
    public String previewPath;
    /**
     * Indexes the filtered items, not the raw file list. It stays at its previous value (0
     * initially) when no path matches.
     */
    public int currentPosition;

    public ViewPager viewPager;
    public ProgressBar progressBar;
    public ImageView deleteButton;
    public ImageView shareButton;
    public ImageView moreButton;
    public TextView emptyText;

    public PreviewPagerAdapter adapter;
    /**
     * The pager adapter reads this same list. It is filled on the worker thread and made visible
     * through notifyDataSetChanged on the UI thread.
     */
    public List<ImageItem> items = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        setupToolbar();
        bindViews();
        setClickListeners();

        // Built over the still empty list; updateViews notifies it after loading.
        adapter = new PreviewPagerAdapter(this, items, false);
        viewPager.setAdapter(adapter);

        fromKey = getIntent().getStringExtra("from_key");
        // "from_list" preselects PREVIEW_PATH and "from_camera" selects the first (newest) page. Other keys
        // load nothing.
        if (fromKey.equals("from_list")) {
            previewPath = getIntent().getStringExtra("PREVIEW_PATH");
            loadPreview(false);
        } else if (fromKey.equals("from_camera")) {
            loadPreview(true);
        }

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void bindViews() {
        viewPager = findViewById(R.id.view_pager);
        progressBar = findViewById(R.id.progress_bar);
        deleteButton = findViewById(R.id.btn_delete);
        shareButton = findViewById(R.id.btn_share);
        moreButton = findViewById(R.id.btn_more);
        emptyText = findViewById(R.id.tv_empty);
    }

    private void setClickListeners() {
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    private boolean onMenuItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.action_info) {
            showInfoDialog();
        }
        if (id == R.id.action_erase){//Intent to Eraser activity
            Intent intent = new Intent(PreviewImageActivity.this, EraserActivity.class);
            int position = viewPager.getCurrentItem();
            // The current image goes to EraserActivity as a file URI in the intent data. The popup
            // returns true for every item, treating the click as handled.
            Uri uri = Uri.fromFile(new File(items.get(position).path));
            intent.setData(uri);
            startActivity(intent);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routes the up arrow through the back dispatcher so it follows the same path as a
            // system back press.
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_delete) {
            // Cancel is the positive button and Delete the negative one. The dialog is not
            // cancellable, so only these buttons close it.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.delete_confirm_message)
                    .setNegativeButton(R.string.delete, this::onDeleteConfirmed)
                    .setPositiveButton(R.string.cancel, PreviewImageActivity::dismissDialog)
                    .setCancelable(false)
                    .show();
        } else if (id == R.id.btn_share) {
            shareCurrentImage();
        } else if (id == R.id.btn_more) {
            showPopupMenu();
        }
    }

    private void showPopupMenu() {
        PopupMenu popup = new PopupMenu(getApplicationContext(), moreButton);
        popup.getMenuInflater().inflate(R.menu.menu_preview, popup.getMenu());
        popup.setOnMenuItemClickListener(this::onMenuItemSelected);
        popup.show();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteCurrentImage();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void deleteCurrentImage() {
        final int index = viewPager.getCurrentItem();
        // Returns early when the list is empty or the page index lies past its end.
        if (items == null || items.size() <= index) {
            return;
        }
        File file = new File(items.get(index).path);
        if (file.exists()) {
            // Nothing changes when the file was already gone; the page then stays in place.
            file.delete();

            // Requests a media rescan of the deleted path. The path must be read before the item
            // is removed two steps later.
            sendBroadcast(
                    new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + items.get(index).path)));

            items.remove(index);
            adapter.notifyDataSetChanged();
            // Removing the final image leaves nothing to page, so the screen closes with
            // RESULT_OK.
            if (items.size() == 0) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private void showInfoDialog() {
        ImageInfoDialog dialog = new ImageInfoDialog(this);
        dialog.setImagePath(items.get(viewPager.getCurrentItem()).path);
        dialog.show();
    }

    private void shareCurrentImage() {
        // Sharing is skipped when the current index is outside the list.
        if (items.size() > viewPager.getCurrentItem()) {
            File file = new File(items.get(viewPager.getCurrentItem()).path);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Builds a content URI under this authority for the file. FileProvider throws
            // IllegalArgumentException for a file outside its declared paths.
            Uri uri =
                    FileProvider.getUriForFile(this, "com.example.imagekit.provider", file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
            String message = getString(R.string.share_message, "com.example.imagekit");
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            // The chooser appears only if an app handles ACTION_SEND, while onImageShared runs
            // either way.
            if (shareIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
            }
            CleverAdsHelper.getInstance().onImageShared();
        }
    }

    private void loadPreview(boolean fromCameraActivity) {
        // Buttons stay hidden until loading ends, so no action can read the list mid-rebuild.
        viewPager.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        new Thread() {
            @Override
            public void run() {
                loadFilesInternal();
                // Views may only change on the UI thread, so the update is posted there after the
                // list is built.
                runOnUiThread(() -> updateViews(fromCameraActivity));
            }

            public final void updateViews(boolean fromCameraActivity) {
                if (items.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    adapter.notifyDataSetChanged();
                    if (fromCameraActivity) {
                        // Page 0 holds the newest file because of the descending sort.
                        viewPager.setCurrentItem(0);
                    } else {
                        // Keeps the page within range: currentPosition 4 with 2 items opens page
                        // 1.
                        viewPager.setCurrentItem(
                                currentPosition > items.size() - 1 ? items.size() - 1 : currentPosition);
                    }
                    viewPager.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
            }
        }.start();
    }

    private void loadFilesInternal() {
        items.clear();
        FileUtils fileFinder = new FileUtils(getApplicationContext());
        File outputDir = StoragePaths.outputDir;
        // No output directory leaves the list empty, so the empty text is shown.
        if (outputDir == null) {
            return;
        }
        List<File> outputFiles = fileFinder.listFiles(outputDir.getPath());
        if (outputFiles.size() > 0) {
            // Newest first
            Collections.sort(
                    outputFiles,
                    (file1, file2) -> compareByModified(file1, file2));
        }
        // Cut-out images are excluded here
        for (int i = 0, position = 0; i < outputFiles.size(); i++) {
            File file = outputFiles.get(i);
            if (file.exists() && !file.getPath().contains("_Cut_")) {
                ImageItem item = new ImageItem(file.getName(), file.getPath());
                items.add(item);
                // Counting only kept files makes position an index into items. For example, with
                // files x, y_Cut_ and z and previewPath z, currentPosition is 1.
                if (file.getPath().equals(previewPath)) {
                    currentPosition = position;
                }
                position++;
            }
        }
    }

    private static int compareByModified(File lhs, File rhs) {
        // Swapped arguments give descending lastModified: lhs 300 and rhs 50 yields a negative
        // result, so lhs sorts first.
        return Long.compare(rhs.lastModified(), lhs.lastModified());
    }

    @Override
    public void handleBackPressed() {
        // From the camera, the list screen is opened explicitly; otherwise RESULT_OK returns to
        // the caller.
        if (fromKey.equals("from_camera")) {
            startActivity(new Intent(this, ListImageActivity.class));
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
