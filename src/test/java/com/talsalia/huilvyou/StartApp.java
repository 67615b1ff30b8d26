package com.talsalia.huilvyou;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talsalia.huilvyou.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start: MainActivity under Robolectric against the server stand-in. It lets the
 * network settle and saves a screenshot (shot.png). Not part of the normal test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        Activity activity = launch(MainActivity.class);
        long end = System.currentTimeMillis() + Long.getLong("settle.ms", 6000);
        waitUntil(() -> System.currentTimeMillis() > end);
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("shot.path", "shot.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + System.getProperty("shot.path", "shot.png"));
    }
}
