package com.veltebex.smartguider.aroundsearch;

import static com.android.smartguider.AppDriver.awaitOpen;
import static com.android.smartguider.MapSteps.clickChild;
import static com.android.smartguider.MapSteps.clickGroup;
import static com.android.smartguider.MapSteps.openRow;
import static com.android.smartguider.MapSteps.text;
import static com.veltebex.smartguider.search.SearchDriver.awaitMessage;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.ExpandableListView;
import android.widget.ListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.R;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.search.MainSearch;
import com.veltebex.smartguider.search.SearchDriver;

@RunWith(RobolectricTestRunner.class)
public class AroundSearchTest {
    static List<String> names(SearchResult result) {
        ListView list = (ListView) result.findViewById(R.id.searchresult_result_lv);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ScPlaceItem) list.getAdapter().getItem(i)).name);
        }
        return names;
    }

    private static AroundSearch openAround() {
        MainSearch menu = SearchDriver.openSearchMenu(AppDriver.openMainMap());
        return openRow(menu, R.id.main_list, 1, AroundSearch.class);
    }

    @Test
    public void aCategoryFindsItsPlacesAroundTheMapCentreNearestFirst() {
        AroundSearch around = openAround();
        assertEquals("中心点:天安门广场", text(around, R.id.Around_text_center));
        ExpandableListView categories = (ExpandableListView) around.findViewById(R.id.aroundsearch_listview);
        assertEquals(13, categories.getExpandableListAdapter().getGroupCount());
        assertEquals(9, categories.getExpandableListAdapter().getChildrenCount(0));

        clickGroup(categories, 0);
        clickChild(categories, 0, 0);
        SearchResult result = awaitOpen(around, SearchResult.class);
        assertEquals(List.of("中国石化加油站(东长安街)", "中国石化加油站(东三环)"), names(result));
    }

    @Test
    public void aGroupCategorySortsByDistanceOrByNameAndAnEmptyOneGivesTheMessage() {
        AroundSearch around = openAround();
        ExpandableListView categories = (ExpandableListView) around.findViewById(R.id.aroundsearch_listview);
        clickGroup(categories, 9);
        assertEquals("全部医疗保健", ((java.util.Map<?, ?>) categories.getExpandableListAdapter().getChild(9, 0)).get("child"));
        clickChild(categories, 9, 0);
        SearchResult result = awaitOpen(around, SearchResult.class);
        assertEquals(List.of("北京协和医院", "北京儿童医院", "北京朝阳医院"), names(result));
        AppDriver.click(result, R.id.searchresult_name_sort_btn);
        assertEquals(List.of("北京朝阳医院", "北京儿童医院", "北京协和医院"), names(result));
        AppDriver.click(result, R.id.searchresult_distance_sort_btn);
        assertEquals("北京协和医院", names(result).get(0));

        clickGroup(categories, 10);
        clickChild(categories, 10, 1);
        assertEquals("搜索结果为空，请重新选择", awaitMessage());
    }
}
