/*
 * Collects a search term and a region, then runs a place search or a tourism search through native
 * calls on a worker thread and opens a result screen. The launching intent's "namesearch-state"
 * picks the mode: 0 searches places in the chosen district with the region and district pickers
 * enabled, and 1 runs the tourism search with both pickers disabled. Region, district, picker
 * index and the keyword-versus-initials choice persist in the "search" preferences, which the
 * restore logic, the picker result and the savers all share. Each search shows a progress dialog,
 * runs on its own Thread and posts its result to a Handler created with the activity, which starts
 * the result screen and dismisses the dialog.
 */
package com.veltebex.smartguider.search.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.ScStatus;
import com.veltebex.smartguider.application.TourSearch;
import com.veltebex.smartguider.aroundsearch.SearchResult;
import com.veltebex.smartguider.scstructs.SMALL_EVENTPOT;
import com.veltebex.smartguider.scstructs.ScDistrict;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScPlaceItemArray;
import com.veltebex.smartguider.scstructs.ScSearchResultCount;
import com.veltebex.smartguider.scstructs.SmallEventPotArray;
import com.veltebex.smartguider.search.entity.DistrictItem;
import com.veltebex.smartguider.tools.Tools;
import com.veltebex.smartguider.tourism.TourSearchResult;

import java.util.ArrayList;
import java.util.List;

public class NameSearchInputActivity extends BaseActivity {

    /**
     * Tab that selects keyword matching; its pair m_initialBtn selects first-letter matching, and
     * refreshUI swaps their styles.
     */
    private Button m_keyWordBtn;
    private Button m_initialBtn;
    private Button m_searchBtn;
    private Button m_regionBtn;
    private Button m_disrBtn;
    private TextView m_title;
    private EditText m_keyWord;

    /**
     * True for keyword search, false for first-letter search; the worker threads read it to pick
     * which native query to call.
     */
    private boolean m_isNameSearch;
    /**
     * Holds the text captured at search time so the worker thread reads a stable copy rather than
     * the live EditText.
     */
    private String m_skeyWord;
    private SharedPreferences readPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Index of the chosen province in the picker's list, saved as "select_index" and passed back
     * to the picker for the district list.
     */
    private int m_selectRegin;
    /**
     * District code used to scope place searches; -1 means nothing chosen yet, which blocks both
     * the district picker and search().
     */
    private int m_districtCode;

    /**
     * Mode read from the launching intent: 0 for place search, 1 for tourism search; other values
     * leave the pickers untouched and make the search button do nothing.
     */
    private int mType;

    /**
     * Sent as "button_type" so NameSearchRegionActivity knows whether to list provinces or
     * districts.
     */
    public static final int mType_Regin = 1;
    public static final int mType_District = 2;

