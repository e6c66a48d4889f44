/*
 * Checks a logged-in user's order history under Robolectric. Each test logs in through Shop, opens
 * the orders screen from the drawer and waits for the list to fill from the server's replies. Rows
 * are then found by their order id rather than by position. One test checks each order's total,
 * status label and phone number. The other opens one order's bill, checks it against the list and
 * goes back.
 */
package com.valnetra.androidecommerce;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valnetra.androidecommerce.activities.MainActivity;
import com.valnetra.androidecommerce.fragments.BillFragment;
import com.valnetra.androidecommerce.fragments.User_Orders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Asha's orders, opened from the drawer, once the list has arrived. */
    private static RecyclerView myOrders(MainActivity main) {
        // My Account is clicked before Orders, and Shop.click idles the main looper after each
        // click so the fragment switch has happened before the next step.
        Shop.click(main, R.id.actionMyAccount);
        Shop.click(main, R.id.actionOrder);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.user_order_recycler_view);
        assertTrue(Shop.current(main) instanceof User_Orders);
        // The adapter stays empty until the server's reply is handled on the main looper, so this
        // polls for at most fifteen seconds before failing.
        Shop.await("orders", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The row of an order, scrolled into view. */
    private static View row(RecyclerView list, String orderId) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only laid-out positions have a view holder, so each position is scrolled into view
            // and the looper idled before it is read.
            list.scrollToPosition(i);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (text(row, R.id.order_id).equals(orderId)) {
                return row;
            }
        }
        // Reached only after every position has been checked without a match.
        throw new AssertionError("no order " + orderId);
    }

    @Test
    public void myOrdersListsTheSeededOrdersWithTotalsAndStatusLabels() {
        MainActivity main = Shop.logIn("asha", "asha123");
        RecyclerView list = myOrders(main);
        // Each triple holds an order id, its listed total and its status label.
        String[][] seeded = {{"1", "161", "Completed"}, {"2", "434", "In Process"}, {"3", "43", "Pending"}};
        for (String[] order : seeded) {
            View row = row(list, order[0]);
            assertEquals("Total Price : KWD." + order[1], text(row, R.id.order_total_amount));
            assertEquals(order[2], text(row, R.id.order_status));
        }
        assertEquals("Phone No : 9876543210", text(row(list, "2"), R.id.order_phone_number));
        // Comparing the drawables' constant states shows that the Completed and Pending labels get
        // different backgrounds.
        assertNotEquals(row(list, "1").findViewById(R.id.order_status).getBackground().getConstantState(),
                row(list, "3").findViewById(R.id.order_status).getBackground().getConstantState());
    }

    @Test
    public void printerIconOfTheSecondOrderShowsItsBillWhoseItemsSumToTheListedTotal() {
        MainActivity main = Shop.logIn("asha", "asha123");
        RecyclerView list = myOrders(main);
        // For example, "Total Price : KWD.434" leaves "434".
        String listed = text(row(list, "2"), R.id.order_total_amount).replace("Total Price : KWD.", "");
        assertTrue(row(list, "2").findViewById(R.id.printer_icon_id).performClick());
        shadowOf(getMainLooper()).idle();
        assertTrue(Shop.current(main) instanceof BillFragment);
        RecyclerView items = (RecyclerView) main.findViewById(R.id.bill_items_recycler_view);
        // Waits until three item rows are laid out, because the bill's items come in a later
        // reply.
        Shop.await("bill", () -> items.getChildCount() == 3);
        assertEquals("Invoice No : INV1002", text(main.getWindow().getDecorView(), R.id.bill_invoice));
        int sum = 0;
        for (int i = 0; i < 3; i++) {
            View item = items.getChildAt(i);
            // For example, "Qty : 2" with "KWD.100" adds 200. Any other text format makes parseInt
            // throw.
            sum += Integer.parseInt(text(item, R.id.bill_item_qty).replace("Qty : ", ""))
                    * Integer.parseInt(text(item, R.id.bill_item_price).replace("KWD.", ""));
        }
        assertEquals("434", listed);
        assertEquals("Total : KWD." + sum, text(main.getWindow().getDecorView(), R.id.bill_total));
        // Comparing the bill total with both the computed sum and the listed total ties the bill
        // to the order list.
        assertEquals("Total : KWD." + listed, text(main.getWindow().getDecorView(), R.id.bill_total));

        // The looper must be idled so that the fragment pop runs before the current fragment is
        // checked.
        main.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(Shop.current(main) instanceof User_Orders);
    }
}
