package com.veltebex.smartguider.location_share.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.veltebex.smartguider.location_share.entity.FriendItem;
import com.veltebex.smartguider.location_share.entity.LocationShareUserItem;
import com.veltebex.smartguider.location_share.util.LocationShareUtil;

@RunWith(RobolectricTestRunner.class)
public class ShareSettingsTest extends SignedInShareTest {
    private LocationShareSet openSettings() {
        shadowOf(main).clickMenuItem(R.id.location_share_main_menu_set);
        return AppDriver.awaitOpen(main, LocationShareSet.class);
    }

    private static List<Object> shown(LocationShareSet set) {
        return asList(((CheckBox) set.findViewById(R.id.location_share_set_location_cbx)).isChecked(),
            ((CheckBox) set.findViewById(R.id.location_share_set_name_cbx)).isChecked(),
            MapSteps.text(set, R.id.location_share_set_frequency_tv));
    }

    /** The users 李四 finds near him, seen from his phone. */
    private static String nearbyOfLi() {
        LocationShareUserItem li = new LocationShareUserItem();
        li.username = "李四";
        li.password = "ls1234";
        LocationShareUtil.getInstance().login(li);
        LocationShareUtil.getInstance().loadNearbyUsers(li);
        StringBuilder names = new StringBuilder();
        for (FriendItem f : li.nearbys) {
            names.append(f.name).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void settingsAreKept() {
        LocationShareService service = driver.startService(main);
        AppDriver.await(() -> ShareDriver.friendOnMap("李四") != null);
        assertEquals("zhangsan 王五", nearbyOfLi());
        LocationShareSet set = openSettings();
        assertEquals(asList(true, true, "5秒"), shown(set));

        AppDriver.click(set, R.id.location_share_set_name_view);
        AppDriver.click(set, R.id.location_share_set_frequency_view);
        MapSteps.choose(R.id.System_ComDlg_List, 2, MapSteps.OK);
        AppDriver.click(set, R.id.location_share_set_location_view);
        ShareDriver.waitForDialog();
        assertEquals(asList(false, false, "30秒"), shown(set));
        assertEquals(30000, service.sleepTime);
        // Woken by the change, the service uploads at once: friends now without names on the map.
        AppDriver.await(() -> !ShareDriver.friendOnMap("李四").showNameOnMap);
        assertEquals("王五", nearbyOfLi());

        set.finish();
        AppDriver.idle();
        assertEquals(asList(false, false, "30秒"), shown(openSettings()));
        assertEquals(2, main.getSharedPreferences("location_share", Context.MODE_PRIVATE).getInt("positionUpdateIndex", 0));
    }

    @Test
    public void clearingMessagesEmptiesTheMessageList() {
        driver.startService(main);
        LocationShareSet set = openSettings();
        AppDriver.click(set, R.id.location_share_set_clear_view);
        MapSteps.answer(MapSteps.OK);
        AppDriver.returnResult(set, main, set.getIntent());
        AppDriver.click(main, R.id.location_share_main_message);
        ListView notices = (ListView) main.findViewById(R.id.location_share_main_message_notices_notice_list_lv);
        assertEquals(asList(asList("暂无消息，点击刷新")), ShareDriver.rows(notices));
        assertFalse(main.isFinishing());
        assertTrue(LocationShareMainActivity.g_locationShareIsRunning);
    }
}
