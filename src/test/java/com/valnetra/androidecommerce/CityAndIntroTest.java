/*
 * Robolectric tests for the city picker and the drawer's intro pager, at an 800dp screen height.
 * The picker helpers build the activity from an intent and read city names from the row views
 * attached to its RecyclerView. The picker tests type into the search box, compare the visible
 * names against CITIES, and check the result the picker returns on a tap. The intro test launches
 * the main activity, opens Intro, and drags its pager through each slide.
 */
package com.valnetra.androidecommerce;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valnetra.androidecommerce.activities.LocationSelectionActivity;
import com.valnetra.androidecommerce.activities.MainActivity;
import com.valnetra.androidecommerce.fragments.Intro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CityAndIntroTest {

    /**
     * Expected rows in display order; the equality checks below depend on this order.
     */
    private static final List<String> CITIES = Arrays.asList("Bangalore", "Mysore", "Mangalore", "Kochi",
            "Thrissur", "Chennai", "Madurai", "Salem");

    private static LocationSelectionActivity picker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationSelectionActivity.class);
        LocationSelectionActivity picker = Robolectric.buildActivity(LocationSelectionActivity.class, intent).setup().get();
        // names reads only row views attached to the RecyclerView, so the picker counts as ready
        // once all eight are attached; the 800dp height from @Config leaves room for them.
        Shop.await("cities", () -> names(picker).size() == CITIES.size());
        return picker;
    }

    private static RecyclerView rows(Activity picker) {
        // Advancing the main looper by 100 ms runs queued filter and layout work before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (RecyclerView) picker.findViewById(R.id.select_city_recyler_id);
    }

    private static List<String> names(Activity picker) {
        List<String> names = new ArrayList<>();
        RecyclerView rows = rows(picker);
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.city_row_cityName_id)).getText().toString());
        }
        return names;
    }

    @Test
    public void pickerListsTheCitiesNarrowsThemAndReturnsTheTappedName() {
        LocationSelectionActivity picker = picker();
        assertEquals(CITIES, names(picker));
        // Typing "an" keeps Bangalore and Mangalore; no other city contains those two letters
        // together.
        Shop.type(picker, R.id.select_city_searchbox_id, "an");
        assertEquals(Arrays.asList("Bangalore", "Mangalore"), names(picker));
        // After filtering, child 1 is Mangalore, so the picker should finish with RESULT_OK and
        // "Mangalore" in the "result" extra.
        assertTrue(rows(picker).getChildAt(1).performClick());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("Mangalore", shadowOf(picker).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void filterIgnoresCaseAndEmptyTextBringsEveryCityBack() {
        LocationSelectionActivity picker = picker();
        // "MAD" matches only Madurai, which shows the filter ignores case; typing "" then restores
        // all eight rows.
        Shop.type(picker, R.id.select_city_searchbox_id, "MAD");
        assertEquals(Arrays.asList("Madurai"), names(picker));
        Shop.type(picker, R.id.select_city_searchbox_id, "");
        assertEquals(CITIES, names(picker));
    }

    @Test
    public void backIconClosesThePicker() {
        LocationSelectionActivity picker = picker();
        Shop.click(picker, R.id.city_back_id);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void drawersIntroShowsFourSlidesThatSwipeOneToTheNext() {
        MainActivity main = Shop.launch();
        Shop.click(main, R.id.actionIntro);
        Intro intro = (Intro) Shop.current(main);
        ViewPager pager = (ViewPager) main.findViewById(R.id.intro_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Pager pages 0 to 3 hold Intro_Slide_2 to Intro_Slide_5. Each fake drag of minus one
        // pager width moves forward one page, and one second of idling lets the scroll settle.
        for (int slide = 2; slide <= 5; slide++) {
            assertEquals("Intro_Slide_" + slide, shown(intro).getClass().getSimpleName());
            pager.beginFakeDrag();
            pager.fakeDragBy(-pager.getWidth());
            pager.endFakeDrag();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The drag after the last slide has no page to move to, so the pager stays at item 3.
        assertEquals(3, pager.getCurrentItem());
    }

    /**
     * Returns the first child fragment whose user-visible hint is set and skips null entries; if
     * none is found it throws AssertionError, which fails the test.
     */
    private static Fragment shown(Fragment pagerHolder) {
        for (Fragment slide : pagerHolder.getChildFragmentManager().getFragments()) {
            if (slide != null && slide.getUserVisibleHint()) {
                return slide;
            }
        }
        throw new AssertionError("no slide shown");
    }
}
