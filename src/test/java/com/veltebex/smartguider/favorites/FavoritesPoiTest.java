package com.veltebex.smartguider.favorites;

import static com.android.smartguider.AppDriver.awaitOpen;
import static com.android.smartguider.MapSteps.tapRow;
import static com.android.smartguider.MapSteps.text;
import static com.veltebex.smartguider.favorites.FavoritesDriver.list;
import static com.veltebex.smartguider.favorites.FavoritesDriver.row;
import static com.android.smartguider.MapSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.aroundsearch.AroundSearch;
import com.veltebex.smartguider.eye.ElectronicEyeEditor;
import com.veltebex.smartguider.scstructs.SMG_GpsData;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.application.ScStatus;
import com.veltebex.smartguider.search.SearchDriver;
import com.veltebex.smartguider.tools.Resource;

@RunWith(RobolectricTestRunner.class)
public class FavoritesPoiTest {
    /** 北京站, about 2.5 km east of the vehicle's start on 天安门广场. */
    static final int STATION_LON = 11642705, STATION_LAT = 3990297;

    SmartGuider sg;

    @Before
    public void start() {
        FavoritesDriver.freshProcess();
        sg = AppDriver.openMainMap();
    }

    /** The map's current-point button on a place: the card for it. */
    FavoritesPoi card(int lon, int lat) throws InterruptedException {
        ScApi.JniScMapLocate(lon, lat);
        AppDriver.idle();
        AppDriver.click(sg, R.id.btn_cur);
        return awaitOpen(sg, FavoritesPoi.class);
    }

    @Test
    public void cardShowsThePlaceAndStartsItsActions() throws Exception {
        FavoritesPoi card = card(STATION_LON, STATION_LAT);
        ListView list = list(card, R.id.favorites_poi_list);
        View info = row(list, 0);
        assertEquals("北京站", text(info, R.id.FavoritesPoi_Adapter_Item_Info_Name));
        assertEquals("毛家湾胡同甲13号", text(info, R.id.FavoritesPoi_Adapter_Item_Info_Addres));
        assertEquals("火车站", text(info, R.id.FavoritesPoi_Adapter_Item_Info_Class));
        String code = ScApi.JniSCCoord2LTCode(new SMG_Point(STATION_LON, STATION_LAT));
        assertEquals(code, text(info, R.id.FavoritesPoi_Adapter_Item_Info_Clding));
        assertEquals("0m", text(info, R.id.FavoritesPoi_Adapter_Item_Info_Distance));
        assertEquals("010-51019999", text(info, R.id.FavoritesPoi_Adapter_Item_Info_Phone));
        assertEquals(9, list.getCount());
        assertEquals("设为起点", text(row(list, 2), R.id.FavoritesPoi_Adapter_Item_Title_TextView));

        tapRow(list, 6);
        Intent sms = started(card);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("示例编码" + code + ";北京站;", sms.getStringExtra("sms_body"));

        tapRow(list, 5);
        assertEquals(AroundSearch.class.getName(), started(card).getComponent().getClassName());

        tapRow(list, 4);
        Intent eye = started(card);
        assertEquals(ElectronicEyeEditor.class.getName(), eye.getComponent().getClassName());
        assertEquals("北京站", ((ScPlaceItem) eye.getSerializableExtra("poi_info")).name);

        tapRow(list, 7);
        assertEquals("设置家成功", ShadowToast.getTextOfLatestToast());
        assertTrue(card.isFinishing());
        assertTrue(ScApi.JniScIsHomeSetted());
    }

    @Test
    public void setStartMovesTheVehicleAndSetDestinationRoutesFromThereToThePlace() throws Exception {
        tapRow(list(card(STATION_LON, STATION_LAT), R.id.favorites_poi_list), 2);
        SMG_GpsData vehicle = new SMG_GpsData();
        ScStatus.JniScStatusGetVehicle(vehicle);
        assertEquals(STATION_LON, vehicle.position.m_lLongitude);
        assertEquals(STATION_LAT, vehicle.position.m_lLatitude);

        ScApi.JniScMapLocate(11639776, 3990313); // back to 天安门广场, away from the new start
        FavoritesPoi card = card(11639776, 3990313);
        tapRow(list(card, R.id.favorites_poi_list), 1);
        assertEquals(11639776, SearchDriver.assertRouted(card, "天安门广场").pt.m_lLongitude);
        ScPlaceItem start = new ScPlaceItem();
        ScApi.JniScGetWayPoint(0, start);
        assertEquals(STATION_LON, start.pt.m_lLongitude);
    }

    @Test
    public void theRowOfTheListItCameFromIsDisabled() throws Exception {
        Resource.FAVORITES_POI_STATE = Resource.FAVORITES_POI_FAVORITES;
        ListView list = list(card(STATION_LON, STATION_LAT), R.id.favorites_poi_list);
        assertFalse(tapRow(list, 3));
        assertTrue(list.getAdapter().isEnabled(4));
    }
}
