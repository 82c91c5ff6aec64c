/*
 * Exercises the China and world tabs and the scenic-area screen. Lists first show bundled or
 * cached data, then the server's pages; they page to their end with load-more, return to page 1 on
 * refresh, and open the right screen with the right extras when tapped. Holding the server
 * object's monitor freezes its answers, so the data present before any reply can be checked. The
 * static helpers lay rows out at a fixed size so that list contents can be read off the views.
 */
package com.example.vista3d;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.vista3d.bean.CityBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.ui.activity.HometownActivity;
import com.example.vista3d.ui.activity.HtmlActivity;
import com.example.vista3d.ui.activity.MainActivity;
import com.example.vista3d.ui.activity.ScenicAreaActivity;
import com.example.vista3d.ui.fragment.DomesticFragment;
import com.example.vista3d.ui.fragment.EarthFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** China and world scenic spots from the launcher's tabs, and a province's or nation's scenic areas. */
public class ScenicTest extends AppTest {

    @Test
    public void chinaTabShowsBundledListThenServerPageAndOpensProvinceAndHotSpot() {
        PreferenceUUID.getInstence().putAgree(true);
        MainActivity main;
        Fragment tab;
        // The stand-in answers under its own lock: while the test holds it no answer can arrive,
        // so only what the app ships can show.
        synchronized (server) {
            // The activity is built while the monitor is held, so the rows asserted next can only
            // come from the app's bundled list.
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            tab = tab(main, 1);
            assertEquals("[北京, 浙江, 四川]", names(list(tab, R.id.recycler)));
            assertEquals(View.GONE, tab.getView().findViewById(R.id.recycler_hot_city).getVisibility());
        }
        RecyclerView cities = list(tab, R.id.recycler);
        RecyclerView hot = list(tab, R.id.recycler_hot_city);
        // 10 rows means the server's first page has replaced the three bundled ones.
        waitFor(() -> cities.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, hot.getVisibility());
        assertEquals("[故宫博物院, 八达岭长城, 西湖, 九寨沟]", names(hot));
        assertEquals("11个景区", ((TextView) row(cities, 0).findViewById(R.id.tv_num)).getText().toString());

        View zhejiang = row(cities, 1);
        tap(zhejiang);
        // performClick skips the helper's tap handling, so the screen's own debounce must drop it;
        // the assert below then finds the queue empty.
        zhejiang.performClick(); // a second, too quick tap is ignored
        assertEquals("浙江", started(main, ScenicAreaActivity.class).getStringExtra("province"));
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(row(hot, 2));
        Intent trial = started(main, HtmlActivity.class);
        // Row 2 of the hot list maps to page id 12, and trial pages are opened with a time of 20.
        assertEquals(server.baseUrl() + "page/scenic/12", trial.getStringExtra("htmlUrl"));
        assertEquals(20, trial.getIntExtra("time", 0));
    }

    @Test
    public void worldTabShowsCachedListOnNextStartAndOpensNationAndHotSpot() {
        MainActivity first = startMain();
        RecyclerView firstList = list(tab(first, 2), R.id.recycler);
        waitFor(() -> firstList.getAdapter().getItemCount() == 4);
        // The first start stores the world page in preferences; the next start below must show
        // this cache.
        assertTrue(PreferenceUUID.getInstence().getEarth().contains("意大利"));

        MainActivity main;
        Fragment tab;
        synchronized (server) { // next start, backend held: the cached first page shows, not foreign.json
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            tab = tab(main, 2);
            assertEquals("[日本, 法国, 美国, 意大利]", names(list(tab, R.id.recycler)));
        }
        RecyclerView hot = list(tab, R.id.recycler_hot_city);
        waitFor(() -> hot.getAdapter().getItemCount() == 2);
        assertEquals("[富士山, 埃菲尔铁塔]", names(hot));

        tap(row(list(tab, R.id.recycler), 3));
        Intent nation = started(main, ScenicAreaActivity.class);
        assertEquals("意大利", nation.getStringExtra("nation"));
        tap(row(hot, 1));
        assertEquals(server.baseUrl() + "page/scenic/23", started(main, HtmlActivity.class).getStringExtra("htmlUrl"));

        // The nation extra alone selects that nation's areas, which here hold a single spot.
        ScenicAreaActivity area = Robolectric.buildActivity(ScenicAreaActivity.class, nation).setup().get();
        RecyclerView spots = area.findViewById(R.id.recycler);
        waitFor(() -> spots.getAdapter().getItemCount() == 1);
        assertEquals("[罗马斗兽场]", names(spots));
    }

    @Test
    public void provinceScenicAreasPageSearchAndOpenTrialPage() {
        MainActivity main = startMain();
        RecyclerView cities = list(tab(main, 1), R.id.recycler);
        waitFor(() -> cities.getAdapter().getItemCount() == 10);
        tap(row(cities, 0));
        ScenicAreaActivity area = Robolectric.buildActivity(ScenicAreaActivity.class,
                started(main, ScenicAreaActivity.class)).setup().get();
        RecyclerView spots = area.findViewById(R.id.recycler);
        SmartRefreshLayout refresh = area.findViewById(R.id.smartRefresh);
        waitFor(() -> spots.getAdapter().getItemCount() == 10);
        assertEquals("故宫博物院", name(row(spots, 0)));

        tap(row(spots, 3));
        Intent trial = started(area, HtmlActivity.class);
        assertEquals(server.baseUrl() + "page/scenic/4", trial.getStringExtra("htmlUrl"));
        assertEquals(20, trial.getIntExtra("time", 0));

        assertTrue(refresh.autoLoadMore());
        waitFor(() -> spots.getAdapter().getItemCount() == 11);
        assertEquals("前门大街", name(row(spots, 10)));
        tap(row(spots, 10));
        assertEquals(server.baseUrl() + "page/scenic/11", started(area, HtmlActivity.class).getStringExtra("htmlUrl"));
        // autoLoadMore returns true because it starts; the last page ends it at once, and so the
        // following refresh is accepted.
        assertTrue(refresh.autoLoadMore()); // last page: ends at once, no request
        assertTrue(refresh.autoRefresh());
        waitFor(() -> spots.getAdapter().getItemCount() == 10);

        tap(area.findViewById(R.id.tv_search));
        started(area, HometownActivity.class);
    }

