/*
 * Adapts a list of row maps for the current-point gas station list, where each map's GAS_TYPE
 * entry picks one of two looks. GAS_LAYOUT_TYPE_INFO rows fill a detail block of nine text fields
 * from the GAS_KEY_OIL_* String entries. GAS_LAYOUT_TYPE_ITEM rows show a single icon and caption.
 * Both looks sit in one inflated layout whose halves getView toggles, so recycled rows can switch
 * type. The key and type constants at the bottom of the class are the shared vocabulary between
 * this adapter and whatever code builds the maps.
 */
package com.veltebex.smartguider.function.gasmaster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.smartguider.R;

import java.util.ArrayList;
import java.util.Map;

public class GasmasterCurAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<Map<String, Object>> mData;

    /**
     * Holds the caller's list by reference, so rows the caller adds or removes show after the
     * adapter is notified. Row order in the list is the display order, and getItemId simply
     * returns the position.
     */
    public GasmasterCurAdapter(Context context,
            ArrayList<Map<String, Object>> date) {
        mData = date;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unboxing the GAS_TYPE entry throws if a map lacks it, so every row map must carry an
        // Integer type.
        int type = (Integer) mData.get(position).get(GAS_TYPE);
        ViewHolder holder;
        // The holder caches every child view of the combined layout once at inflation and is
        // reused through the view's tag. This is why both halves are looked up even though only
        // one shows per row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.gas_curpoint_info_adapter,
                    null);
            holder.mDetailsLayout = (LinearLayout) convertView
                    .findViewById(R.id.gas_curpoint_info_layout);
            holder.mItemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.gas_curpoint_item_layout);

            holder.oilStationName = (TextView) convertView
                    .findViewById(R.id.gas_curpoint_gasName);
            holder.oilStationAdd = (TextView) convertView
                    .findViewById(R.id.gas_curpoint_info_gasAdd);
            holder.oilPrice = (TextView) convertView
                    .findViewById(R.id.gas_curpoint_info_gasPrice);
            holder.oilAttr = (TextView) convertView
                    .findViewById(R.id.gas_curpoint_info_gasAttri);
            holder.oilPreferentialTerm = (TextView) convertView
                    .findViewById(R.id.gas_curpoint_info_preferential_term);
            holder.oilPromotion = (TextView) convertView
                    .findViewById(R.id.gas_curpoint_info_promotion);
            holder.oilStationExplain = (TextView) convertView
                    .findViewById(R.id.gas_curpoint_info_gasExplain);
            holder.ltCode = (TextView) convertView
                    .findViewById(R.id.gas_curpoint_info_gasLTCode);
            holder.oilDistance = (TextView) convertView
                    .findViewById(R.id.gas_curpoint_info_gasDistance);
            holder.listImage = (ImageView) convertView
                    .findViewById(R.id.gas_curpoint_item_img);
            holder.listItem = (TextView) convertView
                    .findViewById(R.id.gas_curpoint_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Info rows cast each detail entry to String, so every GAS_KEY_OIL_* detail value must be
        // a String or absent; an absent key yields null text.
        if (type == GAS_LAYOUT_TYPE_INFO) {
            holder.mDetailsLayout.setVisibility(View.VISIBLE);
            // Hiding the item half matters when a recycled view last displayed an item row.
            holder.mItemLayout.setVisibility(View.GONE);
            holder.oilStationName.setText((String) mData.get(position).get(
                    GAS_KEY_OIL_NAME));
            holder.oilStationAdd.setText((String) mData.get(position).get(
                    GAS_KEY_OIL_ADD));
            holder.oilPrice.setText((String) mData.get(position).get(
                    GAS_KEY_OIL_PRICE));
            holder.oilAttr.setText((String) mData.get(position).get(
                    GAS_KEY_OIL_ATTR));
            holder.oilPreferentialTerm.setText((String) mData.get(position)
                    .get(GAS_KEY_OIL_PRE));
            holder.oilPromotion.setText((String) mData.get(position).get(
                    GAS_KEY_OIL_PRO));
            holder.oilStationExplain.setText((String) mData.get(position).get(
                    GAS_KEY_OIL_EXP));
            holder.ltCode.setText((String) mData.get(position).get(
                    GAS_KEY_OIL_LTCODE));
            holder.oilDistance.setText((String) mData.get(position).get(
                    GAS_KEY_OIL_DIS));
        } else if (type == GAS_LAYOUT_TYPE_ITEM) {
            // Hiding the detail block matters when a recycled view last displayed a station's
            // details.
            holder.mDetailsLayout.setVisibility(View.GONE);
            holder.mItemLayout.setVisibility(View.VISIBLE);
            // The GAS_KEY_OIL_IMAGE value must be present. When it is an Integer drawable id,
            // hashCode() returns that id unchanged, and it becomes the background resource.
            holder.listImage.setBackgroundResource(mData.get(position)
                    .get(GAS_KEY_OIL_IMAGE).hashCode());
            holder.listItem.setText((String) mData.get(position).get(
                    GAS_KEY_OIL_ITEM));
        }

        return convertView;
    }

    /**
     * A single holder covers both looks. Detail rows use the fields from mDetailsLayout through
     * oilDistance, and item rows use listImage and listItem.
     */
    public class ViewHolder {
        public LinearLayout mDetailsLayout;
        public RelativeLayout mItemLayout;
        public TextView oilStationName;
        public TextView oilStationAdd;
        public TextView oilPrice;
        public TextView oilAttr;
        public TextView oilPreferentialTerm;
        public TextView oilPromotion;
        public TextView oilStationExplain;
        public TextView ltCode;
        public TextView oilDistance;
        public ImageView listImage;
        public TextView listItem;
    }

    // 类型
    public final static String GAS_TYPE = "gasType";
    // 类型 - 详细信息
    public final static int GAS_LAYOUT_TYPE_INFO = 0;
    // 类型 - 单项
    public final static int GAS_LAYOUT_TYPE_ITEM = 1;

    // 加油站名称
    public final static String GAS_KEY_OIL_NAME = "oilStationName";
    // 加油站地址
    public final static String GAS_KEY_OIL_ADD = "oilStationAdd";
    // 油品价格
    public final static String GAS_KEY_OIL_PRICE = "oilPrice";
    // 加油站属性
    public final static String GAS_KEY_OIL_ATTR = "oilAttr";
    // 加油站优惠条件
    public final static String GAS_KEY_OIL_PRE = "oilPreferentialTerm";
    // 加油站优惠
    public final static String GAS_KEY_OIL_PRO = "oilPromotion";
    // 加油站说明
    public final static String GAS_KEY_OIL_EXP = "oilStationExplain";
    // 加油站LTCode
    public final static String GAS_KEY_OIL_LTCODE = "ltCode";
    // 加油站距离
    public final static String GAS_KEY_OIL_DIS = "oilDistance";

    // 单项文字
    public final static String GAS_KEY_OIL_ITEM = "listItem";
    // 单项图标
    public final static String GAS_KEY_OIL_IMAGE = "listImage";

    // 所选条目
    private int selectItem = -1;

    /**
     * Keeps an index for callers, starting at -1. getView does not read it, so changing it does
     * not alter how rows are drawn.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public int getSelectItem() {
        return selectItem;
    }
}
