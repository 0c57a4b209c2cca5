package com.torveren.crazyidiom.utils;

import android.content.Context;

import com.belderia.toolkit.utils.asset.AssetUtils;

import java.io.File;

public class ImageStorage {

    /**
     * Stores the level picture at the given assets path as a file in the cache folder, under the
     * same path, and returns the file's path.
     */
    public static String getImagePath(Context context, String assetPath) {
        // Subfolders of the asset path recur under the cache folder, and the file is rewritten on
        // each call.
        File file = new File(context.getCacheDir(), assetPath);
        AssetUtils.copyAssetFile(context, assetPath, file.getPath());
        return file.getPath();
    }
}
