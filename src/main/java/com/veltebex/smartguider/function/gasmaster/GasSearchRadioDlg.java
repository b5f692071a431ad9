/*
 * Shows a single-choice list dialog as soon as it is constructed, with one position pre-checked.
 * Only taps record a choice, in mSelectDlg. On confirm, the type code picks which setter on
 * GasmasterSearch.instance.mInfo receives the tapped position, and upData then runs whether or not
 * a setter was called.
 */
package com.veltebex.smartguider.function.gasmaster;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;

public class GasSearchRadioDlg {
    /**
     * Starts at NO_SELECT and changes only in the click listener. The pre-checked select argument
     * is never copied here, so confirming without a tap passes no index to any setter.
     */
    private int mSelectDlg = -1;
    private ListView mListview = null;
    private final int NO_SELECT = -1;
    private int mType;
    private ArrayAdapter<String> mAdapter;
    private View mLayout;
    /**
     * Stores the tapped position for the confirm handler, then asks the adapter to redraw so the
     * radio rows repaint.
     */
    AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            mSelectDlg = position;
            mAdapter.notifyDataSetInvalidated();
        }
    };

    public GasSearchRadioDlg(Context con, String[] data, String title,
            int select, int type) {
        mType = type;
        LayoutInflater inflater = LayoutInflater.from(con);
        mLayout = inflater.inflate(R.layout.systemcomdlg, null);
        mListview = (ListView) mLayout.findViewById(R.id.System_ComDlg_List);
        mListview.setCacheColorHint(0);
        mListview.setOnItemClickListener(mLeftListOnItemClick);
        mAdapter = new ArrayAdapter<String>(con,
                R.layout.systemdialog_radio_adapter, data);
        mListview.setAdapter(mAdapter);
        // Single-choice mode must be active before setItemChecked, or the initial check would be
        // ignored.
        mListview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListview.setItemChecked(select, true);
        AlertDialog.Builder dialog = new AlertDialog.Builder(con);
        View title_View = View.inflate(con,
                R.layout.systemdialog_adapter_title, null);
        TextView title_name = (TextView) title_View
                .findViewById(R.id.System_Dialog_Adapter_Title);
        title_name.setText(title);
        dialog.setCustomTitle(title_View);
        // Types 0, 1 and 2 map to seTrange, setTab and setIsdiscount respectively. Each call is
        // skipped while mSelectDlg is still NO_SELECT, and any other type calls no setter. upData
        // is called in every case.
        dialog.setPositiveButton("确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (mType) {
                case 0:
                    if (mSelectDlg != NO_SELECT) {
                        GasmasterSearch.instance.mInfo.seTrange(mSelectDlg);
                    }
                    break;
                case 1:
                    if (mSelectDlg != NO_SELECT) {
                        GasmasterSearch.instance.mInfo.setTab(mSelectDlg);
                    }
                    break;
                case 2:
                    if (mSelectDlg != NO_SELECT) {
                        GasmasterSearch.instance.mInfo.setIsdiscount(mSelectDlg);
                    }
                    break;
                }
                GasmasterSearch.instance.upData();
            }
        });
        dialog.setNeutralButton("取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialog.setView(mLayout);
        dialog.show();
    }
}
