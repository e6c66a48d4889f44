/*
 * Robolectric tests for the screens in the My Account panel, logged in as users whose data differ:
 * a reward-wallet user (ravi), a user without one (asha), and a user without pins (kiran). open
 * shows the panel when needed, taps an entry, and returns the new fragment's view. The other
 * helpers read texts or wait for a given row count. Beyond checking shown values, the tests check
 * that reopening the dashboard starts no extra request threads, that leaving screens before their
 * replies arrive causes no failure, and that returning from the profile screen loads each list
 * only once.
 */
package com.valnetra.androidecommerce;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnetra.androidecommerce.activities.MainActivity;
import com.valnetra.androidecommerce.fragments.MyGeneoalogyFragment;
import com.valnetra.androidecommerce.fragments.Update_Profile;
import com.valnetra.androidecommerce.utils.Utility_sharedPreferece;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** Opens the My Account panel unless it is open, and taps the entry. */
    private static View open(MainActivity main, int entry) {
        // The panel is tapped open only when popup_window is not visible, so a panel that is
        // already open gets no second tap.
        if (main.findViewById(R.id.popup_window).getVisibility() != View.VISIBLE) {
            Shop.click(main, R.id.actionMyAccount);
        }
        // Fragments are compared by identity, so reopening the same entry still waits until a new
        // fragment instance is current and has a view.
        Fragment before = Shop.current(main);
        Shop.click(main, entry);
        Shop.await("screen", () -> Shop.current(main) != before && Shop.current(main).getView() != null);
        return Shop.current(main).getView();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static List<String> rows(View screen, int list, int count) {
        RecyclerView view = screen.findViewById(list);
        // The wait needs exactly count attached rows, so a list with extra rows never satisfies
        // it.
        Shop.await("rows", () -> view.getChildCount() == count);
        return Shop.texts(view);
    }

    @Test
    public void bandhanDashboardShowsWalletsRewardAndATallestBarForTheLargestMonth() {
        MainActivity main = Shop.logIn("ravi", "ravi123");
        View screen = open(main, R.id.actionDashboard);
        ViewGroup chart = screen.findViewById(R.id.bar_chart_vertical);
        Shop.await("bars", () -> chart.getChildCount() > 0 && text(screen, R.id.dashboard_total_price_id).length() > 0);
        assertEquals("1069.00", text(screen, R.id.dashboard_total_price_id));
        // Only the form of the three wallet amounts is checked: digits and dots.
        for (int id : new int[]{R.id.dashboard_eCash_price_id, R.id.coupan_wallet_price_id, R.id.reward_wallet_price_id}) {
            assertTrue(text(screen, id).matches("[0-9.]+"));
        }
        assertEquals("2026-01-03 10:00:00", text(screen, R.id.reward_date_id));
        assertTrue(screen.findViewById(R.id.dashboard_reward_wallet_layout).isShown());

        assertEquals(Arrays.asList("Jul 2026", "Aug 2026", "Sep 2026", "Oct 2026"), Shop.texts(screen.findViewById(R.id.purchase_history_txt_id)));
        // The chart is measured at exactly 400 by 536 pixels. Aug 2026, the largest month, fills
        // the full 536. The other three months get 110, 118 and 305.
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(536, View.MeasureSpec.EXACTLY));
        int[] heights = new int[4];
        for (int i = 0; i < 4; i++) {
            heights[i] = chart.getChildAt(i).getMeasuredHeight();
        }
        assertEquals("[110, 536, 118, 305]", Arrays.toString(heights));
    }

    @Test
    public void customerDashboardHasNoRewardWalletAndAnUnknownUserGetsAnError() {
        MainActivity main = Shop.logIn("asha", "asha123");
        View screen = open(main, R.id.actionDashboard);
        ViewGroup months = screen.findViewById(R.id.purchase_history_txt_id);
        Shop.await("wallets and chart", () -> text(screen, R.id.dashboard_total_price_id).length() > 0 && months.getChildCount() > 0);
        // asha is a customer, so the reward wallet layout is not shown for her.
        assertFalse(screen.findViewById(R.id.dashboard_reward_wallet_layout).isShown());

        // Changing uname to "nobody" makes the next dashboard load ask for a user the server does
        // not know, which should end in the "Something Went Wrong" toast.
        Utility_sharedPreferece.setStringPreferences(main, "uname", "nobody");
        open(main, R.id.actionDashboard);
        Shop.await("error", () -> "Something Went Wrong".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bandhanIncomeScreensListTheUsersRowsWithTheirSums() {
        MainActivity main = Shop.logIn("ravi", "ravi123");
        int[] entries = {R.id.actionMyEarningHistory_id, R.id.actionReferralIncome_id, R.id.actionInvoiceIncome_id};
        int[] counts = {3, 2, 2};
        // Each expected total is the credit text, a space, then the debit text. For example,
        // earning history shows credit KWD.75 and debit KWD.60.
        String[] totals = {"KWD.75 KWD.60", "KWD.350 KWD.0", "KWD.37 KWD.0"};
        String[] titles = {"My Earning History", "Referral Income", "Invoice Income"};
        for (int i = 0; i < 3; i++) {
            View screen = open(main, entries[i]);
            List<String> rows = rows(screen, R.id.earning_history_recycler_view, counts[i]);
            assertEquals(totals[i], text(screen, R.id.credit_total_price) + " " + text(screen, R.id.debit_total_price));
            assertEquals(titles[i], ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
            // Earning history must contain one complete row (its date, "Wallet used", "-" and
            // "60"). The other two screens need only one marker text each.
            assertTrue(rows.containsAll(i == 0 ? Arrays.asList("2026-09-11 10:00:00", "Wallet used", "-", "60")
                    : Arrays.asList(i == 1 ? "Referral of Sunil" : "Invoice income INV1006")));
        }
    }

    @Test
    public void customerReferralAndInvoiceIncomeListHerRows() {
        MainActivity main = Shop.logIn("asha", "asha123");
        List<String> referral = rows(open(main, R.id.actionReferralIncome_id), R.id.earning_history_recycler_view, 1);
        assertTrue(referral.contains("Referral of Kiran") && !referral.contains("Referral of Sunil"));
        List<String> invoice = rows(open(main, R.id.actionInvoiceIncome_id), R.id.earning_history_recycler_view, 2);
        assertTrue(invoice.containsAll(Arrays.asList("Invoice income INV1002", "Adjustment")));
    }

    @Test
    public void myPinsListsThePinsAndAUserWithoutPinsSeesTheNoPinsText() {
        MainActivity ravi = Shop.logIn("ravi", "ravi123");
        View pins = open(ravi, R.id.actionMyPins);
        List<String> rows = rows(pins, R.id.user_pins_recycler_view, 2);
        assertTrue(rows.containsAll(Arrays.asList("PIN-7731", "PIN-7732", "Gold", "Used")) && !rows.contains("PIN-5510"));
        assertFalse(pins.findViewById(R.id.no_pins_text).isShown());

        View none = open(Shop.logIn("kiran", "kiran123"), R.id.actionMyPins);
        Shop.await("no pins", () -> none.findViewById(R.id.no_pins_text).isShown());
        assertEquals("You have no pins yet", text(none, R.id.no_pins_text));
    }

    @Test
    public void genealogyShowsItsLevelsAndMyPurchaseItsTitledScreen() {
        MainActivity main = Shop.logIn("ravi", "ravi123");
        View screen = open(main, R.id.actionMyGeneologey_id);
        List<String> levels = Shop.texts(screen.findViewById(R.id.genealogy_parent_linear_id));
        // These labels, including "2st" and the others ending in "st", are the exact texts the
        // screen shows.
        assertEquals(Arrays.asList("1st Level Members", "2st Level Members", "3st Level Members",
                "4st Level Members", "5st Level Members", "6st Level Members"), levels);
        // The child container holds 21 views in total across the six levels.
        assertEquals(21, ((ViewGroup) screen.findViewById(R.id.genealogy_child_linear_id)).getChildCount());

        // The My Purchase entry should open the genealogy fragment under the "My Genealogy" title.
        open(main, R.id.nav_mypurchase_id);
        assertTrue(Shop.current(main) instanceof MyGeneoalogyFragment);
        assertEquals("My Genealogy", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void openingTheDashboardAgainStartsNoNewRequestThreads() {
        MainActivity main = Shop.logIn("asha", "asha123");
        // The thread count is taken after login, so only the two dashboard opens can change it.
        long threads = Shop.requestThreads();
        for (int i = 0; i < 2; i++) {
            View screen = open(main, R.id.actionDashboard);
            ViewGroup months = screen.findViewById(R.id.purchase_history_txt_id);
            Shop.await("wallets and chart", () -> text(screen, R.id.dashboard_total_price_id).length() > 0 && months.getChildCount() > 0);
        }
        assertEquals(threads, Shop.requestThreads());
    }

    /** Taps the entries one after another, as quick taps do, so each screen is left before its reply. */
    private static void hurry(MainActivity main, int... entries) {
        Shop.click(main, R.id.actionMyAccount);
        for (int entry : entries) {
            // Entries are tapped back to back through performClick, with no wait for any screen in
            // between.
            main.findViewById(entry).performClick();
        }
    }

    @Test
    public void screensLeftBeforeTheirRepliesComeBreakNothing() {
        MainActivity kiran = Shop.logIn("kiran", "kiran123");
        hurry(kiran, R.id.actionMyEarningHistory_id, R.id.actionReferralIncome_id, R.id.actionInvoiceIncome_id);
        View none = open(kiran, R.id.actionMyPins);
        Shop.await("no pins", () -> none.findViewById(R.id.no_pins_text).isShown());
        // No assertion follows, so the test fails only if an exception surfaces while replies to
        // the abandoned screens arrive.
        Shop.late();

        MainActivity ravi = Shop.logIn("ravi", "ravi123");
        hurry(ravi, R.id.actionDashboard);
        rows(open(ravi, R.id.actionMyPins), R.id.user_pins_recycler_view, 2);
        Shop.late();
    }

    @Test
    public void screensShownAgainAfterTheProfileListTheirRowsOnce() {
        MainActivity main = Shop.logIn("ravi", "ravi123");
        int[] entries = {R.id.actionMyEarningHistory_id, R.id.actionReferralIncome_id, R.id.actionInvoiceIncome_id, R.id.actionMyPins};
        List<String> seen = new ArrayList<>();
        for (int entry : entries) {
            // My Pins uses its own RecyclerView; the three income screens share
            // earning_history_recycler_view.
            int list = entry == R.id.actionMyPins ? R.id.user_pins_recycler_view : R.id.earning_history_recycler_view;
            View first = open(main, entry);
            Shop.await("rows", () -> ((RecyclerView) first.findViewById(list)).getChildCount() > 0);
            // Tapping the drawer header opens Update_Profile. Pressing back must then rebuild the
            // entry's screen, with a view other than first.
            Shop.click(main, R.id.navigation_header);
            Shop.await("profile", () -> Shop.current(main) instanceof Update_Profile);
            main.onBackPressed();
            Shop.await("screen again", () -> Shop.current(main).getView() != null && Shop.current(main).getView() != first);
            View screen = Shop.current(main).getView();
            RecyclerView rows = screen.findViewById(list);
            // Counting waits until the progress bar is hidden, so the counts cover a finished
            // load.
            Shop.await("rows again", () -> !screen.findViewById(R.id.progress_bar).isShown());
            // The adapter's item count covers every item, including rows not attached as views. If
            // a list loaded twice, the count would exceed the 3, 2, 2 and 2 expected at 307.
            seen.add(rows.getAdapter().getItemCount() + (list == R.id.user_pins_recycler_view ? ""
                    : " " + text(screen, R.id.credit_total_price) + " " + text(screen, R.id.debit_total_price)));
        }
        assertEquals(Arrays.asList("3 KWD.75 KWD.60", "2 KWD.350 KWD.0", "2 KWD.37 KWD.0", "2"), seen);
    }
}
