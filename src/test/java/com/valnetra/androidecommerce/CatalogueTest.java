/*
 * Robolectric tests for browsing the catalogue: the home page's categories, banners, offers,
 * brands, product list and ranked tabs; categories to subcategories to tabbed product pages;
 * product details; search; and the add, plus and minus controls with the cart badge. Each test
 * launches MainActivity through Shop, or builds a search activity, then walks screens by clicking
 * rows found by their text. The private helpers wait until a screen or enough rows are shown
 * before reading them. Several tests also count request threads through Shop.requestThreads before
 * and after rapid input, and expect the count unchanged. The same capacity and cart checks are
 * repeated across the home list, More Products, brand list and category pages, because each uses
 * its own row layout ids.
 */
package com.valnetra.androidecommerce;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valnetra.androidecommerce.LocalStoragePackage.DbHandler;
import com.valnetra.androidecommerce.activities.MainActivity;
import com.valnetra.androidecommerce.activities.SearchActivity;
import com.valnetra.androidecommerce.activities.SearchSubActivity;
import com.valnetra.androidecommerce.fragments.BrandProduct;
import com.valnetra.androidecommerce.fragments.HomePageSubCategory;
import com.valnetra.androidecommerce.fragments.HomePage_1;
import com.valnetra.androidecommerce.fragments.MoreProduct;
import com.valnetra.androidecommerce.fragments.Most_Liked;
import com.valnetra.androidecommerce.fragments.NewProduct;
import com.valnetra.androidecommerce.fragments.NewSearchFragment;
import com.valnetra.androidecommerce.fragments.Product_Details;
import com.valnetra.androidecommerce.fragments.Special_Deals;
import com.valnetra.androidecommerce.fragments.SubCategoryFragment;
import com.valnetra.androidecommerce.fragments.Sub_Category_Child_Fragment;
import com.valnetra.androidecommerce.fragments.Top_Seller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /** The list of this id below the view, once it shows at least n rows. */
    private static RecyclerView rows(View root, int id, int n) {
        // The list must have at least n items in its adapter and one laid-out child before it is
        // returned. Only laid-out children can be read, so callers see the visible rows, not all
        // n.
        RecyclerView list = (RecyclerView) root.findViewById(id);
        Shop.await(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n && list.getChildCount() > 0);
        return list;
    }

    /** The first texts of each row shown. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Takes the first text of each visible row, which for these lists is the product or
            // category name.
            names.add(Shop.texts(list.getChildAt(i)).get(0));
        }
        return names;
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Shop.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Throws rather than returning null, and lists the visible names so a failure shows what
        // was on screen.
        throw new AssertionError("no row " + text + " in " + names(list));
    }

    private static void tap(View view, int id) {
        // performClick returns true only when a click listener handled the tap, so a button
        // without a listener fails here.
        assertTrue(view.findViewById(id).performClick());
        Shop.await("idle", () -> true);
    }

    private static String badge(MainActivity main) {
        View cart = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.toolbar_ic_cart).getActionView();
        return ((TextView) cart.findViewById(R.id.cart_badge)).getText().toString();
    }

    /**
     * Waits for the current fragment to be of the expected class, then returns its view, so later
     * lookups search that screen only.
     */
    private static View screen(MainActivity main, Class<? extends Fragment> expected) {
        Shop.await(expected.getSimpleName(), () -> expected.isInstance(Shop.current(main)));
        return Shop.current(main).getView();
    }

    /** The product list of the home page tab of this kind. */
    private static RecyclerView tab(MainActivity main, Class<? extends Fragment> kind) {
        // The ranked tabs are child fragments of the current screen. The first child of the asked
        // class gives its product list, once one row is shown.
        for (Fragment page : Shop.current(main).getChildFragmentManager().getFragments()) {
            if (kind.isInstance(page)) {
                return rows(page.getView(), R.id.sub_category_product_list_id, 1);
            }
        }
        throw new AssertionError("no tab " + kind.getSimpleName());
    }

    @Test
    public void homeShowsNineCategoriesBannersOffersBrandsProductsAndRankedTabs() {
        MainActivity main = Shop.launch();
        RecyclerView grid = rows(main.findViewById(R.id.main_fragment), R.id.home_recycler_id, 9);
        assertEquals(Arrays.asList("Fruits", "Vegetables", "Dairy", "Bakery", "Beverages", "Snacks", "Rice and Grains",
                "Spices", "Personal Care"), names(grid));
        ViewPager banners = (ViewPager) main.findViewById(R.id.home_banner_slider);
        Shop.await("banners", () -> banners.getAdapter() != null);
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.home_pageIndicatorView)).getChildCount());
        assertEquals(3, rows(main.findViewById(R.id.main_fragment), R.id.home_hori_recycler, 3).getAdapter().getItemCount());
        assertEquals("Green Farm", names(rows(main.findViewById(R.id.main_fragment), R.id.top_brans_recycler_id, 5)).get(0));
        RecyclerView products = rows(main.findViewById(R.id.products_fragment), R.id.sub_category_product_list_id, 46);
        // Banana's row shows the discounted price 43 − 10 = 33.0 next to the price 43 and the 10
        // saved.
        assertEquals(Arrays.asList("Banana", "33.0", "KWD. 43", "Save KWD. 10", "500 g", "Add to cart"), Shop.texts(products.getChildAt(0)));

        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Super Deals", tabs.getTabAt(1).getText());
        assertEquals("Banana", names(tab(main, Top_Seller.class)).get(0));
        // Only the first two names are compared, because how many rows show depends on the screen
        // height.
        assertEquals(Arrays.asList("Apple", "Coriander"), names(tab(main, Special_Deals.class)).subList(0, 2));
        assertEquals(Arrays.asList("Basmati Rice", "Almonds"), names(tab(main, Most_Liked.class)).subList(0, 2));
    }

    @Test
    public void allCategoriesFromDrawerAndLoadMoreOpenSubcategoriesAndHomeComesBack() {
        MainActivity main = Shop.launch();
        Shop.click(main, R.id.actionShopByCategories);
        RecyclerView all = rows(screen(main, HomePageSubCategory.class), R.id.sub_category_list_id, 11);
        assertEquals("Shop by Categories", main.getSupportActionBar().getTitle());
        // Opening a category from the full list sets the action bar title to the category's name.
        tap(row(all, "Frozen Foods"), R.id.main_category_image);
        assertEquals(Arrays.asList("Ice Cream", "Frozen Peas"), names(rows(screen(main, SubCategoryFragment.class), R.id.sub_category_list_id, 2)));
        assertEquals("Frozen Foods", main.getSupportActionBar().getTitle());

        Shop.click(main, R.id.actionHome);
        // Load More on the home page opens the same 11-category list as the drawer entry.
        tap(screen(Shop.home(main), HomePage_1.class), R.id.home_loadMore_id);
        rows(screen(main, HomePageSubCategory.class), R.id.sub_category_list_id, 11);
    }

    @Test
    public void categoryToSubcategoryToProductsThenTwoAddsAndOnePlusMakeTheBadgeThree() {
        MainActivity main = Shop.launch();
        RecyclerView grid = rows(main.findViewById(R.id.main_fragment), R.id.home_recycler_id, 9);
        tap(row(grid, "Fruits"), R.id.main_category_image);
        RecyclerView subcategories = rows(screen(main, SubCategoryFragment.class), R.id.sub_category_list_id, 2);
        row(subcategories, "Dry Fruits").performClick();

        View products = screen(main, NewProduct.class);
        TabLayout tabs = (TabLayout) products.findViewById(R.id.product_tabs);
        Shop.await("tabs", () -> tabs.getTabCount() == 2);
        // The pager opens on the tab of the subcategory that was clicked, index 1, rather than the
        // first tab.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("Dry Fruits", tabs.getTabAt(1).getText());
        ViewPager pager = (ViewPager) products.findViewById(R.id.product_viewpager);
        // getItem(1) is given the tab's position, and the test reads that fragment's view to get
        // the tab's product list.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        RecyclerView list = rows(page.getView(), R.id.sub_cat_child_Recycler_id, 2);
        assertEquals(Arrays.asList("Almonds", "Cashew"), names(list));

        tap(row(list, "Almonds"), R.id.sub_cat_child_cart_btn_id);
        tap(row(list, "Cashew"), R.id.sub_cat_child_cart_btn_id);
        tap(row(list, "Almonds"), R.id.child_plus_image_id);
        // Two adds and one plus give Almonds 2 and Cashew 1, so the badge shows 3 and Almonds' row
        // shows 2.
        assertEquals("3", badge(main));
        assertTrue(Shop.texts(row(list, "Almonds")).contains("2"));
    }

    /** Dairy's Cheese from the home page: the category's tabs, once Milk's and Cheese's products show. */
    private static View cheeseTabs(MainActivity main) {
        RecyclerView grid = rows(main.findViewById(R.id.main_fragment), R.id.home_recycler_id, 9);
        tap(row(grid, "Dairy"), R.id.main_category_image);
        row(rows(screen(main, SubCategoryFragment.class), R.id.sub_category_list_id, 2), "Cheese").performClick();
        View products = screen(main, NewProduct.class);
        // Both names must show, so the Milk and Cheese pages have each loaded before the caller
        // uses the tabs.
        Shop.await("Milk and Cheese products", () -> Shop.texts(products).containsAll(Arrays.asList("Toned Milk", "Cheddar Cheese")));
        return products;
    }

    @Test
    public void aCategoryTabsProductOpensItsDetailsAndTheTabsStayWithTheirScreen() {
        MainActivity main = Shop.launch();
        View products = cheeseTabs(main);
        ViewPager pager = (ViewPager) products.findViewById(R.id.product_viewpager);
        Fragment cheese = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        row((RecyclerView) cheese.getView().findViewById(R.id.sub_cat_child_Recycler_id), "Cheddar Cheese").performClick();
        View details = screen(main, Product_Details.class);
        Shop.await("details", () -> details.findViewById(R.id.product_details_layout).isShown());
        // No tab page shows up among the activity's own fragments after details open.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment.toString(), fragment instanceof Sub_Category_Child_Fragment);
        }
    }

    @Test
    public void detailsShowTheProductAnotherCapacityIsAddedAndSteppedThenItIsRecentlyViewed() {
        MainActivity main = Shop.launch();
        RecyclerView products = rows(main.findViewById(R.id.products_fragment), R.id.sub_category_product_list_id, 46);
        row(products, "Apple").performClick();
        View details = screen(main, Product_Details.class);
        Shop.await("details", () -> details.findViewById(R.id.product_details_layout).isShown());
        // Apple's discounted price is 44 − 20 = 24.0.
        assertEquals(Arrays.asList("Apple", "Fruits", "24.0", "KWD. 44"), Shop.texts(details).subList(0, 4));

        tap(details, R.id.product_capacity);
        Spinner capacities = (Spinner) details.findViewById(R.id.detail_sub_product_child_spiner_id);
        Shop.await("capacities", () -> capacities.getCount() == 2);
        capacities.setSelection(1);
        TextView price = (TextView) details.findViewById(R.id.product_price_new);
        Shop.await("second capacity", () -> price.getText().toString().equals("75.0"));
        tap(details, R.id.product_cart_btn);
        tap(details, R.id.detail_plus_image_id);
        DbHandler cart = new DbHandler(main);
        // Add and then plus give quantity 2 under the key "4", and the badge shows 2. Two minus
        // steps then take the product out of the cart.
        assertEquals("2", cart.getCartItemCartQty("4"));
        assertEquals("2", badge(main));
        tap(details, R.id.detail_minus_image_id);
        tap(details, R.id.detail_minus_image_id);
        assertFalse(cart.isInCart("4"));
        assertEquals("0", badge(main));

        main.getSupportFragmentManager().popBackStack();
        // Going back to the home page lists Apple under recently viewed.
        assertEquals(Arrays.asList("Apple"), names(rows(screen(main, HomePage_1.class), R.id.recently_viewed_list, 1)));
    }

    @Test
    public void homeListTabsAndMoreProductsAddWithPlusAndMinus() {
        MainActivity main = Shop.launch();
        RecyclerView products = rows(main.findViewById(R.id.products_fragment), R.id.sub_category_product_list_id, 46);
        View banana = row(products, "Banana");
        tap(banana, R.id.home_static_child_cart_btn_id);
        tap(banana, R.id.home_sub_plus_id);
        assertEquals("2", badge(main));
        tap(banana, R.id.home_sub_minus_id);
        tap(banana, R.id.home_sub_minus_id);
        assertEquals("0", badge(main));
        // Once the quantity drops to 0, the row shows its add button again.
        assertTrue(banana.findViewById(R.id.home_static_child_cart_btn_id).isShown());

        View deal = row(tab(main, Special_Deals.class), "Coriander");
        tap(deal, R.id.home_static_child_cart_btn_id);
        tap(deal, R.id.home_sub_plus_id);
        tap(deal, R.id.home_sub_minus_id);
        assertEquals("1", badge(main));
        // The cart holds only Coriander after plus and minus, stored at the price 52.0.
        assertEquals("52.0", new DbHandler(main).getCartAll().get(0).get(DbHandler.PPRICE));

        tap(main.findViewById(R.id.products_fragment), R.id.more_product_id);
        View apple = row(rows(screen(main, MoreProduct.class), R.id.sub_category_product_list_id, 46), "Apple");
        tap(apple, R.id.more_product_cart_btn_id);
        assertEquals("2", badge(main));
    }

    @Test
    public void aProductInTheCartShowsItsQuantityInARowBelowTheCartsLineCount() {
        CartTest.add("2", "3", "Apple", "44", "20");
        MainActivity main = Shop.launch();
        View apple = row(rows(main.findViewById(R.id.products_fragment), R.id.sub_category_product_list_id, 46), "Apple");
        // A product already in the cart shows its quantity instead of the add button on the home
        // list and on More Products. The cart's own line count is 1 here too.
        assertFalse(apple.findViewById(R.id.home_static_child_cart_btn_id).isShown());
        assertTrue(Shop.texts(apple).contains("1"));

        tap(main.findViewById(R.id.products_fragment), R.id.more_product_id);
        apple = row(rows(screen(main, MoreProduct.class), R.id.sub_category_product_list_id, 46), "Apple");
        assertFalse(apple.findViewById(R.id.more_product_cart_btn_id).isShown());
        assertTrue(Shop.texts(apple).contains("1"));
    }

    @Test
    public void moreProductsRowsScrolledToShowAddToCartForProductsNotInTheCart() {
        MainActivity main = Shop.launch();
        tap(main.findViewById(R.id.products_fragment), R.id.more_product_id);
        RecyclerView list = rows(screen(main, MoreProduct.class), R.id.sub_category_product_list_id, 46);
        List<String> added = names(list);
        // Adds the product of every row laid out at the start. The badge must then equal the
        // number of rows added.
        for (int i = 0; i < added.size(); i++) {
            tap(list.getChildAt(i), R.id.more_product_cart_btn_id);
        }
        assertEquals("" + added.size(), badge(main));
        // Scrolls one list-height at a time until "Sweet Corn Frozen" shows, at most 46 steps, the
        // number of products. Each row shown that was not added must show its add button, so a
        // reused row view must not keep another product's cart state.
        for (int step = 0; step < 46 && !names(list).contains("Sweet Corn Frozen"); step++) {
            list.scrollBy(0, list.getHeight());
            Shop.await("scroll", () -> true);
            List<String> shown = names(list);
            for (int i = 0; i < shown.size(); i++) {
                String name = shown.get(i);
                assertTrue(name, added.contains(name) || list.getChildAt(i).findViewById(R.id.more_product_cart_btn_id).isShown());
            }
        }
        assertTrue(names(list).contains("Sweet Corn Frozen"));
    }

    @Test
    public void theToolbarsCartOpensFromACategorysProductTabs() {
        MainActivity main = Shop.launch();
        cheeseTabs(main);
        CartTest.openCart(main);
        // Opening the cart from a category's tabs leaves one child in the main container, so the
        // cart replaces the tabs screen and is not drawn over it.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.main_fragment)).getChildCount());
    }

    @Test
    public void searchListsProductsWhoseNamesHoldTheWordAndAnEmptyQueryListsNone() {
        MainActivity main = Shop.launch();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.toolbar_ic_search, 0);
        View search = screen(main, NewSearchFragment.class);
        assertFalse(main.getSupportActionBar().isShowing());
        SearchView query = (SearchView) search.findViewById(R.id.search_keyword_id);
        query.setQuery("mango", false);
        RecyclerView found = rows(search, R.id.search_recycler_view, 3);
        assertEquals(Arrays.asList("Mango", "Mango Juice", "Mango Ice Cream"), names(found));
        // Clearing the query empties the adapter and hides the list.
        query.setQuery("", false);
        assertEquals(0, found.getAdapter().getItemCount());
        assertFalse(found.isShown());

        query.setQuery("juice", false);
        found = rows(search, R.id.search_recycler_view, 2);
        // A search result opens its category's product tabs with the result's subcategory at index
        // 1.
        found.getChildAt(0).performClick();
        TabLayout tabs = (TabLayout) screen(main, NewProduct.class).findViewById(R.id.product_tabs);
        Shop.await("tabs", () -> tabs.getTabCount() == 2);
        assertEquals("Juices", tabs.getTabAt(1).getText());
    }

    /** Types "m" to "mango" without waiting, then, once every reply is in, the rows shown. */
    private static List<String> typedQuickly(View screen) {
        SearchView query = (SearchView) screen.findViewById(R.id.search_keyword_id);
        // Thread count before typing, compared after every reply is in.
        long threads = Shop.requestThreads();
        for (String word : Arrays.asList("m", "ma", "man", "mango")) {
            // The four queries are set without waiting, so earlier replies can come back after
            // later ones.
            query.setQuery(word, false);
        }
        RecyclerView found = rows(screen, R.id.search_recycler_view, 3);
        // Exactly 3 items after the late replies means only the last query's results are listed,
        // with no earlier list added to them.
        Shop.late();
        assertEquals(threads, Shop.requestThreads());
        assertEquals(3, found.getAdapter().getItemCount());
        return names(found);
    }

    @Test
    public void searchTypedQuicklyListsTheLastWordsProductsOnceAndStartsNoThreads() {
        MainActivity main = Shop.launch();
        tap(main.findViewById(R.id.main_fragment), R.id.home_parent_search_id);
        List<String> mango = Arrays.asList("Mango", "Mango Juice", "Mango Ice Cream");
        assertEquals(mango, typedQuickly(screen(main, NewSearchFragment.class)));
        // The same typing is checked on SearchActivity, which has its own search screen.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(mango, typedQuickly(activity.getWindow().getDecorView()));
    }

    @Test
    public void searchedProductsShowTheirPriceAndCartQuantityAndEachRowsOwnCapacities() {
        CartTest.add("22", "36", "Mango Juice", "156", "20");
        // catid 5 with scid 10 opens the Juices list, where Mango Juice is already in the cart.
        Intent extras = new Intent().putExtra("catid", "5").putExtra("scid", "10");
        SearchSubActivity sub = Robolectric.buildActivity(SearchSubActivity.class, extras).setup().get();
        RecyclerView list = rows(sub.getWindow().getDecorView(), R.id.sub_category_list_id, 2);
        View mango = row(list, "Mango Juice");
        assertFalse(mango.findViewById(R.id.home_static_child_cart_btn_id).isShown());
        assertTrue(Shop.texts(mango).contains("1"));

        tap(mango, R.id.home_static_child_quantity_id);
        Spinner mangoSizes = (Spinner) mango.findViewById(R.id.sub_product_spiner_id);
        Shop.await("Mango Juice capacities", () -> mangoSizes.getCount() == 2);
        View orange = row(list, "Orange Juice");
        tap(orange, R.id.home_static_child_quantity_id);
        // Each row's spinner lists its own product's capacities: 2 for Mango Juice, 1 for Orange
        // Juice, even with both open at once.
        Shop.await("Orange Juice capacity", () -> ((Spinner) orange.findViewById(R.id.sub_product_spiner_id)).getCount() == 1);
        mangoSizes.setSelection(1);
        Shop.await("Mango Juice 1 l", () -> Shop.texts(mango).contains("KWD. 213"));

        extras = new Intent().putExtra("catid", "5").putExtra("scid", "9");
        SearchSubActivity tea = Robolectric.buildActivity(SearchSubActivity.class, extras).setup().get();
        // Another subcategory, scid 9, opened as a second activity, lists Masala Tea at 180.0.
        assertTrue(Shop.texts(row(rows(tea.getWindow().getDecorView(), R.id.sub_category_list_id, 2), "Masala Tea")).contains("180.0"));
    }

    @Test
    public void homeSearchBarOpensSearchAndTheActivityFormsOpenWithTheirExtras() {
        MainActivity main = Shop.launch();
        tap(main.findViewById(R.id.main_fragment), R.id.home_parent_search_id);
        screen(main, NewSearchFragment.class);

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((SearchView) activity.findViewById(R.id.search_keyword_id)).setQuery("tea", false);
        // Searching "tea" lists the two tea products in this order.
        assertEquals(Arrays.asList("Green Tea", "Masala Tea"), names(rows(activity.getWindow().getDecorView(), R.id.search_recycler_view, 2)));

        Intent extras = new Intent().putExtra("catid", "5").putExtra("scid", "10");
        SearchSubActivity sub = Robolectric.buildActivity(SearchSubActivity.class, extras).setup().get();
        assertEquals(Arrays.asList("Orange Juice", "Mango Juice"), names(rows(sub.getWindow().getDecorView(), R.id.sub_category_list_id, 2)));
    }

    /** Opens the capacities of Banana's and Apple's rows, then picks Banana's 1 kg: 62.500 less 20. */
    private static void banana1kgAfterApplesCapacities(RecyclerView list, int label, int spinner) {
        View banana = row(list, "Banana");
        // Banana's spinner is opened first and Apple's second, so a late reply for Apple would
        // overwrite Banana's row if replies were tied to the wrong row.
        for (View shown : new View[]{banana, row(list, "Apple")}) {
            tap(shown, label);
            Shop.await("capacities", () -> ((Spinner) shown.findViewById(spinner)).getCount() == 2);
        }
        ((Spinner) banana.findViewById(spinner)).setSelection(1);
        // Banana's 1 kg price is 62.5 − 20 = 42.5.
        Shop.await("Banana's 1 kg price", () -> Shop.texts(banana).contains("42.5"));
    }

    @Test
    public void eachRowsCapacitySpinnerReadsItsOwnProductsCapacitiesThroughTheAppsOneRequestQueue() {
        MainActivity main = Shop.launch();
        // The same check runs on three lists with their own view ids, and the thread count must
        // not change across all of them.
        long threads = Shop.requestThreads();
        banana1kgAfterApplesCapacities(rows(main.findViewById(R.id.products_fragment), R.id.sub_category_product_list_id, 46),
                R.id.home_static_child_quantity_id, R.id.sub_product_spiner_id);
        tap(main.findViewById(R.id.products_fragment), R.id.more_product_id);
        banana1kgAfterApplesCapacities(rows(screen(main, MoreProduct.class), R.id.sub_category_product_list_id, 46),
                R.id.more_product_quantity_id, R.id.more_spinner_id);
        // BrandProduct is put straight into the main container, since no click path opens it here.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new BrandProduct()).commitNow();
        banana1kgAfterApplesCapacities(rows(screen(main, BrandProduct.class), R.id.sub_category_product_list_id, 46),
                R.id.more_product_quantity_id, R.id.more_spinner_id);
        assertEquals(threads, Shop.requestThreads());

        Shop.click(main, R.id.actionHome);
        tap(row(rows(screen(Shop.home(main), HomePage_1.class), R.id.home_recycler_id, 9), "Fruits"), R.id.main_category_image);
        row(rows(screen(main, SubCategoryFragment.class), R.id.sub_category_list_id, 2), "Fresh Fruits").performClick();
        ViewPager pager = (ViewPager) screen(main, NewProduct.class).findViewById(R.id.product_viewpager);
        Shop.await("tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // Fresh Fruits is tab 0, and its page lists Banana and Apple among at least 3 rows.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView list = rows(page.getView(), R.id.sub_cat_child_Recycler_id, 3);
        threads = Shop.requestThreads();
        banana1kgAfterApplesCapacities(list, R.id.sub_cat_child_quantity_id, R.id.sub_product_child_spiner_id);
        assertEquals(threads, Shop.requestThreads());
    }

    @Test
    public void detailsStoreTheChosenCapacityAtItsPrice() {
        MainActivity main = Shop.launch();
        row(rows(main.findViewById(R.id.products_fragment), R.id.sub_category_product_list_id, 46), "Banana").performClick();
        View details = screen(main, Product_Details.class);
        Shop.await("details", () -> details.findViewById(R.id.product_details_layout).isShown());
        tap(details, R.id.product_capacity);
        Spinner capacities = (Spinner) details.findViewById(R.id.detail_sub_product_child_spiner_id);
        Shop.await("capacities", () -> capacities.getCount() == 2);
        capacities.setSelection(1);
        Shop.await("1 kg price", () -> Shop.texts(details).contains("42.5"));
        tap(details, R.id.product_cart_btn);
        Map<String, String> stored = new DbHandler(main).getCartAll().get(0);
        // The stored row holds the chosen capacity's values: pcid 2, 1 kg, price 42.5, discount 20
        // and cashback 5. The price is 62.5 less 20.
        assertEquals(Arrays.asList("2", "1", "kg", "42.5", "20", "5"), Arrays.asList(stored.get(DbHandler.PCID),
                stored.get(DbHandler.CAPACITY), stored.get(DbHandler.CART_UNITS), stored.get(DbHandler.PPRICE),
                stored.get(DbHandler.DISC), stored.get(DbHandler.CART_CASHBACK)));
    }

    @Test
    public void closingTheAppBeforeTheDetailsReplyKeepsItRunning() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = Shop.home(app.get());
        row(rows(main.findViewById(R.id.products_fragment), R.id.sub_category_product_list_id, 46), "Apple").performClick();
        // Pending transactions are run so the details screen is current before the activity is
        // destroyed.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(Shop.current(main) instanceof Product_Details);
        app.pause().stop().destroy();
        // Lets the details reply arrive after destroy. The test passes as long as nothing throws.
        Shop.late();
    }

    @Test
    public void aSubcategoryWithoutAPhotoIsListed() {
        MainActivity main = Shop.launch();
        tap(row(rows(main.findViewById(R.id.main_fragment), R.id.home_recycler_id, 9), "Spices"), R.id.main_category_image);
        // Spices' two subcategories are both listed, including the one without a photo.
        assertEquals(Arrays.asList("Whole Spices", "Masala"), names(rows(screen(main, SubCategoryFragment.class), R.id.sub_category_list_id, 2)));
    }

    @Test
    public void brandRowsShowTheCartAndPriceOfTheirOwnProduct() {
        CartTest.add("2", "3", "Apple", "44", "20");
        MainActivity main = Shop.launch();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new BrandProduct()).commitNow();
        RecyclerView list = rows(screen(main, BrandProduct.class), R.id.sub_category_product_list_id, 46);
        assertFalse(row(list, "Apple").findViewById(R.id.more_product_cart_btn_id).isShown());
        assertTrue(Shop.texts(row(list, "Apple")).contains("1"));
        // While scrolling, only Apple may hide its add button. Every Cashew row must show its own
        // price 75.0.
        for (int step = 0; step < 46 && !names(list).contains("Sweet Corn Frozen"); step++) {
            list.scrollBy(0, list.getHeight());
            Shop.await("scroll", () -> true);
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = Shop.texts(list.getChildAt(i));
                assertTrue(texts.get(0), texts.get(0).equals("Apple") || list.getChildAt(i).findViewById(R.id.more_product_cart_btn_id).isShown());
                assertTrue(texts.toString(), !texts.get(0).equals("Cashew") || texts.contains("75.0"));
            }
        }
        assertTrue(names(list).contains("Sweet Corn Frozen"));
    }
}
