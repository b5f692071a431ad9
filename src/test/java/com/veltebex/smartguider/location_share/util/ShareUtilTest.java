package com.veltebex.smartguider.location_share.util;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.veltebex.smartguider.location_share.entity.FriendItem;
import com.veltebex.smartguider.location_share.entity.LocationShareConfig;
import com.veltebex.smartguider.location_share.entity.LocationShareMessageItem;
import com.veltebex.smartguider.location_share.entity.LocationShareUserItem;
import com.veltebex.smartguider.stubs.Engine;
import com.veltebex.smartguider.stubs.ShareServer;

/** The requests and answers the share screens rest on, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {
    private final LocationShareUtil util = LocationShareUtil.getInstance();

    @Before
    public void setUp() {
        ShareServer.start();
        ShareServer.reset();
        Engine.start(480, 800, RuntimeEnvironment.getApplication().getFilesDir().getPath());
    }

    private static LocationShareUserItem user(String name, String password) {
        LocationShareUserItem u = new LocationShareUserItem();
        u.username = name;
        u.password = password;
        return u;
    }

    private LocationShareUserItem login(String name, String password) {
        LocationShareUserItem u = user(name, password);
        assertEquals(0, util.login(u));
        return u;
    }

    private static FriendItem named(String name) {
        FriendItem f = new FriendItem();
        f.name = name;
        return f;
    }

    @Test
    public void loginAndRegistrationCodes() {
        LocationShareUserItem zhang = user("zhangsan", "zs1234");
        assertEquals(0, util.login(zhang));
        assertEquals(32, zhang.sessionID.length());
        assertEquals(1, util.login(user("zhangsan", "zs12345")));
        assertEquals(1, util.login(user("nobody", "zs1234")));
        LocationShareUserItem fresh = user("新人", "pass_1");
        assertEquals(0, util.regist(fresh));
        assertEquals(32, fresh.sessionID.length());
        assertEquals(asList(10, 2, 4), asList(util.regist(user("新人", "pass_1")),
            util.regist(user("other", "ab")), util.regist(user("a b", "pass_1"))));
        assertEquals(0, util.login(user("新人", "pass_1")));
    }

    @Test
    public void aSecondLoginEndsTheFirstSessionAndLogoutEndsItsOwn() {
        LocationShareUserItem first = login("zhangsan", "zs1234");
        LocationShareUserItem second = login("zhangsan", "zs1234");
        assertEquals(27, util.loadFriends(first));
        assertEquals(0, util.loadFriends(second));
        assertEquals(11, util.logout(second));
        assertEquals(asList(16, 16, 16, 16), asList(util.loadFriends(second), util.receiveMessages(second),
            util.addFriend(second, named("王五")), util.getAroundSearchInfo(second, new LocationShareConfig())));
    }

    @Test
    public void friendRequestsAndRemovals() {
        LocationShareUserItem zhang = login("zhangsan", "zs1234");
        assertEquals(asList(3, 5, 6), asList(util.addFriend(zhang, named("王五")),
            util.addFriend(zhang, named("李四")), util.addFriend(zhang, named("nobody"))));

        // 王五 turns zhangsan down; zhangsan refuses 王五's request in turn.
        LocationShareUserItem wang = login("王五", "ww1234");
        util.receiveMessages(wang);
        LocationShareMessageItem request = wang.messages.get(0);
        request.accept = false;
        assertEquals(12, util.handleRequest(wang, request));
        assertEquals(13, util.handleRequest(wang, request));
        util.receiveMessages(zhang);
        assertEquals(asList(2, 1, 3), asList(zhang.messages.get(0).type, zhang.messages.get(1).type,
            zhang.messages.get(2).type));
        assertEquals("王五", zhang.messages.get(2).friendname);
        zhang.messages.get(0).accept = false;
        assertEquals(12, util.handleRequest(zhang, zhang.messages.get(0)));
        LocationShareMessageItem ghost = new LocationShareMessageItem();
        ghost.friendid = "99";
        assertEquals(28, util.handleRequest(zhang, ghost));

        FriendItem li = new FriendItem();
        li.id = 2;
        assertEquals(9, util.delFriend(zhang, li));
        assertEquals(10, util.delFriend(zhang, li));
        util.loadFriends(zhang);
        assertTrue(zhang.friends.isEmpty());
    }

    @Test
    public void friendsAreReadWithAliasColourAndPrivilege() {
        LocationShareUserItem zhang = login("zhangsan", "zs1234");
        assertEquals(0, util.loadFriends(zhang));
        FriendItem li = zhang.friends.get(0);
        assertEquals(asList(2, "李四", "李四", 3, true), asList(li.id, li.name, li.alias, li.color, li.privilege));

        li.alias = " ";
        li.color = 6;
        li.privilege = false;
        assertEquals(23, util.editFriend(zhang, li));
        util.loadFriends(zhang);
        li = zhang.friends.get(0);
        assertEquals(asList("李四", 6, false), asList(li.alias, li.color, li.privilege));
        li.color = 7;
        assertEquals(19, util.editFriend(zhang, li));
        li.id = 99;
        assertEquals(22, util.editFriend(zhang, li));
    }

    @Test
    public void nearbyUsersAndWhetherOthersMayFindMe() {
        LocationShareUserItem zhang = login("zhangsan", "zs1234");
        assertEquals(1, util.loadNearbyUsers(zhang));
        FriendItem li = zhang.nearbys.get(0), wang = zhang.nearbys.get(1);
        assertEquals(asList("李四", 11641000, 3991400, "北京市东城区"), asList(li.name, li.longitude, li.latitude, li.address));
        assertTrue(Math.abs(li.lasttime - 120) <= 2);
        assertEquals(asList("王五", "北京市朝阳区"), asList(wang.name, wang.address));
        assertTrue(wang.distance > 5000 && wang.distance < 6000);

        LocationShareConfig config = new LocationShareConfig();
        assertEquals(18, util.getAroundSearchInfo(zhang, config));
        assertTrue(config.isFinded);
        LocationShareUserItem wangPhone = login("王五", "ww1234");
        config.isFinded = false;
        assertEquals(17, util.setAroundSearchInfo(wangPhone, config));
        assertEquals(18, util.getAroundSearchInfo(wangPhone, config));
        assertFalse(config.isFinded);
        util.loadNearbyUsers(zhang);
        assertEquals(1, zhang.nearbys.size());
    }

    @Test
    public void messagesAreHandedOutOnce() {
        LocationShareUserItem zhang = login("zhangsan", "zs1234");
        assertEquals(2, util.receiveMessages(zhang));
        LocationShareMessageItem request = zhang.messages.get(0), chat = zhang.messages.get(1);
        assertEquals(asList("3", "王五", 2, ""), asList(request.friendid, request.friendname, request.type, request.message));
        assertEquals(asList("李四", 1, "我在王府井"), asList(chat.friendname, chat.type, chat.message));
        long age = System.currentTimeMillis() - chat.time.getTime();
        assertTrue(age >= 300000 && age < 303000);
        assertEquals(2, util.receiveMessages(zhang));
        assertTrue(zhang.messages.isEmpty());
    }
}
