/*
 * Lets the user reorder, remove or open the stops of the current route, then rewrites the route's
 * way points from the edited list. initData reads the way points through ScApi into mListItem and
 * builds display titles in mTitleData. The two lists must stay index-aligned, because clicks,
 * drops, removals and deletions touch both at the same position. The OK button puts the vehicle
 * position back as way point 0, adds the listed stops after it in list order and starts route
 * calculation.
 */
package com.veltebex.smartguider.route;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.adapter.DefaultDialogAdapter;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.HistoryProfile;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.aroundsearch.SearchResulttoMap;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScPlaceItemArray;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: DestAdjustment
 * @Description: 目的地修改主类 
 *
 */
public class DestAdjustment extends BaseActivity {
	
	/**
	 * Width of the strip at the right edge of the list where a drag can begin; with an 800-wide
	 * screen the strip spans 700 to 800.
	 */
	private static final int dragRectWidth=100;
	private static final int LIST_CLICK_DELETE  = 0;
    /**
     * Request code for the map screen; onActivityResult acts only on results that carry it.
     */
    public static final int DesToMapCode=1;
    
 	/**
 	 * Static, so its value can still be read in onActivityResult after the map screen returns; it
 	 * is set back to false once a deletion is applied.
 	 */
 	public static boolean mIsDelete = false;
	
	private Context context;
	private DestAdjustAdapter adapter;
	private TouchInterceptor list;
	private Button mOkButton;   	
	private ArrayList<String> mTitleData;
	private ScPlaceItemArray mScPlaceItemArray;
	private ScPlaceItemArray mfilterArray;
	private ScPlaceItem mNewScPlaceItem;
	/**
	 * 0 means a new destination came with the intent and is added as the last row; 1 means the
	 * existing route is edited as it is.
	 */
	private int mType;
	private Rect mDragRect = null;
	private List<ScPlaceItem> mListItem;
	
	/**
	 * Added with a running counter to repeated names so every title differs; the adapter strips it
	 * again before display.
	 */
	public static final String mDuplicateFlag = "_+_";
	private int mDuplicateCount = 0;
	
	/**
	 * Index of the last clicked or long-pressed row, which the delete paths later use on both
	 * lists.
	 */
	private int slectItem;
	
	private ListView mListView;
	private View myView;
	
	private DefaultDialogAdapter mDialogAdapter;
	private List<Map<String, Object>> mDialogData;
	public AlertDialog curDialog;
	private String  PoiName;
	
	@Override
	public void onCreate(Bundle icicle) {
		Log.e("", "DestAdjustment  onCreate");
		super.onCreate(icicle);
		setContentView(R.layout.destadjustment);
		// The extra must be present, because the result is unboxed into an int.
		mType=(Integer) getIntent().getSerializableExtra("dest_adjust-state-neworold");
		if (0==mType) 
		{
		  mNewScPlaceItem=(ScPlaceItem) getIntent().getSerializableExtra("dest_adjust-state");
		}
		context=this;
		mScPlaceItemArray=new ScPlaceItemArray();
		mfilterArray=new ScPlaceItemArray();
		mTitleData=new ArrayList<String>();
		mListItem=new ArrayList<ScPlaceItem>();
		initData();
		
		
		adapter = new DestAdjustAdapter(this,R.layout.destdraggable_list_item, mTitleData);
		
		list = (TouchInterceptor) findViewById(R.id.Dest_Adjust_Ment_List);
    	list.setAdapter(adapter);
    	list.getAdapter();
    	list.setDragViewBackGroundID(R.drawable.destdraggable_selector_item);
    	
    	// In landscape nDisplayHeight is taken as the width, so the drag strip always sits at the
    	// current right edge.
    	int orienontation = this.getResources().getConfiguration().orientation;
        int nWidth = SmartGuider.nDisplayWidth;
        if (orienontation == Configuration.ORIENTATION_LANDSCAPE) {
            nWidth = SmartGuider.nDisplayHeight;
        }
                
    	// Only left and right are set here, so top and bottom keep their default of 0.
    	mDragRect=new Rect();
    	mDragRect.left=nWidth-dragRectWidth;
    	mDragRect.right=nWidth;
    	list.setDragViewRect(mDragRect);
    	list.setDropListener(onDrop);
        list.setRemoveListener(onRemove);
        
        mOkButton=(Button) findViewById(R.id.DestAdjustment_Editor_Button);
        mOkButton.setOnClickListener(mBtnListenr);
		
        list.setOnItemClickListener(mClicklistener);
        list.setOnItemLongClickListener(mLongListOnItemClick);

	}
    
