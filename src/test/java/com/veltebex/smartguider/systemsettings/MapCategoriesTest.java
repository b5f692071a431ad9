package com.veltebex.smartguider.systemsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.search.SearchDriver;

@RunWith(RobolectricTestRunner.class)
public class MapCategoriesTest {
    private static SysRoundEstablishment open(SmartGuider sg) {
        return MapSteps.openRow(SearchDriver.openSearchMenu(sg), R.id.main_list, 2, SysRoundEstablishment.class);
    }

    private static ExpandableListView list(SysRoundEstablishment screen) {
        return (ExpandableListView) screen.findViewById(R.id.sysroundestablishment_listview);
    }

    private static View row(SysRoundEstablishment screen, int group, int child) {
        ExpandableListView list = list(screen);
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    private static boolean checked(SysRoundEstablishment screen, int group, int child) {
        return ((CheckBox) row(screen, group, child).findViewById(R.id.Sys_Rounde_Ment_Adapter_Child_CheckBox)).isChecked();
    }

    private static void tap(SysRoundEstablishment screen, int group, int child) {
        list(screen).expandGroup(group);
        MapSteps.clickChild(list(screen), group, child);
    }

    private static String name(SysRoundEstablishment screen, int group, int child) {
        return MapSteps.text(row(screen, group, child), R.id.Sys_Rounde_Ment_Adapter_Child_title);
    }

    @Test
    public void atMostThreeCategoriesAreKeptAndShownAgain() {
        SmartGuider sg = AppDriver.openMainMap();
        SysRoundEstablishment screen = open(sg);
        ExpandableListAdapter adapter = list(screen).getExpandableListAdapter();
        assertEquals(13, adapter.getGroupCount());
        assertEquals(9, adapter.getChildrenCount(0));
        assertEquals("加油站", name(screen, 0, 0));
        assertEquals("地铁站", name(screen, 1, 2));
        tap(screen, 0, 0);
        tap(screen, 1, 2);
        tap(screen, 6, 0);
        assertEquals(3, ScApi.JniScGetRoundTypeCnt());
        tap(screen, 0, 1);
        assertEquals("已超过3项选择!", MapSteps.alertMessage());
        assertFalse(checked(screen, 0, 1));
        tap(screen, 1, 2);
        assertEquals(2, ScApi.JniScGetRoundTypeCnt());

        screen = open(sg);
        assertTrue(list(screen).isGroupExpanded(0) && list(screen).isGroupExpanded(6));
        assertTrue(checked(screen, 0, 0) && checked(screen, 6, 0));
        assertFalse(checked(screen, 1, 2) || checked(screen, 0, 1));
        shadowOf(screen).clickMenuItem(1);
        assertEquals(0, ScApi.JniScGetRoundTypeCnt());
        assertFalse(checked(screen, 0, 0));
    }
}
