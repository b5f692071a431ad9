package com.veltebex.smartguider.location_share.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.veltebex.smartguider.location_share.entity.FriendItem;
import com.veltebex.smartguider.location_share.entity.LocationShareUserItem;
import com.veltebex.smartguider.location_share.util.LocationShareUtil;
import com.veltebex.smartguider.stubs.Engine;
import com.veltebex.smartguider.stubs.ShareMap;
import com.veltebex.smartguider.stubs.ShareServer;

@RunWith(RobolectricTestRunner.class)
public class ShareServiceTest extends SignedInShareTest {
    @Test
    public void sharingUploadsThePositionAndShowsFriendsOnTheMap() {
        LocationShareService service = driver.startService(main);
        AppDriver.await(() -> ShareDriver.friendOnMap("李四") != null);
        assertArrayEquals(new int[] {Engine.HOME_LON, Engine.HOME_LAT, -1}, ShareServer.position("zhangsan"));
        FriendItem li = ShareDriver.friendOnMap("李四");
        assertEquals("11641000,3991400,3,true", li.longitude + "," + li.latitude + "," + li.color + "," + li.showNameOnMap);
        assertEquals(5000, service.sleepTime);

        // A GPS fix moves the vehicle; the next upload, one interval later, carries it and the heading.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.4);
        fix.setLatitude(39.91);
        fix.setBearing(90);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        AppDriver.idle();
        AppDriver.await(() -> ShareServer.position("zhangsan")[0] == 11640000);
        assertArrayEquals(new int[] {11640000, 3991000, 90}, ShareServer.position("zhangsan"));

        FriendDetailActivity detail = driver.openFriendFromMap(main, "李四");
        assertEquals("李四", detail.m_friendItem.name);

        // Sharing ends: the friends leave the map.
        driver.service.destroy();
        ShareDriver.awaitUploadEnd();
        driver.service = null;
        assertTrue(ShareMap.friends().isEmpty());
    }

    @Test
    public void aLoginElsewhereOrAnExpiredSessionSendsBackToLogin() {
        LocationShareUserItem other = new LocationShareUserItem();
        other.username = "zhangsan";
        other.password = "zs1234";
        assertEquals(0, LocationShareUtil.getInstance().login(other));
        ShareDriver.pull((ListView) main.findViewById(R.id.location_share_main_my_friends_list_lv));
        assertEquals("您的账号已经在别处登录", ShadowToast.getTextOfLatestToast());
        LoginInputActivity login = AppDriver.awaitOpen(main, LoginInputActivity.class);
        assertTrue(main.isFinishing());

        // Logged in again; the server then forgets every session: the service's upload finds out.
        MapSteps.type(login, R.id.location_share_login_input_password_etx, "zs1234");
        AppDriver.click(login, R.id.location_share_login_input_login_btn);
        main = AppDriver.awaitOpen(login, LocationShareMainActivity.class);
        ShareServer.reset();
        driver.startService(main);
        AppDriver.await(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.awaitOpen(main, LoginInputActivity.class);
        assertTrue(main.isFinishing());
    }
}
