/*
 * Lists the files in StoragePaths.outputDir as a three-column grid, newest first, and opens a
 * preview screen for the tapped one. onCreate builds the RecyclerView and an adapter over the
 * items list before loadItems fills it, so a notifyDataSetChanged afterwards is all the adapter
 * needs to show the rows. A tap position goes back through openPreview, which picks the screen
 * from the file's path.
 */
package com.example.samplestickerapp.stickermaker.erase.erase.albums;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.samplestickerapp.stickermaker.erase.erase.BaseActivity;

import gallery.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import storage.StoragePaths;

import utils.FileUtils;

/**
 * Grid of the images in StoragePaths.outputDir, newest first. A tap opens the image in
 * PreviewCutOutActivity when it is a cut-out ("_Cut_" in its path), else in PreviewImageActivity.
 */
public class ListImageActivity extends BaseActivity {

    /**
     * Given to the adapter in onCreate; loadItems adds to it and then notifies the adapter.
     */
    public final List<ImageItem> items = new ArrayList<>();
    public ImageAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageAdapter(this, items);
        adapter.setOnItemClickListener(this::openPreview);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        loadItems();
    }

    private void loadItems() {
        File outputDir = StoragePaths.outputDir;
        // Left null, the grid stays empty.
        if (outputDir == null) {
            return;
        }
        List<File> files = new FileUtils(this).listFiles(outputDir.getPath());
        // Newer first: rhs is compared to lhs, so a file modified at 200 sorts before one modified
        // at 100.
        Collections.sort(files, (lhs, rhs) -> Long.compare(rhs.lastModified(), lhs.lastModified()));
        for (File file : files) {
            items.add(new ImageItem(file.getName(), file.getPath()));
        }
        adapter.notifyDataSetChanged();
    }

    private void openPreview(int position) {
        // A negative position, such as -1, is dropped before items is indexed.
        if (position < 0) {
            return;
        }
        String path = items.get(position).path;
        Class<?> screen = path.contains("_Cut_") ? PreviewCutOutActivity.class : PreviewImageActivity.class;
        Intent intent = new Intent(this, screen);
        intent.putExtra("from_key", "from_list");
        intent.putExtra("PREVIEW_PATH", path);
        startActivity(intent);
    }
}