    @Test
    public void cityListPagesToLastPageRefreshesAndCachesOnlyFirstPage() {
        MainActivity main = startMain();
        Fragment tab = tab(main, 1);
        RecyclerView cities = list(tab, R.id.recycler);
        SmartRefreshLayout refresh = tab.getView().findViewById(R.id.smartRefresh);
        waitFor(() -> cities.getAdapter().getItemCount() == 10);

        assertTrue(refresh.autoLoadMore());
        waitFor(() -> cities.getAdapter().getItemCount() == 12);
        assertEquals("山东", name(row(cities, 11)));
        assertTrue(refresh.autoLoadMore()); // last page: ends at once, no request (else refresh would be refused)
        assertTrue(refresh.autoRefresh());
        waitFor(() -> cities.getAdapter().getItemCount() == 10);
        assertEquals("北京", name(row(cities, 0)));
        // The hot list is filled again on each first-page answer, so its count must stay at 4, not
        // grow to 8.
        assertEquals("hot list not doubled", 4, list(tab, R.id.recycler_hot_city).getAdapter().getItemCount());
        String cache = PreferenceUUID.getInstence().getDomestic();
        assertTrue(cache.contains("江苏") && !cache.contains("山东"));

        // back on page 1 after the refresh: load-more asks for page 2 again
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> cities.getAdapter().getItemCount() == 12);
    }

    /** A first page that comes back empty (a refresh finding nothing) empties the shown list: no stale rows to tap. */
    @Test
    public void emptyFirstPageEmptiesTheShownList() {
        MainActivity main = startMain();
        DomesticFragment china = (DomesticFragment) tab(main, 1);
        RecyclerView cities = list(china, R.id.recycler);
        waitFor(() -> cities.getAdapter().getItemCount() == 10);
        // The empty answer is handed straight to the fragment's update method, without any server
        // round trip.
        emptiedBy(cities, () -> china.updategetCity(new Gson().fromJson(EMPTY_PAGE, CityBean.class)));

        EarthFragment world = (EarthFragment) tab(main, 2);
        RecyclerView nations = list(world, R.id.recycler);
        waitFor(() -> nations.getAdapter().getItemCount() == 4);
        emptiedBy(nations, () -> world.updategetCity(new Gson().fromJson(EMPTY_PAGE, CityBean.class)));

        ScenicAreaActivity area = Robolectric.buildActivity(ScenicAreaActivity.class, new Intent().putExtra("province", "北京")).setup().get();
        RecyclerView spots = area.findViewById(R.id.recycler);
        waitFor(() -> spots.getAdapter().getItemCount() == 10);
        emptiedBy(spots, () -> area.updategetScenicArea(new Gson().fromJson(EMPTY_PAGE, ScenicAreaBean.class)));
    }

    // ---------------------------------------------------------------- helpers

    /** The backend's answer of a page without entries. */
    static final String EMPTY_PAGE = "{\"code\":\"200\",\"msg\":\"成功\",\"data\":{\"list\":[]}}";

    /** The list, drawn at its own size, shows rows; once the empty answer is handed on it shows none. */
    static void emptiedBy(RecyclerView list, Runnable emptyAnswer) {
        // A layout is requested and the looper is idled so that rows are really attached before
        // the empty answer; otherwise the final zero would prove nothing.
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(list.getChildCount() > 0);
        emptyAnswer.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, list.getChildCount());
    }

    /** Taps a launcher tab and returns its fragment. */
    static Fragment tab(MainActivity main, int index) {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // The tab view is tapped like a user would; the pager must then be on the same index
        // before its fragment is returned.
        tap(tabs.getTabAt(index).view);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(index, pager.getCurrentItem());
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    static RecyclerView list(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /** The laid-out row at this position. */
    static View row(RecyclerView list, int position) {
        // Scrolling to the position followed by an exact 1080×1920 measure and layout brings the
        // row's holder into existence. If the position still has no holder, the call throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    static String names(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every row is laid out in turn and its name is joined with ", ", for example "[北京,
            // 浙江, 四川]".
            sb.append(i == 0 ? "" : ", ").append(name(row(list, i)));
        }
        return "[" + sb + "]";
    }

    /** Waits until the activity starts this screen (skipping others) and returns its intent. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        // A one-element array lets the lambda keep the match across polls.
        Intent[] hit = new Intent[1];
        waitFor(() -> {
            // Queued intents are drained until one names the wanted screen; the skipped ones are
            // dropped, so a later check cannot see them.
            for (Intent i; hit[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(screen.getName())) {
                    hit[0] = i;
                }
            }
            return hit[0] != null;
        });
        return hit[0];
    }
}
