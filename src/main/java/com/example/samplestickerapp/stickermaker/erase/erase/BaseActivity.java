package com.example.samplestickerapp.stickermaker.erase.erase;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import storage.StoragePaths;

/**
 * Base of the sticker module's screens: sets StoragePaths up, and back presses (the system back and the dispatcher's
 * onBackPressed()) go to handleBackPressed(), which subclasses override.
 */
public class BaseActivity extends AppCompatActivity {

    protected final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            handleBackPressed();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StoragePaths.init(this);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    // Disables this callback so the dispatcher falls through to the default back handling
    public void handleBackPressed() {
        onBackPressedCallback.setEnabled(false);
        getOnBackPressedDispatcher().onBackPressed();
    }
}
