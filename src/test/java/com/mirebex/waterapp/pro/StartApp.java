/*
 * Runs the app start once as a runnable tool: main hands the class to JUnitCore and exits with 0
 * on success or 1 on failure. start builds Home, and if Home finishes after starting another
 * activity, as it does on a fresh install, that activity is built from Home's intent and becomes
 * the screen. The screen's decor view then has its visible texts printed and is drawn into
 * target/start.png. The native graphics mode set on the class is what lets that drawing produce
 * real pixels.
 */
package com.mirebex.waterapp.pro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** The start: launches Home under Robolectric as Android would, prints the texts on the screen and writes a PNG of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppHost.registerSounds();
        // The system property start.returning, given as -Dstart.returning=true, marks the first
        // run as done so that Home itself is shown rather than the intro.
        if (Boolean.getBoolean("start.returning")) {
            AppHost.prefs().edit().putBoolean("isFirstTime", false).commit();
        }
        Activity screen = Robolectric.buildActivity(Home.class).setup().get();
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (screen.isFinishing() && next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        File png = new File("target/start.png");
        // The bitmap takes the decor view's laid-out size, so the PNG matches the screen that
        // setup produced.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden or fully clipped view is skipped along with its whole subtree, so only text
        // that is on screen is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
