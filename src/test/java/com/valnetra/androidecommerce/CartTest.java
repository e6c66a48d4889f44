/*
 * Robolectric tests for the local cart, the wallet step and checkout. Carts are filled straight
 * into DbHandler the way a product list's add button would, then the cart screen is opened from
 * the toolbar. The flow runs cart to Ewallet (toWallet), Ewallet to NewCheckout (checkout) and
 * NewCheckout to the orders screen (placeOrder), and each step waits for the screen it leads to.
 * These helpers are static, and AddressTest and CatalogueTest also use them. The tests check
 * totals, the cart badge, which wallet amounts are accepted, and what the order and wallet show
 * afterwards.
 */
package com.valnetra.androidecommerce;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.valnetra.androidecommerce.LocalStoragePackage.DbHandler;
import com.valnetra.androidecommerce.activities.Login;
import com.valnetra.androidecommerce.activities.MainActivity;
import com.valnetra.androidecommerce.fragments.Ewallet;
import com.valnetra.androidecommerce.fragments.NewCheckout;
import com.valnetra.androidecommerce.fragments.New_My_Cart;
import com.valnetra.androidecommerce.fragments.User_Address;
import com.valnetra.androidecommerce.fragments.User_Orders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /** Adds a product as the product lists' add button stores it: the price shown, less any discount. */
    static void add(String pid, String pcid, String name, String sprice, String disc) {
        // The stored price is the shown price less the discount. With "43" and "10" it is "33.0",
        // because the float result is turned into text. With discount "0", sprice is used as it
        // is, for example "75".
        String price = disc.equals("0") ? sprice : "" + (Float.parseFloat(sprice) - Float.parseFloat(disc));
        HashMap<String, String> item = new HashMap<>();
        // The keys and values arrays pair up by index, so they must keep the same length and
        // order.
        String[] keys = {"pid", "pcid", "cart_pname", "cart_created_sprice", "disc", "cart_pprice", "counter",
                "cart_capacity", "cart_units", "cart_cashback", "cart_shopid", "cart_catid", "cart_photo1"};
        String[] values = {pid, pcid, name, sprice, disc, price, "1", "500", "g", "0", "1", "1",
                "../uploads/products/p" + pid + "_1.png"};
        for (int i = 0; i < keys.length; i++) {
            item.put(keys[i], values[i]);
        }
        // Stores one unit of the item at the computed price under the arguments "1" and 1.
        new DbHandler(RuntimeEnvironment.getApplication()).setCart(item, "1", 1, price);
    }

    /** Banana at 43 less 10, Cashew at 75: 108 in all. */
    static void fillCart() {
        // The cart total comes to 33 + 75 = 108 over two rows, which is why the tests expect "108"
        // and a badge of "2".
        add("1", "1", "Banana", "43", "10");
        add("5", "8", "Cashew", "75", "0");
    }

    static String text(MainActivity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View row(MainActivity main, int list, String text) {
        RecyclerView rows = (RecyclerView) main.findViewById(list);
        // The null check on rows lets callers look for a row while its list is not yet on screen.
        // The result is then null, the same as for text that no row shows.
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            if (Shop.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    static void openCart(MainActivity main) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.toolbar_ic_cart).getActionView().performClick();
        // The row count is read from the database before waiting, so the wait ends only once every
        // stored item has a row on screen.
        int rows = new DbHandler(main).cartCount();
        Shop.await("cart rows", () -> Shop.current(main) instanceof New_My_Cart
                && ((RecyclerView) main.findViewById(R.id.new_cart_items_recycler_id)).getChildCount() == rows);
    }

    /** Chooses the spinner entry showing this text, once it is there. */
    static void choose(MainActivity main, int id, String text) {
        Spinner spinner = (Spinner) main.findViewById(id);
        Shop.await(text, () -> {
            // Each adapter entry's view is built and searched for the text, because the entries
            // are custom views, not plain strings. The first match is selected without animation.
            for (int i = 0; i < spinner.getCount(); i++) {
                if (Shop.texts(spinner.getAdapter().getView(i, null, spinner)).contains(text)) {
                    spinner.setSelection(i, false);
                    return true;
                }
            }
            return false;
        });
        // A second wait confirms that the spinner now displays the chosen text, and not only that
        // the adapter held it.
        Shop.await("selection", () -> Shop.texts(spinner).contains(text));
    }

    /** From the cart to Ewallet; returns the coupon-wallet balance it lists. */
    static String toWallet(MainActivity main) {
        openCart(main);
        Shop.click(main, R.id.new_cart_checkout_btn_id);
        Spinner wallets = (Spinner) main.findViewById(R.id.coupan_wallet_spinner_id);
        // The wallet spinner must have its 3 entries and the total must be filled before the entry
        // at index 1 is read. That entry's first text is the coupon-wallet balance.
        Shop.await("balance and total", () -> wallets.getCount() == 3 && text(main, R.id.wallet_total_amount_id).length() > 0);
        return Shop.texts(wallets.getAdapter().getView(1, null, wallets)).get(0);
    }

    static void checkout(MainActivity main, String wallet, String amount) {
        choose(main, R.id.coupan_wallet_spinner_id, wallet);
        Shop.type(main, R.id.enter_amount_wallet_edit_id, amount);
        Shop.click(main, R.id.wallet_checkout_id);
        // Checkout counts as ready once both option spinners are filled and either an address row
        // or the no-address text shows. A user without addresses therefore passes too.
        Shop.await("checkout, its options and addresses", () -> Shop.current(main) instanceof NewCheckout
                && ((Spinner) main.findViewById(R.id.spinner_delivery_option)).getCount() > 0
                && ((Spinner) main.findViewById(R.id.spinner_payment_option)).getCount() > 0
                && (((RecyclerView) main.findViewById(R.id.checkout_address_recycler_view)).getChildCount() > 0
                || main.findViewById(R.id.no_address_text).isShown()));
    }

    /** Places the order; returns its id, which the reply tells. */
    static String placeOrder(MainActivity main) {
        choose(main, R.id.spinner_delivery_option, "Home Delivery");
        choose(main, R.id.spinner_payment_option, "Cash on Delivery");
        Shop.click(main, R.id.checkout_place_order_id);
        Shop.await("order placed", () -> ("" + ShadowToast.getTextOfLatestToast()).startsWith("Order placed"));
        // The order id is whatever follows the "Order placed, order id " prefix in the latest
        // toast.
        return ShadowToast.getTextOfLatestToast().replace("Order placed, order id ", "");
    }

    static String badge(MainActivity main) {
        return text(main, R.id.cart_badge);
    }

    static boolean shows(MainActivity main, String... texts) {
        // Searches every text of the current screen, so each given text must appear somewhere on
        // it, in any order.
        return Shop.texts(Shop.current(main).getView()).containsAll(Arrays.asList(texts));
    }

    @Test
    public void plusRaisesTheTotalCrossRemovesARowClearEmptiesTheCart() {
        fillCart();
        MainActivity main = Shop.logIn("asha", "asha123");
        openCart(main);
        assertEquals("108", text(main, R.id.new_cart_total_price_id));
        assertEquals("2", badge(main));
        row(main, R.id.new_cart_items_recycler_id, "Banana").findViewById(R.id.cart_plus_id).performClick();
        // Plus on Banana adds one 33 unit: 108 + 33 = 141, and the badge counts items, 2 + 1 = 3.
        assertEquals("141", text(main, R.id.new_cart_total_price_id));
        assertEquals("3", badge(main));
        row(main, R.id.new_cart_items_recycler_id, "Cashew").findViewById(R.id.cart_cross_image_id).performClick();
        Shop.await("row gone", () -> row(main, R.id.new_cart_items_recycler_id, "Cashew") == null);
        // Removing Cashew takes off its 75: 141 − 75 = 66.
        assertEquals("66", text(main, R.id.new_cart_total_price_id));
        Shop.click(main, R.id.new_cart_clear_text_id);
        Shop.await("empty list", () -> ((RecyclerView) main.findViewById(R.id.new_cart_items_recycler_id)).getChildCount() == 0);
        assertEquals("0", text(main, R.id.new_cart_total_price_id));
        assertEquals("0", badge(main));
    }

    @Test
    public void walletRefusesAnAmountAboveTheBalanceAndHandsOnOneWithinIt() {
        fillCart();
        MainActivity main = Shop.logIn("asha", "asha123");
        String balance = toWallet(main);
        // The Ewallet total reads 108.0 as a float after the currency label.
        Shop.await("total", () -> text(main, R.id.wallet_total_amount_id).equals("Total Order Amount KWD. 108.0"));
        // This user is not offered the reward wallet line.
        assertTrue(!main.findViewById(R.id.wallet_rewardWallet_id).isShown());
        choose(main, R.id.coupan_wallet_spinner_id, balance);
        // An amount one above the balance is refused, and the user stays on Ewallet.
        Shop.type(main, R.id.enter_amount_wallet_edit_id, "" + (Float.parseFloat(balance) + 1));
        Shop.click(main, R.id.wallet_checkout_id);
        assertEquals("Amount is above of wallet balance", ShadowToast.getTextOfLatestToast());
        assertTrue(Shop.current(main) instanceof Ewallet);

        checkout(main, balance, "20");
        // Taking 20 from the wallet leaves 108 − 20 = 88 to pay.
        assertTrue(shows(main, "Cart total KWD. 108", "From the wallet KWD. 20", "To pay KWD. 88"));
    }

    @Test
    public void backInTheWalletStepLeavesOneScreen() {
        fillCart();
        MainActivity main = Shop.logIn("asha", "asha123");
        toWallet(main);
        main.onBackPressed();
        Shop.await("back", () -> true);
        // After back, the main container holds exactly one child view, so the cart and the wallet
        // screen do not show at the same time.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.main_fragment)).getChildCount());
    }

    @Test
    public void placedOrderEmptiesTheCartAndComesOffTheWallet() {
        fillCart();
        MainActivity main = Shop.logIn("asha", "asha123");
        String balance = toWallet(main);
        checkout(main, balance, "20");
        String placed = placeOrder(main);
        // Placing the order empties the cart in the database as well as the badge, and the app
        // moves to the orders screen.
        assertEquals(0, new DbHandler(main).getCartCount());
        assertEquals("0", badge(main));
        assertTrue(Shop.current(main) instanceof User_Orders);
        RecyclerView orders = (RecyclerView) main.findViewById(R.id.user_order_recycler_view);
        Shop.await("new order", () -> orders.getAdapter().getItemCount() > 0);
        // The list is scrolled to its last item so the new order's row is laid out before it is
        // searched for.
        orders.scrollToPosition(orders.getAdapter().getItemCount() - 1); // the stub lists the newest last
        Shop.await("new order row", () -> row(main, R.id.user_order_recycler_view, placed) != null);
        assertTrue(Shop.texts(row(main, R.id.user_order_recycler_view, placed)).contains("Total Price : KWD.108"));

        fillCart();
        // The balance shown on the next trip to Ewallet is 20 lower than before. The 0.001
        // tolerance allows for float rounding.
        assertEquals(Float.parseFloat(balance) - 20, Float.parseFloat(toWallet(main)), 0.001);
    }

    @Test
    public void loggedOutCheckoutOpensLogin() {
        fillCart();
        // Shop.launch opens the app without logging in, so checkout leads to the Login activity.
        MainActivity main = Shop.launch();
        openCart(main);
        Shop.click(main, R.id.new_cart_checkout_btn_id);
        Shop.follow(main, Login.class);
    }

    @Test
    public void emptyCartStaysAndAWalletLabelCountsAsNoAmount() {
        MainActivity main = Shop.logIn("asha", "asha123");
        openCart(main);
        Shop.click(main, R.id.new_cart_checkout_btn_id);
        // With nothing added yet, checkout is refused with a toast and the cart screen stays.
        assertEquals("Your Cart is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(Shop.current(main) instanceof New_My_Cart);

        fillCart();
        toWallet(main);
        // Choosing a label instead of a balance, with an empty amount, takes 0 from the wallet, so
        // the whole 108 is left to pay.
        checkout(main, "Other Payment Methods", "");
        assertTrue(shows(main, "From the wallet KWD. 0", "To pay KWD. 108"));
    }

    @Test
    public void bandhanUserIsOfferedTheRewardWallet() {
        fillCart();
        MainActivity main = Shop.logIn("ravi", "ravi123");
        toWallet(main);
        // For this user the offered reward amount is 10.8, a tenth of the 108 total.
        Shop.await("reward line", () -> text(main, R.id.wallet_rewardWallet_id).equals("You Can Use KWD.10.8 From Reward Wallet"));
        assertTrue(main.findViewById(R.id.wallet_rewardWallet_id).isShown());
    }

    @Test
    public void withNoAddressTheAddButtonSavesTheFirstAddressAndComesBackToCheckout() {
        fillCart();
        MainActivity main = Shop.logIn("kiran", "kiran123");
        toWallet(main);
        checkout(main, "Proceed without coupon", "");
        // "kiran" has no addresses, so checkout shows the add button and the no-address text
        // instead of rows.
        Shop.await("no address", () -> main.findViewById(R.id.add_address_fab).isShown());
        assertTrue(main.findViewById(R.id.no_address_text).isShown());
        Shop.click(main, R.id.add_address_fab);
        assertTrue(Shop.current(main) instanceof User_Address);
        AddressTest.fill(main, "Kiran Shetty", "9000012345", "3 Hill Street", "Near Well");
        AddressTest.place(main, "Tamil Nadu", "Chennai");
        Shop.click(main, R.id.save_address_btn);
        // Saving the first address goes back to checkout with that address listed, and the amounts
        // are unchanged.
        Shop.await("checkout", () -> row(main, R.id.checkout_address_recycler_view, "3 Hill Street") != null);
        assertTrue(shows(main, "From the wallet KWD. 0", "To pay KWD. 108"));
        placeOrder(main); // the stub sends it to the default address: the user's first one is
    }

    @Test
    public void checkoutOptionsShownAgainAreListedOnce() {
        fillCart();
        MainActivity main = Shop.logIn("asha", "asha123");
        toWallet(main);
        checkout(main, "Other Payment Methods", "");
        FragmentManager parts = Shop.current(main).getChildFragmentManager();
        Fragment options = parts.findFragmentById(R.id.checkout_option_container);
        // Detaching and attaching the options fragment makes it fill its spinners a second time.
        // The asserts below check that each spinner still has 2 entries, not 4.
        parts.beginTransaction().detach(options).commitNow();
        parts.beginTransaction().attach(options).commitNow();
        Spinner delivery = (Spinner) main.findViewById(R.id.spinner_delivery_option);
        Spinner payment = (Spinner) main.findViewById(R.id.spinner_payment_option);
        Shop.await("options again", () -> delivery.getCount() > 0 && payment.getCount() > 0);
        assertEquals(2, delivery.getCount());
        assertEquals(2, payment.getCount());
    }

    @Test
    public void theCartReadsBackQuantitiesAndThePreDiscountTotal() {
        fillCart();
        DbHandler cart = new DbHandler(RuntimeEnvironment.getApplication());
        HashMap<String, String> banana = cart.getCartAll().get(0);
        // Banana is stored again with quantity 3. Without discount the total is 43 × 3 + 75 = 204,
        // read back as "204.0" next to both quantity getters giving "3".
        cart.setCart(banana, "3", 3, "33");
        assertEquals(Arrays.asList("3", "3", "204.0"), Arrays.asList(cart.getCartItemQty("1"),
                cart.getInCartItemQty("1"), cart.getwithoutDiscoutTotalAmount()));
    }

    @Test
    public void walletAsksForAnAmountOfABalanceAndAfterARefusedOneTakesAWalletLabel() {
        // The loop tries an empty amount, a lone ".", and the balance plus one. Only the last is
        // longer than one character, and it gets the above-balance message, while the other two
        // ask for an amount.
        fillCart();
        MainActivity main = Shop.logIn("asha", "asha123");
        String balance = toWallet(main);
        choose(main, R.id.coupan_wallet_spinner_id, balance);
        for (String amount : new String[]{"", ".", "" + (Float.parseFloat(balance) + 1)}) {
            Shop.type(main, R.id.enter_amount_wallet_edit_id, amount);
            Shop.click(main, R.id.wallet_checkout_id);
            assertEquals(amount.length() > 1 ? "Amount is above of wallet balance" : "Enter the amount to take from the wallet",
                    ShadowToast.getTextOfLatestToast());
            assertTrue(Shop.current(main) instanceof Ewallet);
        }
        // After the refused amounts, choosing a wallet label still goes on to checkout with 0
        // taken from the wallet.
        checkout(main, "Other Payment Methods", "");
        assertTrue(shows(main, "From the wallet KWD. 0", "To pay KWD. 108"));
    }
}
