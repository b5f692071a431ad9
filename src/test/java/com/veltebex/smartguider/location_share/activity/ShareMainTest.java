package com.veltebex.smartguider.location_share.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.ListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.veltebex.smartguider.location_share.entity.LocationShareMessageItem;
import com.veltebex.smartguider.location_share.entity.LocationShareUserItem;
import com.veltebex.smartguider.location_share.util.LocationShareUtil;
import com.veltebex.smartguider.location_share.util.MessageDataHelper;
import com.veltebex.smartguider.stubs.ShareServer;

@RunWith(RobolectricTestRunner.class)
public class ShareMainTest extends SignedInShareTest {
    private ListView list(int tab, int id) {
        AppDriver.click(main, tab);
        return (ListView) main.findViewById(id);
    }

    private ListView friends() {
        return list(R.id.location_share_main_friends, R.id.location_share_main_my_friends_list_lv);
    }

    private ListView messages() {
        return list(R.id.location_share_main_message, R.id.location_share_main_message_notices_notice_list_lv);
    }

    @Test
    public void friendsNearbyUsersAndMessagesShowAndAreKept() {
        assertEquals(asList(asList("李四", "北京市东城区")), ShareDriver.rows(friends()));
        ListView nearby = list(R.id.location_share_main_nearby, R.id.location_share_main_nearby_users_user_list_lv);
        assertEquals(asList(asList("李四", "北京市东城区"), asList("王五", "北京市朝阳区")), ShareDriver.rows(nearby));
        ListView notices = messages();
        List<List<String>> shown = ShareDriver.rows(notices);
        assertEquals(2, shown.size());
        assertTrue(shown.get(0).containsAll(asList("李四", "我在王府井")));
        assertTrue(shown.get(1).containsAll(asList("王五的交友请求", "王五希望和您成为朋友")));

        // The server hands each message out once: a refresh adds nothing, the store keeps both.
        ShareDriver.pull(notices);
        assertEquals(shown, ShareDriver.rows(notices));
        MessageDataHelper store = new MessageDataHelper(main);
        assertEquals(2, store.getAllMessages(main.m_myself).size());
        store.close();
    }

    @Test
    public void addingAFriendByNameAnswersWithTheServersCode() {
        String[][] cases = {
            {"王五", "交友申请已发出，对方同意后即可成为好友"},
            {"李四", "添加的用户已经是您的好友"},
            {"nobody", "添加的好友不存在"},
        };
        for (String[] c : cases) {
            MapSteps.type(main, R.id.location_share_main_my_friends_add_etx, c[0]);
            AppDriver.click(main, R.id.location_share_main_my_friends_add_btn);
            ShareDriver.waitForDialog();
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        MapSteps.type(main, R.id.location_share_main_my_friends_add_etx, " ");
        AppDriver.click(main, R.id.location_share_main_my_friends_add_btn);
        assertEquals("您的输入为空", MapSteps.alertMessage());

        // 王五, on another phone, gets the request.
        LocationShareUserItem wang = new LocationShareUserItem();
        wang.username = "王五";
        wang.password = "ww1234";
        assertEquals(0, LocationShareUtil.getInstance().login(wang));
        assertEquals(2, LocationShareUtil.getInstance().receiveMessages(wang));
        LocationShareMessageItem request = wang.messages.get(0);
        assertEquals(asList("zhangsan", LocationShareMessageItem.LOCATION_SHARE_MESSAGE_REQUEST),
            asList(request.friendname, request.type));
    }

    @Test
    public void deletingAFriend() {
        ListView friends = friends();
        MapSteps.longPress(friends, 0);
        MapSteps.tapInDialog(R.id.Favorites_Dlg_List, 1);
        ShareDriver.waitForDialog();
        assertEquals(asList(asList("暂无好友，点击刷新")), ShareDriver.rows(friends));
        assertNull(ShareServer.friend("zhangsan", "李四"));
    }

    @Test
    public void acceptingARequestMakesAFriend() {
        MapSteps.tapRow(messages(), 1);
        MapSteps.tapInDialog(R.id.Favorites_Dlg_List, 0);
        ShareDriver.waitForDialog();
        assertEquals(1, ShareDriver.rows(messages()).size());
        ListView friends = friends();
        AppDriver.await(() -> ShareDriver.rows(friends).size() == 2);
        assertEquals(asList("王五", "北京市朝阳区"), ShareDriver.row(friends, 1));
    }
}
