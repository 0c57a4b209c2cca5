package com.torveren.crazyidiom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Not a test: starts the app in its host, Robolectric. Run it with
 * {@code mvn test -Dtest=StartApp [-Dactivity=<activity class>]}: the application class from the
 * manifest starts, then the launcher activity or the one named, and what the screen shows is
 * written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // An empty property means the launcher activity.
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        // The named class must be an Activity; the cast itself checks nothing.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // worker threads (the level list loads on one) post back to the main looper
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of 50 ms give worker threads about one second of real time; anything
            // slower is missing from the picture.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Native graphics mode makes the canvas draw real pixels into the bitmap.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the project root.
        File file = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("started " + type.getName() + ", screen written to " + file.getAbsolutePath());
    }
}