    private ProgressDialog m_progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_search_input);
        // Assumes the intent carries extras; getExtras() returning null here would throw before
        // any view is set up.
        mType = getIntent().getExtras().getInt("namesearch-state");
        initComponents();
        // Runs after initComponents, so the saved tab choice replaces the default of true set
        // there; refreshUI must come after, since it needs m_title, which is looked up last.
        m_isNameSearch = getSearchType();
        refreshUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 6 with data is accepted, so backing out of the picker leaves the
        // current selection unchanged.
        if (data != null && resultCode == 6) {
            Bundle bundle = data.getExtras();
            int regin_id = bundle.getInt("regin_id", -1);
            String regin_name = bundle.getString("regin_name");
            int district_id = bundle.getInt("district_id", -1);
            String district_name = bundle.getString("district_name");
            // Must be set before SaveReginInfo, which writes this field as "select_index" rather
            // than taking it as a parameter.
            m_selectRegin = bundle.getInt("select_index", 0);
            m_regionBtn.setText(regin_name);
            m_districtCode = district_id;
            m_disrBtn.setText(district_name);
            SaveReginInfo(regin_name, district_name, regin_id, district_id);
            // Clearing the reset flag stops refreshData from later replacing a district the user
            // picked with the whole-city entry.
            editor.putBoolean("region_reset", false);
            editor.commit();
        }
    }

    private void initComponents() {
        readPreferences = getSharedPreferences("search", 0);
        editor = readPreferences.edit();
        // Seeds the picker index and district code from the last saved values so a district search
        // works without reopening the region picker.
        m_selectRegin = readPreferences.getInt("select_index", 0);
        m_districtCode = readPreferences.getInt("district_id", -1);
        m_isNameSearch = true;
        m_keyWordBtn = (Button) findViewById(R.id.name_search_input_keyword_btn);
        m_keyWordBtn.setTextColor(Color.WHITE);
        m_keyWordBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                m_isNameSearch = true;
                saveSearchType();
                refreshUI();
            }
        });
        m_initialBtn = (Button) findViewById(R.id.name_search_input_initial_btn);
        m_initialBtn.setTextColor(Color.GRAY);
        m_initialBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                m_isNameSearch = false;
                saveSearchType();
                refreshUI();
            }
        });

        m_regionBtn = (Button) findViewById(R.id.name_search_input_regin_btn);
        m_regionBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("button_type", mType_Regin);
                Intent intent = new Intent(NameSearchInputActivity.this, NameSearchRegionActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            }
        });
        m_disrBtn = (Button) findViewById(R.id.name_search_input_disr_btn);

        m_disrBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The district picker needs a province first; -1 is the never-chosen value from
                // preferences or getDistrictInfo's default.
                if (m_districtCode == -1) {
                    Tools.createAlertDialog("提示", "请先选择省份！", "确定", NameSearchInputActivity.this).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("button_type", mType_District);
                    // Passes the province index so the picker can show that province's districts.
                    bundle.putInt("select_index", m_selectRegin);
                    Intent intent = new Intent(NameSearchInputActivity.this, NameSearchRegionActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                }

            }
        });

        // Only place mode restores or derives a region; tourism mode leaves the district code at
        // its saved value and disables both pickers.
        if (mType == 0) {
            m_regionBtn.setEnabled(true);
            m_disrBtn.setEnabled(true);
            refreshData();
        } else if (1 == mType) {
            m_regionBtn.setEnabled(false);
            m_disrBtn.setEnabled(false);
        }

        m_keyWord = (EditText) findViewById(R.id.name_search_input_key_word_etx);
        // Enforces the 32-character cap while typing, so the same limit in search() is normally
        // already met.
        m_keyWord.addTextChangedListener(passwordWatcher);
        m_searchBtn = (Button) findViewById(R.id.name_search_input_search_btn);

        m_searchBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (mType == 0) {
                    search();
                } else if (1 == mType) {
                    tourismSearch();
                }
            }
        });
        // Found last, so refreshUI cannot run until initComponents has finished.
        m_title = (TextView) findViewById(R.id.name_search_input_title_tv);
    }

    /**
     * Clears the input on every tab switch so text typed for one mode is not validated under the
     * other mode's rules.
     */
    private void refreshUI() {
        m_keyWord.setText("");
        if (m_isNameSearch) {
            m_keyWordBtn.setBackgroundResource(R.drawable.tab_pressed);
            m_keyWordBtn.setTextColor(Color.WHITE);
            m_initialBtn.setBackgroundResource(R.drawable.tab_normal);
            m_initialBtn.setTextColor(Color.GRAY);
            m_title.setText(R.string.name_search_input_title_key_word);
            m_keyWord.setInputType(InputType.TYPE_CLASS_TEXT);
            m_keyWord.setHint("请输入关键字");
        } else {
            m_keyWordBtn.setBackgroundResource(R.drawable.tab_normal);
            m_keyWordBtn.setTextColor(Color.GRAY);
            m_initialBtn.setBackgroundResource(R.drawable.tab_pressed);
            m_initialBtn.setTextColor(Color.WHITE);
            m_title.setText(R.string.name_search_input_title_initial);
            // The caps flag asks the keyboard for capitals, which the tourism search requires in
            // initials mode.
            m_keyWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            m_keyWord.setHint("请输入首字母");
        }
    }

    /**
     * Restores the saved region and district onto the buttons; if either is missing, it derives
     * them from the GPS fix or falls back to a fixed default and saves the result.
     */
    private void refreshData() {
        DistrictItem reginItem = getReginInfo();
        if (reginItem != null) {
            m_regionBtn.setText(reginItem.name.trim());
        }
        DistrictItem districtItem = getDistrictInfo();

        if (districtItem != null) {
            m_disrBtn.setText(districtItem.name.trim());
            m_districtCode = districtItem.id;
            // The flag defaults to true, so the whole-city override below applies until something
            // saves with the flag cleared.
            boolean isReset = readPreferences.getBoolean("region_reset", true);
            // Municipalities are always searched as a whole city
            if (isReset && (reginItem.id == 110000000 || reginItem.id == 500000000
                    || reginItem.id == 310000000 || reginItem.id == 120000000)) {
                editor.putBoolean("region_reset", false);
                editor.commit();
                m_disrBtn.setText("全部");
                m_districtCode = reginItem.id;
            }
        }

        // Either saved half being absent makes this block rebuild both, so the buttons never show
        // a mix of saved and derived values.
        if (reginItem == null || districtItem == null) {
            int gpsState = com.veltebex.smartguider.application.MainFrameFunction.GetGpsState();
            // The GPS-based lookup runs only when GetGpsState returns 5; any other state takes the
            // fixed default below.
            if (5 == gpsState) {
                int districtIndex = 0;

                DistrictItem dis = ScApi.JniScGetCurGpsDistrictInfo();
                List<DistrictItem> regions = new ArrayList<DistrictItem>();
                DistrictItem regionsItem[] = ScApi.JniScGetAllProvinces();
                ScDistrict scGroupDistrict = new ScDistrict();
                int i;
                // Integer division then multiplication zeroes every digit below the top two, e.g.
                // 441234567 / 10000000 = 44, times 10000000 = 440000000, giving the enclosing
                // group's code.
                ScApi.JniScGetDistrict(dis.id / 10000000 * 10000000, scGroupDistrict);

                // Fills regions only up to the match and stops there, so m_selectRegin is the
                // matched index and regions.get(m_selectRegin) is that province.
                for (i = 0; i < regionsItem.length; i++) {
                    regions.add(regionsItem[i]);

                    if (regionsItem[i].id == scGroupDistrict.code) {
                        m_selectRegin = i;
                        break;
                    }
                }

                DistrictItem groups = regions.get(m_selectRegin);
                // Builds the district list once and caches it on the item: an "all" entry carrying
                // the province's own id first, then each county the native call returns.
                if (groups.children == null) {
                    List<DistrictItem> children = new ArrayList<DistrictItem>();
                    DistrictItem all = new DistrictItem("全部", groups.id);
                    children.add(all);

                    DistrictItem s[] = ScApi.JniScGetAllCountries(groups.id);
                    if (s != null) {
                        for (DistrictItem tempData : s) {
                            children.add(tempData);
                        }
                    }
                    groups.children = children;
                }
                List<DistrictItem> childs = groups.children;
                // Keeps the last index whose id matches the GPS district; with no match it stays
                // 0, the "all" entry.
                for (int j = 0; j < childs.size(); j++) {
                    if (childs.get(j).id == dis.id) {
                        districtIndex = j;
                    }
                }
                m_districtCode = dis.id;

                m_regionBtn.setText(regions.get(m_selectRegin).name);
                m_disrBtn.setText(childs.get(districtIndex).name);

                // Same two-digit truncation as above; the four codes checked below are the ones
                // refreshData also searches as a whole city.
                int tempID = dis.id / 10000000 * 10000000;
                if (tempID == 110000000 || tempID == 500000000 || tempID == 310000000
                        || tempID == 120000000) {
                    m_disrBtn.setText("全部");
                    m_districtCode = tempID;
                }
                // The province id saved is the truncated code, while the district id is either the
                // GPS district or, for those four codes, the province code itself.
                SaveReginInfo(m_regionBtn.getText().toString(), m_disrBtn.getText().toString(),
                        tempID, m_districtCode);
                editor.putBoolean("region_reset", false);
            } else {

                // Fallback when no usable GPS fix exists: the whole-city entry under code
                // 110000000 with index 0.
                m_regionBtn.setText("北京");
                m_disrBtn.setText("全部");
                m_districtCode = 110000000;
                m_selectRegin = 0;
                SaveReginInfo(m_regionBtn.getText().toString(), m_disrBtn.getText().toString(),
                        m_districtCode, m_districtCode);
                editor.putBoolean("region_reset", false);
            }
        }
    }

    /**
     * Writes the full selection in one commit; select_index comes from m_selectRegin, so callers
     * must update that field first.
     */
    private void SaveReginInfo(String reginName, String districtName, int reginId, int districtId) {
        editor.putString("regin_name", reginName);
        editor.putInt("regin_id", reginId);
        editor.putString("district_name", districtName);
        editor.putInt("district_id", districtId);
        editor.putInt("select_index", m_selectRegin);
        editor.commit();
    }

    /**
     * Persists the tab choice so getSearchType restores it the next time the screen opens.
     */
    private void saveSearchType() {
        editor.putBoolean("search_type", m_isNameSearch);
        editor.commit();
    }

    private boolean getSearchType() {
        return readPreferences.getBoolean("search_type", true);
    }

    /**
     * Returns null unless both a non-empty name and an id other than -1 were saved, so half-saved
     * data counts as absent.
     */
    private DistrictItem getDistrictInfo() {
        DistrictItem item = null;
        String name = readPreferences.getString("district_name", "");
        int id = readPreferences.getInt("district_id", -1);
        if (!"".equals(name) && -1 != id) {
            item = new DistrictItem();
            item.id = id;
            item.name = name;
        }
        return item;
    }

    /**
     * Same rule as getDistrictInfo, applied to the province keys.
     */
    private DistrictItem getReginInfo() {
        DistrictItem item = null;
        String name = readPreferences.getString("regin_name", "");
        int id = readPreferences.getInt("regin_id", -1);
        if (!"".equals(name) && -1 != id) {
            item = new DistrictItem();
            item.id = id;
            item.name = name;
        }
        return item;
    }

    private void notice(String message) {
        Toast.makeText(NameSearchInputActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks run in order and the first failure wins: district chosen, non-blank text, then in
     * initials mode letters only and at least two, then at most 32 characters. For example "a1"
     * fails the letters check and "a" fails the length check.
     */
    private void search() {
        if (m_districtCode == -1) {
            notice("请选择区域");
        } else {
            m_skeyWord = m_keyWord.getText().toString();
            if (m_skeyWord == null || "".equalsIgnoreCase(m_skeyWord.trim())) {
                notice("请输入搜索信息");
            } else if (m_isNameSearch == false && !(m_skeyWord.matches("[a-zA-Z]+"))) {
                showMessageDialog("只允许输入字母");
                return;
            } else if (m_isNameSearch == false && m_skeyWord.length() < 2) {
                showMessageDialog("最少输入两个字符");
            } else if (m_skeyWord.length() > 32) {
                showMessageDialog("最多输入32个字符");

            } else {
                // The district code is handed to native status before the thread starts, so the
                // query runs in the selected district.
                ScStatus.JniScStatusSetDistrictCode(m_districtCode);
                m_progressDialog = ProgressDialog.show(this, "", "正在搜索 ", true);
                new SearchThread().start();
            }
        }
    }

    /**
     * Runs the native place query off the main thread and hands the filled array to handler as
     * msg.obj.
     */
    class SearchThread extends Thread {
        public void run() {
            super.run();
            ScPlaceItemArray array = new ScPlaceItemArray();
            if (m_isNameSearch == true) {
                ScSearchResultCount resultCount = new ScSearchResultCount();
                // Asks for up to 200 places starting at offset 0; the count object is filled but
                // not read here.
                ScApi.JniScGetPlacesByNameWithUserDataStep(m_skeyWord.trim(), false, 0, 200,
                        array, resultCount, false);
            } else {
                // Initials are uppercased before the query, so typing "ab" searches "AB".
                ScApi.JniScGetPlacesByFirstWordsWithUserData(m_skeyWord.trim().toUpperCase(), 200,
                        array);
            }
            Message msg = handler.obtainMessage(0, array);
            handler.sendMessage(msg);
        }
    }

    /**
     * Runs the tourism search on this thread; tourOnNameSearch posts the result screen to
     * tourismHandler.
     */
    class tourismSearchThread extends Thread {
        public void run() {
            super.run();
            tourOnNameSearch(m_skeyWord);
        }
    }

    /**
     * Unlike search(), there is no district check and no length limit, and initials must already
     * be uppercase: "ab" is rejected while "AB" passes.
     */
    private void tourismSearch() {
        m_skeyWord = m_keyWord.getText().toString();
        if (m_skeyWord == null || "".equalsIgnoreCase(m_skeyWord.trim())) {
            notice("请输入搜索信息");
        } else if (m_isNameSearch == false && !(m_skeyWord.matches("[A-Z]+"))) {
            showMessageDialog("只允许输入大写字母");
            return;
      } else {
            ScStatus.JniScStatusSetDistrictCode(m_districtCode);
            m_progressDialog = ProgressDialog.show(this, "", "正在搜索 ", true);
            new tourismSearchThread().start();
        }
    }

    /**
     * Runs on tourismSearchThread: it copies the first lineCount pots returned by the native
     * search into a list and builds the intent, and tourismHandler starts that intent on the main
     * thread.
     */
    private void tourOnNameSearch(String str) {
        SmallEventPotArray potArray = new SmallEventPotArray();
        ArrayList<SMALL_EVENTPOT> resultItems = new ArrayList<SMALL_EVENTPOT>();
        int lineCount;
        if (m_isNameSearch) {
            lineCount = TourSearch.JniSearchByName(str, potArray);
        } else {
            lineCount = TourSearch.JniSearchByFirstLetter(str, potArray);
        }
        // Trusts the returned count as the number of valid entries; a count of 0 still opens the
        // result screen with an empty list.
        for (int i = 0; i < lineCount; i++) {
            SMALL_EVENTPOT pot = potArray.getSmallEventPot(i);
            resultItems.add(pot);
        }
        Intent intent = new Intent(NameSearchInputActivity.this, TourSearchResult.class);
        Bundle bundle = new Bundle();
        // ArrayList is Serializable, which is what lets the list travel inside the intent's
        // bundle.
        bundle.putSerializable("tour_search_result", resultItems);
        intent.putExtras(bundle);
        Message msg = tourismHandler.obtainMessage(0, intent);
        tourismHandler.sendMessage(msg);
    }

    /**
     * Caps the input at 32 characters by putting back the text from before the edit and moving the
     * cursor to where that edit began.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        private CharSequence temp = "";
        private int startInput = 0;
        private boolean error = false;

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // When error is set, this call comes from the restoring setText below, so the earlier
        // start position is kept and the flag is cleared instead.
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!error) {
                startInput = start;
            } else {
                error = false;
            }
            // Snapshot of the text before each change; afterTextChanged writes it back if the new
            // text is too long.
            temp = s == null ? "" : s.toString();
        }

        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 32) {
                error = true;
                showMessageDialog("最多输入32个字符");
                // This setText fires the watcher again; the error flag makes that nested
                // beforeTextChanged keep startInput unchanged.
                m_keyWord.setText(temp);
                m_keyWord.setSelection(startInput);

            }
        }
    };

    /**
     * Shows a message dialog with a single confirm button that only dismisses it.
     */
    private void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Reapplies the tab styling, title, input type and hint like refreshUI, but leaves the typed
     * text in place.
     */
    private void refreshHint() {
        if (m_isNameSearch) {
            m_keyWordBtn.setBackgroundResource(R.drawable.tab_pressed);
            m_keyWordBtn.setTextColor(Color.WHITE);
            m_initialBtn.setBackgroundResource(R.drawable.tab_normal);
            m_initialBtn.setTextColor(Color.GRAY);
            m_title.setText(R.string.name_search_input_title_key_word);
            m_keyWord.setInputType(InputType.TYPE_CLASS_TEXT);
            m_keyWord.setHint("请输入关键字");
        } else {
            m_keyWordBtn.setBackgroundResource(R.drawable.tab_normal);
            m_keyWordBtn.setTextColor(Color.GRAY);
            m_initialBtn.setBackgroundResource(R.drawable.tab_pressed);
            m_initialBtn.setTextColor(Color.WHITE);
            m_title.setText(R.string.name_search_input_title_initial);
            m_keyWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            m_keyWord.setHint("请输入首字母");
        }
    }
    /**
     * Styling is refreshed before the superclass handles the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        refreshHint();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Created with the activity, so it runs on the main thread and can start activities and touch
     * dialogs after SearchThread finishes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        ScPlaceItemArray array = (ScPlaceItemArray) msg.obj;
        ScPlaceItem items[] = array.m_PlaceItemArray;
        int length = array.getArraySize();
        // Copies only the first getArraySize() entries, since the backing array may be longer than
        // the number of results.
        if (length > 0) {
            ArrayList<ScPlaceItem> resultItems = new ArrayList<ScPlaceItem>();
            for (int i = 0; i < length; i++) {
                resultItems.add(items[i]);
            }

            Intent intent = new Intent(NameSearchInputActivity.this, SearchResult.class);
            Bundle bundle = new Bundle();
            bundle.putInt("search-result-state", 0);
            bundle.putSerializable("search_result_data", resultItems);
            intent.putExtras(bundle);
            NameSearchInputActivity.this.startActivity(intent);
            if (m_progressDialog != null && m_progressDialog.isShowing()) {
                m_progressDialog.dismiss();
            }
        } else {
            if (m_progressDialog != null && m_progressDialog.isShowing()) {
                m_progressDialog.dismiss();
            }
            showMessageDialog("搜索结果为空，请重新输入");
        }
        }
    };
    /**
     * Always starts the tourism result screen, even with zero results, then dismisses the progress
     * dialog.
     */
    private Handler tourismHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            startActivity((Intent) msg.obj);
            if (m_progressDialog != null && m_progressDialog.isShowing()) {
                m_progressDialog.dismiss();
            }
        }
    };
}
