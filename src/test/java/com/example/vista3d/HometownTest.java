/*
 * Exercises the hometown board and the screens it opens, driving them by taps, key presses and
 * results while checking the started intents, list rows and toasts. Each next screen is built from
 * the intent the previous one queued. Lists are forced through a tall layout until the wanted row
 * is bound, and tab fragments are found by type in the fragment manager. VIP and login flags are
 * flipped directly in PreferenceUUID, so every branch of the publish and world-place gates is
 * walked in a single run.
 */
package com.example.vista3d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.app.ODApplication;
import com.example.vista3d.bean.HometownBean;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.ui.activity.CityActivity;
import com.example.vista3d.ui.activity.GoogleMapActivity;
import com.example.vista3d.ui.activity.PublishHometownActivity;
import com.example.vista3d.ui.activity.VipCentreActivity;
import com.example.vista3d.ui.activity.HomeTownDetailsActivity;
import com.example.vista3d.ui.activity.HometownActivity;
import com.example.vista3d.ui.activity.HometownHtmlActivity;
import com.example.vista3d.ui.activity.MainActivity;
import com.example.vista3d.ui.activity.SearchActivity;
import com.example.vista3d.ui.fragment.home.GlobalFragment;
import com.example.vista3d.ui.fragment.home.HometownFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HometownTest extends AppTest {

    /** The launcher once its user refresh and config have landed (so a test may change the VIP state after). */
    static MainActivity startSettled() {
        MainActivity main = startMain();
        // The is_vip key is only checked for existence, so a non-VIP answer also counts as landed;
        // payshow "1" marks the config.
        waitFor(() -> ODApplication.context().getSharedPreferences("preference_uuid", Context.MODE_PRIVATE).contains("is_vip")
                && "1".equals(PreferenceUUID.getInstence().getPayshow()));
        return main;
    }

    /** The screen the last tap started, built and shown as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The intent is removed from the queue. The assertion fails if another screen was started,
        // and a null intent, meaning nothing was started, fails with an exception.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types the text and presses Enter, as on the keyboard. */
    static void enter(EditText field, String text) {
        field.setText(text);
        field.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // An always-true condition makes waitFor idle the main looper once, so work posted by the
        // key handling runs.
        waitFor(() -> true);
    }

    static View row(RecyclerView list, int position) {
        waitFor(() -> {
            // A 1080 by 20000 layout gives room to bind rows far down the list. It repeats inside
            // waitFor because rows appear only once the adapter's data has arrived.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }


    @Test
    public void boardFromHomeTabListsPostsOpensDetailsAndSearch() {
        MainActivity main = startSettled();
        tap(main.findViewById(R.id.ll_hometown));
        HometownActivity board = next(main, HometownActivity.class);
        HometownFragment posts = fragment(board, HometownFragment.class);
        RecyclerView list = posts.getView().findViewById(R.id.recycler);
        // The posts load from the server; waiting for a non-empty adapter ensures row 0 can be
        // bound.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        View first = row(list, 0);
        // The address in the tapped row must reappear on the details screen, which ties the
        // details to that post.
        String address = ((TextView) first.findViewById(R.id.tv_address)).getText().toString();
        tap(first.findViewById(R.id.ll_all));
        HomeTownDetailsActivity details = next(board, HomeTownDetailsActivity.class);
        assertEquals(address, ((TextView) details.findViewById(R.id.tv_address)).getText().toString());
        tap(details.findViewById(R.id.tv_look));
        // The page is started after the tap is handled, not within it, so the intent is awaited
        // rather than read at once.
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent page = shadowOf(details).getNextStartedActivity();
        assertEquals(HometownHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(20, page.getIntExtra("time", 0));

        tap(board.findViewById(R.id.tv_city));
        CityActivity cities = next(board, CityActivity.class);
        ListView cityList = cities.findViewById(R.id.list_city);
        // Clicking row 1 sets the city screen's result. receiveResult hands that result to the
        // board, as if the city screen had returned.
        cityList.performItemClick(null, 1, 1);
        String chosen = (String) cityList.getAdapter().getItem(1);
        shadowOf(board).receiveResult(new Intent(board, CityActivity.class), Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals(chosen, ((TextView) board.findViewById(R.id.tv_city)).getText().toString());

        EditText search = board.findViewById(R.id.tv_search);
        // Whitespace-only input is refused with a toast. Padded input is trimmed, so " 龙井 "
        // reaches the search screen as "龙井".
        enter(search, "  ");
        assertEquals("请输入要搜索的地址", ShadowToast.getTextOfLatestToast());
        enter(search, " 龙井 ");
        Intent searchIntent = shadowOf(board).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        assertEquals("龙井", searchIntent.getStringExtra("search"));
    }

    /**
     * Returns the first attached fragment of the type, or null when the board holds none.
     */
    static <T extends Fragment> T fragment(HometownActivity board, Class<T> type) {
        for (Fragment f : board.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void postsPageOnLoadMoreAndRefreshToFirstPage() {
        startMain();
        for (int i = 0; i < 10; i++) {
            // Ten posts are added so the board's list spans several pages.
            HttpAPI.getInstence().getServiceApi().addHome("老乡" + i, "120.1", "30.2", "杭州", "村" + i, "p.png", "", "").blockingFirst();
        }
        // One page of up to 100 posts gives the count the board should end up showing.
        int total = HttpAPI.getInstence().getServiceApi().getHomeList("", 1, 100).blockingFirst().getData().getList().size();
        HometownActivity board = Robolectric.buildActivity(HometownActivity.class).setup().get();
        HometownFragment posts = fragment(board, HometownFragment.class);
        SmartRefreshLayout refresh = posts.getView().findViewById(R.id.smartRefresh);
        RecyclerView.Adapter<?> list = ((RecyclerView) posts.getView().findViewById(R.id.recycler)).getAdapter();
        // The first load shows 10 rows.
        waitFor(() -> list.getItemCount() == 10);
        // Each load-more must add rows; the loop ends once every post the server listed is shown.
        while (list.getItemCount() < total) {
            int before = list.getItemCount();
            assertTrue(refresh.autoLoadMore());
            waitFor(() -> list.getItemCount() > before);
        }
        // On the last page load-more ends at once without a request, so a refresh may start right away.
        assertTrue(refresh.autoLoadMore());
        // Refresh returns to the first page, so the list drops back to 10 rows.
        assertTrue(refresh.autoRefresh());
        waitFor(() -> list.getItemCount() == 10);
        RecyclerView rows = posts.getView().findViewById(R.id.recycler);
        // The last post added comes first.
        assertEquals("老乡9", ((TextView) row(rows, 0).findViewById(R.id.tv_name)).getText().toString());

        // a first page that comes back empty empties the shown list: no stale posts to tap
        ScenicTest.emptiedBy(rows, () -> posts.updategetHomeList(new Gson().fromJson(ScenicTest.EMPTY_PAGE, new TypeToken<ResponseData<HometownBean>>() {}.getType())));
    }

    /** The board and its tabs let go of their WeChat refresh receivers when it is closed. */
    @Test
    public void closingTheBoardReleasesItsReceivers() {
        closingReleasesReceivers(HometownActivity.class, null);
    }

    @Test
    public void publishAndWorldPlacesAreForVipUsers() {
        // Built directly, the board still fetches the config, so ll_all is checked only once
        // payshow is "1".
        HometownActivity board = Robolectric.buildActivity(HometownActivity.class).setup().get();
        waitFor(() -> "1".equals(PreferenceUUID.getInstence().getPayshow()));
        assertEquals(View.VISIBLE, board.ll_all.getVisibility());
        // Publishing needs both VIP and login. A non-VIP user goes to the VIP page, and so does a
        // VIP user who is not logged in; only VIP plus login opens the publish screen.
        tap(board.image_publish);
        assertEquals(VipCentreActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        PreferenceUUID.getInstence().VIPIn();
        tap(board.image_publish);
        assertEquals(VipCentreActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        PreferenceUUID.getInstence().loginIn();
        tap(board.image_publish);
        assertEquals(PublishHometownActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());

        // Tab 1 is the world street-view tab; tapping its view switches the pager to page 1.
        TabLayout.Tab worldTab = board.mTabLayout.getTabAt(1);
        assertEquals("全球街景", worldTab.getText().toString());
        tap(worldTab.view);
        assertEquals(1, board.mViewPager.getCurrentItem());
        RecyclerView places = fragment(board, GlobalFragment.class).getView().findViewById(R.id.recycler);
        // Row 1 opens the Google map and passes the place's coordinates as string extras.
        tap(row(places, 1));
        GoogleMapActivity map = next(board, GoogleMapActivity.class);
        assertEquals("40.6892", map.getIntent().getStringExtra("lat"));
        assertEquals("-74.0445", map.getIntent().getStringExtra("lon"));
        // After VIPOut the same list sends row 0 to the VIP page.
        PreferenceUUID.getInstence().VIPOut();
        tap(row(places, 0));
        assertEquals(VipCentreActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
    }
}
