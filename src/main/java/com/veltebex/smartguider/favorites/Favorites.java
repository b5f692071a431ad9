/*
 * Shows the user's saved places (home, company and address-book favorites) as one sectioned list
 * and lets them open, route to, edit, delete, clear, import or export those entries. initData
 * reads the native address book through ScApi and the shared ScPoiInfo10AddrItemArray from
 * MainFrameFunction, then flattens them into mPoiData: header rows at 0, 2 and 4, home at 1,
 * company at 3 and favorites from 5 onward. List positions are mapped back to native entries by
 * these fixed offsets, so every change to the native store must be followed by the matching change
 * to mPoiData and mScPoinfoArray. Long-press opens an option dialog; confirmations go through
 * createDialog, whose action depends on the shared mType and mSelect fields.
 */
package com.veltebex.smartguider.favorites;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.smartguider.R;
import com.veltebex.smartguider.adapter.DefaultDialogAdapter;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.aroundsearch.SearchResulttoMap;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScDistrict;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItemArray;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Every row map carries "LyoutType" (0 header, 1 home, 2 company, 3 favorite or placeholder),
 * which the adapter presumably uses to choose a layout.
 */
public class Favorites extends BaseActivity{
	private Context context;
	private ListView mPoiList;
	/** POI Adapter */
	private FavoritesAdapter mPoiAdapter;
	/** POI列表数据 */
	private ArrayList<Map<String, Object>> mPoiData;
	/** Dialog 适配器*/
	private DefaultDialogAdapter mDialogAdapter;
	/** Dialog展示的list*/
	private ListView mDialogListview;
	/**选中的列表项*/
	private int mSelect;
	/**dialog Title*/
	private String mDialogTitle;
	/** Dialog展示的数据 */
	private ArrayList<Map<String, Object>> mDialogData;
	/** Dialog */
	public AlertDialog mDialog;
	/**
	 * Inflated again each time the option dialog is built, so it always belongs to the current
	 * mDialog.
	 */
	private View mDialogLayout;
	/** Scouter地址本信息 */
	private ScPoiInfo10AddrItemArray mScPoinfoArray;
	/**Home POI*/
	private ScPoiInfo10AddrItem homeItem=null;
	/**Company POI*/
	private ScPoiInfo10AddrItem companyItem=null;
	/**是否设置Home*/
	private boolean isSetHome=false;
	/**是否设置Company*/
	private boolean isSetCompany=false;
	/**收藏列表数量*/
	private int addrBookCount=0;

	/**
	 * Scratch values reused by every row builder; each builder overwrites them before filling its
	 * row map.
	 */
	private String name=null;
	private String addr=null;
	private String time=null;
	private SMG_Point point;
	/**入口点*/
	private SMG_Point entryPoint;
	/**入口点对应的地点*/
	private ScPlaceItem entryPlaceItem;
	/**是否有入口点*/
	private boolean hasEntryPoint=false;
	// 收藏点在列表中的起始位置
	private static final int INDEX_OFF=5;
	// Dialog 数据的类型
	private static final int TYPE_DELETE_FAVORITES = 0;
	private static final int TYPE_CLEAR =1;
	private static final int TYPE_DELETE_HOME=2;
	private static final int TYPE_DELETE_COMPANY=3;
	/**
	 * Set by createDialog and read only when the positive button is pressed, so the most recently
	 * created dialog decides which delete or clear runs.
	 */
	private int mType;

	/**
	 * Fixed positions of the home and company data rows in mPoiData; the header rows sit at 0, 2
	 * and 4.
	 */
	private static final int LIST_fIRST_ITEM_HOME = 1;
	private static final int LIST_THIRD_ITEM_COMPANY =3;

	// 点击地址本列表项弹出对话框选项
	private static final int LIST_CLICK_SETDEST = 0;
	private static final int LIST_CLICK_EDITOR = 1;
	private static final int LIST_CLICK_DELETE = 2;

