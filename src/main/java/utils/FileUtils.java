package utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * File look-ups for the sticker module's screens.
 */
public class FileUtils {
    public final Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    /**
     * The files (not folders) directly in the folder at path; empty when it can't be read.
     */
    public List<File> listFiles(String path) {
        List<File> result = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    result.add(file);
                }
            }
        }
        return result;
    }
}
