/*
 * Edits one favorite (an address-book entry) before it is added or updated through ScApi. init
 * reads the launching intent: state 0 turns a passed place into a new entry, and state 1 takes an
 * existing entry and its book index. The name field, two checkbox rows and an icon row change that
 * entry in memory, and mBoxState is shared with the list adapter. Saving first reads the name and
 * removes a matching entry through getFavoritesItems, then save() writes, saves and closes the
 * book, refreshes and finishes. Adding to a full book goes through a confirmation dialog first.
 */
package com.veltebex.smartguider.favorites;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItemArray;
import com.veltebex.smartguider.tools.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavoritesEditor extends BaseActivity
{
    private ArrayList<Map<String, Object>>	mData				= null;
    private ListView					favPoiList			= null;
    private FavoritesEditorAdapter		favAdapter			= null;
    private Context						context				= null;

    private final static int			LIST_CLICK_SETBROADCAST	= 0;
    private final static int			LIST_CLICK_SHOWNAME		= 1;
    private final static int			LIST_CLICK_SHOWICON		= 2;

    /**
     * One flag per checkbox row, indexed by list position (0 broadcast, 1 show name); the same
     * list object is handed to favAdapter, so a toggle here shows once notifyDataSetChanged runs.
     */
    private ArrayList<Boolean>			mBoxState			= null;
    private boolean						mNameBroadcastChockBoxState;
    private boolean						mNameShowChockBoxState;
    private ScPlaceItem					mCurrPoi			= null;
    private ScPoiInfo10AddrItem			mScPoiInfo			= null;													// 收藏点实例
    private EditText					mNameEdit			= null;
    /**
     * In add mode this is a copy of the book read through JniScAddrBookGetAddrsCopy; in edit mode
     * it is the array from MainFrameFunction, which save() writes the edited entry back into.
     */
    private ScPoiInfo10AddrItemArray	mFavoritesPoiInfoArray; 															// 收藏点的集合
    /**
     * Filled only by getFavoritesItems; save() reads it, so a save() that runs before that call
     * sees an empty name and only shows the toast.
     */
    private String						PoiName = "";																						// 收藏点的名字
    private Button						mSaveBtn			= null;

    /**
     * 0 adds a new favorite from a passed place and 1 edits an existing entry; any other value
     * runs neither branch in init or save.
     */
    private int							mIntentState;
    /**
     * Book index of the entry being edited; it is set only in edit mode.
     */
    private int							mIndex;
    private int							nType;
    private int							showName;
    private FavoritesEditorAdapter		mDialogAdapter		= null;

    private ArrayList<Map<String, Object>>	mDialogData			= null;
    private ListView					mDialogListview		= null;
    private View						mDialogLayout		= null;
    /**
     * Icon index picked in the dialog; it reaches nIconCode only on the positive button.
     */
    private int							mSelect;

    private void init()
    {
        boolean mNameNavChockBoxState;
        String txt = "";
        mFavoritesPoiInfoArray = new ScPoiInfo10AddrItemArray();
        mBoxState = new ArrayList<Boolean>();
        // 实例传值
        mCurrPoi = new ScPlaceItem();
        mScPoiInfo = new ScPoiInfo10AddrItem();
        mSaveBtn = (Button) findViewById(R.id.Favorites_Editor_Button);
        mNameEdit = (EditText) findViewById(R.id.Favorites_Editor_Editor);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The intent must carry extras, because the bundle is read with no null check.
        mIntentState = bundle.getInt("favorites-state");
        if (mIntentState == 0)
        {
            // Add mode: the place's name fills the field, and the place is converted into the
            // fresh mScPoiInfo.
            mCurrPoi = (ScPlaceItem) getIntent().getSerializableExtra("poi_info");
            txt = mCurrPoi.name;
            ScApi.ScHelperChangePlaceToPoi(mCurrPoi, mScPoiInfo);
            ScApi.JniScAddrBookGetAddrsCopy(mFavoritesPoiInfoArray);
        }
        else if (mIntentState == 1)
        {
            // Edit mode: the entry and its book index come from the bundle, and the shared array
            // lets save() update the entry in place.
            mFavoritesPoiInfoArray = MainFrameFunction.getScPoiInfo10AddrItemArray(); // 收藏点集合
            mScPoiInfo = (ScPoiInfo10AddrItem) bundle.getSerializable("key-favorites-ScPoiInfo10AddrItem");
            txt = mScPoiInfo.name;
            mIndex = bundle.getInt("favorites-index");
        }
        mNameEdit.setText(txt);
        mNameEdit.setSelection(txt.length());
        // The listener is added after setText, so the initial name is not checked against the
        // 31-character limit.
        mNameEdit.addTextChangedListener(mTextWatcher);

        nType = mScPoiInfo.nType;
        // Any nonzero nType shows the broadcast box checked. For example nType 3 shows checked,
        // and unchecking then checking it again writes 5, not 3.
        mNameNavChockBoxState = (nType == 0) ? false : true;
        mNameBroadcastChockBoxState = mNameNavChockBoxState;
        mBoxState.add(mNameBroadcastChockBoxState);

        showName = mScPoiInfo.showName;
        // Only showName 1 shows the name box checked; any other value shows it unchecked.
        mNameShowChockBoxState = (showName == 1) ? true : false;
        mBoxState.add(mNameShowChockBoxState);
        
        mSaveBtn.setOnClickListener(mButtonListenr);

        favPoiList = (ListView) findViewById(R.id.Favorites_Editor_List);
        favPoiList.setCacheColorHint(0);
        // 绑定数据
        mData = new ArrayList<Map<String, Object>>();
        // Must come after the intent handling, because the icon row reads mScPoiInfo.nIconCode.
        initData();
        favAdapter = new FavoritesEditorAdapter(context, mData, mBoxState);
        favPoiList.setAdapter(favAdapter);
        favPoiList.setOnItemClickListener(mOnItemClickListener);
        
    }
    View.OnClickListener mButtonListenr = new View.OnClickListener()
    {
        public void onClick(View arg0)
        {
            int nFavoritesCnt = ScApi.JniScAddrBookGetAddrCount();
            int nFavoritesMaxCnt = ScApi.JniScAddrBookGetMaxCount();
            // A full book matters only when adding. In edit mode, or below the maximum, the name
            // is read, any duplicate removed and the entry saved directly.
            if ((nFavoritesCnt >= nFavoritesMaxCnt) && (mIntentState == 0))
            {
                FavoritesEditor.this.createDialog("提示", Resource.g_wcsAutoDeleteInfoYesOrNo, "确定", "取消", FavoritesEditor.this).show();
            }
            else
            {
                getFavoritesItems();
                save();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favoriteseditor);
        context = this;
        init();
    }

    /**
     * Builds one checkbox row for each title except the last, then an icon row. With three titles
     * i runs 0 and 1, which gives checkbox rows at positions 0 and 1 and the icon row at 2,
     * matching the LIST_CLICK constants and the mBoxState indexes. The icon row always takes title
     * index 2 and the image at nIconCode. It clears first because it runs again after an icon
     * change.
     */
    public void initData()
    {
        if (mData.size() > 0) mData.clear();
        // 将内容与图片绑定
        for (int i = 0; i < (Resource.fav_editor_titles.length - 1); i++)
        {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("LyoutType", FavoritesEditorAdapter.LAYOUT_TYPE_ITEM_BROADCAST);
            map.put(FavoritesEditorAdapter.KEY_FAVORITES_EDITOR_TITLE, Resource.fav_editor_titles[i]);
            mData.add(map);
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("LyoutType", FavoritesEditorAdapter.LAYOUT_TYPE_ITEM_SHOWICON);
        map.put(FavoritesEditorAdapter.KEY_FAVORITES_EDITOR_ICON, Resource.favorites_editor_dialog_images[mScPoiInfo.nIconCode]);
        map.put(FavoritesEditorAdapter.KEY_FAVORITES_EDITOR_TITLE, Resource.fav_editor_titles[2]);
        mData.add(map);
    }

    /**
     * An empty name shows a toast, keeps the screen open and writes nothing. Otherwise the name is
     * stored and the entry is added in state 0 or updated at mIndex in state 1.
     */
    private void save()
    {
        if (PoiName.length() == 0)
        {
            Toast.makeText(this, "收藏点名称不能为空！", 0).show();
        }
        else
        {
            mScPoiInfo.name = PoiName;
            if (mIntentState == 0)
            {
               ScApi.JniScAddrBookAddAddr(mScPoiInfo);
            }
            else if (mIntentState == 1)
            {
                ScApi.JniScAddrBookUpdateAddr(mIndex, mScPoiInfo);
                // Keeps the in-memory array shared through MainFrameFunction in step with the
                // edited book entry: name, icon and flags.
                mFavoritesPoiInfoArray.m_PoiInfoArray[mIndex] = mScPoiInfo;
                // -1 is Activity.RESULT_OK; only edit mode sets a result.
                setResult(-1);
            }
            // The save and close come after the add or update, so the change is written before the
            // refresh and finish.
            ScApi.JniScAddrBookSaveAddr();
            ScApi.JniScAddrBookCloseAddr();
            
            Sgc.JnisgcRefresh();
            FavoritesEditor.this.finish();
        }
    }

    /**
     * Reads the current name into PoiName, then deletes from the book the first entry in
     * mFavoritesPoiInfoArray whose latitude, longitude and name match mCurrPoi and that name.
     * Re-adding a favorite therefore replaces it. The break stops after one deletion, and the
     * array index i is used as the book index.
     */
    private void getFavoritesItems()
    {
        PoiName = mNameEdit.getText().toString();
        ScPoiInfo10AddrItem m_PoiInfoArray;
        for (int i = 0; i < mFavoritesPoiInfoArray.getArraySize(); i++)
        {

            m_PoiInfoArray = mFavoritesPoiInfoArray.getPoiInfo(i);
            if ((m_PoiInfoArray.point.m_lLatitude == mCurrPoi.pt.m_lLatitude) && (m_PoiInfoArray.point.m_lLongitude == mCurrPoi.pt.m_lLongitude)
                    && m_PoiInfoArray.name.equals(PoiName))
            {
                
                ScApi.JniScAddrBookDelAddr(i);// 删除收藏点
                break;
            }
        }
    }

    // 添加状态改变的监听器
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener()
    {
        // Clicks change only mScPoiInfo and mBoxState; nothing reaches the book until save.
        // Position 2 is the icon row and opens the picker.
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            switch (position)
            {
                case LIST_CLICK_SETBROADCAST:
                    if (mBoxState.get(position))
                    {
                        mBoxState.set(position, false); // 语音播报
                        // An unchecked broadcast box stores nType 0 and a checked one stores 5.
                        mScPoiInfo.nType = 0;
                    }
                    else
                    {
                        mBoxState.set(position, true); 
                        mScPoiInfo.nType = 5;
                    }
                    favAdapter.notifyDataSetChanged();
                    break;
                case LIST_CLICK_SHOWNAME:
                    if (mBoxState.get(position))
                    {
                        mBoxState.set(position, false); // 显示名称
                        mScPoiInfo.showName = 0;
                    }
                    else
                    {
                        mBoxState.set(position, true); 
                        mScPoiInfo.showName = 1;
                    }
                    favAdapter.notifyDataSetChanged();
                    break;
                case LIST_CLICK_SHOWICON:
                    initDialog();
                    break;
                default:
                    break;
            }
        }
    };

    // 添加文本改变的监听器
    TextWatcher mTextWatcher = new TextWatcher()
    {
        private CharSequence	temp;

        private int				editStart;

        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            temp = s;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        public void afterTextChanged(Editable s)
        {
            editStart = mNameEdit.getSelectionStart();

            // Fires when the text grows past 31 characters. All characters beyond the limit are
            // removed from just before the cursor, or from the start when fewer precede it.
            if (s.length() > 31)
            {
                Toast.makeText(FavoritesEditor.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                // Example: 33 characters with the cursor at 20 gives excess 2 and delStart 18, so
                // characters 18 to 20 go and the cursor lands at 18. With the cursor at 1,
                // delStart is 0 and the first two characters go.
                int excess = s.length() - 31;
                int delStart = Math.max(editStart - excess, 0);
                s.delete(delStart, delStart + excess);
                int tempSelection = delStart;
                // setText fires this watcher again, but the text is now 31 long, so the check
                // fails and the calls stop.
                mNameEdit.setText(s);
                mNameEdit.setSelection(tempSelection);
            }
        }
    };

    /**
     * Builds a new picker with its own layout and adapter on each call. The adapter gets no
     * checkbox states because its rows use only radio buttons. mSelect and the adapter's selection
     * start at the current icon, so confirming without a click keeps it.
     */
    private void initDialog()
    {
        mDialogLayout = View.inflate(context, R.layout.favoriteseditordlg, null);
        mDialogListview = (ListView) mDialogLayout.findViewById(R.id.Favorites_Dlg_List);
        mDialogListview.setCacheColorHint(0);
        mDialogListview.setOnItemClickListener(mDialgListOnItemClick);
        initDialogData();
        mDialogAdapter = new FavoritesEditorAdapter(context, mDialogData, null);

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("图标显示");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // mSelect starts at the current icon and follows row clicks.
                mScPoiInfo.nIconCode = mSelect;
                // Rebuilding mData puts the new image into the icon row.
                initData();
                favAdapter.notifyDataSetChanged();
            }
        });
        // Cancel leaves nIconCode as it is; mSelect is reset the next time the picker opens.
        dialog.setNeutralButton("取消", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        mDialogListview.setAdapter(mDialogAdapter);
        mDialogAdapter.setSelectItem(mScPoiInfo.nIconCode);
        mSelect = mScPoiInfo.nIconCode;

        dialog.setView(mDialogLayout);
        dialog.show();
    }

    /**
     * One picker row per dialog title, with the image at the same index. A row position is
     * therefore an index into favorites_editor_dialog_images, the same array initData reads with
     * nIconCode.
     */
    private void initDialogData()
    {
        mDialogData = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < Resource.fav_editor_dialog_titles.length; i++)
        {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("LyoutType", FavoritesEditorAdapter.LAYOUT_TYPE_ITEM_SETICON);
            map.put(FavoritesEditorAdapter.KEY_FAVORITES_EDITOR_ICON, Resource.favorites_editor_dialog_images[i]); // 图片
            map.put(FavoritesEditorAdapter.KEY_FAVORITES_EDITOR_TITLE, Resource.fav_editor_dialog_titles[i]); // 文字
            mDialogData.add(map);
        }
    }

    // 图标选择列表的点击监听器
    AdapterView.OnItemClickListener mDialgListOnItemClick = new AdapterView.OnItemClickListener()
    {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            mSelect = position;
            mDialogAdapter.setSelectItem(position);
            // Invalidating rebuilds every row, which redraws the radio buttons against the new
            // selection.
            mDialogAdapter.notifyDataSetInvalidated();
        }
    };

/**
 * Shown when the book is full. The positive button runs the normal duplicate removal, deletes the
 * last entry to make room, saves, and then runs the add path.
 */
public Dialog createDialog(String title ,String msg, final String Leftmsg,final String Rightmsg,Context context){
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setMessage(msg)
           .setTitle(title)
           .setPositiveButton(Leftmsg, new DialogInterface.OnClickListener() {
               
               public void onClick(DialogInterface dialog, int id)
               {
                   getFavoritesItems();// 获取最新收藏点信息
                   // An empty name returns before any deletion, and save() then only shows its
                   // toast.
                   if (PoiName.length() == 0)
                   {
                       save();
                       return;
                   }
                   // The count is read after any duplicate removal. For example, with count 100
                   // and no duplicate, index 99 is removed and saved, then save() adds the new
                   // entry. The last entry is deleted even when a duplicate was removed.
                   int nMaxCnt = ScApi.JniScAddrBookGetAddrCount();
                   ScApi.JniScAddrBookDelAddr(nMaxCnt - 1);
                   ScApi.JniScAddrBookSaveAddr();
                   save();
               }
           })
           .setNegativeButton(Rightmsg, new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
               }
           });
    
    return builder.create();
    
}
}
