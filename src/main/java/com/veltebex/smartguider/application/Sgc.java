/*
 * Exposes a native navigation engine to Java through public static Jni-prefixed wrappers, each of
 * which passes its arguments unchanged to a private static native method with the same stem and
 * returns the native result as is. Most of the UI button and navigation-mode wrappers go through
 * one native entry, sgcChangeUIState, with the integer from a StateTransformAction constant, so
 * the native side receives an action code rather than a separate call per button. The other groups
 * forward input events, location and satellite data, display-buffer reads, voice and handwriting
 * recognition, map gestures, bubbles, subway entry lookup and product registration. The class has
 * no fields, so any state lives on the native side.
 */
package com.veltebex.smartguider.application;

import com.veltebex.smartguider.scstructs.DisplayContext;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScProductCode;
import com.veltebex.smartguider.scstructs.StateTransformAction;

/**
 * JNI binds each native method by package, class and method name, so renaming this class, its
 * package or any sgc native method, or changing a native parameter list, breaks the link to the
 * native library; the public wrappers can be renamed freely.
 */
public class Sgc
{
    //Refresh;
    public static void JnisgcRefresh(){sgcRefresh();}
    //sgcIsNaviState;
    public static boolean JnisgcIsNaviState(){return sgcIsNaviState();}
    /**
     * Returns the native integer without interpreting it, so its meaning is defined entirely by
     * the native side.
     */
    public static int    JnisgcRunDetour(){return sgcRunDetour();}
    
    //按键

