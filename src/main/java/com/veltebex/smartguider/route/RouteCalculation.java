/*
 * Sets a destination and recalculates the route through the native navigation engine (ScApi),
 * driven by Handler messages, dialogs and list clicks. Setting a destination first checks walk
 * mode (navi mode 1) and asks the user to leave it. Otherwise it seeds waypoint 0 from the vehicle
 * position when no start exists, puts the destination in waypoint 1, shows the shared progress
 * dialog and starts the calculation. mCurrPoi and mDest must be set through SetCurrPoi and
 * SetDestPoi before the handler, ChoiceDiaolg or the list listener use them. reGuide rebuilds the
 * waypoints from the saved exit destinations.
 */
package com.veltebex.smartguider.route;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.adapter.DefaultDialogAdapter;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.HistoryProfile;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.ScStatus;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItemArray;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：提供一些路线操作的方法
 */
public class RouteCalculation{
	
	/**
	 * Threshold compared against MainFrameFunction.FastCalcDis results; a new point closer than
	 * this to the last waypoint, or to the vehicle, counts as too near.
	 */
	public static final int DISTANCE = 50;
	
    private Context context  = null;
    private View routeView = null;
    private ListView routeList = null;
    /**
     * Rows for the choice dialog, each a map with "image" and "title" keys, rebuilt on every
     * popDialog call.
     */
    private ArrayList<Map<String, Object>> routeItem;
    /**
     * Dialog types for popDialog: ONE_TITEL offers only the replace row, TOW_TITEL offers the rows
     * from Resource.addDestStr.
     */
    private static final int ONE_TITEL = 1;
    private static final int TOW_TITEL = 2;
    		
    private ScPlaceItem mDest;
    private SMG_Point mCurrPoi;
    /**
     * Filled by GetVehicle; SetDestNoPrompt reads it without refreshing it, so GetVehicle must run
     * first, as SetDest and SetDestOfFast do.
     */
    private SMG_Point ptVehicle;
    private DefaultDialogAdapter adapter;
    /**
     * Static and shared by all instances; each ProgressDialog.show overwrites it, and
     * DismissProDlg closes whichever dialog was stored last.
     */
    public static ProgressDialog routeCalProDialog = null;
    private AlertDialog routeDialog = null;
    /**
     * Message codes handled by routeHandler; as final ints with constant initialisers they are
     * valid switch case labels.
     */
    public final int ROUTE_CALC_START = 0x00; //设置目的地，出发
    public final int REGUIDE = 0x01; //重新诱导
    public final int REPLANTYPE = 0x02;
    public final int RESEE = 0x03;
    public String mOnAddNewTitle = "提示"; // 对话框的标题
    
    /**
     * 构造函数
     * @param context
     */
    public RouteCalculation(Context context) {
    	super();
        this.context = context;
    }

    
    
    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so this object
     * must be created on a thread that has one; the cases here show dialogs.
     */
    public Handler routeHandler = new Handler()   
    {
       @Override
       public void handleMessage(Message msg)   
       {   
          switch(msg.what)
          {
	          // Uses mCurrPoi and mDest, so both setters must have been called before this message
	          // is sent.
	          case ROUTE_CALC_START://设置点为目的地
	             SetDest(mCurrPoi, mDest);
	  			
	             break;
	         case REGUIDE:
	              reGuide();
	              break;
	          case REPLANTYPE:
	        	 //显示等待对话框并重新计算路线
	        	 routeCalProDialog = ProgressDialog.show(SmartGuider.gSmartguider, "", Resource.routeCalculating);
	        	 ScApi.JniScCalcRoute(0);
	             break;
	          case RESEE:
	        	  // Only shows the progress dialog; no calculation is started for this code.
	        	  routeCalProDialog = ProgressDialog.show(
	        			  SmartGuider.gSmartguider, "", Resource.routeCalculating);
	        	  break;
	        	  	
        	default:
        		break;
          }
          super.handleMessage(msg);
       }   
    };
    

    
    public void SetCurrPoi(SMG_Point ptCenter){
    	mCurrPoi = ptCenter;
    }
    
    public void SetDestPoi(ScPlaceItem dest){
    	mDest = dest;
    }
    
    public void GetVehicle()
	{
		// A fresh point on every call, filled in place by the native call.
		ptVehicle = new SMG_Point();
		ScApi.JniScGetVehiclePos(ptVehicle);
	}
    
