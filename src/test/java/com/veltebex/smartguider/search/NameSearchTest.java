package com.veltebex.smartguider.search;

import static com.android.smartguider.AppDriver.awaitOpen;
import static com.android.smartguider.MapSteps.clickChild;
import static com.android.smartguider.MapSteps.clickGroup;
import static com.android.smartguider.MapSteps.openRow;
import static com.android.smartguider.MapSteps.text;
import static com.android.smartguider.MapSteps.type;
import static com.veltebex.smartguider.search.SearchDriver.awaitMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.veltebex.smartguider.aroundsearch.SearchResult;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.search.activity.NameSearchInputActivity;
import com.veltebex.smartguider.search.activity.NameSearchRegionActivity;

@RunWith(RobolectricTestRunner.class)
public class NameSearchTest {
    private static NameSearchInputActivity openNameSearch() {
        MainSearch menu = SearchDriver.openSearchMenu(AppDriver.openMainMap());
        return openRow(menu, R.id.main_list, 0, NameSearchInputActivity.class);
    }

    private static List<String> search(NameSearchInputActivity input, String text) {
        type(input, R.id.name_search_input_key_word_etx, text);
        AppDriver.click(input, R.id.name_search_input_search_btn);
        SearchResult result = awaitOpen(input, SearchResult.class);
        ListView list = (ListView) result.findViewById(R.id.searchresult_result_lv);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ScPlaceItem) list.getAdapter().getItem(i)).name);
        }
        return names;
    }

    @Test
    public void aTypedNameFindsThePlacesHoldingItInTheRegion() {
        NameSearchInputActivity input = openNameSearch();
        assertEquals("北京", text(input, R.id.name_search_input_regin_btn));
        assertEquals("全部", text(input, R.id.name_search_input_disr_btn));
        type(input, R.id.name_search_input_key_word_etx, "协和");
        AppDriver.click(input, R.id.name_search_input_search_btn);
        SearchResult result = awaitOpen(input, SearchResult.class);
        ListView list = (ListView) result.findViewById(R.id.searchresult_result_lv);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("北京协和医院", text(row, R.id.Search_Adapter_Title));
        assertEquals("东城区", text(row, R.id.Search_Adapter_Infor));
        assertEquals("东北 1.9km", text(row, R.id.Search_Adapter_Time));
        // Laid out in the list, the row stands at the list-row height.
        assertTrue(list.getChildAt(0).getHeight() >= result.getResources().getDimensionPixelSize(R.dimen.common_list_item_hight));
    }

    @Test
    public void initialsFindByFirstLettersAndTheInputIsChecked() {
        NameSearchInputActivity input = openNameSearch();
        AppDriver.click(input, R.id.name_search_input_initial_btn);
        assertEquals(input.getString(R.string.name_search_input_title_initial), text(input, R.id.name_search_input_title_tv));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
            ((EditText) input.findViewById(R.id.name_search_input_key_word_etx)).getInputType());
        assertEquals(List.of("北京站", "北京站地铁站"), search(input, "bjz"));

        type(input, R.id.name_search_input_key_word_etx, "");
        AppDriver.click(input, R.id.name_search_input_search_btn);
        assertEquals("请输入搜索信息", ShadowToast.getTextOfLatestToast());
        type(input, R.id.name_search_input_key_word_etx, "b1");
        AppDriver.click(input, R.id.name_search_input_search_btn);
        assertEquals("只允许输入字母", awaitMessage());
        type(input, R.id.name_search_input_key_word_etx, "b");
        AppDriver.click(input, R.id.name_search_input_search_btn);
        assertEquals("最少输入两个字符", awaitMessage());
        type(input, R.id.name_search_input_key_word_etx, "XYZ");
        AppDriver.click(input, R.id.name_search_input_search_btn);
        assertEquals("搜索结果为空，请重新输入", awaitMessage());
    }

    @Test
    public void theChosenRegionNarrowsLaterSearchesAndIsKept() {
        MainSearch menu = SearchDriver.openSearchMenu(AppDriver.openMainMap());
        NameSearchInputActivity input = openRow(menu, R.id.main_list, 0, NameSearchInputActivity.class);
        assertEquals(7, search(input, "北京").size());

        AppDriver.click(input, R.id.name_search_input_regin_btn);
        Intent pick = MapSteps.started(input);
        NameSearchRegionActivity region = AppDriver.open(pick, NameSearchRegionActivity.class);
        ExpandableListView provinces = (ExpandableListView) region.findViewById(R.id.name_search_region_lv);
        clickGroup(provinces, 0);
        clickGroup(provinces, 3);
        clickChild(provinces, 0, 1);
        assertEquals(0, shadowOf(region).getResultIntent().getIntExtra("select_index", -1));
        AppDriver.returnResult(region, input, pick);
        assertEquals("北京市", text(input, R.id.name_search_input_regin_btn));
        assertEquals("东城区", text(input, R.id.name_search_input_disr_btn));
        assertEquals(List.of("北京饭店", "北京协和医院", "北京站", "北京站地铁站"), search(input, "北京"));

        // The district picker opens on the chosen province.
        AppDriver.click(input, R.id.name_search_input_disr_btn);
        region = MapSteps.next(input, NameSearchRegionActivity.class);
        assertEquals(true, ((ExpandableListView) region.findViewById(R.id.name_search_region_lv)).isGroupExpanded(0));

        NameSearchInputActivity again = openRow(menu, R.id.main_list, 0, NameSearchInputActivity.class);
        assertEquals("东城区", text(again, R.id.name_search_input_disr_btn));
        assertEquals(4, search(again, "北京").size());
    }
}
