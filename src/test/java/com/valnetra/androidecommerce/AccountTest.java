/*
 * Robolectric tests that drive the account screens through their views: login and logout, the
 * drawer's account entries per user, the login form's own check, phone verification and profile
 * editing. Each test works through the Shop helpers and waits on a visible result before asserting
 * after a request: a toast, a started activity or a shown panel. Assertions read the stored
 * preferences, view text, visibility and input errors.
 */
package com.valnetra.androidecommerce;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnetra.androidecommerce.activities.Login;
import com.valnetra.androidecommerce.activities.MainActivity;
import com.valnetra.androidecommerce.activities.Verification;
import com.valnetra.androidecommerce.fragments.Update_Profile;
import com.valnetra.androidecommerce.utils.Utility_sharedPreferece;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden, and the parents' visibility
     * is not checked.
     */
    private static boolean shown(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void wrongPasswordIsRefusedThenLoginFillsTheDrawerAndLogoutEmptiesIt() {
        MainActivity start = Shop.launch();
        Shop.click(start, R.id.actionLogin);
        Login login = Shop.follow(start, Login.class);
        Shop.type(login, R.id.login_username, "asha");
        Shop.type(login, R.id.login_password, "wrong");
        Shop.click(login, R.id.login_button);
        Shop.await("refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        // The login state key still reads as never stored, so the refused attempt saved nothing.
        assertEquals("", Utility_sharedPreferece.getStringPreferences(login, "loginStatud"));

        MainActivity main = Shop.logIn("asha", "asha123");
        assertEquals("Asha Rao", text(main, R.id.profile_username));
        assertEquals("9876543210", text(main, R.id.profile_mobile_no));
        // After login, the drawer swaps the login entry for the account and logout entries.
        assertTrue(shown(main, R.id.actionMyAccount) && shown(main, R.id.actionLogout) && !shown(main, R.id.actionLogin));
        Shop.click(main, R.id.actionMyAccount);
        // Opening My Account reveals its entries, and which ones show depends on the user. This
        // user gets the order, address and referral entries but not actionMyGeneologey_id or
        // nav_mypurchase_id.
        assertTrue(shown(main, R.id.actionOrder) && shown(main, R.id.actionMyAddress) && shown(main, R.id.actionReferralIncome_id));
        assertTrue(!shown(main, R.id.actionMyGeneologey_id) && !shown(main, R.id.nav_mypurchase_id));

        Shop.click(main, R.id.actionLogout);
        MainActivity after = Shop.follow(main, MainActivity.class);
        // Logout ends in a fresh MainActivity whose drawer shows only the login entry of the
        // three.
        assertTrue(shown(after, R.id.actionLogin) && !shown(after, R.id.actionLogout) && !shown(after, R.id.actionMyAccount));
    }

    @Test
    public void bandhanUserSeesTheEntriesTheLayoutShows() {
        MainActivity main = Shop.logIn("ravi", "ravi123");
        Shop.click(main, R.id.actionMyAccount);
        // A different user gets the other account entries and the dashboard, while
        // actionEarningHistory_id stays hidden.
        assertTrue(shown(main, R.id.actionMyGeneologey_id) && shown(main, R.id.nav_mypurchase_id) && shown(main, R.id.actionDashboard));
        assertTrue(!shown(main, R.id.actionEarningHistory_id));
    }

    @Test
    public void emptyFieldsSendNothing() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        Shop.type(login, R.id.login_username, "asha");
        Shop.click(login, R.id.login_button);
        // With the password empty, the form sets an error on it and starts no activity.
        assertNotNull(((EditText) login.findViewById(R.id.login_password)).getError());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unverifiedUserVerifiesThePhoneThenLogsIn() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        Shop.type(login, R.id.login_username, "meena");
        Shop.type(login, R.id.login_password, "meena123");
        Shop.click(login, R.id.login_button);
        Shop.await("verification", () -> shadowOf(login).peekNextStartedActivity() != null);
        Verification verification = Shop.follow(login, Verification.class);

        Shop.type(verification, R.id.verification_otp_edit_text, "1111");
        Shop.click(verification, R.id.verify_button);
        // Waits for the latest dialog to close; the OTP form still showing means the wrong code
        // was refused.
        Shop.await("refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(verification.findViewById(R.id.verification_layout).isShown());

        Shop.type(verification, R.id.verification_otp_edit_text, "4321");
        Shop.click(verification, R.id.verify_button);
        Shop.await("success panel", () -> verification.findViewById(R.id.verfication_success_layout).isShown());
        assertEquals("Your phone number is verified. You can log in now.",
                ((TextView) verification.findViewById(R.id.verification_success_text_id)).getText().toString());
        Shop.click(verification, R.id.suucess_next_btn);
        // The success button leads back to Login, after which the same credentials now log in.
        Shop.follow(verification, Login.class);

        MainActivity main = Shop.logIn("meena", "meena123");
        assertEquals("Meena Das", text(main, R.id.profile_username));
    }

    @Test
    public void profileUpdateShowsInTheDrawerAndStaysForTheNextLogin() {
        MainActivity main = Shop.logIn("ravi", "ravi123");
        Shop.click(main, R.id.navigation_header);
        Update_Profile profile = (Update_Profile) Shop.current(main);
        // Five digits fail the ten-digit check, so the field gets an error and no restart starts
        // an activity.
        Shop.type(main, R.id.profile_phone, "12345");
        Shop.click(main, R.id.profile_save_button);
        assertNotNull(((EditText) profile.getView().findViewById(R.id.profile_phone)).getError());
        assertNull(shadowOf(main).getNextStartedActivity());

        Shop.type(main, R.id.profile_phone, "9876501234");
        Shop.type(main, R.id.profile_name, "Ravi K");
        Shop.click(main, R.id.profile_save_button);
        // A valid save ends in a restart, and the new MainActivity's drawer shows the edited name.
        Shop.await("restart", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("Ravi K", text(Shop.home(Shop.follow(main, MainActivity.class)), R.id.profile_username));

        // Clearing every preference before logging in again shows the name came back from the
        // server, not from local storage.
        Utility_sharedPreferece.clearPreferences(main);
        assertEquals("Ravi K", text(Shop.logIn("ravi", "ravi123"), R.id.profile_username));
    }
}
