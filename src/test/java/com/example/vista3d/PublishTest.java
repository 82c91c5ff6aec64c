/*
 * Covers publishing a hometown post. A pick is simulated by writing fixed bytes into a cache file
 * and returning its Uri as the picker's result. The test checks the gates (VIP, then login, then
 * storage permission), the image list with its add tile and three-photo limit, the photo preview,
 * the map place search, and that the finished post can be read back through HttpAPI. Screens are
 * reached with HometownTest's helpers. After each test, the location fix and the RxJava scheduler
 * hooks are cleared so that the next test starts without them.
 */
package com.example.vista3d;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.example.vista3d.bean.HometownBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.ui.activity.BigPictureActivity;
import com.example.vista3d.ui.activity.LoginActivity;
import com.example.vista3d.ui.activity.MainActivity;
import com.example.vista3d.ui.activity.MapSearchActivity;
import com.example.vista3d.ui.activity.PublishHometownActivity;
import com.example.vista3d.ui.activity.VipCentreActivity;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.stream.IntStream;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishTest extends AppTest {
    /**
     * The same decoded bytes are written into every picked file, so each pick has real file
     * content for the screen to load.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** The user picks this file in the system picker the screen started. */
    static void pick(Activity screen, String name) throws IOException {
        // Fails with an exception if the screen started nothing for a result, and the assert fails
        // if it started something other than a content picker.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        // The result carries a file Uri, so the screen reads back exactly the bytes written above.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }


    /** The row's image shows a loaded photo (not the add tile's icon, nor nothing while loading). */
    static boolean shows(View row) {
        Drawable image = ((ImageView) row.findViewById(R.id.image_item)).getDrawable();
        // A drawable created from a resource id is the add tile's icon; -1 means it was not built
        // from a resource, so it is a loaded photo. null means loading is still under way.
        return image != null && shadowOf(image).getCreatedFromResId() == -1;
    }

    @After
    public void clearStandIns() {
        // Other tests must not inherit this class's fixed location or its replaced computation
        // scheduler.
        LocationClient.setFix(null);
        RxJavaPlugins.reset();
    }

    @Test
    public void publishFromHomeTabWithPhotosAndChosenPlace() throws IOException {
        MainActivity main = HometownTest.startSettled();
        PreferenceUUID.getInstence().VIPIn();
        PreferenceUUID.getInstence().loginIn();
        tap(main.findViewById(R.id.image_issue));
        PublishHometownActivity publish = HometownTest.next(main, PublishHometownActivity.class);
        shadowOf(publish.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView images = publish.findViewById(R.id.list_image);

        tap(publish.findViewById(R.id.tv_publish));
        assertEquals("请上传最少一张图片", ShadowToast.getTextOfLatestToast());

        tap(HometownTest.row(images, 0).findViewById(R.id.image_item));
        pick(publish, "a.png");
        waitFor(() -> images.getAdapter().getItemCount() == 2);
        tap(HometownTest.row(images, 1).findViewById(R.id.image_item));
        pick(publish, "b.png");
        waitFor(() -> images.getAdapter().getItemCount() == 3);

        // Row 1 is now the second photo. The preview pages only the 2 photos, not the add tile,
        // and it opens at index 1.
        tap(HometownTest.row(images, 1).findViewById(R.id.image_item));
        BigPictureActivity preview = HometownTest.next(publish, BigPictureActivity.class);
        ViewPager pager = preview.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        tap(publish.findViewById(R.id.tv_address));
        MapSearchActivity map = HometownTest.next(publish, MapSearchActivity.class);
        HometownTest.enter(map.findViewById(R.id.et_search), "宽窄"); // a place of stubs/data/places.json
        RecyclerView places = map.findViewById(R.id.recycler);
        waitFor(() -> places.getAdapter().getItemCount() == 1);
        tap(HometownTest.row(places, 0));
        tap(map.findViewById(R.id.tv_ok));
        assertTrue(map.isFinishing());
        // Robolectric does not pass a result between separately built activities, so the map
        // screen's result code and intent are handed to publish by hand.
        shadowOf(publish).receiveResult(new Intent(publish, MapSearchActivity.class), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("宽窄巷子", ((TextView) publish.findViewById(R.id.tv_address)).getText().toString());

        ((EditText) publish.findViewById(R.id.et_suggest)).setText("村口有棵大樟树");
        tap(publish.findViewById(R.id.tv_publish));
        waitFor(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The new post is read back by searching its text on page 1 with 10 entries, and the first
        // entry is expected to be it.
        ResponseData<HometownBean> newest = HttpAPI.getInstence().getServiceApi().getHomeList("大樟树", 1, 10).blockingFirst();
        HometownBean.ListBean post = newest.getData().getList().get(0);
        assertEquals("宽窄巷子", post.getSee());
        assertEquals(2, post.getList().size());
    }

    @Test
    public void publishNeedsVipAndLoginAndTakesUpToThreePhotos() throws IOException {
        MainActivity main = HometownTest.startSettled();
        View issue = main.findViewById(R.id.image_issue);
        assertEquals(View.VISIBLE, issue.getVisibility());
        tap(issue);
        assertEquals(VipCentreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        PreferenceUUID.getInstence().VIPIn();
        tap(issue);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        PublishHometownActivity publish = Robolectric.buildActivity(PublishHometownActivity.class).setup().get();
        RecyclerView images = publish.findViewById(R.id.list_image);
        tap(HometownTest.row(images, 0).findViewById(R.id.image_item));
        // Without storage permission the screen asks for it instead of opening the picker.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(publish).getNextStartedActivityForResult().intent.getAction());
        shadowOf(publish.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Before pick i, row i is the add tile, since i photos come before it. Each round waits
        // for that row's close icon, which shows that the photo has taken the row.
        for (int i = 0; i < 3; i++) {
            int added = i;
            tap(HometownTest.row(images, i).findViewById(R.id.image_item));
            pick(publish, i + ".png");
            waitFor(() -> HometownTest.row(images, added).findViewById(R.id.image_close).getVisibility() == View.VISIBLE);
        }
        // With three photos, the count stays 3, so there is no add tile: three photos is the
        // limit.
        assertEquals(3, images.getAdapter().getItemCount());
        // Glide loads the picked photos in the background: wait until all three show, as a user sees them,
        // so that no load lands on a row after the removal below
        waitFor(() -> IntStream.range(0, 3).allMatch(i -> shows(HometownTest.row(images, i))));
        // Row 2 is a photo, so tapping it opens the preview rather than the picker.
        tap(HometownTest.row(images, 2).findViewById(R.id.image_item));
        assertEquals(BigPictureActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        tap(HometownTest.row(images, 0).findViewById(R.id.image_close));
        // Removing a photo leaves 2 photos plus the returning add tile, which is still 3 rows; row
        // 2 is now the add icon.
        assertEquals(3, images.getAdapter().getItemCount());
        assertEquals(R.mipmap.icon_image_add, shadowOf(((ImageView) HometownTest.row(images, 2).findViewById(R.id.image_item)).getDrawable()).getCreatedFromResId());

        // no location fix and no place chosen: nothing is published
        tap(publish.findViewById(R.id.tv_publish));
        waitFor(() -> "请选择老家位置".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(publish.isFinishing());
    }

    /** Two uploads under way at once: each ends its own delayed loading view, so none shows once both ended. */
    @Test
    public void overlappingUploadsLeaveNoLoadingView() throws IOException {
        // Computation-scheduler timers, such as the delayed loading view's, run only when
        // triggerActions is called, so both uploads are still in flight when the second pick is
        // made.
        TestScheduler timers = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timers);
        startMain();
        PublishHometownActivity publish = Robolectric.buildActivity(PublishHometownActivity.class).setup().get();
        shadowOf(publish.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView images = publish.findViewById(R.id.list_image);
        View add = HometownTest.row(images, 0).findViewById(R.id.image_item);
        for (String name : new String[]{"a.png", "b.png"}) { // the second picked before the first upload answers
            // The tap debounce is reset so that the second performClick on the same view is not
            // dropped as too quick.
            forgetLastTap();
            add.performClick();
            pick(publish, name);
        }
        waitFor(() -> images.getAdapter().getItemCount() == 3);
        // All pending timers fire at once; idling the main looper then applies the view changes
        // they posted, and only after that is the loading view checked.
        timers.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, publish.findViewById(R.id.pb_loading).getVisibility());
    }

    @Test
    public void placeChoiceChecksKeywordResultsAndSelection() {
        BDLocation here = new BDLocation();
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setCity("北京");
        here.setStreet("长安街");
        here.setAddrStr("北京市东城区长安街");
        // The fix must be set before the activity is built, since the screen asks for a location
        // while it starts.
        LocationClient.setFix(here);
        MapSearchActivity map = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
        RecyclerView places = map.findViewById(R.id.recycler);
        waitFor(() -> places.getAdapter().getItemCount() == 1);
        HometownTest.enter(map.findViewById(R.id.et_search), "");
        assertEquals("请输入要搜索的地址", ShadowToast.getTextOfLatestToast());
        HometownTest.enter(map.findViewById(R.id.et_search), "天坛");
        waitFor(() -> "暂无搜索结果".equals(ShadowToast.getTextOfLatestToast()));
        tap(map.findViewById(R.id.tv_ok));
        assertEquals("请选择位置", ShadowToast.getTextOfLatestToast());
    }
}
