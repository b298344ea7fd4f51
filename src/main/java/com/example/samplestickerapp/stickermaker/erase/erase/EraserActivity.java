package com.example.samplestickerapp.stickermaker.erase.erase;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * Opened with the Uri of an image as the intent's data; shows that image.
 */
public class EraserActivity extends BaseActivity {

    public ImageView imageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        imageView.setImageURI(getIntent().getData());
        setContentView(imageView);
    }
}
