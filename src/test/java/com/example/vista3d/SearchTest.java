/*
 * Drives the place search end to end: from the home tab into SearchActivity, through its street
 * results, city choice and paging, its empty-result publish button, and its scenic and townsman
 * tabs that query the backend. Places are fed to PoiSearch with addPlaces and cleared after each
 * test, so each test searches only the bundled places plus its own. Helpers build a place, tap a
 * result row past the list's one-second tap guard, read a row's street-view icon, open
 * SearchActivity with a keyword, and pick one result page out of the view pager. Assertions follow
 * started intents, toasts and list counts, waiting wherever the result comes later.
 */
package com.example.vista3d;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.example.vista3d.bean.SearchBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.ui.activity.CityActivity;
import com.example.vista3d.ui.activity.HomeTownDetailsActivity;
import com.example.vista3d.ui.activity.HtmlActivity;
import com.example.vista3d.ui.activity.LoginActivity;
import com.example.vista3d.ui.activity.PublishHometownActivity;
import com.example.vista3d.ui.activity.VipCentre1Activity;
import com.example.vista3d.ui.activity.HometownActivity;
import com.example.vista3d.ui.activity.HometownHtmlActivity;
import com.example.vista3d.ui.activity.MainActivity;
import com.example.vista3d.ui.activity.SearchActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

    /**
     * Builds a search place whose address is the city, then the name, then a fixed street-number
     * suffix, and whose location is the given latitude and longitude; a place made without this
     * helper carries no city, address or location.
     */
    static PoiInfo poi(String name, String city, double lat, double lon) {
        PoiInfo p = new PoiInfo();
        p.setName(name);
        p.setAddress(city + name + "路1号");
        p.setCity(city);
        p.setLocation(new LatLng(lat, lon));
        return p;
    }

    /** A user's tap on a result row (a second after the last tap). */
    static void pick(ListView list, int position) {
        // Moving the main looper's clock 1100 ms, just past one second, lets two picks in a row
        // both count; with less the second click would fall inside the guard window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        shadowOf(list).performItemClick(position);
    }


    /** The street-view icon a result row shows. */
    static int icon(ListView list, int position) {
        // getChildAt counts the row views on screen, so position matches the adapter row only
        // while the list shows its first row at the top; the shadow drawable reports the resource
        // id it was built from, compared with the yes and no mipmaps.
        return shadowOf(((ImageView) list.getChildAt(position).findViewById(R.id.image_street)).getDrawable()).getCreatedFromResId();
    }

    @After
    public void clearStandIns() {
        // Removes the places addPlaces registered, so a later test's search does not find this
        // test's streets.
        PoiSearch.clearAddedPlaces();
    }

    @Test
    public void searchFromHomeTabOpensStreetView() {
        // stubs/data/places.json: of its places, 西湖 (with street view) and 灵隐寺 lie in 杭州
        MainActivity main = HometownTest.startSettled();
        // The home tab's search bar leads to HometownActivity, and entering a city there opens
        // SearchActivity with that keyword.
        tap(main.findViewById(R.id.tv_search));
        HometownActivity board = HometownTest.next(main, HometownActivity.class);
        HometownTest.enter(board.findViewById(R.id.tv_search), "杭州");
        SearchActivity search = HometownTest.next(board, SearchActivity.class);
        ListView list = search.findViewById(R.id.listview);
        // Waiting for both rows first makes sure the row views exist before icon reads them.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // the rows' street-view lookups run off the main thread (the panorama stand-in refuses it, as a network call)
        waitFor(() -> icon(list, 0) == R.mipmap.icon_stree_yes && icon(list, 1) == R.mipmap.icon_stree_no);
        pick(list, 0);
        // The page start is awaited rather than read at once, since it can come after the click
        // returns.
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(HometownHtmlActivity.class.getName(), page.getComponent().getClassName());
        // 20 is the viewing time handed to the page; VRTest shows the same 20 for a user without
        // VIP and the page closing after that many seconds.
        assertEquals(20, page.getIntExtra("time", 0));
        pick(list, 1);
        // The second row, whose icon said no street view, gives a toast instead of a page.
        waitFor(() -> "当前街道暂无街景".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no thread is left looping for a toast", 0, loopingAppThreads());
    }

    static SearchActivity search(String keyword) {
        // Starts SearchActivity straight from an intent with the keyword in the search extra,
        // skipping the home tab; setup() takes it through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search", keyword);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void streetResultsPageRefreshAndFollowTheChosenCity() {
        // 11 names hold 街道 (街道0 to 街道9 in 上海, 街道10 in 广州), plus the place without coordinates
        // whose name also holds 街道: 12 matches, which at 10 per page gives a full first page and a
        // second page of 2; the 10 弄堂 places fill exactly one page.
        List<PoiInfo> places = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            // Latitude is 30 + i / 100, so 街道3, for example, lies at 30.03, 120.
            places.add(poi("街道" + i, i < 10 ? "上海" : "广州", 30 + i / 100.0, 120));
        }
        for (int i = 0; i < 10; i++) {
            places.add(poi("弄堂" + i, "上海", 31 + i / 100.0, 121));
        }
        PoiInfo nowhere = new PoiInfo();
        nowhere.setName("无坐标街道");
        places.add(nowhere);
        PoiSearch.addPlaces(places);
        SearchActivity search = search("街道");
        ListView list = search.findViewById(R.id.listview);
        SmartRefreshLayout refresh = search.findViewById(R.id.smartRefresh);
        EditText field = search.findViewById(R.id.tv_search);
        waitFor(() -> list.getAdapter().getCount() == 10);
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getCount() == 12);
        // Row 11, the last of the 12, opens no street view and only toasts.
        pick(list, 11);
        assertEquals("当前街道暂无街景", ShadowToast.getTextOfLatestToast());
        // A short page was the last one: load-more ends at once, and a refresh starts from the first page.
        assertTrue(refresh.autoLoadMore());
        assertTrue(refresh.autoRefresh());
        // Back to 10: the refresh replaced the 12 rows with the first page, and the load-more
        // after it reaches 12 again, so the end of paging was reset.
        waitFor(() -> list.getAdapter().getCount() == 10);
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getCount() == 12);

        tap(search.findViewById(R.id.tv_city));
        CityActivity cities = HometownTest.next(search, CityActivity.class);
        ListView cityList = cities.findViewById(R.id.list_city);
        // Clicks the third city row with a null view and id 2; CityActivity returns the choice as
        // its result.
        cityList.performItemClick(null, 2, 2);
        // Robolectric does not pass one activity's result to another, so CityActivity's result
        // intent is handed to SearchActivity here.
        shadowOf(search).receiveResult(new Intent(search, CityActivity.class), Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals(cityList.getAdapter().getItem(2), ((TextView) search.findViewById(R.id.tv_city)).getText().toString());
        // the same search again from its first page, the chosen city's place first; it pages on
        waitFor(() -> list.getAdapter().getCount() == 10 && "街道10".equals(((SearchBean.ListBean) list.getAdapter().getItem(0)).getSpot()));
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getCount() == 12);
        // a new search after that short last page pages on too
        HometownTest.enter(field, "街道");
        waitFor(() -> list.getAdapter().getCount() == 10);
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getCount() == 12);
        // an empty next page keeps the results shown and ends the paging
        HometownTest.enter(field, "弄堂");
        waitFor(() -> list.getAdapter().getCount() == 10);
        refresh.autoLoadMore();
        // The condition is already true, so this wait looks for no state; the asserts after it
        // check what the load-more left.
        waitFor(() -> true);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.ll_nodata).getVisibility());
        // A keyword of only a space counts as none and gives the prompt toast.
        HometownTest.enter(field, " ");
        assertEquals("请输入要搜索的地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishFromEmptyResultsNeedsVipThenLogin() {
        // 无此地 matches nothing, which shows the no-data panel holding the publish button.
        SearchActivity search = search("无此地");
        waitFor(() -> search.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        View publish = search.findViewById(R.id.tv_publish);
        // getNextStartedActivity removes the intent it returns, so each assert sees only that
        // tap's target: a guest goes to the VIP centre, a VIP not logged in to login, and a
        // logged-in VIP to publishing.
        tap(publish);
        assertEquals(VipCentre1Activity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        PreferenceUUID.getInstence().VIPIn();
        tap(publish);
        assertEquals(LoginActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        PreferenceUUID.getInstence().loginIn();
        tap(publish);
        assertEquals(PublishHometownActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    /** The result tab's page (the three reuse ids) whose list has this type and which holds this view. */
    static View page(SearchActivity s, Class<?> listType, int id) {
        // The result pages reuse R.id.listview, so the activity's findViewById reaches only one;
        // each pager child is searched alone, and the list type plus the extra id tell them apart:
        // scenic has a ListView and iv_nodata, townsman a RecyclerView and ll_nodata.
        ViewGroup pager = s.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (listType.isInstance(page.findViewById(R.id.listview)) && page.findViewById(id) != null) return page;
        }
        // Reached when no child matches, for example before the pager has built that tab's page.
        throw new AssertionError("result page not shown");
    }

    @Test
    public void scenicAndTownsmanTabsSearchTheBackendPageAndOpenResults() {
        startMain();
        // Redeeming the code makes this user a VIP, which later shows as the page time 86400 that
        // VRTest also gets for a VIP.
        server.registerExchangeCode("SOU001", 30);
        assertEquals("200", HttpAPI.getInstence().getServiceApi().getExchangeVip("SOU001").blockingFirst().getCode());
        for (String name : new String[]{"搜乡甲", "搜乡乙"}) {
            // Posts two homes through the API; the fourth argument, the address, and the seventh,
            // the description, come back on the details page.
            HttpAPI.getInstence().getServiceApi().addHome(name, "116.4", "39.9", "北京" + name, "村", "p.png", name + "的老屋", "").blockingFirst();
        }
        SearchActivity search = search("北京");
        TabLayout tabs = search.findViewById(R.id.tablayout);
        EditText field = search.findViewById(R.id.tv_search);
        // Tab 1 is the scenic search; the keyword is entered after the switch so the search runs
        // on that tab.
        tap(tabs.getTabAt(1).view);
        HometownTest.enter(field, "北京");
        View scenic = page(search, ListView.class, R.id.iv_nodata);
        ListView spots = scenic.findViewById(R.id.listview);
        SmartRefreshLayout more = scenic.findViewById(R.id.smartRefresh);
        // 10 is one full page of the 11 scenic results this search has.
        waitFor(() -> spots.getAdapter().getCount() == 10);

        tap(tabs.getTabAt(2).view);
        HometownTest.enter(field, "北京");
        RecyclerView posts = page(search, RecyclerView.class, R.id.ll_nodata).findViewById(R.id.listview);
        waitFor(() -> posts.getAdapter().getItemCount() >= 2); // newest first: the two just posted
        // 搜乡乙 was posted last and so is row 0; row 1 is 搜乡甲.
        tap(HometownTest.row(posts, 1).findViewById(R.id.ll_all));
        HomeTownDetailsActivity details = HometownTest.next(search, HomeTownDetailsActivity.class);
        assertEquals("北京搜乡甲", ((TextView) details.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("搜乡甲的老屋", ((TextView) details.findViewById(R.id.tv_desc)).getText().toString());

        // Back on the scenic tab its paging follows its own total (2 pages), not the townsman search's (1).
        tap(tabs.getTabAt(1).view);
        // 11 = 10 + 1: the second page holds one spot.
        assertTrue(more.autoLoadMore());
        waitFor(() -> spots.getAdapter().getCount() == 11);
        // The last page: load-more ends at once and the results stay; a refresh goes back to the first page.
        assertTrue(more.autoLoadMore());
        assertTrue(more.autoRefresh());
        waitFor(() -> spots.getAdapter().getCount() == 10);
        assertEquals(View.VISIBLE, spots.getVisibility());
        // Row 2 opens page/scenic/3; in these results the number in the URL is the row index plus
        // one.
        pick(spots, 2);
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent trial = shadowOf(search).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), trial.getComponent().getClassName());
        assertEquals(server.baseUrl() + "page/scenic/3", trial.getStringExtra("htmlUrl"));
        assertEquals(86400, trial.getIntExtra("time", 0));
        HometownTest.enter(field, "无此景点");
        // A keyword with no scenic match shows the scenic page's own no-data image.
        waitFor(() -> scenic.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
    }
}