	/**
	 * Opens the map screen for the clicked stop. The place is looked up again by its coordinates,
	 * but the stored name and point replace the looked-up ones, and the screen gets state 1 and
	 * page type 5.
	 */
	OnItemClickListener mClicklistener=new OnItemClickListener() {
		
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			slectItem=arg2;
			Intent intent = new Intent(DestAdjustment.this, SearchResulttoMap.class);   		
    		ScPlaceItem poiInfo =mListItem.get(arg2);
    		Bundle b = new Bundle();
    		
    		SMG_Point SMGPoint=new SMG_Point();
    		SMGPoint.m_lLongitude=poiInfo.pt.m_lLongitude;
    		SMGPoint.m_lLatitude=poiInfo.pt.m_lLatitude;
    		ScPlaceItem ScPlaceItem1=new ScPlaceItem();    		
    		ScApi.JniScGetPlaceByPos(SMGPoint,ScPlaceItem1);    		
    		ScPlaceItem1.name=poiInfo.name;
    		ScPlaceItem1.pt=SMGPoint;
        	b.putSerializable("search_result_data", ScPlaceItem1);
            b.putInt("dest_adjust-state-neworold", 1);
    		b.putInt("page_type", 5);
    		intent.putExtras(b); 
            startActivityForResult(intent, DesToMapCode);
            
		}
	};
	
	OnItemLongClickListener mLongListOnItemClick=new OnItemLongClickListener() {

		public boolean onItemLongClick(AdapterView parent, View view,
				int position, long id) {
			slectItem=position;
			PoiName=adapter.getList().get(position);
			initDialog();
			return true;
		}
	};

	
    /**
     * Applies a deletion only when the map screen returns OK for DesToMapCode and mIsDelete is
     * set. If no stop is left, the current route is deleted and the base map is shown, with the
     * view map used when the GPS state is 5 and the main map otherwise.
     */
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data)   
    {  	
    	if (Activity.RESULT_OK == resultCode && DesToMapCode == requestCode) {	
			if (mIsDelete) {
				mTitleData.remove(slectItem);
				mListItem.remove(slectItem);
				if (mDragRect != null && list != null) {
					// A new adapter over the same title list redraws every row, and its drop
					// position starts again at -1.
					adapter = new DestAdjustAdapter(context,
							R.layout.destdraggable_list_item, mTitleData);
					list.setAdapter(adapter);
				}
				if (mTitleData.size() == 0) {
					ScApi.JniScDeleteCurRoute(1);
					if (MainFrameFunction.GetGpsState() == 5) {
						Sgc.JnisgcViewMap();
					} else {
						Sgc.JnisgcBackMainMap();
					}
					HistoryProfile.sgcSetExitState(context, 0);
					Application.getInstance().goToBaseMap();
					Sgc.JnisgcRefresh();

				}
				mIsDelete=false;
			}
			 
		}
    }  
    
    /**
     * Index 0 is the start and is never listed. Type 1 with two way points lists only point 1.
     * Otherwise points 1 to n-1 move to slots 0 to n-2, and the last slot is left free. Type 0
     * fills that slot with the new destination and lists all n slots; type 1 lists n-1. With 4 way
     * points and type 0, slots 0 to 2 hold points 1 to 3, slot 3 holds the new item, and there are
     * 4 rows.
     */
    private void initData()
    {
         //---ROUTE_POINT_COUNT-----
    	int nCount=ScApi.JniScGetWayPointCount();
    	mScPlaceItemArray.setArraySize(nCount);
    	int i=0;
    	for (i = 0; i < nCount; i++) {
    		ScApi.JniScGetWayPoint(i, mScPlaceItemArray.m_PlaceItemArray[i]);
		}
       if (1==mType&&nCount==2) 
       {    	   
    	   mfilterArray.setArraySize(1);
    	   mfilterArray.m_PlaceItemArray[0]=mScPlaceItemArray.m_PlaceItemArray[1]; 
    	   mListItem.add(mfilterArray.m_PlaceItemArray[0]);
    	   mTitleData.add(mListItem.get(0).name);
       }
       else 
       {
    	mfilterArray.setArraySize(nCount);
   		for (i = 1; i < nCount; i++) {
   			mfilterArray.m_PlaceItemArray[i - 1] = mScPlaceItemArray.m_PlaceItemArray[i];
   		}
   		int size = 0;
   		if (0==mType) 
   		{
			mfilterArray.m_PlaceItemArray[i - 1] = mNewScPlaceItem;
			size = mfilterArray.m_PlaceItemArray.length;
		}
   		else 
   		{
			size = mfilterArray.m_PlaceItemArray.length - 1;
		}		
    	for (i=0;i<size;i++)
    	{
    		mListItem.add(mfilterArray.m_PlaceItemArray[i]);
    		// The counter is shared across all names, so names A, B, A, B give the titles A, B,
    		// A_+_1, B_+_2.
    		if (checkDuplicateName(mListItem.get(i).name,i)) 
    		{
    			mDuplicateCount++;
    			mTitleData.add(mListItem.get(i).name+mDuplicateFlag+mDuplicateCount);

			}else
			{
				mTitleData.add(mListItem.get(i).name);
			}
    	}    	    	
       }
    }
    
	
	View.OnClickListener  mBtnListenr=new View.OnClickListener() {		
		public void onClick(View arg0) {
			SMG_Point ptVehicle=new  SMG_Point();
			ScPlaceItem m_nPlaceItem = new ScPlaceItem();
			ScApi.JniScGetVehiclePos(ptVehicle);
			ScApi.JniScGetPlaceByPos(ptVehicle, m_nPlaceItem,300);
			// Inserting at index 0 shifts each old way point up by one, so the loop below can
			// remove them all from index 1 upward.
			ScApi.JniScAddWayPoint(0, ptVehicle,m_nPlaceItem.name,null);
			int index=1;
			// Deleted from the last one down, so every old way point after the start goes.
			for (int i = ScApi.JniScGetWayPointCount() - 1; i >= index; i--) {
				ScApi.JniScDelWayPointByIndex(i);
			}
			for (int i = 0; i < mListItem.size(); i++) {
				ScApi.JniScAddWayPoint(index,mListItem.get(i).pt ,mListItem.get(i).name,null);
				index++;
			}
			RouteCalculation calculation = new RouteCalculation(SmartGuider.gSmartguider);
			// Only a new destination (type 0) is saved through saveDest.
			if (0==mType) 
			{
				calculation.saveDest(mNewScPlaceItem);	
			}			
			// When the first stop is within 50 of the vehicle, only this warning is shown and the
			// check between stops is skipped. In both cases the toast only warns: the base map is
			// still shown and the route is still calculated.
			double distance=MainFrameFunction.FastCalcDis(ptVehicle.m_lLongitude,ptVehicle.m_lLatitude,mListItem.get(0).pt.m_lLongitude,mListItem.get(0).pt.m_lLatitude);
			if (distance<50) 
			{
				Tools.createToast(SmartGuider.gSmartguider,
						Resource.StartDestinationTooClose).show();
			}
			else 
			{
				for (int i = 0; i < mListItem.size(); i++) 
				{
					if (i+1<mListItem.size()) 
					{
						// Checks consecutive stops and shows at most one toast, stopping at the
						// first pair closer than 50.
						distance=MainFrameFunction.FastCalcDis(mListItem.get(i).pt.m_lLongitude,mListItem.get(i).pt.m_lLatitude,mListItem.get(i+1).pt.m_lLongitude,mListItem.get(i+1).pt.m_lLatitude);
						if (distance<50) 
						{
							Tools.createToast(context, Resource.StartDestinationTooClose).show();
							break;
						}
					}					
				}				
			}
			Application.getInstance().goToBaseMap();
			calculation.OverCalcRoute();
		}
	};
	
	/**
	 * Moves the title through the adapter and the place item by the same indexes, so moving 0 to 2
	 * on [A, B, C] gives [B, C, A] in both lists. Removing by value finds the row at from, because
	 * initData made repeated names distinct. The target row stays hidden until dropover resets the
	 * position.
	 */
	private TouchInterceptor.DropListener onDrop = new TouchInterceptor.DropListener() {
		public void drop(int from, int to) {
			String group = adapter.getItem(from);
			adapter.remove(group);
			adapter.insert(group, to);
			mListItem.add(to, mListItem.remove(from));
			adapter.setDopPos(to);
		}

		public void dropover() {
			adapter.setDopPos(-1);
		}
	};

	private TouchInterceptor.RemoveListener onRemove = new TouchInterceptor.RemoveListener() {
		public void remove(int which) {
			// The title and its mListItem entry are removed together so the two lists stay aligned.
			adapter.remove(adapter.getItem(which));
			mListItem.remove(which);
		}
	};

		
	/**
	 * Shows a dialog titled with the pressed row's title. Its single entry sits at index 0, which
	 * matches LIST_CLICK_DELETE.
	 */
	private void initDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("\u76ee\u7684\u5730:"+PoiName);
		
		myView = View.inflate(context, R.layout.systemcomdlg, null);
		
		mListView=(ListView)myView.findViewById(R.id.System_ComDlg_List);
		mListView.setOnItemClickListener(mMoreClicklistener);
		mListView.setCacheColorHint(0);
		mDialogData=new ArrayList<Map<String, Object>>();
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", R.string.text_favorits_delete);
		map.put("image", R.drawable.dlg_color_del);
		mDialogData.add(map);
				
		mDialogAdapter = new DefaultDialogAdapter(this,mDialogData);
		mListView.setAdapter(mDialogAdapter);
		
		mListView.setAdapter(mDialogAdapter);
		
		builder.setView(myView);
		
		curDialog=builder.create();
		
		curDialog.show();
		
	}
	
	 /**
	  * Deletion here follows the same steps as in onActivityResult, and the dialog is dismissed
	  * whatever entry was picked.
	  */
	 OnItemClickListener mMoreClicklistener = new OnItemClickListener(){
		 
		 public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, 
	              long arg3)
	      {
	        	switch(arg2)
	            {         				
	    			case LIST_CLICK_DELETE:
	    				mTitleData.remove(slectItem);
	    				mListItem.remove(slectItem);  
	    				if (mDragRect != null && list != null) {
	    					adapter = new DestAdjustAdapter(context,R.layout.destdraggable_list_item, mTitleData);
	    					list.setAdapter(adapter);
	    				}
	    				if (mTitleData.size()==0) 
	    				{
	    					ScApi.JniScDeleteCurRoute(1);
							if (MainFrameFunction.GetGpsState() == 5) 
							{
								Sgc.JnisgcViewMap();
							} else 
							{
								Sgc.JnisgcBackMainMap();
							}						
							HistoryProfile.sgcSetExitState(context, 0);
	    					Application.getInstance().goToBaseMap();
	    					Sgc.JnisgcRefresh();
	    					
	    				}	    				
	    				break;				
	    			
	    			default: 
	    				break;
	            	}//end switch
	        	
	        	 	curDialog.dismiss();
	    		
	      }
	   };
	 
	   /**
	    * Returns true when an earlier entry has the same name, and false for position 0 or an
	    * index out of range. initData calls it right after adding entry i, so the size is i+1 and
	    * the range check passes.
	    */
	   private boolean checkDuplicateName(String name, int position) 
		{
			if (position > 0 && position < mListItem.size()) 
			{
				for (int i = 0; i < position; i++) 
				{
					if (mListItem.get(i).name.equals(name)) 
					{
						return true;
					}
				}
			}
		return false;
		}
	   
	   /**
	    * Consumes the menu key so that no options menu opens.
	    */
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (KeyEvent.KEYCODE_MENU == keyCode) {
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
	   
	   /**
	    * Rebuilds the adapter over the same titles and recomputes the drag strip with the same
	    * width rule as onCreate.
	    */
	   public void onConfigurationChanged(Configuration newConfig) {
		   Log.e("", "DestAdjustment  onConfigurationChanged");
			if (mDragRect != null && list != null) {
				adapter = new DestAdjustAdapter(this,R.layout.destdraggable_list_item, mTitleData);
				list.setAdapter(adapter);
				int orienontation = this.getResources().getConfiguration().orientation;
				int nWidth = SmartGuider.nDisplayWidth;
				if (orienontation == Configuration.ORIENTATION_LANDSCAPE) {
					nWidth = SmartGuider.nDisplayHeight;
				} 
				mDragRect.left = nWidth - dragRectWidth;
				mDragRect.right = nWidth;
				list.setDragViewRect(mDragRect);
			}
			super.onConfigurationChanged(newConfig);
		}
	   
        
}