	/**
	 * Request codes for startActivityForResult, handled in onActivityResult.
	 */
	private static final int Favorites_Import = 0;
	private static final int Favorites_Edit = 1;
	/**
	 * Tap on a row opens the map result screen for that place.
	 */
	AdapterView.OnItemClickListener mPoiListOnItemClick = new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
	    		long arg3) {
            ScPoiInfo10AddrItem poiInfo=null;	    

    		Intent intent=new Intent(Favorites.this,SearchResulttoMap.class);
    		
    		// Home and company come from the cached items; other positions are shifted by
    		// INDEX_OFF into the address-book array, e.g. position 7 gives favorite 2.
    		if(position==LIST_fIRST_ITEM_HOME){
    			poiInfo=homeItem;
    		}else if(position==LIST_THIRD_ITEM_COMPANY){
    			poiInfo=companyItem;
    		}else{
    			poiInfo = mScPoinfoArray.getPoiInfo(position - INDEX_OFF);    			
    		}	
    		
    		ScPlaceItem item=new ScPlaceItem();
    		ScApi.ScHelperChangePoiToPlace(poiInfo, item);
    		Bundle b=new Bundle();
    		b.putSerializable("search_result_data", item);
    		// The vehicle position is fetched so the distance from the car to the place can be
    		// stored on the item as an int.
    		SMG_Point point=new SMG_Point();
    		ScApi.JniScGetVehiclePos(point);
    		item.distance=(int)MainFrameFunction.FastCalcDis(point.m_lLongitude, point.m_lLatitude, item.pt.m_lLongitude, item.pt.m_lLatitude);
    		intent.putExtras(b);
    		startActivity(intent);
   		
    		// Marks for other screens that the map view was opened from favorites; onDestroy
    		// resets this flag.
    		Resource.FAVORITES_POI_STATE=Resource.FAVORITES_POI_FAVORITES;
    	}
	};
	
	/**
	 * Long-press remembers the row and its display name, which become the target and title of the
	 * option dialog.
	 */
	AdapterView.OnItemLongClickListener mPoiLongListOnItemClick = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView parent, View view,
				int position, long id) {
			mSelect=position;	
			mDialogTitle=(String)mPoiData.get(position).get("key-favorites-name");
			initDialogData();
			return true;
		}		
	};
	
	AdapterView.OnItemClickListener mDlgListOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// arg2 is the option index, matched against the LIST_CLICK_* constants in the order
			// the dialog lists them.
			mDialogAdapter.setSelectItem(arg2);
			ScPoiInfo10AddrItem addrItem;
			switch (arg2) {							
			/** 设为目的地 */
			case LIST_CLICK_SETDEST:
				// Same position-to-entry mapping as the tap handler.
				if (mSelect == LIST_fIRST_ITEM_HOME){
					addrItem=homeItem;
				}else if(mSelect==LIST_THIRD_ITEM_COMPANY){
					addrItem=companyItem;
				}else{
					addrItem=mScPoinfoArray.getPoiInfo(mSelect - INDEX_OFF);
				}
				ScPlaceItem secPlaceItem=new ScPlaceItem();
				ScApi.ScHelperChangePoiToPlace(addrItem, secPlaceItem);
				entryPoint=new SMG_Point();
				entryPlaceItem=new ScPlaceItem();
				hasEntryPoint = Sgc.JnisgcGetEntryPoint(11392836, 2252109, "深圳东华假日酒店", entryPoint);
				// When an entry point exists for the place, it replaces the raw coordinate as the
				// destination.
				hasEntryPoint = Sgc.JnisgcGetEntryPoint(secPlaceItem.pt.m_lLongitude, secPlaceItem.pt.m_lLatitude, secPlaceItem.name, entryPoint);

				// The place is looked up again at the entry point and its pt is forced to that
				// exact point, because the reverse lookup alone may return a different coordinate.
				if(hasEntryPoint){
					ScApi.JniScGetPlaceByPos(entryPoint, entryPlaceItem);
					secPlaceItem=entryPlaceItem;
					secPlaceItem.pt=entryPoint;
					} 
				MainFrameFunction.SetDest(secPlaceItem.pt, secPlaceItem, context);
				break;
			/** 编辑收藏项 */
			case LIST_CLICK_EDITOR:
				// Home and company rows have no editor; for them this option asks to delete
				// instead. Position 1 means home, 3 means company.
				if (mSelect < INDEX_OFF) {
					int type = TYPE_DELETE_FAVORITES;
					String msg = null;
					if (mSelect == 1) {
						msg = "是否删除家?";
						type = TYPE_DELETE_HOME;
					} else if (mSelect == LIST_THIRD_ITEM_COMPANY) {
						msg = "是否删除单位?";
						type = TYPE_DELETE_COMPANY;
					}
					Dialog dialog = createDialog(type, "提示",
							msg, "是", "否", context);
					dialog.show();
					break;
				}

				// Favorites are edited in FavoritesEditor; its index is the list position minus
				// INDEX_OFF, and a RESULT_OK return is handled in onActivityResult.
				ScPoiInfo10AddrItem item = mScPoinfoArray.getPoiInfo(mSelect - INDEX_OFF);
				Bundle b = new Bundle();
				b.putSerializable("key-favorites-ScPoiInfo10AddrItem", item);
				b.putInt("favorites-state", TYPE_CLEAR);
				b.putInt("favorites-index", mSelect-INDEX_OFF);
				Intent saveintent=new Intent(Favorites.this,FavoritesEditor.class);
				saveintent.putExtras(b);
				startActivityForResult(saveintent, Favorites_Edit);
				break;
			/** 删除收藏项 */
			case LIST_CLICK_DELETE:
				// The actual deletion happens in createDialog's positive button, using mSelect
				// captured at long-press time.
				Dialog dialog = createDialog(TYPE_DELETE_FAVORITES, "提示",
						"是否删除此收藏点?", "是", "否", context);
				dialog.show();
				break;
			}
			// Runs for every option, so the option dialog always closes after one choice.
			mDialogAdapter.notifyDataSetInvalidated();
			mDialog.dismiss();

		}
	};
	
    /**数据initData处理*/
    private void initData() {	
    	// Home, company and count states are pushed to MainFrameFunction so other screens see the
    	// same values.
    	isSetHome=ScApi.JniScIsHomeSetted();
    	MainFrameFunction.setHomeState(isSetHome);
    	isSetCompany=ScApi.JniScIsCompanySetted();
    	MainFrameFunction.setCompanyState(isSetCompany);
    	addrBookCount=ScApi.JniScAddrBookGetAddrCount();
    	MainFrameFunction.setAddrBookCount(addrBookCount);
    	// Fresh point so an unset home keeps a new empty point instead of one left over from an
    	// earlier call.
    	point=new SMG_Point();
    	if(mPoiData.size()>0){
    	mPoiData.clear();
    	}
		/**home 标题**/
		Map<String, Object> mapHomeTitle = new HashMap<String, Object>();
		mapHomeTitle.put("LyoutType",0);
		mapHomeTitle.put("key-favorites-title", "家");				
		mPoiData.add(mapHomeTitle);
		
		// Replaced each time so the tap and set-destination handlers read the current home, or an
		// empty item when none is set.
		homeItem=new ScPoiInfo10AddrItem();
		/**home 数据*/
		if(isSetHome){
			    ScApi.JniScGetHome(homeItem);
				name=homeItem.name;
				ScPlaceItem item=new ScPlaceItem();
				ScApi.JniScGetPlaceByPos(homeItem.point, item);
				ScDistrict district=new ScDistrict();
				ScApi.JniScGetDistrict(item.districtcode, district);
				addr=district.name;
				// Date shown as year-month-day without zero padding, e.g. 2020-3-7.
				time=homeItem.nSaveTime.year + "-" +
						homeItem.nSaveTime.month + "-" +
						homeItem.nSaveTime.day + "";
		        point=homeItem.point;
		}else{
				name="无";
				addr="未设置家";
				time=null;
		};		
		Map<String, Object> mapHome = new HashMap<String, Object>();
		mapHome.put("LyoutType", 1);
		mapHome.put("key-favorites-name", name);
		mapHome.put("key-favorites-info", addr);
		mapHome.put("key-favorites-time", time);
		mapHome.put("key-favorites-smgPoint",point);
		mPoiData.add(mapHome);
		
		/**Company 标题**/		
		Map<String, Object> mapCompanyTitle = new HashMap<String, Object>();
		mapCompanyTitle.put("LyoutType", 0);
		mapCompanyTitle.put("key-favorites-title", "单位");
		mPoiData.add(mapCompanyTitle);
		
		companyItem=new ScPoiInfo10AddrItem();
		/**Company 数据*/
		if(isSetCompany){
			ScApi.JniScGetCompany(companyItem);
			name=companyItem.name;
			ScPlaceItem item=new ScPlaceItem();
			ScApi.JniScGetPlaceByPos(companyItem.point, item);
			ScDistrict district=new ScDistrict();
			ScApi.JniScGetDistrict(item.districtcode, district);
			addr=district.name;
			time=companyItem.nSaveTime.year + "-" +
					companyItem.nSaveTime.month + "-" +
					companyItem.nSaveTime.day + "";
			point=companyItem.point;
		}else{
			name="无";
			addr="未设置单位";
			time=null;
		};
		Map<String, Object> mapCompany = new HashMap<String, Object>();
		mapCompany.put("LyoutType",2);
		mapCompany.put("key-favorites-name", name);
		mapCompany.put("key-favorites-info", addr);
		mapCompany.put("key-favorites-time", time);
		mapCompany.put("key-favorites-smgPoint", point);
		mPoiData.add(mapCompany);
		
		
		/**收藏点 标题**/
		Map<String, Object> mapPoiTitle = new HashMap<String, Object>();
		mapPoiTitle.put("LyoutType", 0);
		mapPoiTitle.put("key-favorites-title", "收藏点");
		mPoiData.add(mapPoiTitle);			
		
		/**收藏点数据**/
		
		if(addrBookCount==0){
				name="无";
				addr="无收藏点";
				time=null;		
				final Map<String, Object> mapfavorites = new HashMap<String, Object>();
				mapfavorites.put("LyoutType", 3);
				mapfavorites.put("key-favorites-name", name);
				mapfavorites.put("key-favorites-info", addr);
				mapfavorites.put("key-favorites-time", time);				
				mPoiData.add(mapfavorites);				
			}else {				
			// Loops over the native count but reads from the cached array; a null entry is skipped
			// and adds no row.
			for(int index=0;index<addrBookCount;index++){
				final ScPoiInfo10AddrItem poiInfo = mScPoinfoArray.getPoiInfo(index);
				if(poiInfo!=null){
					name=poiInfo.name;
					addr=poiInfo.wLocateName;
					time=poiInfo.nSaveTime.year + "-" +
						 poiInfo.nSaveTime.month + "-" +
						 poiInfo.nSaveTime.day + "";
				    point=poiInfo.point;
					final Map<String, Object> mapfavorites = new HashMap<String, Object>();
					mapfavorites.put("LyoutType", 3);
					mapfavorites.put("key-favorites-name", name);
					mapfavorites.put("key-favorites-info", addr);
					mapfavorites.put("key-favorites-time", time);
					mapfavorites.put("key-favorites-smgPoint",point);
					mPoiData.add(mapfavorites);
				}
				
		    }
		}
    	
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	context=this;
		setContentView(R.layout.favorites);
		 // 初始化 Scouter地址本信息
        mScPoinfoArray = MainFrameFunction.getScPoiInfo10AddrItemArray();
		// 初始化类
        mPoiData = new ArrayList<Map<String, Object>>();
        mDialogData=new ArrayList<Map<String, Object>>();
        mPoiList = (ListView) findViewById(R.id.Favorites_Savepoi_List);
        // 初始化数据
        initData();
        
        // Adapter is created after initData so the first layout already holds the full list.
        mPoiAdapter = new FavoritesAdapter(context, mPoiData);
        mPoiList.setAdapter(mPoiAdapter);
        mPoiList.setOnItemClickListener(mPoiListOnItemClick);
        mPoiList.setOnItemLongClickListener(mPoiLongListOnItemClick);
    }
    
    
	@Override
	public void onResume() {
		// Refreshes rows that may have changed while another activity was in front.
		mPoiAdapter.notifyDataSetChanged();
		super.onResume();
	}




	/**初始化dialog数据*/
	private void initDialogData() {
	       if(mDialogData.size()>0){
	            mDialogData.clear();
	        }
	       // Home and company rows get the two-option set; favorites get the three-option set
	       // (route, edit, delete).
	       if(mSelect==LIST_fIRST_ITEM_HOME||mSelect==LIST_THIRD_ITEM_COMPANY){
	    		for(int i=0;i<Resource.history__dialog_titles.length;i++){
	    			Map<String, Object> map=new HashMap<String, Object>();
	    			map.put("title", Resource.history__dialog_titles[i]);
	    			map.put("image", Resource.dialog_list_images_two[i]);
	    			mDialogData.add(map);
	    		}
	    	}else{
	    		for(int i=0;i<Resource.fav__dialog_titles.length;i++){
	    			Map<String, Object> map=new HashMap<String, Object>();
	    			map.put("title", Resource.fav__dialog_titles[i]);
	    			map.put("image", Resource.dialog_list_images_three[i]);
	    			mDialogData.add(map);
	    		};
	    	}	    	
	    	// The dialog is rebuilt from scratch on each long-press.
	    	FavoritesDialog(mDialogData, mDialogTitle);
	}
	
	private void FavoritesDialog(ArrayList<Map<String, Object>> mDialogData2,
			String title) {
	     // A new layout, list and adapter are created per dialog, so the click listener always
	     // works with the adapter shown.
	     mDialogLayout = View.inflate(context, R.layout.favoriteseditordlg, null);
	     mDialogListview = (ListView) mDialogLayout.findViewById(R.id.Favorites_Dlg_List);
	     mDialogListview.setCacheColorHint(0);
	     mDialogListview.setOnItemClickListener(mDlgListOnItemClick);
	     mDialogAdapter =new DefaultDialogAdapter(context, mDialogData2);
		 AlertDialog.Builder builder = new AlertDialog.Builder(context);
		 builder.setTitle(title);
		 mDialogListview.setAdapter(mDialogAdapter);					
		 builder.setView(mDialogLayout);
		 mDialog = builder.create();
		 mDialog.show();	
	}
	




	private Menu myMenu;
	private MenuItem myMenuItem;
	// 菜单项中各item的位置
	private int orderMenuItemClear = 0;
	private int orderMenuItemImport = 1;
	private int orderMenuItemExport = 2;
	// 菜单项的Id
	private final int MENU_LIST_CLEAR = Menu.FIRST;
	private final int MENU_LIST_IMPORT = Menu.FIRST + 1;
	private final int MENU_LIST_EXPORT = Menu.FIRST + 2;
	// item的组别Id
	private int idGroup1 = 0;

	/**
	 * Items are added with orders 0, 1, 2, so onKeyDown can fetch them with getItem using the same
	 * order values.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		myMenu = menu;
		menu.add(idGroup1, MENU_LIST_CLEAR, orderMenuItemClear, "清空").setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);
		menu.add(idGroup1, MENU_LIST_IMPORT, orderMenuItemImport, "导入")
				.setIcon(android.R.drawable.ic_menu_upload_you_tube);
		menu.add(idGroup1, MENU_LIST_EXPORT, orderMenuItemExport, "导出").setIcon(
				android.R.drawable.ic_menu_upload);
		return super.onCreateOptionsMenu(menu);
	}	
	
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {	
        // Falls through to the superclass for any item, including the three handled here.
        switch (item.getItemId()) {
            // 清空列表
            case MENU_LIST_CLEAR:
            	Dialog dialog=createDialog(TYPE_CLEAR,"提示","是否清空收藏夹?","是","否",context);
            	dialog.show();           
            	break;
            // 导入地址本
            case MENU_LIST_IMPORT:
            	Bundle importBundle = new Bundle();
            	// Import type 2 is passed to FileImport; a RESULT_OK return rebuilds the favorites
            	// section.
            	importBundle.putInt("key-import_type", 2);
            	Intent impotIntent=new Intent(Favorites.this,FileImport.class);
            	impotIntent.putExtras(importBundle);
            	startActivityForResult(impotIntent,Favorites_Import);
            	break;
            // 导出地址本
            case MENU_LIST_EXPORT:
            	Bundle bundle = new Bundle();
            	bundle.putInt("key-export-type", 0);
    			// The whole cached address-book array is handed to FileExport as a serializable
    			// extra.
    			bundle.putSerializable("key-favorites-ScPoiInfo10AddrItem", mScPoinfoArray);
            	Intent expotIntent=new Intent(Favorites.this,FileExport.class);
            	expotIntent.putExtras(bundle);
            	startActivity(expotIntent);
            	break;
            	
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // openOptionsMenu runs first so myMenu is set by onCreateOptionsMenu before the items
            // are looked up.
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                    super.openOptionsMenu();
                    int nCnt = ScApi.JniScAddrBookGetAddrCount();
                    // With no favorites, Export and Clear are disabled; Import stays enabled.
                    if (nCnt == 0) {
                            myMenuItem = myMenu.getItem(orderMenuItemExport);
                            myMenuItem.setEnabled(false);
                            myMenuItem = myMenu.getItem(orderMenuItemClear);
                            myMenuItem.setEnabled(false);
                    } else {
                            myMenuItem = myMenu.getItem(orderMenuItemExport);
                            myMenuItem.setEnabled(true);
                            myMenuItem = myMenu.getItem(orderMenuItemClear);
                            myMenuItem.setEnabled(true);
                    }
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            	// Refreshes the map's favorite markers before the screen closes.
            	Sgc.JnisgcRefresh();
                    this.finish();
            } else {
                    return super.onKeyDown(keyCode, event);
            }

            // Menu and Back are consumed here; other keys keep their default handling.
            return true;
    }
	
    /**弹出dialog*/
    public Dialog createDialog(int type,String title,String msg,String Leftmsg,String Rightmsg ,Context context)
    {
     // Stored in a field rather than captured, so the button listener reads whatever type was set
     // last.
     mType=type;
     AlertDialog.Builder builder = new  AlertDialog.Builder(context);
     builder.setMessage(msg)
       .setTitle(title)
       .setPositiveButton(Leftmsg, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
        	if(mType==TYPE_DELETE_FAVORITES){
        		// Deleting a favorite updates three things in order: the native store (deleted
        		// then saved), the visible row at mSelect and the cached array at the same shifted
        		// index, keeping positions aligned.
        		ScApi.JniScAddrBookDelAddr(mSelect - INDEX_OFF);
        		ScApi.JniScAddrBookSaveAddr();
        		mPoiData.remove(mSelect);        		
        		mScPoinfoArray.removreAddrItem(mSelect - INDEX_OFF);
        		// The shared count follows the store, and the last one gone leaves the placeholder.
        		MainFrameFunction.setAddrBookCount(ScApi.JniScAddrBookGetAddrCount());
        		if (MainFrameFunction.getAddrBookCount() == 0) {
        			updateNoFavorites();
        		}
        	}else if(mType==TYPE_CLEAR){
        		// Clearing is saved right away, then the list is reduced to the placeholder row
        		// and the map markers are refreshed.
        		ScApi.JniScAddrBookClearAddr();
        		ScApi.JniScAddrBookSaveAddr();//保存清空后的文件
        		updateNoFavorites();
        		Tools.createToast(Favorites.this, "收藏夹已清空").show();
        		Sgc.JnisgcRefresh();// 刷新地图收藏点
            }else if(mType==TYPE_DELETE_HOME){
        		// Home and company are removed by fetching the current item and passing it to
        		// JniScDelHomeCompany, then saving.
        		ScPoiInfo10AddrItem homeItem = new ScPoiInfo10AddrItem();
        		ScApi.JniScGetHome(homeItem);
        		ScApi.JniScDelHomeCompany(homeItem);
        		ScApi.JniScSaveHomeCompany();
        		updateNotSetHome();
        	}else if(mType==TYPE_DELETE_COMPANY){
        		ScPoiInfo10AddrItem companyItem = new ScPoiInfo10AddrItem();
        		ScApi.JniScGetCompany(companyItem);
        		ScApi.JniScDelHomeCompany(companyItem);
        		ScApi.JniScSaveHomeCompany();
        		updateNotSetCompany();
        	}
        	// Refreshes the list for every confirmed action.
        	mPoiAdapter.notifyDataSetChanged();
        }
       })
       .setNegativeButton(Rightmsg, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
  
        }
       });
       return builder.create(); //生成dialog
    }


	/**
	 * Replaces row 1 with an "unset" placeholder only when the native store reports home as no
	 * longer set; if it is still set, the row is just removed.
	 */
	private void updateNotSetHome() {
				mPoiData.remove(1);
				isSetHome=ScApi.JniScIsHomeSetted();
				MainFrameFunction.setHomeState(isSetHome);
				if(!isSetHome){
				name="无";
				addr="未设置家";
				time=null;
			    Map<String, Object> mapHome = new HashMap<String, Object>();
				mapHome.put("LyoutType", 1);
				mapHome.put("key-favorites-name", name);
				mapHome.put("key-favorites-info", addr);
				mapHome.put("key-favorites-time", time);
				// Uses whatever point was last assigned to the shared field, not a fresh one.
				mapHome.put("key-favorites-smgPoint",point);
				mPoiData.add(1,mapHome);
				}
			
	}

	/**
	 * Same as updateNotSetHome, for the company row at position 3.
	 */
	private void updateNotSetCompany() {
		mPoiData.remove(LIST_THIRD_ITEM_COMPANY);
		isSetCompany=ScApi.JniScIsCompanySetted();
		MainFrameFunction.setCompanyState(isSetCompany);
		if(!isSetCompany){	
    		name="无";
    		addr="未设置单位";
    		time=null;
    		Map<String, Object> mapCompany = new HashMap<String, Object>();
			mapCompany.put("LyoutType", 2);
			mapCompany.put("key-favorites-name", name);
			mapCompany.put("key-favorites-info", addr);
			mapCompany.put("key-favorites-time", time);
			mapCompany.put("key-favorites-smgPoint",point);
			mPoiData.add(LIST_THIRD_ITEM_COMPANY,mapCompany);
		}
		
	}

	/**
	 * Removing at INDEX_OFF repeatedly shifts the next row down, so size minus 5 calls empty the
	 * section; e.g. size 8 gives three removals, leaving the five header, home and company rows.
	 */
	private void updateNoFavorites() {
		int length=mPoiData.size();
		for(int i=INDEX_OFF;i<length;i++){
			mPoiData.remove(INDEX_OFF);
		}		
		// Empties the cached array and re-reads the native count so the shared state matches the
		// cleared list.
		mScPoinfoArray.cleanAllItem();
		MainFrameFunction.setAddrBookCount(ScApi.JniScAddrBookGetAddrCount());
		name="无";
		addr="无收藏点";
		time=null;
		Map<String, Object> noFavoritesMap = new HashMap<String, Object>();
		noFavoritesMap.put("LyoutType", 3);
		noFavoritesMap.put("key-favorites-name", name);
		noFavoritesMap.put("key-favorites-info", addr);
		noFavoritesMap.put("key-favorites-time", time);
		mPoiData.add(INDEX_OFF,noFavoritesMap);
	}

	/**
	 * Rebuilds the favorites section after an import from the new native count and a fresh cached
	 * array.
	 */
	private void updateImportList() {
		int mCount=ScApi.JniScAddrBookGetAddrCount();//更新地址本数量
		MainFrameFunction.setAddrBookCount(mCount);
		int lenth=mPoiData.size();
		
		// With entries, every row from position 5 is dropped; otherwise the placeholder row at
		// position 5 stays.
		if(mCount>0){
			for(int i=INDEX_OFF;i<lenth;i++){
				mPoiData.remove(INDEX_OFF);
			}
		}
		
		// Re-fetched because the import changed the address book that the old array reflected.
		mScPoinfoArray = MainFrameFunction.getScPoiInfo10AddrItemArray();//更新地址本
		
		// Appends one row per entry; e.g. mCount 3 reads array entries 0, 1 and 2, which become
		// positions 5, 6 and 7.
		for(int i=INDEX_OFF;i<(mCount+INDEX_OFF);i++){
			ScPoiInfo10AddrItem poiInfo = mScPoinfoArray.getPoiInfo(i - INDEX_OFF);
			name=poiInfo.name;
			addr=poiInfo.wLocateName;
			time=poiInfo.nSaveTime.year + "-" +
			poiInfo.nSaveTime.month + "-" +
			poiInfo.nSaveTime.day + "";
		    point=poiInfo.point;
		    Map<String, Object> mapfavorites = new HashMap<String, Object>();
			mapfavorites.put("LyoutType", 3);
			mapfavorites.put("key-favorites-name", name);
			mapfavorites.put("key-favorites-info", addr);
			mapfavorites.put("key-favorites-time", time);
			mapfavorites.put("key-favorites-smgPoint",point);
			mPoiData.add(mapfavorites);
	    }
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if(requestCode==Favorites_Import){
    		if (resultCode == RESULT_OK) {
    			updateImportList();
			}
	    }else if(requestCode==Favorites_Edit){
	    	if (resultCode == RESULT_OK) {
	    		// After an edit, the cached array is re-fetched and only the name of the edited
	    		// row is updated, at mSelect in the adapter data and mSelect minus INDEX_OFF in
	    		// the array.
	    		mScPoinfoArray = MainFrameFunction.getScPoiInfo10AddrItemArray();//更新地址本
	    	    String name = mScPoinfoArray.getPoiInfo(mSelect - INDEX_OFF).name;	    		
	    		mPoiAdapter.mData.get(mSelect).put("key-favorites-name", name);
		    }		
	    }
    	// Runs for every result, including cancelled ones.
    	mPoiAdapter.notifyDataSetChanged();    	
    	

	}
	
	@Override
	protected void onDestroy() {
		Resource.FAVORITES_POI_STATE=Resource.FAVORITES_POI_STATE_OTHER;
		// Drops this screen's reference to the shared array and requests a garbage collection
		// before the map markers are refreshed.
		if(mScPoinfoArray != null) {
			mScPoinfoArray = null;
			System.gc();
		}
		Sgc.JnisgcRefresh();// 刷新地图收藏点
		super.onDestroy();
	}

    
}