    //计算完成
    public static void JnisgcCalcOver(){sgcChangeUIState(StateTransformAction.ACT_CalcOver.getValue());}
    //查看地图 （标记 + 查看地图）
    public static void JnisgcViewMap(){sgcChangeUIState(StateTransformAction.ACT_ViewMap.getValue());}
    //返回地图界面（取消 +)
    public static void JnisgcBackMainMap(){sgcChangeUIState(StateTransformAction.ACT_BackMainMap.getValue());}
    //返回轨迹界面
    public static void JnisgcBackTrack(){sgcChangeUIState(StateTransformAction.ACT_BackTrack.getValue());}
    //开始实际导航（开始导航）
    public static void JnisgcStartRealNavi(){sgcChangeUIState(StateTransformAction.ACT_StartRealNavi.getValue());}
    //开始模拟导航（模拟导航）
    public static void JnisgcStartSimNavi(){sgcChangeUIState(StateTransformAction.ACT_StartSimNavi.getValue());}
    //停止导航（取消导航）
    public static void JnisgcStopSimNavi(){sgcChangeUIState(StateTransformAction.ACT_StopSimNavi.getValue());}
    //查看出行信息（查看出行信息）
    public static void JnisgcPrepareTravel(){sgcChangeUIState(StateTransformAction.ACT_PrepareTravel.getValue());}
    //显示ip板（开始）
    public static void JnisgcShowIpBoard(){sgcChangeUIState(StateTransformAction.ACT_ShowIpBoard.getValue());}
    //隐藏ip板（关闭）
    public static void JnisgcHideIpBoard(){sgcChangeUIState(StateTransformAction.ACT_HideIpBoard.getValue());}
    //增加回避（选择一条或者多条路）（回避选择）Avoid
    public static void JnisgcAddAvoid2(){sgcChangeUIState(StateTransformAction.ACT_AddAvoid2.getValue());}
    //选择所有回避（回避所有路）（所有路）
    public static void JnisgcAddAvoid1(){sgcChangeUIState(StateTransformAction.ACT_AddAvoid1.getValue());}
    //取消回避（不用回避）（不用回避）
    public static void JnisgcCancelAvoid(){sgcChangeUIState(StateTransformAction.ACT_CancelAvoid.getValue());}
    //后退（返回）GoBack
    public static void JnisgcGoBack(){sgcChangeUIState(StateTransformAction.ACT_GoBack.getValue());}
    //查看兴趣点（使用查看地图的动作）
    public static void JnisgcViewPoi(){sgcChangeUIState(StateTransformAction.ACT_ViewMap.getValue());}
    //查看主窗口兴趣点搜索结果(:1初始化，候选点窗口，2.购物模块3展览信息)
    public static void JnisgcViewExtPoi(){sgcChangeUIState(StateTransformAction.ACT_ViewExtPoi.getValue());}
    //查看兴趣点详细信息(策略模块，1.剩余距离，2搜索结果)
    public static void JnisgcViewDestPoi(){sgcChangeUIState(StateTransformAction.ACT_ViewDestPoi.getValue());}
    //编辑兴趣点（广场界面的编辑（1））
    public static void JnisgcViewEditPoi(){sgcChangeUIState(StateTransformAction.ACT_ViewEditPoi.getValue());}
    //设置家
    public static void JnisgcSetHome(){sgcChangeUIState(StateTransformAction.ACT_SetHome.getValue());}
    //设置公司
    public static void JnisgcSetCompany(){sgcChangeUIState(StateTransformAction.ACT_SetCompany.getValue());}
    //开始重新计算路线
    public static void JnisgcBeginRouteRecalc(){sgcChangeUIState(StateTransformAction.ACT_BeginRouteRecalc.getValue());}
    //到初始态导航
    public static void JnisgcToStaticNavState(){sgcChangeUIState(StateTransformAction.ACT_ToStaticNavState.getValue());}
    //到GPS轨迹导航
    public static void JnisgcToGpsTrackNavState(){sgcChangeUIState(StateTransformAction.ACT_ToGpsTrackNavState.getValue());}
    //到实际指引导航
    public static void JnisgcToRealGuidingNavState(){sgcChangeUIState(StateTransformAction.ACT_ToRealGuidingNavState.getValue());}
    //到模拟指引导航
    public static void JnisgcToSimGuidingNavState(){sgcChangeUIState(StateTransformAction.ACT_ToSimGuidingNavState.getValue());}
    //到轨迹指引导航（离线）
    public static void JnisgcToTrackGuidingNavState(){sgcChangeUIState(StateTransformAction.ACT_ToTrackGuidingNavState.getValue());}
    //到惯性导航
    public static void JnisgcToInertialNavState(){sgcChangeUIState(StateTransformAction.ACT_ToInertialNavState.getValue());}
    //显示导航路径缩略图
    public static void JnisgcShowExpMap(){sgcChangeUIState(StateTransformAction.ACT_ShowExpMap.getValue());}
    //隐藏导航路径缩略图
    public static void JnisgcHideExpMap(){sgcChangeUIState(StateTransformAction.ACT_HideExpMap.getValue());}
    //提取地图某点的信息
    public static void JnisgcUpdatePlaceItem(ScPlaceItem item){sgcUpdatePlaceItem(item);}
    //画回避线
    public static void JnisgcCreateAvoidRouteLine(int ix,int iy){sgcCreateAvoidRouteLine(ix, iy);}
    /**
     * Takes no point, unlike JnisgcCreateAvoidRouteLine, which passes one ix, iy pair per call.
     */
    public static void JnisgcClearAvoidRouteLine(){sgcClearAvoidRouteLine();}
    
    
    /**
     * Calls its native directly rather than through sgcChangeUIState, so it sends no
     * StateTransformAction code.
     */
    public static void JnisgcSaveHistoryProfile(){sgcSaveHistoryProfile();}
    //Multitouch;
    public static void JnisgcMultitouch(int x,int y,float degree){sgcMultitouch(x, y, degree);}
    //GetDispBuf;
    public static int JnisgcGetDispBuf(int[] iBuf, int iWinWidth, int iWinHeight){return sgcGetDispBuf(iBuf,iWinWidth,iWinHeight);}
    //GetDispContext;
    
