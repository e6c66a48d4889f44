package com.valnetra.androidecommerce;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.valnetra.androidecommerce.activities.Login;
import com.valnetra.androidecommerce.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does, against the shop server stand-in that stubs/run.sh starts.
 */
public final class Shop {

    private Shop() {
    }

    /** Volley's network threads running now: every request queue started adds four. */
    public static long requestThreads() {
        // Counts live threads across the whole JVM, so queues left by earlier tests are counted
        // too.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    /** Runs the main looper two seconds longer, for replies still to come or to screens already left. */
    public static void late() {
        // The condition only turns true after two seconds, so await keeps idling the looper until
        // then; this stays well under its 15 s limit.
        long end = System.currentTimeMillis() + 2000;
        await("late replies", () -> System.currentTimeMillis() > end);
    }

    /**
     * Runs the main looper until the condition holds (the server's replies arrive on it), or fails.
     */
    public static void await(String what, BooleanSupplier condition) {
        // Fails after 15 s of wall time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Idle first, so replies already posted are delivered before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Gives Volley's network threads time to post their replies between idles.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Starts the launcher activity as the host does, and waits for its home page as a user does.
     */
    public static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start and resume, the way the host brings up the launcher.
        return home(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
    }

    /**
     * Waits until the home page's replies have all come, so that none reaches it after the test
     * has left it: the categories, offers, brands, products, the three ranked tabs and the banners.
     */
    public static MainActivity home(MainActivity main) {
        View page = main.findViewById(R.id.main_fragment);
        // The four ids together must give seven filled lists, so several lists with the same id
        // each count once.
        await("home page", () -> filled(page, R.id.home_recycler_id) + filled(page, R.id.home_hori_recycler)
                + filled(page, R.id.top_brans_recycler_id) + filled(page, R.id.sub_category_product_list_id) == 7
                && ((ViewPager) page.findViewById(R.id.home_banner_slider)).getAdapter() != null);
        return main;
    }

    /**
     * How many lists of this id below the view hold rows.
     */
    private static int filled(View view, int id) {
        // Any view with this id is cast to RecyclerView; a view of another type with this id
        // throws ClassCastException.
        int count = view.getId() == id && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0 ? 1 : 0;
        // The view itself counts as well as everything below it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += filled(((ViewGroup) view).getChildAt(i), id);
        }
        return count;
    }

    /**
     * Starts, under Robolectric, the activity that this one started last.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the queue, so a second call returns the
        // start after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + expected.getSimpleName() + ", got " + intent,
                intent != null && intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Logs in through the Login screen and returns MainActivity started anew, its home page loaded.
     */
    public static MainActivity logIn(String user, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.login_username, user);
        type(login, R.id.login_password, password);
        click(login, R.id.login_button);
        // peek leaves the intent queued, so follow can still take it.
        await("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        return home(follow(login, MainActivity.class));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        // performClick gives false when the view has no click listener; an id that is not found
        // throws NullPointerException.
        assertTrue("no view to click", activity.findViewById(id).performClick());
        // Runs the work the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment current(FragmentActivity activity) {
        // Gives null when nothing fills the main_fragment container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /**
     * The texts of the visible TextViews (buttons and fields included) below a view, in layout
     * order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text add nothing to the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
