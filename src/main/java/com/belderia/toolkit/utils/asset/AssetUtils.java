package com.belderia.toolkit.utils.asset;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetUtils {

    /**
     * Copies a file from the assets to destPath, creating missing folders. False when the asset
     * cannot be read or the file cannot be written.
     */
    public static boolean copyAssetFile(Context context, String assetName, String destPath) {
        File dest = new File(destPath);
        File folder = dest.getParentFile();
        // A plain file at the folder's path makes isDirectory and mkdirs both fail, so the copy
        // stops here.
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            // read returns -1 only at end of stream, and count may be less than the buffer size.
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
