package com.ralnevio.duolake;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.duolake.activity.MainActivity;
import com.ralnevio.duolake.base.BaseApplication;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: MainActivity against the stand-in server on a phone-sized screen, the
 * device at one fix near the seed's shops; prints the visible texts and saves
 * target/screens/main.png. Not part of the test run (its name ends in neither Test nor TestCase).
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends ServerTestCase {

    @Test
    public void start() throws Exception {
        final MainActivity main = locate(30.2794, 120.155);
        waitUntil(() -> BaseApplication.getInstance().getHomeResultBean() != null);
        // Gives other threads half a second, then the always-true wait idles the main looper once
        // so what they posted runs before the screen is read.
        Thread.sleep(500);
        waitUntil(() -> true);
        View root = main.getWindow().getDecorView();
        print(root);
        // The decor view must already be laid out; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/main.png");
        // The path is relative to the working directory; mkdirs creates target/screens when it is
        // missing.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("saved " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // isShown also checks the ancestors. Empty texts are skipped, and texts print depth first.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