    public static int JnisgcGetDispContext(int iViewType, DisplayContext viewObj){return sgcGetDispContext(iViewType, viewObj);}
    //smsEvent;
    public static void JnisgcSmsEvent(){sgcSmsEvent();}
    //KeyUp;
    public static void JnisgcKeyUp(int iKeyCode){sgcKeyUp(iKeyCode);}
    //KeyDown;
    public static void JnisgcKeyDown(int iKeyCode){sgcKeyDown(iKeyCode);}
    //LBtnUp;
    public static void JnisgcLBtnUp(int x, int y){sgcLBtnUp( x,  y);}
    //LBtnDown;
    public static void JnisgcLBtnDown(int x,int y){sgcLBtnDown(x, y);}
    //MouseMove;
    public static void JnisgcMouseMove(int x, int y){sgcMouseMove(x, y);}
    //ScreenChange;
    public static void JnisgcScreenChange(int iWinID){sgcScreenChange(iWinID);}
    //Destroy;
    public static void JnisgcDestroy(){sgcDestroy();}
    /**
     * Passes the fix as eleven separate primitives: longitude before latitude as doubles, speed
     * and direction as floats, and the timestamp split into year, month, day, hour, minute and
     * second ints, with no conversion or range check here.
     */
    public static void JnisgcSetLocation(double dLon,double dLat,double dHeight,float fSpeed,float fDirection,int iYear,int iMonth,int iDay,int iHour,int iMin,int iSec)
    {sgcSetLocation(dLon, dLat, dHeight, fSpeed, fDirection, iYear, iMonth, iDay, iHour, iMin, iSec);}
    /**
     * uiSatletes is sent alongside four parallel arrays, and nothing here checks that it matches
     * the array lengths or that the arrays are the same length.
     */
    public static void JnisgcSetSatellites(int uiSatletes,int[] iID, int[] iSNR, int[] iElevation,int[] iAzimuth)
    {sgcSetSatellites(uiSatletes, iID, iSNR, iElevation, iAzimuth);}
    
    //手写识别;
    public static int JnisgcHandWriteRegion(int[] pPointsX) {return sgcHandWriteRegion(pPointsX);}
    
    //语音识别;
    public static int JnisgcLSRGetResult(int iDlgID,String szKey){return sgcLSRGetResult(iDlgID,szKey);}
    /**
     * Has the same shape as JnisgcLSRGetResult, a dialog id plus a key string, but goes to a
     * separate native method.
     */
    public static int JnisgcISRGetResult(int iDlgID,String szKey){return sgcISRGetResult(iDlgID,szKey);}
    /**
     * Recording start and stop are separate calls keyed by the same dialog id, and the Java side
     * keeps no record of which dialog is recording, so pairing them is up to the caller.
     */
    public static int JnisgcStartRecord(int iDlgID){return sgcStartRecord(iDlgID) ;}
    public static int JnisgcStopRecord(int iDlgID){return sgcStopRecord(iDlgID) ;}
    public static int JnisgcUpdateMsgDlg(int iDlgID,int iDlgState) {return sgcUpdateMsgDlg(iDlgID,iDlgState);} 
    public static void JnisgcSetCameraRight() {sgcSetCameraRight();}
    
    public static int JnisgcSetTrafficLineView(int isetup,int ipoiIndex){return sgcSetTrafficLineView(isetup, ipoiIndex);}
    public static void JnisgcMapAnimation(int ianimationType){sgcMapAnimation(ianimationType);}
    
    //地图操作；
    public static void JnisgcAndroidSingleTap(int x, int y){sgcAndroidSingleTap(x, y);}
    /**
     * The gesture wrappers pass their ints straight to native code: scroll takes a distance pair,
     * while tap and long press take an x, y pair.
     */
    public static void JnisgcAndroidScroll(int xDistance, int yDistance){sgcAndroidScroll(xDistance, yDistance);}
    public static void JnisgcAndroidLongPress(int x, int y) {sgcAndroidLongPress(x, y);}
    public static void JnisgcAndroidChangeScale(int iChangePercent){sgcAndroidChangeScale(iChangePercent);}
    
    
    //泡泡
    public static int JnisgcGetDispBufEx(int[] iBuf, int iWinWidth, int iWinHeight,int[] pointer ) { return sgcGetDispBufEx(iBuf, iWinWidth, iWinHeight,pointer);}
    public static void JnisgcSetBubblePoi(int ipoiIndex,int istate) {sgcSetBubblePoi(ipoiIndex,istate);}
    
    //地铁入口
    public static boolean JnisgcGetEntryPoint(int ix, int iy, String name,SMG_Point pEntryPt){return sgcGetEntryPoint(ix, iy, name,pEntryPt);}
    
    //产品注册
	public static int JnisgcCheckUserProductSN(ScProductCode pProductSN, ScProductCode pInstallCode) {return sgcCheckUserProductSN(pProductSN, pInstallCode);}
	/**
	 * iDelType is forwarded as a raw int with no validation here, and the ScProductCode type is
	 * the same one used for both the serial and the install code in JnisgcCheckUserProductSN.
	 */
	public static int JnisgcSetProductCode(ScProductCode pString, int iDelType) { return sgcSetProductCode(pString,iDelType);}
    public static int JnisgcRegister(boolean bRegister){ return sgcRegister(bRegister); } 
    /////Native
     /////////////Action/////////////StateTransform//////////////////
    private static native void sgcChangeUIState(int iAction);

    
    /////////////Action/////////////StateTransform (END)//////////////////
  
    
     /////////////SoftWare//////////////////
    private static native void sgcRefresh();
    private static native boolean sgcIsNaviState();

