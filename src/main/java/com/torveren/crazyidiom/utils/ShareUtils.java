/*
 * Offers a picture file to other apps: it gets a content URI from the FileProvider whose authority
 * is the package name plus ".fileprovider", puts it in a JPEG send intent and opens a system
 * chooser with a fixed title.
 */
package com.torveren.crazyidiom.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareUtils {

    /**
     * Offers the picture file to a share chooser through the app's FileProvider.
     */
    public static void shareImage(Activity activity, File image) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", image);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the app picked in the chooser could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "\u5206\u4eab"));
    }
}
