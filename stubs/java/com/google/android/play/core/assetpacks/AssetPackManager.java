// Stand-in for Google Play asset delivery (com.google.android.play:asset-delivery, not served by Maven Central; the
// download service is Google Play). A pack is "downloaded" from the app's own assets folder of the same name into
// files/assetpacks/<pack>/assets, which needs a network as Google Play would.
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AssetPackManager {
    private final Context context;
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();

    AssetPackManager(Context context) {
        this.context = context;
    }

    public void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    public AssetPackLocation getPackLocation(String packName) {
        File pack = packFolder(packName);
        return new File(pack, "assets").isDirectory() ? new AssetPackLocation(pack.getAbsolutePath()) : null;
    }

    /**
     * In this stub, fetch copies each pack from the app's own assets on the calling thread and
     * notifies listeners before returning, and it returns nothing. Play asset delivery's fetch
     * instead returns a Task and downloads from Google Play in the background.
     */
    public void fetch(List<String> packNames) {
        for (String packName : packNames) {
            notifyListeners(new AssetPackState(packName, AssetPackStatus.DOWNLOADING, AssetPackErrorCode.NO_ERROR));
            ConnectivityManager connectivity =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                notifyListeners(new AssetPackState(packName, AssetPackStatus.FAILED, AssetPackErrorCode.NETWORK_ERROR));
                continue;
            }
            File target = new File(packFolder(packName), "assets");
            try {
                copyAssets(context.getAssets(), packName, target);
                notifyListeners(new AssetPackState(packName, AssetPackStatus.COMPLETED, AssetPackErrorCode.NO_ERROR));
            } catch (IOException e) {
                notifyListeners(new AssetPackState(packName, AssetPackStatus.FAILED, AssetPackErrorCode.NETWORK_ERROR));
            }
        }
    }

    private File packFolder(String packName) {
        return new File(new File(context.getFilesDir(), "assetpacks"), packName);
    }

    private void notifyListeners(AssetPackState state) {
        for (AssetPackStateUpdateListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(state);
        }
    }

    private static void copyAssets(AssetManager assets, String path, File target) throws IOException {
        String[] children = assets.list(path);
        if (children == null || children.length == 0) {
            target.getParentFile().mkdirs();
            try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            return;
        }
        target.mkdirs();
        for (String child : children) {
            copyAssets(assets, path + "/" + child, new File(target, child));
        }
    }
}
