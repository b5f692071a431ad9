/*
 * Feeds a ListView whose rows are maps, and each map's TYPE entry picks one of two looks.
 * KEY_SEARCH_GAS rows show a title, an info line and an icon. KEY_CHECK_GAS rows show an icon, a
 * label and a checkbox whose state comes from the boolean list at the same index. Both looks live
 * in one inflated layout, and getView hides one half and shows the other, so a recycled row can
 * serve either type.
 */
package com.veltebex.smartguider.function.gasmaster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.smartguider.R;

import java.util.ArrayList;
import java.util.Map;

public class GasmasterAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /** 默认的checkBox勾选的状态 */
    private ArrayList<Boolean> mBoxState;
    /** 默认的ListView显示的内容 */
    private ArrayList<Map<String, Object>> listItems;
    /** 用于判断ListView某一项是否是checkBox */
    public static final int KEY_SEARCH_GAS = 0;
    /**
     * Values stored under the TYPE key of each row map; getView branches on them.
     */
    public static final int KEY_CHECK_GAS = 1;

    /** 用于判断ListView是否是勾选界面 */
    public static final String TYPE = "type";

    /** ListView的发为自股定义类型时 */
    public static final String KEY_DEFAULTDLG_ICON = "image";
    /**
     * Keys read for KEY_SEARCH_GAS rows: ICON must map to an Integer drawable resource id, and
     * TITLE and INFO must map to Strings.
     */
    public static final String KEY_DEFAULTDLG_TITLE = "title";
    public static final String KEY_DEFAULTDLG_INFO = "info";

    /**
     * Keys read for KEY_CHECK_GAS rows. KEY_CHECK_BOX is not read by getView; the checkbox state
     * comes from mBoxState instead.
     */
    public static final String KEY_CHECK_ICON = "icon";
    public static final String KEY_CHECK_INFO = "check_info";
    public static final String KEY_CHECK_BOX = "check_box";

    // 所选条目
    private int selectItem = -1;

    /**
     * Keeps the caller's lists by reference and does not copy them. Later edits to them appear
     * once the caller notifies the adapter. mSelectState must have an entry for every index that
     * holds a check row.
     */
    public GasmasterAdapter(Context context,
            ArrayList<Map<String, Object>> listinfo,
            ArrayList<Boolean> mSelectState) {
        mBoxState = mSelectState;
        listItems = listinfo;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unboxing the TYPE entry throws if a row map lacks it, so every row must carry an Integer
        // type.
        int type = (Integer) listItems.get(position).get(TYPE);
        ViewHolder holder;
        // A fresh row is inflated only when there is no view to recycle; the holder stored as its
        // tag saves the findViewById lookups on later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.gas_search_adapter, null);
            holder.mConditionLayout = (RelativeLayout) convertView
                    .findViewById(R.id.gas_search_condition_item);
            holder.mCheckboxLayout = (RelativeLayout) convertView
                    .findViewById(R.id.gas_search_condition_checkbox);

            holder.firstInfo = (TextView) convertView
                    .findViewById(R.id.gas_search_condition_first);
            holder.secondInfo = (TextView) convertView
                    .findViewById(R.id.gas_search_condition_sec);
            holder.img = (ImageView) convertView
                    .findViewById(R.id.gas_search_condition_img);
            holder.check_Image = (ImageView) convertView
                    .findViewById(R.id.gas_check_choice_img);
            holder.check_Text = (TextView) convertView
                    .findViewById(R.id.gas_check_choice_txt);
            holder.mCheckBox = (CheckBox) convertView
                    .findViewById(R.id.gas_check_choice_check);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each branch sets both halves' visibility because a recycled view may last have shown the
        // other type. A type value other than the two constants leaves the row as the recycled
        // view last drew it.
        if (type == KEY_SEARCH_GAS) {
            holder.mConditionLayout.setVisibility(View.VISIBLE);
            holder.mCheckboxLayout.setVisibility(View.GONE);
            holder.firstInfo.setText((String) listItems.get(position)
                    .get(KEY_DEFAULTDLG_TITLE));
            holder.secondInfo.setText((String) listItems.get(position)
                    .get(KEY_DEFAULTDLG_INFO));
            holder.img.setBackgroundResource((Integer) listItems.get(position)
                    .get(KEY_DEFAULTDLG_ICON));

        } else if (type == KEY_CHECK_GAS) {
            holder.mConditionLayout.setVisibility(View.GONE);
            holder.mCheckboxLayout.setVisibility(View.VISIBLE);
            // When the KEY_CHECK_ICON value is an Integer resource id, hashCode() returns that
            // same int, so it is passed straight on as the background resource.
            holder.check_Image.setBackgroundResource(listItems.get(position)
                    .get(KEY_CHECK_ICON).hashCode());
            holder.check_Text.setText((String) listItems.get(position)
                    .get(KEY_CHECK_INFO));
            // The checkbox is set on every bind so that a recycled row does not keep the state of
            // the row it last showed.
            holder.mCheckBox.setChecked(mBoxState.get(position));

        }

        return convertView;
    }

    public final class ViewHolder {
        // 有两种类型的列表布局，第一种是标准ListView，由四个控件组成：两个TextView，一个图片，一个编辑框
        public ImageView img;
        public TextView firstInfo;
        public TextView secondInfo;
        public EditText keyInfo;
        public RelativeLayout mConditionLayout;
        public RelativeLayout mCheckboxLayout;
        public ImageView check_Image;
        public TextView check_Text;
        public CheckBox mCheckBox;

    }

    /**
     * Stores an index for callers to read back through getSelectItem; it starts at -1, and getView
     * does not consult it.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public int getSelectItem() {
        return selectItem;
    }
}