    /**
     * Same walk-mode prompt as SetDest, but the non-walk branch adds the waypoints directly,
     * skipping SetDestNoPrompt's near-destination check and the history save.
     */
    public void SetDestOfFast(final SMG_Point pCenter,final ScPlaceItem pItem){
    	GetVehicle();
    	//检测是否是步行模式的的收藏点
    	if(ScStatus.JniScStatusGetNaviMode()== 1)
	    {
			//步行不能设置
			AlertDialog.Builder dialog = new AlertDialog.Builder(SmartGuider.gSmartguider);
	        dialog.setTitle("提示");
	        dialog.setMessage(Resource.cantCalcUnderWalk);
	        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
			{
	            public void onClick(DialogInterface dialog, int which)
	            {
	            	// Leaves walk mode before setting the destination; ptVehicle is already filled
	            	// by the GetVehicle call above.
	            	ScStatus.JniScStatusSetNaviMode(0);
	            	SetDestNoPrompt(pCenter,pItem);
				}
			});
	        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener()
			{
	             public void onClick(DialogInterface dialog, int which)
	             {
	             }
			});
	        dialog.create();
	        dialog.show();
	    } else {
	    	routeCalProDialog = ProgressDialog.show(
	  			  SmartGuider.gSmartguider, "", Resource.routeCalculating);
	  		int isWayPointExist = ScApi.JniScIsWaypointExist(0);
	  		
	  		// With no start waypoint, slot 0 gets the vehicle position and the name of the place
	  		// found there, so the route has a start.
	  		if(isWayPointExist == 0)
			{
	  			ScPlaceItem startPoint = new ScPlaceItem();
	  			ScApi.JniScGetPlaceByPos(ptVehicle, startPoint, 300);
	  			ScApi.JniScAddWayPoint(0, ptVehicle, startPoint.name, null);
	  		}
	  		// The destination always goes into slot 1.
	  		ScApi.JniScAddWayPoint(1, pCenter,pItem.name, null);
	  		ScApi.JniScCalcRoute(0);	  		
	    }
    }
    
    
	public void SetDest(final SMG_Point pCenter,final ScPlaceItem pItem)
	{		
		GetVehicle();
		//检测是否是步行模式的的收藏点
		if(ScStatus.JniScStatusGetNaviMode()== 1)
		{
			//步行不能设置
			AlertDialog.Builder dialog = new AlertDialog.Builder(SmartGuider.gSmartguider);
	        dialog.setTitle("提示");
	        dialog.setMessage(Resource.cantCalcUnderWalk);
	        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
			{
	            public void onClick(DialogInterface dialog, int which)
	            {
	            	ScStatus.JniScStatusSetNaviMode(0);
	            	SetDestNoPrompt(pCenter,pItem);
				}
			});
	        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener()
			{
	             public void onClick(DialogInterface dialog, int which)
	             {
	             }
			});
	        dialog.create();
	        dialog.show();
		}
		else
		{
			// Not in walk mode, so the destination is set without the prompt.
			SetDestNoPrompt(pCenter,pItem);
		}	
	}
	
	/**
	 * Returns -1 when the point is too close to the last waypoint, else 0. With two or more
	 * waypoints and a far enough point, nothing is added and no calculation starts; waypoints are
	 * only added when fewer than two exist.
	 */
	public int SetDestNoPrompt(final SMG_Point pCenter,final ScPlaceItem pItem){
		//两个以上的中间经由点，检查经由点是否离的太近
		int count = ScApi.JniScGetWayPointCount();
		if(count>=2)
		{
			//经由点的最后一个点为目的地
			ScPlaceItem lastPoint = new ScPlaceItem();
			// Index count-1 is the last waypoint, treated as the current destination; for example
			// count 3 reads index 2.
			ScApi.JniScGetWayPoint(count-1, lastPoint);
			double distance = MainFrameFunction.FastCalcDis(pCenter.m_lLongitude, pCenter.m_lLatitude, 
																	lastPoint.pt.m_lLongitude, lastPoint.pt.m_lLatitude);
			if(distance < DISTANCE)
			{
				// Closes any pending progress dialog before the warning is shown.
				DismissProDlg();
				Tools.createAlertDialog("警告",Resource.routeAnearDes, "确定", SmartGuider.gSmartguider).show();
				return -1;
			}		
		}
		if(!(count >= 2)){//之前没有两个或两个以上经由点
			routeCalProDialog = ProgressDialog.show(SmartGuider.gSmartguider, "",Resource.routeCalculating);
			
	    	//判断之前是否存在中间经由点
	    	int isWayPointExist = ScApi.JniScIsWaypointExist(0);
	    
	    	if(isWayPointExist == 0)
			{
	    		ScPlaceItem startPoint = new ScPlaceItem();
	    		ScApi.JniScGetPlaceByPos(ptVehicle, startPoint, 300);
	    		ScApi.JniScAddWayPoint(0, ptVehicle,startPoint.name, null);
	    	}
			
	    	ScApi.JniScAddWayPoint(1, pCenter,pItem.name, null);

	    	ScApi.JniScCalcRoute(0);
			// Records mDest, the field set by SetDestPoi, in the destination history.
			saveDest(mDest);
		}
		return 0;
	}
	
	/**  
	 * 等待对话框出现后，设置目的地选择框
	 */     
	public void ChoiceDiaolg(int count){
		//经由点的最后一个点为目的地
		ScPlaceItem temp = new ScPlaceItem();
		// The last waypoint (index count-1) is taken as the current destination for the distance
		// check.
		ScApi.JniScGetWayPoint(count - 1, temp);
		//计算距离
		double distance = MainFrameFunction.FastCalcDis(mCurrPoi.m_lLongitude, mCurrPoi.m_lLatitude, 
		                                                     temp.pt.m_lLongitude, temp.pt.m_lLatitude);
		// Too close shows a toast and returns to the map. Otherwise, 2 to 5 waypoints offer both
		// choices and 6 or more offer only replacement; for example count 4 gives TOW_TITEL and
		// count 6 gives ONE_TITEL. Below 2 nothing is shown.
		if(distance < DISTANCE)
		{
			//提示
			Tools.createToast(context, Resource.routeAnearDes).show();
			//这里需要跳转到面板上
			Application.getInstance().goToBaseMap();
		}
		else if(count >= 2 && count < 6){
			//添加方式
			popDialog(TOW_TITEL);
		}
		else if(count >= 2 && count >= 6){
			//直接替代目的地
			popDialog(ONE_TITEL);
		}
	}
	
	/**  
	 *  初步设置对话框的标题，以及选项
	 */     
	
	private void popDialog(int type) {
		// Closes the progress dialog so the choice dialog is not hidden behind it.
		DismissProDlg();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		Map<String, Object> map;
		builder.setTitle(mOnAddNewTitle);// 设置标题
		routeView = View.inflate(context, R.layout.favoriteseditordlg, null);
		routeList = (ListView) routeView.findViewById(R.id.Favorites_Dlg_List);
		// 添加适配器
		routeItem = new ArrayList<Map<String, Object>>();
		// Row position matters: the listener treats position 0 as replace and 1 as add new. Rows
		// for TOW_TITEL pair addDestStr[i] with addDestIcon[i], so the icon array must be at least
		// as long.
		if(type == ONE_TITEL){
			routeItem.clear();
			map = new HashMap<String, Object>();
			map.put("image", R.drawable.currpoi_color_replacedest);
			map.put("title", R.string.repalce_dest);
			routeItem.add(map);
			
		}else if(type == TOW_TITEL){
			routeItem.clear();
			for (int i = 0; i <Resource.addDestStr.length; i++) {
				map = new HashMap<String, Object>();
				map.put("image", Resource.addDestIcon[i]);
				map.put("title", Resource.addDestStr[i]);
				routeItem.add(map);			
			}
		}
		// A cache color hint of 0 makes the list's scrolling cache transparent.
		routeList.setCacheColorHint(0);
		adapter = new DefaultDialogAdapter(
				context, routeItem);
		routeList.setAdapter(adapter);
		routeList.setOnItemClickListener(mReplaceOnItemClickListener);
		builder.setView(routeView);
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
		// Kept in a field so the item listener can dismiss it after a choice.
		routeDialog = builder.create();
		routeDialog.show();
	}	
	

	/**  
	 *  对话框选项的监听事件
	 */     
	AdapterView.OnItemClickListener mReplaceOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions other than 0 and 1 do nothing and leave the dialog open.
			switch (position) {
			case 0:// 替换目的地
				OnReplace(mCurrPoi);
				//跳转到面板上
				Application.getInstance().goToBaseMap();	
				routeDialog.dismiss();
				break;
			case 1:// 添加为新目的地
				OnAddNew(mCurrPoi);
				Application.getInstance().goToBaseMap();	
				routeDialog.dismiss();
				break;
			}

		}
	};
		


	/**  
	 * 替换目的地
	 *  
	 * @param pPoiCenter
	 */  
	   public void OnReplace(SMG_Point pPoiCenter)
	   {
	          // Deletes from the highest index down to 1 so each removal leaves lower indices
	          // unshifted; for count 4 it deletes 3, 2, 1. Slot 0 is then overwritten with the
	          // vehicle position.
	          int count = ScApi.JniScGetWayPointCount();
	          //删除多余的经由点
	          for(int i = count-1; i >= 1 ; --i)
	          {
	        	  ScApi.JniScDelWayPointByIndex(i);
	          }
	          
	          SMG_Point ptVehicle = new SMG_Point();
	          ScPlaceItem m_nPlaceItem = new ScPlaceItem();
	          ScApi.JniScGetVehiclePos(ptVehicle);
	          ScApi.JniScGetPlaceByPos(ptVehicle, m_nPlaceItem, 300);
	          ScApi.JniScAddWayPoint(0, ptVehicle, m_nPlaceItem.name, null);
	          //判断替换的地点是否离现在的位置太近了
	          double distance = MainFrameFunction.FastCalcDis(ptVehicle.m_lLongitude, ptVehicle.m_lLatitude,
	        		  pPoiCenter.m_lLongitude, pPoiCenter.m_lLatitude);
	          // When too close, the route is still calculated, but a toast replaces the progress
	          // dialog and the history is not saved.
	          if(distance < DISTANCE){
	        	  
	        	  Tools.createToast(SmartGuider.gSmartguider, Resource.StartDestinationTooClose).show();
	        	  //提示之后还是要算路线的
	        	  ScApi.JniScAddWayPoint(1, pPoiCenter, mDest.name, null);
	        	  ScApi.JniScCalcRoute(0);
	          }else{
	        	  ScApi.JniScAddWayPoint(1, pPoiCenter, mDest.name, null);
	        	  routeCalProDialog = ProgressDialog.show(SmartGuider.gSmartguider, "",Resource.routeCalculating);
	        	  ScApi.JniScCalcRoute(0);
	        	  saveDest(mDest);
	          }
	          
	    }
	   
	   
		/**  
		 * 保存成历史信息
		 *  
		 * @param secPlaceItem
		 */  
		public void saveDest(ScPlaceItem secPlaceItem){
		    // Fills the POI type name from its ID before conversion; JniScSaveDest then persists
		    // the destination list after the new entry is added.
		    secPlaceItem.poiType.sName = ScApi.JniScGetPoiType(secPlaceItem.poiType.nID);
		    ScPoiInfo10AddrItem pPoiInfo = new ScPoiInfo10AddrItem();
		    ScApi.ScHelperChangePlaceToPoi(secPlaceItem, pPoiInfo);
		    ScApi.JniScAddDest(pPoiInfo);
		    ScApi.JniScSaveDest();
		}
	   
    /**  
	 * 添加为新目的地
	 *  
	 * @param pPoiCenter
	 */   
	public void OnAddNew(SMG_Point pPoiCenter)
	{
		int districtcode = ScApi.JniScGetDistrictCode(pPoiCenter);
		// A district code of 0 is treated as unreachable. Any other code opens DestAdjustment with
		// mDest and the value 0 under "dest_adjust-state-neworold".
		if (districtcode == 0) {
			Tools.createToast(SmartGuider.gSmartguider, "路线计算失败，目的地无法到达").show();
		} else {
			Bundle bunded = new Bundle();
			bunded.putSerializable("dest_adjust-state", mDest);
			bunded.putInt("dest_adjust-state-neworold", 0);
			Intent intent = new Intent(context, DestAdjustment.class);
			intent.putExtras(bunded);
			SmartGuider.gSmartguider.startActivity(intent);
		}	 
    }
    
	/**
	 * Recalculates with the waypoints already set.
	 */
	public void OverCalcRoute(){
		//重新进行一次路线计算
		routeCalProDialog = ProgressDialog.show(SmartGuider.gSmartguider, "",
				Resource.routeCalculating);
		ScApi.JniScCalcRoute(0);
		
	}

	public void DismissProDlg(){
		// The null check covers the case where no progress dialog has been shown yet; the
		// reference is not cleared afterwards.
		if (routeCalProDialog != null) {
			routeCalProDialog.dismiss();
		}
	}
	   
   /**
	 * 询问是否重新导航，确认后重新添加经由点并计算路线
	 */
	public void reGuide() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				SmartGuider.gSmartguider);
		dialog.setTitle("提示");
		dialog.setMessage(Resource.ReguideStr);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				// 4 is Android's back key code. It records exit state 1, and returning false lets
				// the dialog's default key handling continue.
				if (4 == keyCode) {
					HistoryProfile.sgcSetExitState(
							context, 1);
				}
				return false;
			}
		});
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 重新诱导
				GetVehicle();
				ScPlaceItem place = new ScPlaceItem();
				ScApi.JniScGetPlaceByPos(ptVehicle, place);

				ScApi.JniScAddWayPoint(0, ptVehicle,
						place.name, null);
				ScPoiInfo10AddrItemArray pItemArray = new ScPoiInfo10AddrItemArray();
				ScApi.JniScGetExitDestsReal(pItemArray);
				// 重新添加经由点
				for (int i = pItemArray.getArraySize() - 1, j = 1; i >= 1; --i, ++j) {
					ScApi.JniScAddWayPoint(j,
							pItemArray.getPoiInfo(i).point,
							pItemArray.getPoiInfo(i).name, null);
				}

				ScPoiInfo10AddrItem ptrForExitStart = new ScPoiInfo10AddrItem();
				ScPoiInfo10AddrItem ptr;
				// 保存旧的出发地点
				ptr = ScGetStart();
				routeCalProDialog = ProgressDialog.show(
						SmartGuider.gSmartguider, "", Resource.routeCalculating);
				ScApi.JniScCalcRoute(0);
				ScSetStart(ptr, true);
				// The exit flag is set to 1 and persisted before the native side is told the
				// calculation is over.
				SmartGuider.gSmartguider.m_lExitFlag = 1;
				HistoryProfile.sgcSetExitState(
						context,
						SmartGuider.gSmartguider.m_lExitFlag);
				Sgc.JnisgcCalcOver();
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling also records exit state 1.
				HistoryProfile.sgcSetExitState(context, 1);
			}
		});
		dialog.create();
		dialog.show();

	}

	// 根据不同的情况，获取出发地
	private ScPoiInfo10AddrItem ScGetStart() {
		ScPoiInfo10AddrItem ptr = new ScPoiInfo10AddrItem();
		ScPoiInfo10AddrItemArray pPoiArray = new ScPoiInfo10AddrItemArray();
		ScApi.JniScGetExitDestsReal(pPoiArray);
		// When the first saved exit point has a zero latitude or longitude, the start is derived
		// from the vehicle position. Otherwise the new, unfilled item is returned.
		if (pPoiArray.getPoiInfo(0).point.m_lLatitude == 0
				|| pPoiArray.getPoiInfo(0).point.m_lLongitude == 0) {
			// 需要寻找离车辆最近的点当作起点
			SMG_Point ptStart = new SMG_Point();
			ScPlaceItem item = new ScPlaceItem();
			ScApi.JniScGetVehiclePos(ptStart);
			// When no place is found (-1), the method returns null.
			if (-1 == ScApi.JniScGetPlaceByPos(ptStart, item)) {
				item.pt = ptStart;
				ptr = null;
			} else {
				double distance = MainFrameFunction.FastCalcDis(
						ptStart.m_lLongitude, ptStart.m_lLatitude,
						item.pt.m_lLongitude, item.pt.m_lLatitude);
				// When the nearest place is more than 20 (in FastCalcDis units) from the vehicle,
				// "附近" ("nearby") is appended to its name.
				if (distance > 20.0) {
					item.name += "附近";
				}

				ScApi.ScHelperChangePlaceToPoi(item, ptr);
			}
		}
		return ptr;
	}

	/**
	 * 读取出发地信息，需要时保存退出状态
	 * 
	 * @param ptr
	 * @param bIsSavedToFile
	 */
	private void ScSetStart(ScPoiInfo10AddrItem ptr,boolean bIsSavedToFile) {
		ScPoiInfo10AddrItemArray pPoiArray = new ScPoiInfo10AddrItemArray();
		ScApi.JniScGetExitDestsReal(pPoiArray);
		pPoiArray.getPoiInfo(0);

		// Writes the current exit flag to the profile only when bIsSavedToFile is true.
		if (bIsSavedToFile) {
			HistoryProfile.sgcSetExitState(context,SmartGuider.gSmartguider.m_lExitFlag);
		}
		return;
	}

}
