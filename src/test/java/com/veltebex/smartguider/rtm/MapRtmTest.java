package com.veltebex.smartguider.rtm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.tools.Resource;

@RunWith(RobolectricTestRunner.class)
public class MapRtmTest {
    /** A fresh process: traffic closed, its module not yet set up. */
    @Before
    public void freshProcess() {
        Resource.STATE_RTM = Resource.STATE_RTM_CLOSE;
        Rtm.mInitFlag = false;
    }

    private static String row(Rtm rtm, int position, int id) {
        ListView list = (ListView) rtm.findViewById(R.id.Rtm_Traffic_List);
        return MapSteps.text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void cityIsKeptAndTrafficOpensAndCloses() {
        SmartGuider sg = AppDriver.openMainMap();
        Rtm rtm = MapSteps.openFromMenu(sg, 6, Rtm.class);
        assertEquals("北京", row(rtm, 1, R.id.Rtm_Traffic_Adapter_Choice_Info));
        MapSteps.tapRow(rtm, R.id.Rtm_Traffic_List, 1);
        MapSteps.choose(R.id.System_ComDlg_List, 2, MapSteps.OK);
        assertEquals("广州", row(rtm, 1, R.id.Rtm_Traffic_Adapter_Choice_Info));
        assertEquals(2, rtm.getSharedPreferences("SharedPreferences-userInfo", Context.MODE_PRIVATE)
            .getInt("SharedPreferences-rtm-userInfo", -1));
        MapSteps.tapRow(rtm, R.id.Rtm_Traffic_List, 1);
        MapSteps.choose(R.id.System_ComDlg_List, 3, DialogInterface.BUTTON_NEUTRAL);
        MapSteps.tapRow(rtm, R.id.Rtm_Traffic_List, 1);
        ListView cities = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.System_ComDlg_List);
        assertEquals(2, cities.getCheckedItemPosition());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        assertEquals("打开实时路况", row(rtm, 0, R.id.Rtm_Traffic_Adapter_Title_TextView));
        // the map data holds no roads of 广州
        MapSteps.tapRow(rtm, R.id.Rtm_Traffic_List, 0);
        assertEquals("读取路网数据错误", ShadowToast.getTextOfLatestToast());
        MapSteps.tapRow(rtm, R.id.Rtm_Traffic_List, 1);
        MapSteps.choose(R.id.System_ComDlg_List, 0, MapSteps.OK);
        MapSteps.tapRow(rtm, R.id.Rtm_Traffic_List, 0);
        assertTrue(rtm.isFinishing());
        TextView strip = (TextView) sg.findViewById(R.id.map_toast);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals("实时交通数据接收成功,5分钟后再收", strip.getText().toString());

        rtm = MapSteps.openFromMenu(sg, 6, Rtm.class);
        assertEquals("关闭实时路况", row(rtm, 0, R.id.Rtm_Traffic_Adapter_Title_TextView));
        assertFalse(((ListView) rtm.findViewById(R.id.Rtm_Traffic_List)).getAdapter().isEnabled(1));
        MapSteps.tapRow(rtm, R.id.Rtm_Traffic_List, 0);
        assertEquals("实时交通已关闭!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals("打开实时路况", row(rtm, 0, R.id.Rtm_Traffic_Adapter_Title_TextView));
    }
}
