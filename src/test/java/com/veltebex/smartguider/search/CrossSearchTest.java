package com.veltebex.smartguider.search;

import static com.android.smartguider.AppDriver.awaitOpen;
import static com.android.smartguider.MapSteps.longPress;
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

import android.app.Activity;
import android.widget.ListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.veltebex.smartguider.aroundsearch.SearchResulttoMap;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScRoadInfo;
import com.veltebex.smartguider.search.crosssearch.CrossResult_ById;
import com.veltebex.smartguider.search.crosssearch.CrossResult_ByName;
import com.veltebex.smartguider.search.crosssearch.CrossSearch;

@RunWith(RobolectricTestRunner.class)
public class CrossSearchTest {
    private static List<String> roads(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.Cross_List);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ScRoadInfo) list.getAdapter().getItem(i)).szRoadName);
        }
        return names;
    }

    private static void search(CrossSearch input, String road) {
        type(input, R.id.cross_search_input_key_word_etx, road);
        AppDriver.click(input, R.id.cross_search_input_search_btn);
    }

    @Test
    public void aRoadNameLeadsToTheRoadsCrossingsAndOneOnTheMap() {
        MainSearch menu = SearchDriver.openSearchMenu(AppDriver.openMainMap());
        CrossSearch input = openRow(menu, R.id.main_list, 6, CrossSearch.class);
        assertEquals("全部", text(input, R.id.cross_search_input_disr_btn));
        search(input, "长安街");
        CrossResult_ByName byName = awaitOpen(input, CrossResult_ByName.class);
        assertEquals("请确认第一条道路", text(byName, R.id.Cross_title));
        assertEquals(List.of("东长安街", "西长安街"), roads(byName));

        tapRow((ListView) byName.findViewById(R.id.Cross_List), 0);
        CrossResult_ById crossings = awaitOpen(byName, CrossResult_ById.class);
        assertEquals("与东长安街交叉的路口", text(crossings, R.id.Cross_title));
        assertEquals(List.of("王府井大街", "东单北大街", "南河沿大街", "东二环"), roads(crossings));

        tapRow((ListView) crossings.findViewById(R.id.Cross_List), 0);
        SearchResulttoMap map = MapSteps.next(crossings, SearchResulttoMap.class);
        ScPlaceItem shown = (ScPlaceItem) map.getIntent().getSerializableExtra("search_result_data");
        assertEquals("王府井大街", shown.name);
        assertEquals("东城区", shown.addr);
        assertEquals(11641100, shown.pt.m_lLongitude);
        assertEquals(3990300, shown.pt.m_lLatitude);
    }

    @Test
    public void oneMatchingRoadShowsItsCrossingsAtOnceAndNoneGivesTheMessage() {
        MainSearch menu = SearchDriver.openSearchMenu(AppDriver.openMainMap());
        CrossSearch input = openRow(menu, R.id.main_list, 6, CrossSearch.class);
        search(input, "王府井");
        CrossResult_ById crossings = awaitOpen(input, CrossResult_ById.class);
        assertEquals(List.of("东长安街", "金鱼胡同"), roads(crossings));

        search(input, "南京东路");
        assertEquals("搜索结果为空，请重新输入", awaitMessage());
    }

    @Test
    public void aCrossingSetAsDestinationIsRoutedTo() {
        MainSearch menu = SearchDriver.openSearchMenu(AppDriver.openMainMap());
        CrossSearch input = openRow(menu, R.id.main_list, 6, CrossSearch.class);
        search(input, "金鱼胡同");
        CrossResult_ById crossings = awaitOpen(input, CrossResult_ById.class);
        longPress((ListView) crossings.findViewById(R.id.Cross_List), 1);
        tapInDialog(R.id.System_ComDlg_List, 0);
        SearchDriver.assertRouted(crossings, "北京协和医院"); // named by the place nearest the crossing
    }
}
