package com.veltebex.smartguider.location_share.util;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.veltebex.smartguider.location_share.entity.FriendItem;
import com.veltebex.smartguider.location_share.entity.LocationShareUserItem;
import com.veltebex.smartguider.stubs.ShareServer;

/** The server's answer no share screen test reaches, mapped to the code the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {
    private final LocationShareUtil util = LocationShareUtil.getInstance();

    @Before
    public void setUp() {
        ShareServer.start();
        ShareServer.reset();
    }

    @Test
    public void deletingAFriendNoLongerThereFails() {
        LocationShareUserItem zhang = new LocationShareUserItem();
        zhang.username = "zhangsan";
        zhang.password = "zs1234";
        assertEquals(0, util.login(zhang));
        FriendItem li = new FriendItem();
        li.id = 2;
        util.delFriend(zhang, li);
        assertEquals(10, util.delFriend(zhang, li));
    }
}
