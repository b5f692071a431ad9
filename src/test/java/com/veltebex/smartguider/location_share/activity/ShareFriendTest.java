package com.veltebex.smartguider.location_share.activity;

import static com.android.smartguider.MapSteps.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.veltebex.smartguider.aroundsearch.SearchResulttoMap;
import com.veltebex.smartguider.favorites.FavoritesEditor;
import com.veltebex.smartguider.location_share.entity.FriendItem;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.search.SearchDriver;
import com.veltebex.smartguider.stubs.Engine;
import com.veltebex.smartguider.stubs.ShareServer;

@RunWith(RobolectricTestRunner.class)
public class ShareFriendTest extends SignedInShareTest {
    @Test
    public void friendDetailShowsWhereTheFriendIsAndSetsRoutePoints() {
        FriendDetailActivity detail = driver.openFriendFromMap(main, "李四");
        assertEquals("李四", text(detail, R.id.friend_detail_title_name));
        assertEquals("东北1.6km", text(detail, R.id.friend_detail_title_direction));
        assertEquals("2分钟前", text(detail, R.id.friend_detail_title_time));
        assertEquals("北京市东城区王府井大街255号", text(detail, R.id.friend_detail_title_address));
        ListView rows = (ListView) detail.findViewById(R.id.route_detail_list_list_lv);
        assertEquals(asList(asList("设起点"), asList("设目的地"), asList("添加到收藏夹")), ShareDriver.rows(rows));

        MapSteps.tapRow(rows, 2);
        Intent fav = shadowOf(detail).getNextStartedActivity();
        assertEquals(FavoritesEditor.class.getName(), fav.getComponent().getClassName());
        ScPlaceItem place = (ScPlaceItem) fav.getSerializableExtra("poi_info");
        assertEquals("李四 11641000,3991400 0", place.name + " " + place.pt.m_lLongitude + ","
            + place.pt.m_lLatitude + " " + fav.getIntExtra("favorites-state", -1));

        // A route to the friend's point, under the friend's name.
        MapSteps.tapRow(rows, 1);
        SMG_Point to = SearchDriver.assertRouted(detail, "李四").pt;
        assertEquals("11641000,3991400", to.m_lLongitude + "," + to.m_lLatitude);

        MapSteps.tapRow(rows, 0);
        assertArrayEquals(new int[] {11641000, 3991400, 11641000, 3991400}, new int[] {
            Engine.vehicle.position.m_lLongitude, Engine.vehicle.position.m_lLatitude, Engine.centreLon, Engine.centreLat});
    }

    @Test
    public void friendsAndStrangersOpenOnTheMapAndAStrangerCanBeAsked() {
        MapSteps.tapRow((ListView) main.findViewById(R.id.location_share_main_my_friends_list_lv), 0);
        Intent onMap = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResulttoMap.class.getName(), onMap.getComponent().getClassName());
        FriendItem li = (FriendItem) onMap.getSerializableExtra("friend");
        assertEquals("李四 11641000 2", li.name + " " + li.longitude + " " + onMap.getIntExtra("page_type", 0));

        AppDriver.click(main, R.id.location_share_main_nearby);
        MapSteps.tapRow((ListView) main.findViewById(R.id.location_share_main_nearby_users_user_list_lv), 1);
        onMap = shadowOf(main).getNextStartedActivity();
        FriendItem wang = (FriendItem) onMap.getSerializableExtra("friend");
        assertEquals("王五 1", wang.name + " " + onMap.getIntExtra("page_type", 0));

        // The map screen's bubble hands the stranger over: the detail offers to ask them.
        View bubble = AppDriver.open(onMap, SearchResulttoMap.class).findViewById(R.id.location_share_bubble_view);
        assertTrue(bubble.getVisibility() == View.VISIBLE && bubble.getHeight() > 0);
        bubble.performClick();
        FriendDetailActivity detail = AppDriver.awaitOpen(main, FriendDetailActivity.class);
        ListView rows = (ListView) detail.findViewById(R.id.route_detail_list_list_lv);
        assertEquals(asList(asList("加为好友")), ShareDriver.rows(rows));
        MapSteps.tapRow(rows, 0);
        ShareDriver.waitForDialog();
        assertEquals("交友申请已发出，对方同意后即可成为好友", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingAFriendIsSavedOnTheServerAndShownAgain() {
        ListView friends = (ListView) main.findViewById(R.id.location_share_main_my_friends_list_lv);
        LocationShareEditFriend edit = openEditor(friends);
        assertEquals(asList("李四", "李四", "紫色"), asList(text(edit, R.id.location_share_edit_friend_account2_tv),
            text(edit, R.id.location_share_edit_friend_alias_etx), text(edit, R.id.location_share_edit_friend_color_tv)));
        assertTrue(((CheckBox) edit.findViewById(R.id.location_share_edit_friend_position_ckbx)).isChecked());

        MapSteps.type(edit, R.id.location_share_edit_friend_alias_etx, "老李");
        AppDriver.click(edit, R.id.location_share_edit_friend_position_view);
        AppDriver.click(edit, R.id.location_share_edit_friend_color_view);
        MapSteps.choose(R.id.System_ComDlg_List, 4, MapSteps.OK);
        assertEquals("浅蓝", text(edit, R.id.location_share_edit_friend_color_tv));
        AppDriver.click(edit, R.id.location_share_edit_friend_save);
        ShareDriver.waitForDialog();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        AppDriver.returnResult(edit, main, edit.getIntent());
        assertArrayEquals(new String[] {"老李", "5", "false"}, ShareServer.friend("zhangsan", "李四"));
        assertEquals("老李", ShareDriver.row(friends, 0).get(0));

        // Loaded again from the server, the edit shows what was saved.
        ShareDriver.pull(friends);
        List<String> row = ShareDriver.row(friends, 0);
        assertEquals("老李", row.get(0));
        edit = openEditor(friends);
        assertEquals(asList("老李", "浅蓝"), asList(text(edit, R.id.location_share_edit_friend_alias_etx),
            text(edit, R.id.location_share_edit_friend_color_tv)));
        assertFalse(((CheckBox) edit.findViewById(R.id.location_share_edit_friend_position_ckbx)).isChecked());
    }

    private LocationShareEditFriend openEditor(ListView friends) {
        MapSteps.longPress(friends, 0);
        MapSteps.tapInDialog(R.id.Favorites_Dlg_List, 0);
        return AppDriver.awaitOpen(main, LocationShareEditFriend.class);
    }
}
