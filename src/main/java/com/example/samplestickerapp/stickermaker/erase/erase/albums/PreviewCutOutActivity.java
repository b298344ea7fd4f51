/*
 * Shows the cut-out images (paths containing "_Cut_") from the output directory in a pager, newest
 * first, with delete, share and more actions on the current page. onCreate builds the pager
 * adapter over the shared items list, and the from_key extra then picks the start page.
 * loadPreview hides the controls and fills items on a worker thread through loadFilesInternal.
 * Back on the UI thread it shows either the empty text or the pager and its buttons, and every
 * action indexes items with viewPager's current page.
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

public class PreviewCutOutActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "PreviewCutOutActivity";

    /**
     * Set only for from_list. loadFilesInternal compares each kept path with it to find
     * currentPosition.
     */
    public String previewPath;
    /**
     * This is an index into the filtered items list, not into the raw file list. It keeps its
     * earlier value (0 at first) when previewPath is not found.
     */
    public int currentPosition;
    public String fromKey;

    public ViewPager viewPager;
    public ProgressBar progressBar;
    public ImageView deleteButton;
    public ImageView shareButton;
    public ImageView moreButton;
    public TextView emptyText;

    /**
     * Shared with the pager adapter: loadFilesInternal writes it on the worker thread, and the UI
     * thread reads it and hears of changes through notifyDataSetChanged.
     */
    public final List<ImageItem> items = new ArrayList<>();
    public PreviewPagerAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        setupToolbar();
        bindViews();
        setClickListeners();

        // The adapter starts over the still empty list, and updateViews notifies it once the files
        // are loaded.
        adapter = new PreviewPagerAdapter(this, items, true);
        viewPager.setAdapter(adapter);
        fromKey = getIntent().getStringExtra("from_key");
        // "from_list" opens at PREVIEW_PATH and "from_camera" opens on the first (newest) page. Any other
        // key loads nothing.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Sends the toolbar up arrow through the back dispatcher, so it takes the same path as
            // a system back press.
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void handleBackPressed() {
        // When opened from the camera, the list screen is started explicitly. Otherwise RESULT_OK
        // goes back to the caller.
        if (fromKey.equals("from_camera")) {
            startActivity(new Intent(this, ListImageActivity.class));
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void deleteCurrentImage() {
        final int index = viewPager.getCurrentItem();
        if (items == null || items.size() <= index) {
            return;
        }
        File file = new File(items.get(index).path);
        if (file.exists()) {
            // The list changes only when the file existed beforehand; for a missing file the page
            // stays as it is.
            file.delete();

            // Asks the media scanner to rescan the path so the media index reflects the deletion.
            // The path is read here, before the item is removed below.
            sendBroadcast(
                    new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + items.get(index).path)));

            items.remove(index);
            adapter.notifyDataSetChanged();
            // Deleting the last image closes the screen with RESULT_OK, since no page is left.
            if (items.size() == 0) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    public final void showInfoDialog() {
        ImageInfoDialog dialog = new ImageInfoDialog(this);
        dialog.setImagePath(items.get(viewPager.getCurrentItem()).path);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_delete) {
            // Delete sits on the negative button and Cancel on the positive one. Because the
            // dialog cannot be cancelled, one of the two must be tapped.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.delete_confirm_message)
                    .setNegativeButton(R.string.delete, this::onDeleteConfirmed)
                    .setPositiveButton(R.string.cancel, PreviewCutOutActivity::dismissDialog)
                    .setCancelable(false)
                    .show();
        } else if (id == R.id.btn_share) {
            shareCurrentImage();
        } else if (id == R.id.btn_more) {
            showPopupMenu();
        }
    }

    public final void showPopupMenu() {
        PopupMenu popup = new PopupMenu(getApplicationContext(), moreButton);
        popup.getMenuInflater().inflate(R.menu.menu_preview, popup.getMenu());
        popup.setOnMenuItemClickListener(this::onMenuItemSelected);
        popup.show();
    }

    private void shareCurrentImage() {
        // Skips sharing when the current page index falls outside the list, for example while the
        // list is empty.
        if (items.size() > viewPager.getCurrentItem()) {
            File file = new File(items.get(viewPager.getCurrentItem()).path);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // FileProvider turns the file into a content URI under this authority. It throws
            // IllegalArgumentException if the file lies outside the paths the provider declares.
            Uri uri =
                    FileProvider.getUriForFile(this, "com.example.imagekit.provider", file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
            String message = getString(R.string.share_message, "com.example.imagekit");
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            // The chooser opens only when some app handles ACTION_SEND, but onImageShared is still
            // called when none does.
            if (shareIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
            }
            CleverAdsHelper.getInstance().onImageShared();
        }
    }

    /**
     * The two ifs check the same id separately, and true is returned for every item so the popup
     * treats the click as handled.
     */
    public final boolean onMenuItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.action_info) {
            showInfoDialog();
        }
        if (id == R.id.action_erase){//Intent to Eraser activity
            Intent intent = new Intent(PreviewCutOutActivity.this, EraserActivity.class);
            int position = viewPager.getCurrentItem();
            // EraserActivity receives the current image as a file URI in the intent data.
            Uri uri = Uri.fromFile(new File(items.get(position).path));
            intent.setData(uri);
            startActivity(intent);
        }

        return true;
    }

    public final void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteCurrentImage();
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public final void loadPreview(boolean fromCameraActivity) {
        // The buttons are hidden during loading, so no action can index the list while it is
        // rebuilt.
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
                // View changes must run on the UI thread, so the update is posted there once the
                // list is built.
                runOnUiThread(() -> updateViews(fromCameraActivity));
            }

            public final void updateViews(boolean fromCameraActivity) {
                if (items.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    adapter.notifyDataSetChanged();
                    if (fromCameraActivity) {
                        // Page 0 is the newest file because loadFilesInternal sorts by
                        // modification time, newest first.
                        viewPager.setCurrentItem(0);
                    } else {
                        // Clamps the saved position to the last page: with currentPosition 5 and 3
                        // items, the pager opens on page 2.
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
        // Cleared first so each load starts from an empty list.
        items.clear();
        FileUtils fileFinder = new FileUtils(getApplicationContext());
        File outputDir = StoragePaths.outputDir;
        // With no output directory the list stays empty, and updateViews then shows the empty
        // text.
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
        // Only cut-out images are listed here
        for (int i = 0, position = 0; i < outputFiles.size(); i++) {
            File file = outputFiles.get(i);
            if (file.exists() && file.getPath().contains("_Cut_")) {
                ImageItem item = new ImageItem(file.getName(), file.getPath());
                items.add(item);
                // position counts only kept files, so it indexes items. For example, with files
                // a_Cut_x, b and c_Cut_y and previewPath c_Cut_y, currentPosition becomes 1.
                if (file.getPath().equals(previewPath)) {
                    currentPosition = position;
                }
                position++;
            }
        }
    }

    public static int compareByModified(File lhs, File rhs) {
        // The arguments are swapped to sort by descending lastModified: lhs at 100 and rhs at 200
        // gives a positive result, so rhs comes first.
        return Long.compare(rhs.lastModified(), lhs.lastModified());
    }
}
