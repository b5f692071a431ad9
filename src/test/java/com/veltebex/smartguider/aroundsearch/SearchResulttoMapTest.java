package com.veltebex.smartguider.aroundsearch;

import static com.android.smartguider.MapSteps.longPress;
import static com.android.smartguider.MapSteps.tapInDialog;
import static com.android.smartguider.MapSteps.tapRow;
import static com.android.smartguider.MapSteps.text;
import static com.veltebex.smartguider.search.SearchDriver.nameSearch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.favorites.FavoritesPoi;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.search.SearchDriver;

@RunWith(RobolectricTestRunner.class)
public class SearchResulttoMapTest {
    private static SearchResulttoMap showFirst(SearchResult result) {
        tapRow((ListView) result.findViewById(R.id.searchresult_result_lv), 0);
        return MapSteps.next(result, SearchResulttoMap.class);
    }

    @Test
    public void aResultShowsCentredWithItsBubbleAndOpensItsPlaceCard() {
        SmartGuider sg = AppDriver.openMainMap();
        SearchResulttoMap map = showFirst(nameSearch(SearchDriver.openSearchMenu(sg), "王府井百货"));
        SMG_Point centre = new SMG_Point();
        ScApi.JniScGetCenterPos(centre);
        assertEquals(11641088, centre.m_lLongitude);
        assertEquals(3991356, centre.m_lLatitude);
        assertEquals(View.VISIBLE, map.findViewById(R.id.search_result_view_bubble).getVisibility());
        assertTrue(map.findViewById(R.id.search_result_view_bubble).getHeight() > 0);
        assertEquals("王府井百货大楼", text(map, R.id.search_result_view_bubble_text));

        AppDriver.click(map, R.id.search_result_view_bubble);
        Intent card = MapSteps.started(map);
        assertEquals(FavoritesPoi.class.getName(), card.getComponent().getClassName());
        assertEquals("王府井百货大楼", ((ScPlaceItem) card.getSerializableExtra("poi_info")).name);

        AppDriver.click(map, R.id.search_result_view_current_btn);
        card = MapSteps.started(sg);
        assertEquals(FavoritesPoi.class.getName(), card.getComponent().getClassName());
        assertEquals(0, card.getIntExtra("entry-point-state", -1));
        assertEquals("王府井百货大楼", ((ScPlaceItem) card.getSerializableExtra("poi_info")).name);

        AppDriver.click(map, R.id.search_result_view_goback_btn);
        assertEquals(true, map.isFinishing() || map.isDestroyed());
    }

    @Test
    public void theDestinationButtonRoutesToThePlaceUnlessItIsTooClose() {
        SmartGuider sg = AppDriver.openMainMap();
        SearchResulttoMap map = showFirst(nameSearch(SearchDriver.openSearchMenu(sg), "天安门广场"));
        AppDriver.click(map, R.id.search_result_view_destination_btn);
        assertEquals("起点和终点太近！", ShadowToast.getTextOfLatestToast());

        map = showFirst(nameSearch(SearchDriver.openSearchMenu(sg), "北京饭店"));
        AppDriver.click(map, R.id.search_result_view_destination_btn);
        SearchDriver.assertRouted(map, "北京饭店");
    }

    @Test
    public void aResultSetAsDestinationFromTheListIsRoutedTo() {
        SearchResult result = nameSearch(SearchDriver.openSearchMenu(AppDriver.openMainMap()), "西单");
        longPress((ListView) result.findViewById(R.id.searchresult_result_lv), 0);
        tapInDialog(R.id.System_ComDlg_List, 0);
        SearchDriver.assertRouted(result, "西单大悦城");
    }
}
