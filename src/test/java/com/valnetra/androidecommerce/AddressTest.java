/*
 * Robolectric tests for the signed-in user's address book on a phone-sized screen: listing,
 * adding, editing, choosing the default address and deleting, the form's field checks, the state
 * and city spinners, and replies that come back after the user has left the screen. Each test logs
 * in through Shop, opens My Account and then My Address, and drives the screens by clicks and
 * typing. It then waits until a screen or row shows before asserting. The static helpers fill and
 * place are also used by CartTest to add the first address during checkout.
 */
package com.valnetra.androidecommerce;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.valnetra.androidecommerce.activities.MainActivity;
import com.valnetra.androidecommerce.fragments.User_Address;
import com.valnetra.androidecommerce.fragments.View_Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen: the three rows fit
public class AddressTest {

    /**
     * Types every field of the address form except state and city. Area and pincode are always
     * "Gokulam" and "570002", so only the four varying fields are arguments.
     */
    static void fill(MainActivity main, String name, String phone, String address, String landmark) {
        Shop.type(main, R.id.name, name);
        Shop.type(main, R.id.phone_number, phone);
        Shop.type(main, R.id.area, "Gokulam");
        Shop.type(main, R.id.address, address);
        Shop.type(main, R.id.landmark, landmark);
        Shop.type(main, R.id.pincode, "570002");
    }

    /**
     * Chooses the state before the city, because the city spinner lists only the chosen state's
     * cities and CartTest.choose waits until the text is offered.
     */
    static void place(MainActivity main, String state, String city) {
        CartTest.choose(main, R.id.state_spinner, state);
        CartTest.choose(main, R.id.city_spinner, city);
    }

    /**
     * Returns null when no visible row of the address list holds this text, so tests can use it
     * both to find a row and to check that a row is gone.
     */
    static View row(MainActivity main, String text) {
        return CartTest.row(main, R.id.view_address_recycler_view, text);
    }

    /**
     * Waits until View_Address is the current screen and the row is listed, then looks the row up
     * again so the caller gets the view that is shown now.
     */
    static View awaitRow(MainActivity main, String text) {
        Shop.await(text, () -> Shop.current(main) instanceof View_Address && row(main, text) != null);
        return row(main, text);
    }

    /**
     * A row is the default only when its default label is shown and its set-as-default button is
     * hidden. Requiring both catches a row that shows the two together.
     */
    static boolean isDefault(View row) {
        return row.findViewById(R.id.address_Default_Address_id).isShown() && !row.findViewById(R.id.set_As_Default_Address_id).isShown();
    }

    /**
     * After the click, Shop.await is given a condition that is true at once, so the next check
     * comes only after that call.
     */
    static void tap(View row, int id) {
        row.findViewById(id).performClick();
        Shop.await("tap", () -> true);
    }

    /**
     * The "" + prefix turns a null error into the text "null", so assertEquals reports a missing
     * message instead of failing on a null pointer.
     */
    static String error(MainActivity main, int id) {
        return "" + ((EditText) main.findViewById(id)).getError();
    }

    @Test
    public void listAddEditSetAsDefaultAndDelete() {
        MainActivity main = Shop.logIn("asha", "asha123");
        Shop.click(main, R.id.actionMyAccount);
        Shop.click(main, R.id.actionMyAddress);
        // Exactly one of the two seeded addresses starts as the default: the != on the two
        // booleans holds only when they differ.
        assertTrue(isDefault(awaitRow(main, "12 4th Cross")) != isDefault(row(main, "45 Temple Road")));

        Shop.click(main, R.id.add_address_fab);
        fill(main, "Asha Rao", "9876543210", "9 Test Lane", "Near Lake");
        place(main, "Karnataka", "Mysore");
        Shop.click(main, R.id.save_address_btn);
        // A newly added address is not made the default.
        assertTrue(!isDefault(awaitRow(main, "9 Test Lane")));

        tap(row(main, "9 Test Lane"), R.id.address_Edit_id);
        // The edit form counts as filled once the landmark shows the stored "Near Lake".
        Shop.await("filled form", () -> "Near Lake".equals(((EditText) main.findViewById(R.id.landmark)).getText().toString()));
        Shop.type(main, R.id.landmark, "Opp Temple Gate");
        // State and city are chosen again before saving the edit.
        place(main, "Karnataka", "Mysore");
        Shop.click(main, R.id.save_address_btn);
        // The list shows the new landmark, so the edit saved in place of the old value.
        awaitRow(main, "Opp Temple Gate");

        tap(row(main, "9 Test Lane"), R.id.set_As_Default_Address_id);
        // The row is looked up on every check, since the list is rebuilt and earlier row views may
        // be gone.
        Shop.await("mark moved", () -> row(main, "9 Test Lane") != null && isDefault(row(main, "9 Test Lane")));
        // Setting a new default clears the mark from both seeded rows.
        assertTrue(!isDefault(row(main, "12 4th Cross")) && !isDefault(row(main, "45 Temple Road")));

        tap(row(main, "9 Test Lane"), R.id.address_Delete_id);
        // The deletion is confirmed by the toast. The list is then opened again, so the last
        // assert reads the rows loaded after the delete.
        Shop.await("deleted", () -> "Address deleted".equals(ShadowToast.getTextOfLatestToast()));
        Shop.click(main, R.id.actionMyAddress);
        awaitRow(main, "12 4th Cross");
        assertNull(row(main, "9 Test Lane"));
    }