    private static native int sgcRunDetour();
    
    /////////////SoftWare (END)//////////////////
    /////////////UI消息//////////////////
    private static native void sgcKeyUp(int iKeyCode);
    /**
     * The key and pointer natives take raw key codes and coordinates, and the public wrappers add
     * nothing, so these signatures alone fix the event contract with the native engine.
     */
    private static native void sgcKeyDown(int iKeyCode);
    private static native void sgcLBtnUp(int x, int y);
    private static native void sgcLBtnDown( int x, int y);
    private static native void sgcMouseMove( int x, int y);
    private static native void sgcScreenChange(int iWinID);
    /**
     * No Java field records that this has been called, so nothing here prevents calls to other
     * wrappers after it.
     */
    private static native void sgcDestroy();
    private static native void sgcSetExitState(int iExitState);
    private static native void sgcSetLocation(double dLon,double dLat,double dHeight,float fSpeed,float fDirection,int iYear,int iMonth,int iDay,int iHour,int iMin,int iSec);
    private static native void sgcSetSatellites(int uiSatletes,int[] iID, int[] iSNR, int[] iElevation,int[] iAzimuth);
    
    
    /////////////UI消息 (END)//////////////////
    
    private static native void sgcSaveHistoryProfile();
    
    /**
     * The ScPlaceItem object is handed over by reference, so native code can read or set its
     * fields.
     */
    private static native void sgcUpdatePlaceItem(ScPlaceItem pPlaceItem);
    private static native void sgcCreateAvoidRouteLine(int ix,int iy);
    private static native void sgcClearAvoidRouteLine();
    
    private static native void sgcMultitouch(int x, int y,float degree);
    /**
     * iBuf is a caller-owned Java int array handed to native code, which JNI allows to write into
     * it, and no check here ties its length to iWinWidth and iWinHeight.
     */
    private static native int  sgcGetDispBuf(int[] iBuf, int iWinWidth, int iWinHeight);
    private static native int  sgcGetDispContext(int iViewType, DisplayContext viewObj);
    private static native void sgcSmsEvent();
    
    //手写识别
    private static native int sgcHandWriteRegion(int[] pPointsX);
    
    private static native int sgcLSRGetResult(int iDlgID,String szKey);
    private static native int sgcISRGetResult(int iDlgID,String szKey);
    
    private static native int sgcStartRecord(int iDlgID) ;
    private static native int sgcStopRecord(int iDlgID) ;
	/**
	 * iDlgState is forwarded as a raw int, and no Java constants for its values appear here.
	 */
	private static native int sgcUpdateMsgDlg(int iDlgID, int iDlgState);
	
	private static native void sgcSetCameraRight();
	
	private static native int sgcSetTrafficLineView(int isetup,int ipoiIndex);
	private static native void sgcMapAnimation(int ianimationType);
	
	private static native void sgcAndroidSingleTap(int x, int y);
	private static native void sgcAndroidScroll(int xDistance, int yDistance);
	private static native void sgcAndroidLongPress(int x, int y);
	/**
	 * The scale change is an integer percent, so this signature cannot express fractional changes.
	 */
	private static native void sgcAndroidChangeScale(int iChangePercent);
	
	//泡泡相关的
	private static native int sgcGetDispBufEx(int[] iWinBuf, int iWinWidth, int iWinHeight,int[] pointer);
	/**
	 * The bubble path pairs sgcGetDispBufEx, which takes an extra pointer array next to the window
	 * buffer, with this call, which takes a POI index and a state.
	 */
	private static native void sgcSetBubblePoi(int ipoiIndex,int istate );
	
	//地铁入口
	private static native boolean sgcGetEntryPoint(int ix, int iy, String strName,SMG_Point orEntryPt);
	
	private static native int sgcCheckUserProductSN(ScProductCode pProductSN, ScProductCode pInstallCode);
	private static native int sgcSetProductCode(ScProductCode pString, int iDelType);
    private static native int sgcRegister(boolean bRegister);
        
}
