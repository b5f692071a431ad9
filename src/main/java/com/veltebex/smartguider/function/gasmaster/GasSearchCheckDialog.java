/*
 * Shows a multiple-choice list dialog as soon as it is constructed, pre-checking the positions
 * passed in. When the user confirms, setSelect gathers every checked position into mSelectList.
 * The type code then decides which setter on GasmasterSearch.instance.mInfo receives that list,
 * and upData is called afterwards. The ListView's multiple-choice mode holds the check state the
 * whole time, so the dialog needs no copy of its own until confirm.
 */
package com.veltebex.smartguider.function.gasmaster;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;

import java.util.ArrayList;

public class GasSearchCheckDialog {
    private ArrayList<Integer> mSelectList;
    private ListView mListview = null;
    private ArrayAdapter<String> mAdapter;
    private ArrayList<Integer> mSelectArray;
    private int mType;
    private View mLayout;
    /**
     * A tap only asks the adapter to redraw its rows; the ListView's multiple-choice mode has
     * already toggled the tapped position's checked state.
     */
    AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            mAdapter.notifyDataSetInvalidated();
        }
    };

    /**
     * selectArray must be non-null and holds list positions to show checked, and type picks the
     * search field updated on confirm. The dialog is shown before the constructor returns.
     */
    public GasSearchCheckDialog(Context con, String[] data, String title,
            ArrayList<Integer> selectArray, int type) {
        mSelectArray = selectArray;
        mType = type;
        LayoutInflater inflater = LayoutInflater.from(con);
        mLayout = inflater.inflate(R.layout.systemcomdlg, null);
        mListview = (ListView) mLayout.findViewById(R.id.System_ComDlg_List);
        mListview.setCacheColorHint(0);
        mListview.setOnItemClickListener(mLeftListOnItemClick);
        mAdapter = new ArrayAdapter<String>(con,
                R.layout.systemdialog_check_adapter, data);
        // Choice mode is set before the pre-check loop because setItemChecked has no effect while
        // the list is in CHOICE_MODE_NONE.
        mListview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListview.setAdapter(mAdapter);
        // An empty selectArray skips the loop and opens the dialog with nothing checked.
        if (mSelectArray.size() > 0) {
            for (int i = 0; i < mSelectArray.size(); i++) {
                mListview.setItemChecked(mSelectArray.get(i), true);
            }
        }
        mListview.getCheckedItemPosition();
        mListview.getItemsCanFocus();
        AlertDialog.Builder dialog = new AlertDialog.Builder(con);
        View title_View = View.inflate(con,
                R.layout.systemdialog_adapter_title, null);
        TextView title_name = (TextView) title_View
                .findViewById(R.id.System_Dialog_Adapter_Title);
        title_name.setText(title);
        dialog.setCustomTitle(title_View);
        // setSelect must run first so that mSelectList holds the current checks. Types 3 to 6
        // route the list to the company, type, card or other setter; any other type sets nothing,
        // but upData still runs.
        dialog.setPositiveButton("确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setSelect();
                switch (mType) {
                case 3:
                    GasmasterSearch.instance.mInfo
                            .setCompanyStr(mSelectList);
                    break;
                case 4:
                    GasmasterSearch.instance.mInfo.setTypeStr(mSelectList);
                    break;
                case 5:
                    GasmasterSearch.instance.mInfo.setCardStr(mSelectList);
                    break;
                case 6:
                    GasmasterSearch.instance.mInfo.setOtherStr(mSelectList);
                    break;
                }
                GasmasterSearch.instance.upData();
            }
        });
        // The cancel handler is empty; the AlertDialog button closes the dialog and leaves the
        // search info untouched.
        dialog.setNeutralButton("取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialog.setView(mLayout);
        dialog.show();
    }

    /**
     * Walks every position from 0 to getCount()-1 and keeps those whose entry is true. Positions
     * that were checked and then unchecked stay in the SparseBooleanArray as false, and positions
     * never touched read as false. For example, with four rows where 0 and 2 are checked, the
     * result is [0, 2].
     */
    private void setSelect() {
        SparseBooleanArray checked = mListview.getCheckedItemPositions();
        mSelectList = new ArrayList<Integer>();
        mSelectList.clear();
        int len = mListview.getCount();
        for (int i = 0; i < len; i++) {
            if (checked.get(i)) {
                mSelectList.add(i);
            }
        }

    }
}