    @Test
    public void aMissingOrShortFieldShowsItsMessageAndSendsNothing() {
        MainActivity main = Shop.logIn("asha", "asha123");
        Shop.click(main, R.id.actionMyAccount);
        Shop.click(main, R.id.actionMyAddress);
        awaitRow(main, "12 4th Cross");
        Shop.click(main, R.id.add_address_fab);
        // The dialog shown before any save is recorded, and the final assertSame shows that no
        // save went far enough to open a new one.
        Dialog before = ShadowDialog.getLatestDialog(); // saving would show its own
        // The invalid inputs are tried in this order: empty name, a 5-digit phone, a landmark of
        // one space, no state, and then the "-City-" placeholder as city. Each later step fills
        // the earlier fields with valid values, so only one field is wrong at a time.
        fill(main, "", "9876543210", "9 Test Lane", "Near Lake");
        Shop.click(main, R.id.save_address_btn);
        assertEquals(main.getString(R.string.invalid_name), error(main, R.id.name));
        fill(main, "Asha", "98765", "9 Test Lane", "Near Lake");
        Shop.click(main, R.id.save_address_btn);
        assertEquals(main.getString(R.string.invalid_contact), error(main, R.id.phone_number));
        fill(main, "Asha", "9876543210", "9 Test Lane", " ");
        Shop.click(main, R.id.save_address_btn);
        assertEquals(main.getString(R.string.empty_field), error(main, R.id.landmark));
        fill(main, "Asha", "9876543210", "9 Test Lane", "Near Lake");
        Shop.click(main, R.id.save_address_btn);
        assertEquals("Select state", ShadowToast.getTextOfLatestToast());
        place(main, "Karnataka", "-City-");
        Shop.click(main, R.id.save_address_btn);
        assertEquals("Select city", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
        // The form is still the current screen after every refused save.
        assertTrue(Shop.current(main) instanceof User_Address);
    }

    @Test
    public void editShowsTheStoredStateCityAndTypeAndSavesThem() {
        MainActivity main = Shop.logIn("asha", "asha123");
        Shop.click(main, R.id.actionMyAccount);
        Shop.click(main, R.id.actionMyAddress);
        tap(awaitRow(main, "45 Temple Road"), R.id.address_Edit_id);
        // All three spinners must show the stored Karnataka, Mysore and Office before saving, so
        // the save sends the stored values rather than the spinners' first entries.
        Shop.await("stored state, city and type", () -> Shop.texts(main.findViewById(R.id.state_spinner)).contains("Karnataka")
                && Shop.texts(main.findViewById(R.id.city_spinner)).contains("Mysore")
                && Shop.texts(main.findViewById(R.id.address_type_spinner)).contains("Office"));
        Shop.click(main, R.id.save_address_btn);
        Shop.await("saved", () -> "Updated".equals(ShadowToast.getTextOfLatestToast()));
        awaitRow(main, "45 Temple Road");
    }

    @Test
    public void twoQuickStateChangesDropTheChosenCityAndListTheLastStatesCities() throws InterruptedException {
        MainActivity main = Shop.logIn("asha", "asha123");
        Shop.click(main, R.id.actionMyAccount);
        Shop.click(main, R.id.actionMyAddress);
        awaitRow(main, "12 4th Cross");
        Shop.click(main, R.id.add_address_fab);
        fill(main, "Asha Rao", "9876543210", "9 Test Lane", "Near Lake");
        place(main, "Karnataka", "Mysore");
        // The state listener is called directly with positions 3 and then 2, so the two changes
        // come before either city list has loaded.
        Spinner states = (Spinner) main.findViewById(R.id.state_spinner);
        // Tamil Nadu, then Kerala, and save, all before a city list comes
        states.getOnItemSelectedListener().onItemSelected(states, states.getSelectedView(), 3, 0);
        states.getOnItemSelectedListener().onItemSelected(states, states.getSelectedView(), 2, 0);
        Shop.click(main, R.id.save_address_btn);
        // The city chosen for Karnataka must be dropped by the state change, so the save is
        // refused.
        assertEquals("Select city", ShadowToast.getTextOfLatestToast());
        Thread.sleep(500); // both city lists are in
        Spinner cities = (Spinner) main.findViewById(R.id.city_spinner);
        Shop.await("cities", () -> cities.getCount() > 1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cities.getCount(); i++) {
            names.addAll(Shop.texts(cities.getAdapter().getView(i, null, cities)));
        }
        // Each row of the city adapter is read, not only the selection, so any Tamil Nadu city
        // left over from the first reply would show up in the list.
        assertEquals(Arrays.asList("-City-", "Kochi", "Thrissur"), names);
    }

    @Test
    public void leavingBeforeTheDefaultIsSetKeepsTheAppRunning() {
        MainActivity main = Shop.logIn("asha", "asha123");
        Shop.click(main, R.id.actionMyAccount);
        Shop.click(main, R.id.actionMyAddress);
        // The default is requested on "45 Temple Road" and the test leaves for the orders screen
        // at once, before the reply can arrive.
        awaitRow(main, "45 Temple Road").findViewById(R.id.set_As_Default_Address_id).performClick();
        Shop.click(main, R.id.actionOrder);
        Shop.await("orders", () -> ((RecyclerView) main.findViewById(R.id.user_order_recycler_view)).getAdapter().getItemCount() > 0);
        // The set-default reply may come after the orders: the list is opened again until it shows the new default.
        Shop.await("new default", () -> {
            Shop.click(main, R.id.actionMyAddress);
            return isDefault(awaitRow(main, "45 Temple Road"));
        });
        // The default is set back to "12 4th Cross", and the test waits until the list shows it
        // there.
        tap(row(main, "12 4th Cross"), R.id.set_As_Default_Address_id); // as it was
        Shop.await("old default", () -> row(main, "12 4th Cross") != null && isDefault(row(main, "12 4th Cross")));
    }
}
