package com.veltebex.smartguider.tourism;

import static com.android.smartguider.AppDriver.awaitOpen;
import static com.android.smartguider.MapSteps.clickChild;
import static com.android.smartguider.MapSteps.clickGroup;
import static com.android.smartguider.MapSteps.fix;
import static com.android.smartguider.MapSteps.longPress;
import static com.android.smartguider.MapSteps.openFromMenu;
import static com.android.smartguider.MapSteps.openRow;
import static com.android.smartguider.MapSteps.tapInDialog;
import static com.android.smartguider.MapSteps.tapRow;
import static com.android.smartguider.MapSteps.text;
import static com.android.smartguider.MapSteps.type;
import static com.veltebex.smartguider.search.SearchDriver.awaitMessage;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.aroundsearch.SearchResulttoMap;
import com.veltebex.smartguider.favorites.FavoritesDriver;
import com.veltebex.smartguider.favorites.FavoritesPoi;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.search.SearchDriver;
import com.veltebex.smartguider.search.activity.NameSearchInputActivity;

@RunWith(RobolectricTestRunner.class)
public class TourismTest {
    private static List<String> spots(TourSearchResult result) {
        ListView list = (ListView) result.findViewById(R.id.Tourism_SearchResult_List);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(row(result, i, R.id.HistorDest_Adapter_Title));
        }
        return names;
    }

    private static String row(TourSearchResult result, int position, int id) {
        ListView list = (ListView) result.findViewById(R.id.Tourism_SearchResult_List);
        return text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void spotsByRegionShowTheirGradeAndDistrict() {
        TourismRegion region = openRow(openFromMenu(AppDriver.openMainMap(), 7, Tourism.class), R.id.Tourison_List, 0, TourismRegion.class);
        assertEquals(View.VISIBLE, region.findViewById(R.id.name_search_region_not_locate).getVisibility());
        ExpandableListView provinces = (ExpandableListView) region.findViewById(R.id.name_search_region_lv);
        clickGroup(provinces, 0);
        clickChild(provinces, 0, 0);
        TourSearchResult result = awaitOpen(region, TourSearchResult.class);
        assertEquals(9, spots(result).size());
        assertEquals("故宫博物院", row(result, 0, R.id.HistorDest_Adapter_Title));
        assertEquals("东城区", row(result, 0, R.id.HistorDest_Adapter_Infor));
        assertEquals("5A级", row(result, 0, R.id.HistorDest_Adapter_Time));

        // A county of the first province, picked after opening another province.
        clickGroup(provinces, 3);
        clickChild(provinces, 0, 1);
        assertEquals(List.of("故宫博物院", "天坛公园", "地坛公园"), spots(awaitOpen(region, TourSearchResult.class)));

        clickGroup(provinces, 5);
        clickChild(provinces, 5, 0);
        result = awaitOpen(region, TourSearchResult.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.Tourism_null_text).getVisibility());
    }

    @Test
    public void theLocatedBarSearchesTheVehiclesDistrict() {
        SmartGuider sg = AppDriver.openMainMap();
        fix(116.29, 39.97, 0);
        TourismRegion region = openRow(openFromMenu(sg, 7, Tourism.class), R.id.Tourison_List, 0, TourismRegion.class);
        assertEquals("海淀区", text(region, R.id.name_search_region_district_tv));
        AppDriver.click(region, R.id.name_search_region_located);
        assertEquals(List.of("颐和园"), spots(awaitOpen(region, TourSearchResult.class)));
    }

    @Test
    public void spotsByDistanceBandFromTheVehicle() {
        Tourism tourism = openFromMenu(AppDriver.openMainMap(), 7, Tourism.class);
        tapRow((ListView) tourism.findViewById(R.id.Tourison_List), 1);
        tapInDialog(R.id.Tourism_ComDlg_List, 1);
        assertEquals(List.of("明十三陵"), spots(awaitOpen(tourism, TourSearchResult.class)));
        tapRow((ListView) tourism.findViewById(R.id.Tourison_List), 1);
        tapInDialog(R.id.Tourism_ComDlg_List, 3);
        assertEquals(List.of("承德避暑山庄"), spots(awaitOpen(tourism, TourSearchResult.class)));
    }

    @Test
    public void spotsByNameOrInitialsOpenOnTheMapAndAsDestination() {
        Tourism tourism = openFromMenu(AppDriver.openMainMap(), 7, Tourism.class);
        NameSearchInputActivity input = openRow(tourism, R.id.Tourison_List, 2, NameSearchInputActivity.class);
        assertEquals(false, input.findViewById(R.id.name_search_input_regin_btn).isEnabled());
        type(input, R.id.name_search_input_key_word_etx, "公园");
        AppDriver.click(input, R.id.name_search_input_search_btn);
        assertEquals(List.of("天坛公园", "地坛公园", "北海公园", "月坛公园", "朝阳公园"),
            spots(awaitOpen(input, TourSearchResult.class)));

        AppDriver.click(input, R.id.name_search_input_initial_btn);
        type(input, R.id.name_search_input_key_word_etx, "gg");
        AppDriver.click(input, R.id.name_search_input_search_btn);
        assertEquals("只允许输入大写字母", awaitMessage());
        type(input, R.id.name_search_input_key_word_etx, "GG");
        AppDriver.click(input, R.id.name_search_input_search_btn);
        TourSearchResult result = awaitOpen(input, TourSearchResult.class);
        assertEquals(List.of("故宫博物院"), spots(result));

        ListView list = (ListView) result.findViewById(R.id.Tourism_SearchResult_List);
        tapRow(list, 0);
        SearchResulttoMap map = MapSteps.next(result, SearchResulttoMap.class);
        ScPlaceItem shown = (ScPlaceItem) map.getIntent().getSerializableExtra("search_result_data");
        assertEquals("故宫博物院", shown.name);
        assertEquals("北京市东城区景山前街4号", shown.addr);
        AppDriver.click(map, R.id.search_result_view_bubble);
        View card = FavoritesDriver.row(FavoritesDriver.list(MapSteps.next(map, FavoritesPoi.class), R.id.favorites_poi_list), 0);
        assertEquals("1.4km", text(card, R.id.FavoritesPoi_Adapter_Item_Info_Distance));

        longPress(list, 0);
        tapInDialog(R.id.System_ComDlg_List, 0);
        SearchDriver.assertRouted(result, "故宫博物院");
    }
}
