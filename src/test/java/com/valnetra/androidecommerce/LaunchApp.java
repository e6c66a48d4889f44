package com.valnetra.androidecommerce;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.valnetra.androidecommerce.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: opens the launcher activity under Robolectric, waits until the
 * server's replies have filled the screen (its texts stay the same for a second) and prints it,
 * then the entries of the closed drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void printScreen() throws InterruptedException {
        MainActivity activity = Shop.launch();
        View screen = activity.getWindow().getDecorView();
        List<String> texts = Shop.texts(screen);
        // The counter resets whenever the texts change, so the loop ends only after ten unchanged
        // polls in a row, about one second.
        for (long stable = 0; stable < 1000; stable += 100) {
            // The sleep gives replies real time to arrive, and idle then runs the work they posted
            // to the main thread.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            List<String> now = Shop.texts(screen);
            if (!now.equals(texts)) {
                texts = now;
                stable = 0;
            }
        }
        System.out.println("=== " + activity.getSupportActionBar().getTitle() + " ===");
        for (String text : texts) {
            System.out.println(text);
        }
        System.out.println("=== drawer ===");
        View drawer = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer).getView();
        // Only the drawer view's first child is printed.
        for (String text : Shop.texts(((ViewGroup) drawer).getChildAt(0))) {
            System.out.println(text);
        }
    }
}
