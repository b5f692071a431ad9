/*
 * Adapter for both editor lists. Each row is a map whose "LyoutType" value picks one of four
 * layouts, and whose "title" and "icon" values are passed on as resource ids through hashCode().
 * getView inflates a new view on every call and ignores convertView, so no view is reused.
 * Checkbox rows read their state by position from the Boolean list shared with the caller. Radio
 * rows compare their position with selectItem, which the owner sets before it refreshes the list.
 */
package com.veltebex.smartguider.favorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.smartguider.R;

import java.util.ArrayList;
import java.util.Map;

public class FavoritesEditorAdapter extends BaseAdapter
{
    public static final int					LAYOUT_TYPE_ITEM_POITITLE			= 0;

    public static final int					LAYOUT_TYPE_ITEM_BROADCAST			= 1;															// 广播类型

    public static final int					LAYOUT_TYPE_ITEM_SHOWICON			= 2;															// 显示类型

    public static final int					LAYOUT_TYPE_ITEM_SETICON			= 3;															// 图标类型

    public final static String				KEY_FAVORITES_EDITOR_TITLE			= "title";														// 标题
    public final static String				KEY_FAVORITES_EDITOR_ICON			= "icon";

    private LayoutInflater					mInflater;
    private ArrayList<Map<String, Object>>	mData;
    /**
     * Read only by checkbox rows, so it may be null for a list without them; otherwise it needs an
     * entry at every checkbox row's position.
     */
    private ArrayList<Boolean>				mBoxState			= null;

    /**
     * -1 means no radio row is checked.
     */
    private int								selectItem			= -1;

    /**
     * 构造方法
     * 
     * @param context
     * @param data
     *            ArrayList
     * @param state
     */
    public FavoritesEditorAdapter(Context context, ArrayList<Map<String, Object>> data, ArrayList<Boolean> state)
    {
        this.mData = data;
        this.mBoxState = state;
        this.mInflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        return mData.size();
    }

    public Object getItem(int position)
    {
        return mData.get(position);
    }

    public long getItemId(int position)
    {
        // The row id is just the position.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        int type = 0;
        ViewHolder holder = null;
        // Every row map must hold an Integer under "LyoutType", or this cast and unboxing fail.
        type = (Integer) mData.get(position).get("LyoutType");
        // The passed view is dropped and a new one inflated, so a row never keeps an old checkbox
        // or radio state.
        convertView = null;
        holder = new ViewHolder();

        if (type == LAYOUT_TYPE_ITEM_POITITLE)
        {
            convertView = mInflater.inflate(R.layout.favorites_common_adapter_poi_item, null);
            holder.shareTitle = (TextView) convertView.findViewById(R.id.FavorAdapter_Com_PoiItem_TextView);
            // hashCode() turns the stored value into the int that setText(int) looks up as a
            // string resource; for an Integer this is the value itself.
            holder.shareTitle.setText(mData.get(position).get(KEY_FAVORITES_EDITOR_TITLE).hashCode());
            convertView.setTag(holder);
        }
        else if (LAYOUT_TYPE_ITEM_BROADCAST == type)
        {
            convertView = mInflater.inflate(R.layout.favorites_common_adapter_editor_item_choice, null);
            holder.shareTitle = (TextView) convertView.findViewById(R.id.FavorAdapter_Com_Editor_Item_Choice_TextView);
            holder.shareTitle.setText(mData.get(position).get(KEY_FAVORITES_EDITOR_TITLE).hashCode());
            holder.aloneCheckBox = (CheckBox) convertView.findViewById(R.id.FavorAdapter_Com_Editor_Item_Choice_CheckBox);
            // The checkbox shows the shared flag at this row's position.
            holder.aloneCheckBox.setChecked(mBoxState.get(position));
            convertView.setTag(holder);
        }
        else if (LAYOUT_TYPE_ITEM_SHOWICON == type)
        {
            convertView = mInflater.inflate(R.layout.favorites_common_adapter_editor_item_show, null);
            holder.aloneImage = (ImageView) convertView.findViewById(R.id.FavorAdapter_Com_Editor_Item_Show_SImageView);
            // The same hashCode() conversion gives the drawable id.
            holder.aloneImage.setBackgroundResource(mData.get(position).get(KEY_FAVORITES_EDITOR_ICON).hashCode());
            holder.shareTitle = (TextView) convertView.findViewById(R.id.FavorAdapter_Com_Editor_Item_Show_TextView);
            holder.shareTitle.setText(mData.get(position).get(KEY_FAVORITES_EDITOR_TITLE).hashCode());
            convertView.setTag(holder);
        }
        else if (LAYOUT_TYPE_ITEM_SETICON == type)
        {
            convertView = mInflater.inflate(R.layout.favorites_common_adapter_editor_dialog, null);
            holder.aloneImage = (ImageView) convertView.findViewById(R.id.FavorAdapter_Com_Editor_Dialog_ImageView);
            holder.aloneImage.setBackgroundResource(mData.get(position).get(KEY_FAVORITES_EDITOR_ICON).hashCode());
            holder.shareTitle = (TextView) convertView.findViewById(R.id.FavorAdapter_Com_Editor_Dialog_TextView);
            holder.shareTitle.setText(mData.get(position).get(KEY_FAVORITES_EDITOR_TITLE).hashCode());
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.FavorAdapter_Com_Editor_Dialog_RadioButton);
            // Exactly one radio row is checked when selectItem is in range, and none when it is
            // -1.
            if (position == selectItem)
            {
                holder.radioButton.setChecked(true);
            }
            else
            {
                holder.radioButton.setChecked(false);
            }
        }
        return convertView;
    }

    /**
     * Filled on each call and attached as the view's tag; getView never reads a tag back.
     */
    public final class ViewHolder
    {
        public ImageView	aloneImage;
        public CheckBox		aloneCheckBox;
        public RadioButton	radioButton;
        public TextView		shareTitle;
    }

    /**
     * The owner must notify the adapter afterward for the rows to redraw.
     */
    public void setSelectItem(int selectItem)
    {
        this.selectItem = selectItem;
    }

    public int getSelectItem()
    {
        return selectItem;
    }
}
