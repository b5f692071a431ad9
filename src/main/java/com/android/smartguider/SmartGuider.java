/*
 * Hosts the map screen and links it to an engine started through the native sgInit. The engine's
 * frame is drawn in a stacked RelativeLayout, and the activity passes engine messages, touches,
 * keys and location fixes between the Android UI and that engine. Startup runs onCreate (storage
 * path check, then startSmartguider); the LT_MSG_INIT or registration messages then lead to
 * LayoutInit and initSuccess, which set INITFLAG. Until that flag is set, most engine messages and
 * all location fixes are dropped. handleNativeMessage swaps mCurrentLayout among the browse,
 * simulated and real navigation layouts, and setUIState keeps the current and previous states in
 * statics. Public helpers serve HTTP through a five-slot connection pool, sound playback, screen
 * size, DPI, device ID and battery level, and finish resets the shared static flags.
 */
package com.android.smartguider;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.GpsStatus.Listener;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.FloatMath;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draroren.common.ILocationListener;
import com.draroren.common.MockService;
import com.draroren.navi.NaviNotifyService;
import com.veltebex.smartguider.adapter.CurrPoiAdapter;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseMapActivity;
import com.veltebex.smartguider.application.HistoryProfile;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.MultiTouchController;
import com.veltebex.smartguider.application.RtmApi;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.ScStatus;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.application.TourSearch;
import com.veltebex.smartguider.favorites.FavoritesPoi;
import com.veltebex.smartguider.function.gasmaster.GasResultInfo;
import com.veltebex.smartguider.gps.Gps;
import com.veltebex.smartguider.gps.GpsInfo;
import com.veltebex.smartguider.location_share.activity.LocationShareMainActivity;
import com.veltebex.smartguider.navigation.BrowseMapLayout;
import com.veltebex.smartguider.navigation.IpBoardGestureListener;
import com.veltebex.smartguider.navigation.MainFrameLayout;
import com.veltebex.smartguider.navigation.RealNavLayout;
import com.veltebex.smartguider.navigation.SimNavLayout;
import com.veltebex.smartguider.register.activity.RegisterSelectActivity;
import com.veltebex.smartguider.route.RouteCalculation;
import com.veltebex.smartguider.rtm.Rtm;
import com.veltebex.smartguider.scstructs.CUIState;
import com.veltebex.smartguider.scstructs.CgDisplayMode;
import com.veltebex.smartguider.scstructs.IpDisplayMode;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;
import com.veltebex.smartguider.scstructs.NativeMessage;
import com.veltebex.smartguider.scstructs.SMG_GpsData;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScDrawInfo;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem;
import com.veltebex.smartguider.scstructs.gdiRect;
import com.veltebex.smartguider.service.SmartguiderServiceAPI;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;
import com.veltebex.smartguider.warn.Warn;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

public class SmartGuider extends BaseMapActivity
{
    /**
     * Points at this activity from LayoutInit onward; it is null before the engine's init message
     * succeeds.
     */
    public static SmartGuider gSmartguider;
    /**
     * Holds nWidth*nHeight ARGB ints. LayoutInit allocates it only once and getBuffer fills it, so
     * it keeps the size read at launch even if the screen is later rotated.
     */
    public static int[] mBuffer;
    /**
     * Raw display width and height read in onCreate, so their meaning (short or long side) depends
     * on the orientation at launch; nDisplayWidth/nDisplayHeight give the orientation-free values.
     */
    public static int nWidth;
    public static int nHeight;
    /**
     * True between onPause and onResume; while true, playSound and playSoundEx return without
     * playing anything.
     */
    public static boolean isBackGround = false;

    /**
     * Current UI state, changed through setUIState and reset to MainPage in finish; key, touch and
     * gesture handling all branch on it.
     */
    public static CUIState mUIState = CUIState.MainPage;// ui
    /**
     * State shown before the current one; setUIState leaves it at InvalidState when the change was
     * a back step.
     */
    private static CUIState mPreUIState = CUIState.InvalidState;

    /**
     * Initial PCM buffer size of 131072 bytes (128 KiB); setPcmBufferSize may replace the buffer
     * with a larger one.
     */
    private static final int PCM_BUFFER_SIZE = 131072;
    /**
     * Request codes told apart in onActivityResult; WARN_ACTIVITY, declared below, is the third
     * one.
     */
    private static final int REGISTER_ACTIVITY = 999;
    private static final int PATH_ACTIVITY = 1000;
    private static String strISROut = null;

    public static int iAskDlgID = 0; // ui
    public static int iOrderMode = 1;

    public static boolean srISRInitReady = false;
    public static int iISRCount = 0;
    public static boolean iSRStop = false;

    public static String m_strName = null;
    public static String m_strNum = null;
    public static String m_strSms = null;
    public static String m_strDate = null;
    public static long m_lLastTime = 0;

    /**
     * Start value of the shared GPS state field.
     */
    public static int mGpsState = 1;// gps
    /**
     * Set by initSuccess; while false, handleNativeMessage only acts on init and registration
     * messages and onLocationChanged ignores fixes.
     */
    public static boolean INITFLAG = false;
    /**
     * Set whenever an exit is chosen; it ends the waiting loops in playSound, playSoundEx and
     * checkGpsThread early.
     */
    public static boolean EXITFLAG = false;
    /**
     * Raised by LayoutDisplay once the map is on screen; the sound methods block until it is true.
     */
    public static boolean SOUNDFLAG = false;
    /**
     * Cleared by LT_MSG_REGFAILED, so a later successful LT_MSG_INIT no longer calls initSuccess
     * itself; the expiry dialog or a registration result does it instead.
     */
    public static boolean REGFLAG = true;
    public GasResultInfo info;

    // 存放油站信息
    public ArrayList<GasResultInfo> mGasResultInfos = new ArrayList<GasResultInfo>();

    /**
     * Short and long side of the display, fixed in onCreate whatever the orientation; a 800x480
     * landscape start gives 480 and 800.
     */
    public static int nDisplayWidth = 0;
    public static int nDisplayHeight = 0;

    public String curPointName;
    public String mapcurPointName;

    public boolean showBubble = false;
    public boolean showLocationshareBubble = false;
    public boolean showBubbleTitle = false;

    private View LogoView;
    private SharedPreferences readPreferencesLaw;

    public static GpsInfo gpsInfo;
    private LocationManager mLocationManager;
    private Calendar mCalendar = Calendar.getInstance();

    /**
     * Battery level in buckets 1 to 5, or -1 while charging; it stays 5 until the first battery
     * broadcast arrives.
     */
    private int nBatteryLevel = 5;
    /**
     * Counts "temporarily unavailable" status reports. onLocationChanged resets it on every
     * accepted fix, and onStatusChanged re-registers for updates when the count reaches 5.
     */
    private int nGpsCount = 0;
    private int smsSentResult = 1;
    /**
     * HTTP connection pool indexed by connID; a null slot is free. startSmartguider builds it with
     * MaxConnCount slots.
     */
    private HttpURLConnection[] huc;
    private int MaxConnCount = 5;
    /**
     * Last accepted GPS speed in m/s; onLocationChanged uses it to replace sudden jumps above 100
     * m/s.
     */
    private float preSpeed = 0;

    /**
     * Horizontal screen density; getDevDPI turns it into one of two values.
     */
    private int nDPI = 0;
    public Context context;
    public Display display;

    public int m_simSpeed = 0; // 模拟导航速度

    public int mSelect = -1;

    public String toastStr = null;
    public boolean toastView = false;

    /**
     * Camera preview and the overlay drawn over it, both made in LayoutInit and shown instead of
     * the map when mnDisplayStatus is 2.
     */
    private CameraView mCamera = null;
    private CameraCoverView mCameraCover = null;
    public RelativeLayout mRelLayout = null;
    private SmView mView;
    /**
     * True once the user has accepted the agreement held in shared preferences; refreshMainLayout
     * does nothing while it is false.
     */
    private boolean lawState;
    /**
     * 1 shows the map view, 2 the camera view. mnPreDisplayStatus holds the mode last put on
     * screen, so ChangeLayoutDisplay re-lays out only when the two differ.
     */
    private int mnDisplayStatus = 1;
    private int mnPreDisplayStatus = 1;

    /**
     * what-codes for mHandler; OPENRTM and HIDETOAST show and hide the traffic toast in
     * BrowseMapLayout.mToast, and UPDATE_UI triggers ChangeLayoutDisplay.
     */
    public final int UPDATE_UI = 0x2711;
    public final int UPDATE_VIEW = 0x2712;
    public final int MSG_SMS_RECEIVED = 0x2713;
    public final int CHECKGPS = 0x2714;
    public final int OPENRTM = 0x03ED;
    public final int HIDETOAST = 0x03EE;

    /**
     * Result codes onActivityResult expects back from the Warn activity.
     */
    public static final int WARN_ACCEPT = 1;// 接受协议
    public static final int WARN_REFUSE = 0; // 拒绝协议

    public static final int RCWay_TYPE = 3; // 重车道。。
    private CurrPoiAdapter curAdapter;
    private Dialog curDialog;
    private SMG_Point mCurrPoi;
    private ScPlaceItem mDest;
    public RouteCalculation routeCalculation;
    private boolean mAsrServiceReady = false;
    private int mSrMode = 0;
    /**
     * Set by the caller before OnSetHomeCompany to pick home (true) or company (false).
     */
    public boolean isSetHome = false;
    private ArrayList<Map<String, Object>> curItems;
    /**
     * Set after LayoutInit runs on a successful LT_MSG_INIT; the registration result checks it so
     * that LayoutInit is not run twice.
     */
    public boolean layout_init = false;
    /**
     * Seconds counted by checkGpsThread before it checks for a fix.
     */
    public int mCount = 0;
    /**
     * Loop flag of checkGpsThread; the thread clears it after its one check.
     */
    public boolean checkGps = true;

    /**
     * PCM player used by playSoundEx and released in finish; it is static, so it outlives the
     * activity instance.
     */
    public static AudioPlayer mAudioPlayer;

    /**
     * Plays guider.wav from appPath in playSound; created in onCreate.
     */
    private static MediaPlayer mMediaPlayer;
    private static byte[] mPcmBuffer;

    public Typeface NumTypeface;

    private static final int WARN_ACTIVITY = 0;
    // 文件存储根目录
    public static String appPath = "";
    private String strResourceDir = null;
    /**
     * Data directory picked in onCreate, either from the saved preference or from the default
     * folder on external storage.
     */
    private String strAppPath = null;

    /**
     * Loads the native library when the class loads, before sgInit or any other native entry can
     * run.
     */
    static
    {
        System.loadLibrary("smartguider");
    }

    /**
     * Starts the engine with the screen size and data path; startSmartguider treats a negative
     * result as a failure to reach the map data.
     */
    public native int sgInit(int width, int height, String appPath);

    private View curPointView;
    private ListView curPointList;
    private TextView curText;
    /**
     * These values match arg1 of LT_MSG_RTM_STATE; arg2 of that message carries the retry count.
     */
    public static final int RTM_CONNECTERROR = 0;
    public static final int RTM_RECEIVERERROR = 1;
    public static final int RTM_RECEIVERSUCCEDD = 2;

    public SmartGuider()
    {
    }

    /**
     * Hands the shared gpsInfo, filled by the location and satellite listeners, to the Gps
     * activity as a serializable extra.
     */
    public void clickGPSButton()
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("gpsObject", gpsInfo);
        Intent gpsIntent = new Intent(SmartGuider.this, Gps.class);
        gpsIntent.putExtras(bundle);
        startActivity(gpsIntent);
    }

    /**
     * Opens the favorites screen for the map centre, reusing m_POIItem when it lies exactly at
     * that centre.
     */
    public void gotoCuttent(Context context, ScPlaceItem m_POIItem)
    {
        Intent intentTiem = new Intent(context, FavoritesPoi.class);
        SMG_Point SMGPoint = new SMG_Point();
        ScPlaceItem currentPlace = new ScPlaceItem();
        ScApi.JniScGetCenterPos(SMGPoint);
        // A district code of 0 is taken as "outside the map"; only an error dialog is shown and
        // nothing starts.
        int code = ScApi.JniScGetDistrictCode(SMGPoint);
        if (code == 0)
        {
            AlertDialog.Builder builder = new Builder(context);
            builder.setTitle("错误提示");
            builder.setMessage("超出地图范围");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    
                }
            });
            Dialog dialog = builder.create();
            dialog.show();
        }
        else
        {
            // The resolved place may sit away from the centre, so its point is replaced with the
            // exact centre before the comparison below.
            ScApi.JniScGetPlaceByPos(SMGPoint, currentPlace);
            currentPlace.pt = SMGPoint;
            Bundle bundle = new Bundle();
            // Matching needs both coordinates to be equal. A match sends the caller's item with
            // entry-point-state 0; otherwise the resolved centre place goes with state 1. A null
            // m_POIItem always takes the second path.
            if (m_POIItem != null && m_POIItem.pt.m_lLatitude == currentPlace.pt.m_lLatitude
                && m_POIItem.pt.m_lLongitude == currentPlace.pt.m_lLongitude)
            {
                bundle.putSerializable("poi_info", m_POIItem);
                bundle.putInt("entry-point-state", 0);
            }
            else
            {
                bundle.putSerializable("poi_info", currentPlace);
                bundle.putInt("entry-point-state", 1);
            }
            intentTiem.putExtras(bundle);
            startActivity(intentTiem);
        }
    }

    /**
     * Resolves the place nearest the map centre into mDest and opens it in the favorites screen
     * with entry-point-state 1.
     */
    public void CurrentPoint()
    {
        mCurrPoi = new SMG_Point();
        mDest = new ScPlaceItem();
        ScApi.JniScGetCenterPos(mCurrPoi);
        int code = ScApi.JniScGetDistrictCode(mCurrPoi);
        if (code == 0)
        {
            AlertDialog.Builder builder = new Builder(context);
            builder.setTitle("错误提示");
            builder.setMessage("超出地图范围");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    
                }
            });
            Dialog dialog = builder.create();
            dialog.show();
        }
        else
        {
            ScApi.JniScGetPlaceByPos(mCurrPoi, mDest);
            SMG_GpsData vehice = new SMG_GpsData();
            ScStatus.JniScStatusGetVehicle(vehice);
            // A place lying exactly at the vehicle position gets distance 0.
            if ((mDest.pt.m_lLongitude == vehice.position.m_lLongitude)
                && (mDest.pt.m_lLatitude == vehice.position.m_lLatitude))
            {
                mDest.distance = 0;
            }
            // A FastCalcDis result above 20 marks the name as approximate by appending the
            // "nearby" suffix; for example, 35 appends it and exactly 20 leaves the name as it is.
            if (MainFrameFunction.FastCalcDis(mCurrPoi.m_lLongitude,
                mCurrPoi.m_lLatitude,
                mDest.pt.m_lLongitude,
                mDest.pt.m_lLatitude) > 20)
            {
                mDest.name = mDest.name + "附近";
            }
            // The point is replaced only after the distance check, so the check compares the
            // centre with the place's own coordinates.
            mDest.pt = mCurrPoi;
            Intent intentTiem = new Intent(SmartGuider.this, FavoritesPoi.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("poi_info", mDest);
            bundle.putInt("entry-point-state", 1);
            intentTiem.putExtras(bundle);
            startActivity(intentTiem);
        }
    }

    /**
     * Turns the place into a POI record, stores it as home or company according to isSetHome, and
     * then saves and redraws.
     */
    public void OnSetHomeCompany(ScPlaceItem placeItem)
    {
        ScPoiInfo10AddrItem poi = new ScPoiInfo10AddrItem();
        ScApi.ScHelperChangePlaceToPoi(placeItem, poi);
        String title;
        if (isSetHome)
        {
            ScApi.JniScSetHome(poi);
            title = "设置家成功";
        }
        else
        {
            ScApi.JniScSetCompany(poi);
            title = "设置单位成功";
        }
        Toast.makeText(context, title, Toast.LENGTH_SHORT).show();
        ScApi.JniScSaveHomeCompany();
        Sgc.JnisgcRefresh();
    }

    /**
     * Makes the given place the route start: it moves the vehicle there, adds it as waypoint 0 and
     * centres the map on it.
     */
    public void onSetStart(ScPlaceItem placeItem)
    {
        SMG_GpsData vehicle = new SMG_GpsData();
        ScStatus.JniScStatusGetVehicle(vehicle);

        vehicle.position = placeItem.pt;
        // 正北朝上，未定位状态需要给出正北方向

        if (2 == MainFrameFunction.GetGpsState() && ScStatus.JniScStatusGetNorthUp() == 0)
        {
            vehicle.heading = 0;
        }
        ScStatus.JniScStatusSetVehicle(vehicle);
        MainFrameFunction.GetGpsState();
        // 按行车走向查找路线
        ScApi.JniScAddWayPoint(0, placeItem.pt, placeItem.name, null);
        ScApi.JniScMapLocate(placeItem.pt.m_lLongitude, placeItem.pt.m_lLatitude);
        // Sets the guide tracking mode to -2 before any route calculation.
        ScApi.JniScTvlSetGuideTrk(-2);// 设置跟踪模式

        // A route is calculated only when a destination already exists (at least two waypoints).
        // The dialog is kept in a static field so that RouteCalculation.DismissProDlg can close it
        // when the success or error message arrives.
        if (ScApi.JniScGetWayPointCount() >= 2)
        {
            RouteCalculation.routeCalProDialog = ProgressDialog.show(context,
                "",
                Resource.routeCalculating);
            ScApi.JniScCalcRoute(0);
        }
        Sgc.JnisgcRefresh();

    }

    /**
     * Rebuilds the two-layer stack only once the agreement is accepted. The map view is added
     * first, so the current layout, added later, draws on top of it.
     */
    private void refreshMainLayout()
    {
        // 实现切换层
        if (lawState)
        {
            // 实现切换主层，和底图，下层
            mRelLayout.removeAllViews();
            mRelLayout.addView(mView);
            mRelLayout.addView(mCurrentLayout);

            mCurrentLayout.refreshUI();
        }

    }

    public void handleNativeMessage(NativeMessage msg)
    {
        // For route messages, arg1 carries the route length checked below. Until INITFLAG is set,
        // only LT_MSG_INIT and LT_MSG_REGFAILED get full handling; other messages are dropped,
        // except that a state change is still recorded.
        int len = msg.arg1;
        boolean ret = false;
        // 处理子类的消息
        if (INITFLAG || msg.what == NATIVE_MSG_ENUM.LT_MSG_INIT
            || msg.what == NATIVE_MSG_ENUM.LT_MSG_REGFAILED)
        {
            // The active layout sees the message first; if it returns true, the switch below is
            // skipped.
            if (mCurrentLayout != null)
            {
                ret = mCurrentLayout.handleNativeMessage(msg);
            }
            if (!ret)
            {
                switch (msg.what)
                {
                    // Redraws the map view so it picks up the engine's newest frame.
                    case LT_MSG_REFRESH:
                    	 
                        if (mView != null)
                        {
                            mView.invalidate();
                        }
                        break;
                    // arg1 of 0 means the engine loaded. The layouts are then built, the CG view
                    // rect is sent for the current orientation, and initSuccess runs unless
                    // registration has failed.
                    case LT_MSG_INIT:
                    	//初始化回调 判断一下成功与否
                        if (msg.arg1 == 0)
                        {
                            EXITFLAG = false;
                            LayoutInit();

                            int orientation = getResources().getConfiguration().orientation;
                            initCgRect = getCgView(orientation);
                            ScApi.JniScSetCgView(initCgRect);
                            // 如果主界面不是主菜单，则更新实景图
                            if (SmartGuider.mUIState != CUIState.MainPage)
                            {
                                mBrowseMapLayout.updateLayout();
                            }
                            layout_init = true;
                            if (REGFLAG)
                            {
                                initSuccess();
                            }
                        }
                        else
                        {
                            // 图加载失败
                            AlertDialog.Builder builder = new Builder(this);
                            // The dialog cannot be cancelled, so the OK button, which finishes the
                            // activity, is the only way out.
                            builder.setCancelable(false);
                            builder.setMessage("地图载入失败，请放入地图数据后，重新启动");
                            builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                            builder.create().show();
                        }
                        break;
                    case LT_MSG_ROUTECALCSUCCESS:
                        //联机路径计算成功回调 这个多本地路径成功货
                        routeCalculation.DismissProDlg();
                        // Shows the "too near" toast only when 20 < len < 50: len 30 shows it,
                        // while 20 or 50 do not.
                        if (len < 50 && len > 20)
                        {
                            Toast.makeText(context, Resource.distTooNear, Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case LT_MSG_ROUTERECALCSUCCESS:
                        //路径重算成功回调
                        routeCalculation.DismissProDlg();
                        if (len < 50 && len > 20)
                        {
                            Toast.makeText(context, Resource.distTooNear, Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case LT_MSG_ROUTECALCERROR:
                        // 路由失败
                        routeCalculation.DismissProDlg();
                        // Codes other than the two listed close the progress dialog without a
                        // toast.
                        switch (msg.arg1)
                        {
                            case -65524: // 指偏离较远
                                Toast.makeText(context, Resource.WaypntTooFar, Toast.LENGTH_SHORT).show();
                                break;
                            case -65518: // 起点和终点距离太近
                                Toast.makeText(context, Resource.StartDestinationTooClose, Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                break;
                        }
                        break;

                    case LT_MSG_STATE_SETNEWSTATE: // 设置新的状态
                        // 设置新的状态
                        int orientation = getResources().getConfiguration().orientation;
                        // mUIState still holds the old state here, because setUIState runs after
                        // the switch. Layouts change only when the new state differs from the
                        // current one.
                        if (CUIState.getEqualUIState(msg.arg1) != mUIState)
                        {
                            if (CUIState.getEqualUIState(msg.arg1) == CUIState.SimNavi)
                            {
                                // Each layout is built once and rebuilt only when the orientation
                                // has changed since it was made; a reused layout re-registers its
                                // IP board with the gesture listener.
                                if (mSimNavLayout == null)
                                {
                                    mSimNavLayout = new SimNavLayout(context, mView, orientation);
                                }
                                else
                                {
                                    if (orientation != mSimNavLayout.getOrientation())
                                    {
                                        mSimNavLayout = new SimNavLayout(context,
                                            mView,
                                            orientation);
                                    }
                                    IpBoardGestureListener.setIpBoardLayout(mSimNavLayout.mIpBoardLayout);
                                }
                                mSimNavLayout.refreshUI();
                                mCurrentLayout = mSimNavLayout;
                                // Simulated and real navigation both report guiding started with
                                // reason 0.
                                setGuiding(true, 0);
                                // 实现切换层
                                refreshMainLayout();
                            }
                            else if (CUIState.getEqualUIState(msg.arg1) == CUIState.MainPage
                                || CUIState.getEqualUIState(msg.arg1) == CUIState.StartNavi
                                || CUIState.getEqualUIState(msg.arg1) == CUIState.MarkPoi
                                || CUIState.getEqualUIState(msg.arg1) == CUIState.BackTrack)
                            {
                                // 开始导航按钮
                                if (mBrowseMapLayout == null)
                                {
                                    // MainPage, StartNavi, MarkPoi and BackTrack all share the
                                    // browse layout; updateBtnNav gets the raw state value.
                                    mBrowseMapLayout = new BrowseMapLayout(this,
                                        mView,
                                        orientation);
                                }
                                else
                                // main
                                {
                                    if (orientation != mBrowseMapLayout.getOrientation())
                                    {
                                        mBrowseMapLayout = new BrowseMapLayout(this,
                                            mView,
                                            orientation);
                                    }
                                    IpBoardGestureListener.setIpBoardLayout(mBrowseMapLayout.mIpBoardLayout);
                                    mBrowseMapLayout.updateIpboardState();
                                }
                                mBrowseMapLayout.updateBtnNav(msg.arg1);
                                mCurrentLayout = mBrowseMapLayout;
                                // 实时导航中浏览地图时导航继续；引擎回到开始导航状态即到达目的地（用户停止模拟导航时OnStopSimNavi已通知）
                                if (CUIState.getEqualUIState(msg.arg1) != CUIState.BackTrack)
                                    setGuiding(false, CUIState.getEqualUIState(msg.arg1) == CUIState.StartNavi ? 1 : 0);
                                // StartNavi ends guiding with reason 1 and the other browse states
                                // with reason 0; BackTrack leaves the guiding flag unchanged.
                                refreshMainLayout();
                            }
                            else if (CUIState.getEqualUIState(msg.arg1) == CUIState.RealNavi)
                            {
                                // 实时导航
                                if (mRealNavLayout == null)
                                {
                                    // A real-navigation layout is built or reused here, then its
                                    // IP board state is refreshed before it is made current.
                                    mRealNavLayout = new RealNavLayout(this,
                                        mView,
                                        orientation);
                                }
                                else
                                {
                                    if (orientation != mRealNavLayout.getOrientation())
                                    {
                                        mRealNavLayout = new RealNavLayout(this,
                                            mView,
                                            orientation);
                                    }
                                    IpBoardGestureListener.setIpBoardLayout(mRealNavLayout.mIpBoardLayout);
                                }
                                // 实现ipBorad关于GPS提示
                                mRealNavLayout.updateIpboardState();
                                mCurrentLayout = mRealNavLayout;
                                mRealNavLayout.refreshUI();
                                setGuiding(true, 0);
                                // 实现切换层
                                refreshMainLayout();
                            }
                        }
                        // This runs for every state message, even one that repeats the current
                        // state.
                        if (mCurrentLayout != null)
                        {
                            mCurrentLayout.updateExpIpBoard();
                        }
                        break;
                    // Shows the same static progress dialog as route calculation, so the route
                    // messages above close it.
                    case LT_MSG_DETOUR_PROGRESS:
                        // 单点绕行显示进度条
                        RouteCalculation.routeCalProDialog = ProgressDialog.show(context,
                            "",
                            Resource.routeCalculating);
                        break;
                    case LT_MSG_UPDATENORTHBTN:
                        // Stores the north-up icon ID sent in arg1, then has the current layout
                        // show it.
                        MainFrameFunction.setNorthUpImgID(msg.arg1);
                        if (mCurrentLayout != null)
                        {
                            mCurrentLayout.updateNorthUpID();
                        }
                        break;
                    case LT_MSG_REGFAILED:
                        // 注册码输入后的回调
                        REGFLAG = false;
                        //arg1是时间
                        if (msg.arg1 <= 0)
                        {
                            //arg2 = 7 限时版过期 
                            if (msg.arg2 == 7)
                            {
                                // arg1 holds the days left and arg2 the reason. With arg1 <= 0 and
                                // arg2 7, an exit-only dialog is shown; any other reason opens the
                                // registration screen.
                                AlertDialog.Builder builder = new Builder(context);
                                builder.setCancelable(false);
                                builder.setMessage("此版本为限时版免费版，现已到期，请下载新版本，谢谢！");
                                builder.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            EXITFLAG = true;
                                            Application.getInstance().exit();
                                            dialog.dismiss();
                                        }
                                    });
                                builder.create().show();
                            }
                            else
                            {
                                Intent codeIntent = new Intent(this, RegisterSelectActivity.class);
                                startActivityForResult(codeIntent, REGISTER_ACTIVITY);
                            }
                        }
                        else
                        {
                            // With days left, the OK button restores REGFLAG and INITFLAG and
                            // finishes startup through initSuccess.
                            AlertDialog.Builder builder = new Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("此版本为限时版免费版，该版本将在" + msg.arg1
                                + "天后过期！");
                            builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        REGFLAG = true;
                                        INITFLAG = true;
                                        initSuccess();
                                        dialog.dismiss();
                                    }
                                });
                            builder.create().show();
                        }
                        break;
                    case LT_MSG_RTM_STATE:
                    	// 打开路况
                        toastView = true;
                        //arg1 0 是连接错误  1 是接收数据失败  2接收数据成功
                        //arg2是重连次数
                        if (msg.arg1 == RTM_CONNECTERROR)
                        {
                            // Builds the toast text around the retry count in arg2; an unknown
                            // arg1 leaves the previous toastStr in place.
                            toastStr = Resource.its_connect_error + msg.arg2
                                + Resource.its_re_conect;
                        }
                        else if (msg.arg1 == RTM_RECEIVERERROR)
                        {
                            toastStr = Resource.its_receiver_error + msg.arg2
                                + Resource.its_re_receiver_error;
                        }
                        else if (msg.arg1 == RTM_RECEIVERSUCCEDD)
                        {
                            toastStr = Resource.its_receiver_succedd + msg.arg2
                                + Resource.its_re_receiver_succedd;
                        }
                        BrowseMapLayout.mToast.setText(toastStr);
                        BrowseMapLayout.mToast.setVisibility(View.VISIBLE);
                        // Any pending hide is removed first, so each new status message restarts
                        // the 4000 ms timer.
                        mHandler.removeMessages(HIDETOAST);
                        mHandler.sendEmptyMessageDelayed(HIDETOAST, 4000);
                        break;
                    default:
                        break;
                }
            }
            // State changes are recorded after the switch even when the layout consumed the
            // message, and the screen is then refreshed. Before init, the else branch below only
            // records the state and does not refresh.
            if (msg.what == NATIVE_MSG_ENUM.LT_MSG_STATE_SETNEWSTATE)
            {
                setUIState(CUIState.getEqualUIState(msg.arg1), msg.arg2);
                Sgc.JnisgcRefresh();
            }
        }
        else if (msg.what == NATIVE_MSG_ENUM.LT_MSG_STATE_SETNEWSTATE)
        {
            // 未初始化时只记录状态
            setUIState(CUIState.getEqualUIState(msg.arg1), msg.arg2);
        }
    }

    /**
     * Sets INITFLAG and shows either the agreement screen or the map, then starts the first-use
     * check, tour search, the car-link mock service and the navigation notify binding.
     */
    private void initSuccess()
    {
        INITFLAG = true;
        readPreferencesLaw = getSharedPreferences("SharedPreferences-userInfo",
            Context.MODE_PRIVATE);
        lawState = readPreferencesLaw.getBoolean("SharedPreferences-law-userInfo", false);
        // Without acceptance, the Warn activity runs and the logo goes away; onActivityResult
        // calls LayoutDisplay once the user accepts.
        if (lawState != true)
        {
            Intent intent = new Intent(this, Warn.class);
            startActivityForResult(intent, WARN_ACTIVITY);
            mRelLayout.removeView(LogoView);
        }
        else
        {
            LayoutDisplay();
        }
        // 初次使用
        isFirstNavi();
        // Runs here only on the path where the agreement was already accepted or is now being
        // asked for; the accept result in onActivityResult runs it again.
        TourSearch.JniInitTourSearch();
        // 车联：接收车机的触摸和GPS数据
        mMockService = new MockService(this);
        // Fixes sent by the car unit reach mCarLocationListener, which forwards them to the same
        // listener as the phone's GPS. finish stops the service and unbinds only when mMockService
        // was set here.
        mMockService.setLocationListener(mCarLocationListener);
        mMockService.start();
        // 导航信息通知服务
        bindService(new Intent(this, NaviNotifyService.class), mNaviNotifyConnection, Context.BIND_AUTO_CREATE);
    }

    public boolean touchFlag = true;
    /**
     * Drag threshold in pixels; a single-finger move must go farther than this from the down point
     * before it counts.
     */
    private float Offset = 10;
    private float downX = 0;
    private float downY = 0;
    /**
     * Set back to true on the first real drag after something has set it to false, and the
     * navigation button is shown again.
     */
    public boolean backVehicle = true;

    /**
     * Runs before gesture handling on every touch. It hides the bubbles, records the down point,
     * and on a real drag switches to browsing. The result is always 0.
     */
    public int handleTouchEvent(MotionEvent event)
    {

        hideAllBubble();
        int ret = 0;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                int pointcount = event.getPointerCount();
                // Example: a down point of (100,100) and a move to (106,108) give exactly 10,
                // which is ignored; (107,108) gives about 10.63 and counts. Two or more fingers
                // always count.
                float DragDistance = spacing(downX, downY, event);
                // 还需要获取拖动范围，大于一定范围才执行下面代码
                if (pointcount > 1 || DragDistance > Offset)
                {
                    // In MarkPoi and RealNavi, touchFlag makes this fire once per state, since
                    // setUIState sets it back to true.
                    if (mUIState == CUIState.MarkPoi || mUIState == CUIState.RealNavi)
                    {
                        if (touchFlag)
                        {
                            touchFlag = false;
                            MainFrameFunction.OnBrowser(null);
                        }
                    }
                    else if (backVehicle == false)
                    {
                        backVehicle = true;
                        // 返回车标显示
                        mBrowseMapLayout.mBtnNav.setVisibility(View.VISIBLE);
                        MainFrameFunction.OnBrowser(null);
                    }
                }
                break;

            default:
                break;
        }
        return ret;
    }

    /**
     * Straight-line distance from (x, y) to the first pointer of the event.
     */
    private float spacing(float x, float y, MotionEvent event)
    {
        float temX = event.getX() - x;
        float temY = event.getY() - y;
        return FloatMath.sqrt(temX * temX + temY * temY);
    }

    public void sendMessage(int type)
    {
    }

    /**
     * Appends the string, in the platform default charset, to a fixed log file on external
     * storage; a failure is only printed.
     */
    public void outputLogger(String s)
    {
        File fb = new File("/sdcard/veltebex/nmea.txt");
        try
        {
            byte[] buffer = s.getBytes();
            // 将内容写入文件
            FileOutputStream os = new FileOutputStream(fb, true);
            try
            {
                os.write(buffer);
            }
            finally
            {
                os.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * D-pad keys go to the engine as codes 4 to 8 and Back goes to ExitNav. Menu opens the main
     * menu only after init and in the four browse-type states, and is still consumed otherwise.
     * Other keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                Sgc.JnisgcKeyDown(4);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                Sgc.JnisgcKeyDown(5);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                Sgc.JnisgcKeyDown(6);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                Sgc.JnisgcKeyDown(7);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                Sgc.JnisgcKeyDown(8);
                break;
            case KeyEvent.KEYCODE_BACK:
                ExitNav();
                break;
            case KeyEvent.KEYCODE_MENU:
                if (INITFLAG && mRelLayout != null)
                {
                    // 两种状态下调出主菜单，主界面，浏览状态
                    if (mUIState == CUIState.MainPage || mUIState == CUIState.StartNavi
                        || mUIState == CUIState.BackTrack || mUIState == CUIState.MarkPoi)
                    {
                        MainFrameFunction.OnMainMenu(mRelLayout);
                    }
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;

    }

    // 退出导航
    public void ExitNav()
    {
        // Back first closes the IP board or expanded map. During simulation it asks before
        // stopping, and in real navigation it switches to browsing; only in other states does it
        // offer to exit the app.
        if (mUIState == CUIState.IpBoard)
        {
            ScApi.JniScSetIpStatus(IpDisplayMode.IP_HIDE);
            Sgc.JnisgcHideIpBoard();
        }
        else if (mUIState == CUIState.ExpMap)
        {
            ScApi.JniScSetMainmapCgStatus(CgDisplayMode.CG_HIDE);
        }
        else if (mUIState == CUIState.SimNavi)
        {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示");
            dialog.setMessage("是否停止模拟导航？");
            dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which)
                {
                    MainFrameFunction.OnStopSimNavi(null);
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which)
                {
                }
            });
            dialog.create();
            dialog.show();
        }
        else if (mUIState == CUIState.RealNavi)
        {
            MainFrameFunction.OnBrowser(null);
        }
        else
        {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示");
            dialog.setMessage("是否退出天行者？");
            dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which)
                {

                    EXITFLAG = true;
                    mRelLayout.removeAllViews();
                    Application.getInstance().exit();
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which)
                {

                }
            });
            dialog.create();
            dialog.show();
        }

    }

    /**
     * Copies the engine's current frame into mBuffer using the launch-time size; the return value
     * comes from the engine.
     */
    public int getBuffer()
    {
        int ret = Sgc.JnisgcGetDispBuf(mBuffer, nWidth, nHeight);
        return ret;
    }

    public int getBuffer2()
    {
        // Same copy, but into the camera overlay's buffer, so it needs the overlay that LayoutInit
        // creates.
        return Sgc.JnisgcGetDispBuf(mCameraCover.mBuffer, nWidth, nHeight);
    }

    /**
     * Redraws the camera overlay, if there is one, so a new frame in its buffer appears.
     */
    public void updateView()
    {
        if (mCameraCover != null)
        {
            mCameraCover.invalidate();
        }
    }

    /**
     * Loads guider.wav from appPath and plays it. It blocks the calling thread, checking every 200
     * ms, until SOUNDFLAG or EXITFLAG is set, and it plays nothing if the exit flag won.
     */
    public void playSound()
    {
        if (!isBackGround)
        {
            if (null != mMediaPlayer)
            {
                mMediaPlayer.reset();
                try
                {
                    mMediaPlayer.setDataSource(appPath + "guider.wav");
                    mMediaPlayer.prepare();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return;
                }
                while (!SOUNDFLAG && !EXITFLAG)
                {
                    try
                    {
                        Thread.sleep(200);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
                if (!EXITFLAG)
                {
                    mMediaPlayer.start();
                }
            }
        }
    }

    /**
     * The buffer only ever grows, and growing discards its contents. From 131072 bytes, a size of
     * 200000 makes a new 200000-byte array and returns 200000, while a size of 1000 returns 131072
     * unchanged.
     */
    public int setPcmBufferSize(int size)
    {
        if (mPcmBuffer != null && mPcmBuffer.length < size)
        {
            mPcmBuffer = new byte[size];
        }
        return mPcmBuffer.length;
    }

    public byte[] getPcmBuffer()
    {
        return mPcmBuffer;
    }

    /**
     * Same wait as playSound, then starts the PCM player with the whole shared buffer, whatever
     * length of it was filled.
     */
    public void playSoundEx()
    {
        if (!isBackGround)
        {
            if (null != mAudioPlayer)
            {
                while (!SOUNDFLAG && !EXITFLAG)
                {
                    try
                    {
                        Thread.sleep(200);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
                if (!EXITFLAG)
                {
                    mAudioPlayer.start();
                    mAudioPlayer.playSound(mPcmBuffer);
                }
            }
        }
    }

    /**
     * False when no player has been created.
     */
    public boolean isMediaPlaying()
    {
        boolean ret = false;
        if (null != mMediaPlayer)
        {
            ret = mMediaPlayer.isPlaying();
        }
        return ret;
    }

    public void stopPlaySound()
    {
        if (null != mMediaPlayer)
        {
            mMediaPlayer.stop();
        }
    }

    /**
     * Returns the bucket kept by mBatteryInfoReceiver: 1 to 5, or -1 while charging.
     */
    public int getBatteryLevel()
    {
        return this.nBatteryLevel;
    }

    /**
     * Handles the sticky battery broadcast registered in onResume.
     */
    private BroadcastReceiver mBatteryInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action))
            {
                if (intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN) == BatteryManager.BATTERY_STATUS_CHARGING)
                {
                    nBatteryLevel = -1;
                }
                else
                {
                    nBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    int nMax = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                    // Maps the level to 1 to 5 in 20% steps, using integer division that truncates
                    // toward zero. With scale 100: level 0 gives (-1)/100+1 = 1, 20 gives 99/100+1
                    // = 1, 21 gives 104/100+1 = 2, 50 gives 3, and 100 gives 499/100+1 = 5.
                    nBatteryLevel = (nBatteryLevel * 5 - 1) / nMax + 1;
                }
            }
        }
    };

    /**
     * Empties the HTTP slot pool, records appPath and starts the engine; it returns -1 on failure
     * and 0 on success.
     */
    private int startSmartguider(int nWidth, int nHeight, String strPath)
    {
        huc = new HttpURLConnection[MaxConnCount];
        for (int i = 0; i < MaxConnCount; i++)
        {
            huc[i] = null;
        }

        // Set before sgInit so that appPath-based files such as guider.wav point at the chosen
        // directory.
        appPath = strPath;

        if (sgInit(nWidth, nHeight, strPath) < 0)
        {
            // Clearing the saved path makes the next launch fall back to the default directory.
            // The dialog that follows exits the app whether it is cancelled or confirmed.
            saveDataPath("");

            Dialog thisDialog = new Builder(this).setCancelable(false)
                .setTitle("错误")
                .setMessage("无法访问存储卡中的地图数据，请确认数据是否完整！")
                .setOnCancelListener(new OnCancelListener() {
                    public void onCancel(DialogInterface dialog)
                    {
                        Application.getInstance().exit();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        Application.getInstance().exit();
                    }
                })
                .create();
            thisDialog.show();
            return -1;
        }
        return 0;
    }

    /**
     * Returns -1 if the directory is missing and 1 if a probe file could be created and deleted.
     * It returns -2 if creation fails, throws, or the probe file already exists, since
     * createNewFile then returns false.
     */
    private int checkSdCard(String strPath)
    {
        File hFile = new File(strPath, "iotest.txt");
        File dirFile = new File(strPath);
        int i = -2;
        try
        {
            if (!dirFile.exists())
            {
                i = -1;
            }
            else if (hFile.createNewFile())
            {
                hFile.delete();
                i = 1;
            }
            else
            {
                //测试文件都不行 默认为只读
                i = -2;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Reads the data directory saved under "path"; the result is empty when none is saved.
     */
    private String getSavedDataPath()
    {
        String path;
        SharedPreferences readPreferences = getSharedPreferences("search", Context.MODE_PRIVATE);
        path = readPreferences.getString("path", "");
        return path;
    }

    /**
     * Written with commit, so the value is on disk before the method returns.
     */
    private void saveDataPath(String path)
    {
        SharedPreferences readPreferences = getSharedPreferences("search", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = readPreferences.edit();
        editor.putString("path", path);
        editor.commit();
    }

    /**
     * Sets up resources, GPS listeners and audio, then checks the screen and storage and starts
     * the engine. The screen setup runs only when the GPS provider is enabled at launch.
     */
    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        gpsInfo = new GpsInfo();
        context = SmartGuider.this;
        Resource.initSmartguiderResources(context);
        routeCalculation = new RouteCalculation(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Requests fixes with a 100 ms minimum interval and no minimum distance; finish removes
        // them again.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
            100,
            0,
            mLocationListener);
        mLocationManager.addGpsStatusListener(mGpsListener);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mMediaPlayer = new MediaPlayer();

        mAudioPlayer = new AudioPlayer();
        mAudioPlayer.initAudioPlayer();
        mPcmBuffer = new byte[PCM_BUFFER_SIZE];

        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            display = mWindowManager.getDefaultDisplay();
            nWidth = display.getWidth();
            nHeight = display.getHeight();
            // The short and long sides are kept apart from nWidth and nHeight so that getCgView
            // can work in either orientation.
            nDisplayWidth = nWidth < nHeight ? nWidth : nHeight;
            nDisplayHeight = nWidth >= nHeight ? nWidth : nHeight;
            mRelLayout = new RelativeLayout(this);
            setContentView(mRelLayout);
            mnPreDisplayStatus = 1;
            mnDisplayStatus = 1;
            // On two device models matched by name, a fixed density of 264 is used instead of the
            // reported xdpi.
            if (Build.MODEL.equalsIgnoreCase("Milestone")
                || Build.MODEL.equalsIgnoreCase("Droid"))
            {
                nDPI = 264;
            }
            else
            {
                nDPI = (int) getResources().getDisplayMetrics().xdpi;
            }
            // Path order: the saved directory, or the default folder on external storage if none
            // is saved or the saved one is gone. The second check decides what happens next.
            strAppPath = getSavedDataPath();
            if ((strAppPath == null) || "".equals(strAppPath.trim()))
            {
                strAppPath = android.os.Environment.getExternalStorageDirectory().getPath()
                    + "/veltebex/";
            }
            int retSd = checkSdCard(strAppPath);
            if (retSd == -1)
            {
                strAppPath = android.os.Environment.getExternalStorageDirectory().getPath()
                    + "/veltebex/";
            }

            retSd = checkSdCard(strAppPath);
            strResourceDir = strAppPath + "/Resource/";
            if (retSd == -1)
            {
                // Even the default folder is missing, so the user picks a directory; PATH_ACTIVITY
                // in onActivityResult continues startup.
                Intent intent = new Intent(this, SelectPathActivity.class);

                startActivityForResult(intent, PATH_ACTIVITY);
            }
            else
            {
				//为 -2 只读
                if (retSd == -2)
                {
                    // On a read-only card, the user chooses between starting anyway and quitting.
                    // This branch returns before the logo is added and before the default
                    // direction mode is set.
                    Dialog dialog = new Builder(this).setTitle("sd卡错误")
                        .setMessage("存储卡为只读，会导致天行者运行不正常！\n\n点击Ok进入天行者，点击Cancel退出程序。")
                        .setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface arg0)
                            {
                                finish();
                            }
                        })
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                int a = startSmartguider(nWidth, nHeight, strAppPath);
                                if (a < 0)
                                {
                                    return;
                                }
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                finish();
                            }
                        })
                        .create();
                    dialog.show();
                    return;
                }
                else
                {
                    int a = startSmartguider(nWidth, nHeight, strAppPath);
                    if (a < 0)
                    {
                        return;
                    }
                }
            }
            // The logo stays on screen until initSuccess or a layout rebuild removes it.
            LogoView = View.inflate(this, R.layout.logo, null);
            mRelLayout.addView(LogoView);

            // 默认添加导航模式
            MainFrameFunction.directionMode = 1;
        }
    }

    /**
     * Returns 1 when the SIM is ready, 2 when it is absent, and 0 for any other state.
     */
    public int GetSimState()
    {
        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int nRet = 0;
        if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY)
            nRet = 1;
        else if (telMgr.getSimState() == TelephonyManager.SIM_STATE_ABSENT)
            nRet = 2;
        return nRet;
    }

    /**
     * Undoes onPause: it registers for battery changes, keeps the screen on and refreshes the
     * current layout's UI. The sticky broadcast delivers the level at once.
     */
    @Override
    public void onResume()
    {
        isBackGround = false;
        registerReceiver(mBatteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (null != mCurrentLayout)
        {
            Tools.setScaleColor(mCurrentLayout.getTxtScale());
            mCurrentLayout.refreshUI();
            mCurrentLayout.updateLayout();
        }

        // With no gas-station results, a showing bubble is closed through message 1 of the browse
        // layout's handler.
        if (mGasResultInfos.size() == 0)
        {
            if (showBubble)
            {
                mBrowseMapLayout.mHandler.sendEmptyMessage(1);
                showBubble = false;
                showBubbleTitle = false;
            }

        }

        // Message 4 goes out whenever the location-share bubble is not flagged, and only if the
        // browse layout exists.
        if (showLocationshareBubble != true)
        {
            if (mBrowseMapLayout != null)
            {
                mBrowseMapLayout.mHandler.sendEmptyMessage(4);
            }

        }

        super.onResume();
    }

    /**
     * Sends messages 1 and 4 to the browse layout's handler; both the layout and its handler must
     * exist.
     */
    public void hideAllBubble()
    {
        if (mBrowseMapLayout != null && mBrowseMapLayout.mHandler != null)
        {
            mBrowseMapLayout.mHandler.sendEmptyMessage(1);
            mBrowseMapLayout.mHandler.sendEmptyMessage(4);
        }

    }

    /**
     * Tears the activity down: it stops simulation, players, traffic, location updates and
     * services, and deletes guider.wav. It resets the static flags because they outlive this
     * instance, and saves exit state 1, which isReGuide later reads.
     */
    public void finish()
    {
        if (null != mCurrentLayout)
        {
            if (mCurrentLayout == mSimNavLayout)
            {
                MainFrameFunction.OnStopSimNavi(null);
            }
        }
        mAudioPlayer.release();
        if (LocationShareMainActivity.g_locationShareMain != null)
        {

            LocationShareMainActivity.g_locationShareMain.free();
        }

        SharedPreferences.Editor editor = getSharedPreferences("search", Context.MODE_PRIVATE).edit();
        editor.putBoolean("region_reset", true);
        editor.commit();
        HistoryProfile.sgcSetExitState(context, 1);
        // 状态变量赋值成默认值
        mUIState = CUIState.MainPage;
        // mUIState, INITFLAG, SOUNDFLAG and REGFLAG go back to their declared start values, so a
        // new instance starts from a clean state.
        mPreUIState = CUIState.InvalidState;
        INITFLAG = false;
        SOUNDFLAG = false;
        REGFLAG = true;
        if (Rtm.mInitFlag)
        {
            Rtm.mInitFlag = false;
            RtmApi.JniDestroyRtmManager();
        }
        // 解绑定
        mLocationManager.removeUpdates(mLocationListener);
        if (mMockService != null)
        {
            mMockService.stop();
            unbindService(mNaviNotifyConnection);
        }

        if (mMediaPlayer.isPlaying())
        {
            mMediaPlayer.stop();
        }
        File wavFile = new File(appPath, "guider.wav");
        if (wavFile.exists())
        {
            wavFile.delete();
        }

        // The engine is destroyed before super.finish. Afterwards the package's background
        // processes are killed by name.
        Sgc.JnisgcDestroy();
        gpsInfo = null;
        Gps.mRectWidth = 0;
        super.finish();
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        am.killBackgroundProcesses("com.android.smartguider");
    }

    /**
     * Pairs with onResume: it stops battery updates, allows the screen to sleep, and makes the
     * sound methods skip playback.
     */
    public void onPause()
    {
        isBackGround = true;
        unregisterReceiver(mBatteryInfoReceiver);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    /**
     * Ends the whole process after the activity is destroyed, so no static state survives into a
     * new launch.
     */
    protected void onDestroy()
    {
        super.onDestroy();
        Process.killProcess(Process.myPid());
    }

    /**
     * Returns the first free slot index, or -1 when all five are in use. The slot is not reserved
     * until NetOpenRequest fills it, so two calls in a row return the same index.
     */
    public int NetGetConnectID()
    {
        for (int i = 0; i < MaxConnCount; i++)
        {
            if (huc[i] == null)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index values out of range, and slots that are already empty, are ignored.
     */
    public void NetDisConnect(int connID)
    {
        if (connID < 0 || connID >= MaxConnCount)
        {
            return;
        }
        if (huc[connID] != null)
        {
            huc[connID].disconnect();
            huc[connID] = null;
        }
    }

    /**
     * Opens a plain-HTTP connection object in slot connID. Any connection already there is closed
     * first. No network traffic happens until NetSendRequest. It returns 0, or -1 on IOException.
     */
    public int NetOpenRequest(String serverName, int hostPort, String objectName, int connID)
    {
        URL myURL;
        try
        {
            myURL = new URL("http", serverName, hostPort, objectName);
            if (huc[connID] != null)
            {
                huc[connID].disconnect();
                huc[connID] = null;
            }
            huc[connID] = (HttpURLConnection) myURL.openConnection();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Sends a GET in slot connID. The connect timeout is timeout ms and the read timeout twice
     * that. It returns 0 on connect, or -1 for an empty slot or IOException.
     */
    public int NetSendRequest(String requestHeader, int timeout, int connID)
    {
        if (huc[connID] == null)
        {
            return -1;
        }
        try
        {
            huc[connID].setConnectTimeout(timeout);
            huc[connID].setReadTimeout(timeout * 2);
            huc[connID].setRequestMethod("GET");
            huc[connID].setDoInput(true);
            huc[connID].setDoOutput(false);

            if (requestHeader != null)
            {
                String[] strAr = requestHeader.split("\r\n");
                String[] KeyAndValue;
                for (int i = 0; i < strAr.length; ++i)
                {
                    KeyAndValue = strAr[i].split(": ");
                    huc[connID].setRequestProperty(KeyAndValue[0], KeyAndValue[1]);
                }
            }
            huc[connID].setRequestProperty("Connection", "close");

            huc[connID].connect();
            return 0;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reads the response body of slot connID into memory and returns an array of exactly the bytes
     * read. An empty slot, or an error before any byte arrives, gives an empty array.
     */
    public byte[] NetReceiveData(int connID)
    {
        byte[] bytear = new byte[1024 * 200];
        int i = 0;
        int cha;
        try
        {
            if (huc[connID] != null)
            {
                BufferedInputStream bis = new BufferedInputStream(huc[connID].getInputStream(), 4096);
                try
                {
                    // Reading stops at end of stream or at 1024*200 = 204800 bytes, whichever
                    // comes first, and anything beyond that limit is left unread.
                    while (i < bytear.length && (cha = bis.read()) != -1)
                    {
                        bytear[i] = (byte) cha;
                        i++;
                    }
                }
                finally
                {
                    bis.close();
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        byte[] ar = new byte[i];
        for (int j = 0; j < i; j++)
        {
            ar[j] = bytear[j];
        }
        return ar;
    }

    /**
     * Streams the response of slot connID into filename in 1 KB chunks, overwriting any existing
     * file. It returns 0 on success, or -1 for an empty slot or an I/O error; both streams are
     * closed either way.
     */
    public int NetReceiveFile(int connID, String filename)
    {
        if (huc[connID] == null)
        {
            return -1;
        }
        BufferedInputStream input = null;
        FileOutputStream output = null;
        try
        {
            input = new BufferedInputStream(huc[connID].getInputStream());
            File saveFile = new File(filename);
            output = new FileOutputStream(saveFile, false);

            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = input.read(buffer)) != -1)
            {
                output.write(buffer, 0, len);
            }
            output.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return -1;
        }
        finally
        {
            try
            {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return 0;
    }

    
    /**
     * Puts the telephony device ID, or Settings.Secure.ANDROID_ID when that is null, into
     * oImei[0]. A RuntimeException such as a SecurityException leaves the slot unchanged.
     */
    public void getImeiCode(Object[] oImei)
    {
        TelephonyManager tm = (TelephonyManager) getSystemService(context.TELEPHONY_SERVICE);
        try
        {
            String sImei = tm.getDeviceId();
            if (sImei == null)
            {
                sImei = android.provider.Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            }
            oImei[0] = sImei;
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Writes the launch-time width and height into xy[0] and xy[1]; getScreenXY2 returns the same
     * values.
     */
    public void getScreenXY(int[] xy)
    {
        xy[0] = nWidth;
        xy[1] = nHeight;
    }
    
    public void getScreenXY2(int[] xy)
    {
        xy[0] = nWidth;
        xy[1] = nHeight;
    }

    /**
     * Buckets the density: below 140 dpi gives 96, and 140 or more gives 192, e.g. 264 gives 192.
     */
    public int getDevDPI()
    {
        int ret = nDPI < 140 ? 96 : 192;
        return ret;
    }

    /**
     * Reached through the UPDATE_UI message; it re-lays out only when setDisplayStatus has changed
     * the mode.
     */
    public void ChangeLayoutDisplay()
    {
        if (mnDisplayStatus != mnPreDisplayStatus)
            LayoutDisplay();
    }

    /**
     * Builds the views once the engine is ready: the frame buffer, the map view, the browse layout
     * (as current) and the camera views. It also starts a background camera check and loads the
     * number typeface from assets.
     */
    private void LayoutInit()
    {
        if (mBuffer == null)
        {
            mBuffer = new int[nWidth * nHeight];
        }
        gSmartguider = this;
        createMapView();
        mView = getMapView();
        int orientation = getResources().getConfiguration().orientation;

        if (mBrowseMapLayout == null)
        {
            mBrowseMapLayout = new BrowseMapLayout(this, mView, orientation);
        }

        mCurrentLayout = mBrowseMapLayout;
        mCamera = new CameraView(this);
        mCameraCover = new CameraCoverView(this, nWidth, nHeight);
        mCameraCover.mSmartguider = this;
        new Thread(new CameraTestThread()).start();
        mnPreDisplayStatus = mnDisplayStatus;
        NumTypeface = Typeface.createFromAsset(getResources().getAssets(),
            "font/Roboto-Bold.ttf");

    }

    private void LayoutDisplay()
    {
        // 实现切换层
        mRelLayout.removeAllViews();
        // 实现切换主层，和底图，下层
        mRelLayout.addView(mnDisplayStatus == 2 ? mCamera : mView);
        // Mode 2 stacks the camera and its overlay, and any other mode stacks the map and the
        // current layout. SOUNDFLAG is then raised, which releases waiting sound calls, and an
        // interrupted route may be resumed.
        mRelLayout.addView(mnDisplayStatus == 2 ? mCameraCover : mCurrentLayout);
        mnPreDisplayStatus = mnDisplayStatus;

        SOUNDFLAG = true;
        isReGuide();
    }

    /**
     * Accepts only 1 or 2; any other value is ignored. It returns the mode now stored, which takes
     * effect at the next ChangeLayoutDisplay.
     */
    public int setDisplayStatus(int nStatus)
    {
        if (nStatus >= 1 && nStatus <= 2)
        {
            mnDisplayStatus = nStatus;
            return mnDisplayStatus;
        }
        return mnDisplayStatus;
    }

    public int getDisplayStatus()
    {
        return mnDisplayStatus;
    }

    /**
     * False until LayoutInit has created the camera view.
     */
    public boolean getCameraIsRight()
    {
        if (null != mCamera)
        {
            return mCamera.CameraIsRight();
        }
        return false;
    }

    public BrowseMapLayout mBrowseMapLayout = null;

    private SimNavLayout mSimNavLayout = null;
    private RealNavLayout mRealNavLayout = null;

    /**
     * The layout now drawn over the map; it is always one of the three layouts above, or null
     * before LayoutInit.
     */
    private MainFrameLayout mCurrentLayout = null;
    /**
     * CG view rectangles from getCgView, sent to the engine at init and after each rotation
     * respectively.
     */
    public gdiRect initCgRect = null;
    public gdiRect changeCgRect = null;
    /**
     * getCgView sets it true for portrait and false for landscape, but only while initCgView is
     * true.
     */
    public boolean cgState = false;
    public boolean initCgView = true;
    public boolean changeCgView = true;

    /**
     * After init, rotation rebuilds the current layout only if it was made for the other
     * orientation. The finally block always re-adds it and sends a new CG rect, even if the
     * rebuild threw. Before init, only the logo is re-inflated.
     */
    public void onConfigurationChanged(Configuration newConfig)
    {
        if (INITFLAG == true)
        {
            int orientation = getResources().getConfiguration().orientation;
            mRelLayout.removeView(mCurrentLayout);
            try
            {
                if (mCurrentLayout == mBrowseMapLayout
                    && orientation != mBrowseMapLayout.getOrientation())
                {
                    mBrowseMapLayout = new BrowseMapLayout(this, mView, orientation);
                    mCurrentLayout = mBrowseMapLayout;
                }
                else if (mCurrentLayout == mSimNavLayout
                    && orientation != mSimNavLayout.getOrientation())
                {
                    mSimNavLayout = new SimNavLayout(this, mView, orientation);
                    mCurrentLayout = mSimNavLayout;
                }
                else if (mCurrentLayout == mRealNavLayout
                    && orientation != mRealNavLayout.getOrientation())
                {
                    mRealNavLayout = new RealNavLayout(this, mView, orientation);
                    mCurrentLayout = mRealNavLayout;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                mRelLayout.addView(mCurrentLayout);
                setContentView(mRelLayout);
                mCurrentLayout.updateLayout();
                changeCgRect = getCgView(orientation);
                ScApi.JniScSetCgView(changeCgRect);
            }
        }
        else
        {
            if (mRelLayout != null)
            {
                mRelLayout.removeView(LogoView);
                LogoView = View.inflate(this, R.layout.logo, null);
                mRelLayout.addView(LogoView);
                setContentView(mRelLayout);
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    private static final int MODE_IDLE = 0;
    private static final int MODE_RECORD = 1;
    private static final int MODE_WAIT_RESULT = 2;
    private static final int MODE_CANCEL = 3;
    private static final int MODE_DONE = 4;
    private static final int MODE_ERROR = 5;

    public void setPreUIState(CUIState state)
    {
        mPreUIState = state;
    }

    /**
     * Ignores InvalidState and a repeat of the current state. bBack of 0 stores the old state as
     * previous; any other value sets previous to InvalidState unless the current state is already
     * invalid. touchFlag is then set back to true so that the next drag is handled again.
     */
    public void setUIState(CUIState state, int bBack)
    {
        // 如果状态不是有效状态或者与原状态相同则不变状态
        if ((CUIState.InvalidState != state) && (state != mUIState))
        {
            // 不是返回上级界面则设置上级界面
            if (0 == bBack)
                setPreUIState(mUIState);
            // 否则给上级界面赋无效初始值
            else if (mUIState != CUIState.InvalidState)
                setPreUIState(CUIState.InvalidState);
            // 更改界面状态
            mUIState = state;

            touchFlag = true;// touch

        }
    }

    /**
     * Orientation 1 (portrait) gives a rect of full short-side width whose height is that of the
     * highway CG bitmap. Orientation 2 (landscape) gives half the long side by the short side,
     * e.g. 400x480 on a 480x800 screen. Any other value gives an all-zero rect.
     */
    public gdiRect getCgView(int orientation)
    {
        int top = 0;
        int left = 0;
        int right = 0;
        int bottom = 0;
        gdiRect mCgRect = new gdiRect();
        if (orientation == 1)
        {
            Bitmap mBitmap = Resource.cg_view_high_speed_road;
            right = nDisplayWidth;
            bottom = mBitmap.getHeight();
            if (initCgView)
                cgState = true;
        }
        else if (orientation == 2)
        {
            right = nDisplayHeight / 2;
            bottom = nDisplayWidth;
            if (initCgView)
                cgState = false;
        }
        mCgRect.top = top;
        mCgRect.left = left;
        mCgRect.right = right;
        mCgRect.bottom = bottom;
        return mCgRect;
    }

    // 断电重起
    public int m_lExitFlag = 0;

    /**
     * Only a saved exit state of 2 with more than one stored destination asks routeCalculation to
     * resume, and then the state is left as it is. State 2 with fewer destinations becomes 1, and
     * every other state becomes 0.
     */
    public void isReGuide()
    {
        m_lExitFlag = HistoryProfile.sgcGetExitState(SmartGuider.this);
        if (m_lExitFlag == 2)
        {
            if (ScApi.JniScGetExitDestCount() > 1)
            {
                routeCalculation.routeHandler.sendEmptyMessage(1);
                return;
            }
            else
            {
                m_lExitFlag = 1;
            }
        }
        else
        {
            m_lExitFlag = 0;
        }
        HistoryProfile.sgcSetExitState(SmartGuider.this, m_lExitFlag);
    }

    /**
     * Resumes startup after the registration, agreement and data-path screens. Every refusal or
     * failure ends in EXITFLAG and an app exit.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case REGISTER_ACTIVITY:
                // 注册完返回的值，验证注册码正确性。
                if (resultCode == 3)
                {
                    // Result 3 means registration succeeded. If LayoutInit has not run yet, the
                    // same steps as the init message are taken before initSuccess.
                    if (layout_init != true)
                    {
                        EXITFLAG = false;
                        LayoutInit();
                        int orientation = getResources().getConfiguration().orientation;

                        initCgRect = getCgView(orientation);
                        ScApi.JniScSetCgView(initCgRect);
                        // 如果主界面不是主菜单，则更新实景图
                        if (SmartGuider.mUIState != CUIState.MainPage)
                        {
                            mBrowseMapLayout.updateLayout();
                        }
                    }
                    Toast.makeText(this, "注册成功，欢迎使用", Toast.LENGTH_LONG).show();
                    initSuccess();
                }
                else
                {
                    EXITFLAG = true;
                    Application.getInstance().exit();
                }
                break;
            case WARN_ACTIVITY:
                if (resultCode == WARN_ACCEPT)
                {
                    lawState = true;
                    LayoutDisplay();
                    isFirstNavi();
                    TourSearch.JniInitTourSearch();

                }
                else if (resultCode == WARN_REFUSE)
                {
                    // refuse protocol
                    lawState = false;
                    // A refusal clears lawState and exits; other result codes from the agreement
                    // screen do nothing.
                    EXITFLAG = true;
                    Application.getInstance().exit();
                }
                break;
            case PATH_ACTIVITY:
                int result = resultCode;
                // Result 1 retries with the newly saved path; if the engine still fails, the path
                // is cleared and the app exits. Results 2 and 3 exit at once.
                if (result == 1)
                {
                    strAppPath = getSavedDataPath();
                    int a = startSmartguider(nWidth, nHeight, strAppPath);
                    if (a < 0)
                    {
                        saveDataPath("");
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                        dialog.setTitle("提示");
                        dialog.setMessage("无法访问存储卡中的地图数据，请确认数据是否完整！");
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which)
                            {
                                EXITFLAG = true;
                                Application.getInstance().exit();
                            }
                        });
                        dialog.create();
                        dialog.show();
                    }
                }
                else if (result == 2 || result == 3)
                {
                    EXITFLAG = true;
                    Application.getInstance().exit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the first-use flag from the engine's history; values other than 0 and 1 leave
     * mIsFirstNavi unchanged.
     */
    private void isFirstNavi()
    {
        int isFirstNavi = ScStatus.JniScStatusHistoryGetLong("UI", "NAVI_ISFIRST");
        if (isFirstNavi == 1)
        {
            mIsFirstNavi = true;
        }
        else if (isFirstNavi == 0)
        {
            mIsFirstNavi = false;
        }
    }

    public boolean mIsFirstNavi = false;

    /**
     * The && binds first: this is true for MainPage only while the navigation button is visible,
     * and always for BackTrack and StartNavi.
     */
    private boolean isBrowseState()
    {
        boolean ret = false;
        if (mUIState == CUIState.MainPage && mBrowseMapLayout.mBtnNav.getVisibility() == View.VISIBLE
            || mUIState == CUIState.BackTrack ||
            mUIState == CUIState.StartNavi)
        {
            ret = true;
        }
        return ret;
    }

    /**
     * Touches are ignored during simulated navigation and before any layout exists.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean ret = false;
        if (mUIState != CUIState.SimNavi)
        {
            if (mCurrentLayout != null)
            {
                ret = super.onTouchEvent(event);
            }
        }
        return ret;
    }

    /**
     * Scroll, long press, double tap and single tap only reach the map while isBrowseState holds.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        boolean ret = false;
        if (isBrowseState())
        {
            ret = super.onScroll(e1, e2, distanceX, distanceY);
        }
        return ret;
    }

    public void onLongPress(MotionEvent e)
    {
        if (isBrowseState())
        {
            super.onLongPress(e);
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        boolean ret = false;
        if (isBrowseState())
        {
            ret = super.onDoubleTap(e);
        }
        return ret;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        boolean ret = false;
        if (isBrowseState())
        {
            ret = super.onSingleTapConfirmed(e);
        }
        return ret;
    }

    /**
     * Pinch and drag changes reach the map only while browsing, but the event is reported as
     * handled in every state.
     */
    @Override
    public boolean setPositionAndScale(SmView obj, MultiTouchController.PositionAndScale newObjPosAndScale,
        MultiTouchController.PointInfo touchPoint)
    {
        if (isBrowseState())
        {
            super.setPositionAndScale(obj, newObjPosAndScale, touchPoint);
        }
        return true;
    }

    /**
     * Static, so callers without the activity can stop both the WAV and the PCM player.
     */
    public static void stopMediaPlayer()
    {
        if (null != mMediaPlayer && mMediaPlayer.isPlaying())
        {
            mMediaPlayer.stop();
        }
        if (mAudioPlayer != null)
        {
            mAudioPlayer.stop();
        }
    }

    private MockService mMockService = null;
    private NaviNotifyService.LocalBinder mNaviNotify = null;
    /**
     * Last guiding state reported, so setGuiding sends only real changes.
     */
    private boolean mGuiding = false;

    /**
     * Holds the local binder while the notify service is bound; it is null before the connection
     * and after a disconnect.
     */
    private ServiceConnection mNaviNotifyConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service)
        {
            mNaviNotify = (NaviNotifyService.LocalBinder) service;
        }

        public void onServiceDisconnected(ComponentName name)
        {
            mNaviNotify = null;
        }
    };

    // 导航状态通知：state 1 开始导航，0 结束导航；reason 0 用户操作，1 到达目的地
    public void setGuiding(boolean guiding, int reason)
    {
        // Repeated calls with the same state are ignored. Stopping clears the target distance. The
        // notify service is told only while bound, and remote failures are ignored.
        if (guiding == mGuiding)
            return;
        mGuiding = guiding;
        if (!guiding)
            SmartguiderServiceAPI.setTargetDis("");
        try
        {
            if (mNaviNotify != null)
                mNaviNotify.getService().notifyNavigateState(guiding ? 1 : 0, reason);
        }
        catch (RemoteException e)
        {
        }
    }

    // 导航界面读到的导航信息转给其他应用：下一路名，剩余距离（米，单位0），
    // 前方路口的转向和距离（车道、环岛出口数引擎不给，为0），车头方向
    public void notifyNavInfo(ScDrawInfo info, String targetDis)
    {
        // The road name and target distance are stored first; the service, if bound, then gets the
        // name, distance, next crossing and the vehicle heading, with the unused fields passed as
        // 0.
        SmartguiderServiceAPI.setNextRoadName(info.szNextName);
        SmartguiderServiceAPI.setTargetDis(targetDis);
        SMG_GpsData vehicle = new SMG_GpsData();
        ScStatus.JniScStatusGetVehicle(vehicle);
        try
        {
            if (mNaviNotify != null)
            {
                NaviNotifyService service = mNaviNotify.getService();
                service.notifyRoadName(info.szNextName);
                service.notifyDestination(info.nTargetDis, 0);
                service.notifyBifurCationPoint(0, info.nCrossType, 0, info.nCrossDis, 0);
                service.notifyCompass(vehicle.heading);
            }
        }
        catch (RemoteException e)
        {
        }
    }

    // 车机的GPS定位（NMEA RMC语句）同本机GPS一样交给引擎；读不出或未定位的语句不用
    private final ILocationListener mCarLocationListener = new ILocationListener.Stub() {

        // Example: a latitude of "3114.5000" gives 31 + 14.5/60 = 31.2417 and a longitude of
        // "12130.0000" gives 121.5. A speed of 10 knots becomes 10*1852/3600 = 5.14 m/s. Non-RMC
        // sentences, fixes not marked "A", and any parse error are dropped.
        public void onGpsDataReceived(String gpsInfo)
        {
            final Location location = new Location(LocationManager.GPS_PROVIDER);
            try
            {
                // $GPRMC,时间,状态,纬度,N/S,经度,E/W,速度(节),航向,日期,...
                String[] f = gpsInfo.split(",");
                if (!f[0].endsWith("RMC") || !f[2].equals("A"))
                    return;
                double lat = Integer.parseInt(f[3].substring(0, 2)) + Double.parseDouble(f[3].substring(2)) / 60;
                double lon = Integer.parseInt(f[5].substring(0, 3)) + Double.parseDouble(f[5].substring(3)) / 60;
                location.setLatitude(f[4].equals("S") ? -lat : lat);
                location.setLongitude(f[6].equals("W") ? -lon : lon);
                location.setSpeed(Float.parseFloat(f[7]) * 1852 / 3600);
                location.setBearing(Float.parseFloat(f[8]));
                SimpleDateFormat utc = new SimpleDateFormat("ddMMyyHHmmss");
                utc.setTimeZone(TimeZone.getTimeZone("UTC"));
                // The date field (ddMMyy) and the first six characters of the time field (HHmmss)
                // are parsed together as UTC.
                location.setTime(utc.parse(f[9] + f[1].substring(0, 6)).getTime());
            }
            catch (Exception e)
            {
                return;
            }
            // The fix is handed to the main thread through mHandler before it reaches the shared
            // location listener.
            mHandler.post(new Runnable() {

                public void run()
                {
                    mLocationListener.onLocationChanged(location);
                }
            });
        }
    };

    /**
     * Checks the camera away from the UI thread and tells the engine when the camera reports
     * itself usable.
     */
    class CameraTestThread implements Runnable
    {

        @Override
        public void run()
        {
            if (mCamera.CameraIsRight())
            {
                Sgc.JnisgcSetCameraRight();
            }
        }
    }

    /**
     * Runs on the thread that created the activity, so these messages may touch views; unknown
     * codes are ignored.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            	//开启RTM，
                case OPENRTM:
                    toastStr = Resource.openRtm;
                    BrowseMapLayout.mToast.setText(toastStr);
                    BrowseMapLayout.mToast.setVisibility(View.VISIBLE);
                    toastView = true;
                    break;
                case HIDETOAST:
                    BrowseMapLayout.mToast.setVisibility(View.GONE);
                    toastView = false;
                    break;
                case UPDATE_UI:
                    ChangeLayoutDisplay();
                    break;
                case CHECKGPS:
                    Toast.makeText(context, Resource.gpsNotSite, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    private final GpsStatus.NmeaListener nmeaListener = new GpsStatus.NmeaListener() {

        public void onNmeaReceived(long timestamp, String data)
        {
        }
    };

    /**
     * Checks the GPS once: after more than 10 one-second ticks (about 11 s) it shows the "no fix"
     * toast unless the GPS state is 5, then stops. An exit ends it early.
     */
    public class checkGpsThread implements Runnable
    {

        @Override
        public void run()
        {
            while (checkGps)
            {
                try
                {

                    Thread.sleep(1000);
                    if (EXITFLAG != true)
                    {
                        mCount++;
                        if (mCount > 10)
                        {
                            if (MainFrameFunction.GetGpsState() != 5)
                            {
                                Message msg = mHandler.obtainMessage(CHECKGPS);
                                mHandler.sendMessage(msg);
                            }
                            checkGps = false;
                        }
                    }
                    else
                    {
                        break;
                    }
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Also receives fixes from the car unit through mCarLocationListener.
     */
    private final LocationListener mLocationListener = new LocationListener() {

        public void onLocationChanged(Location location)
        {
            if (INITFLAG == true)
            {
                double lat = location.getLatitude();
                double lon = location.getLongitude();
                double alt = location.getAltitude();
                float bearing = location.getBearing();
                float speed = location.getSpeed();
                // 车标方向从gps取得
                synchronized (LocationShareMainActivity.g_gpsAngleLocak)
                {
                    // The GPS bearing is shared under its lock for the location-share screen.
                    LocationShareMainActivity.g_gpsAngle = bearing;
                }

                long time = location.getTime();
                mCalendar.setTimeInMillis(time);
                int year = mCalendar.get(Calendar.YEAR);
                int month = mCalendar.get(Calendar.MONTH) + 1;
                int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                int minute = mCalendar.get(Calendar.MINUTE);
                int second = mCalendar.get(Calendar.SECOND);
                nGpsCount = 0;
                // A jump above 100 m/s while the last accepted speed was under 50 reuses that
                // speed and leaves preSpeed as it is. From 20 m/s, a reading of 150 becomes 20,
                // and the shown speed is 20*3.6 = 72 km/h.
                if ((speed > 100.f) && (preSpeed < 50.f))
                {
                    speed = preSpeed;
                }
                else
                {
                    preSpeed = speed;
                }

                String timeHoue = hour + "";
                String timeMinute = minute + "";
                String timeSecond = second + "";
                if (hour < 10)
                {
                    timeHoue = "0" + hour;
                }
                if (minute < 10)
                {
                    timeMinute = "0" + minute;
                }
                if (second < 10)
                {
                    timeSecond = "0" + second;
                }
                if (gpsInfo != null)
                {
                    gpsInfo.setSpeed((int) (speed * (3.6)));
                    gpsInfo.setData(year + "/" + month + "/" + day);
                    gpsInfo.setTime(timeHoue + ":" + timeMinute + ":" + timeSecond);
                }
                // Sends the fix to the engine in local calendar fields, with the month made
                // one-based (January is 1).
                Sgc.JnisgcSetLocation(lon,
                    lat,
                    alt,
                    speed,
                    bearing,
                    year,
                    month,
                    day,
                    hour,
                    minute,
                    second);
            }
        }

        // Both buttons end the app; OK opens the location settings first.
        public void onProviderDisabled(String provider)
        {
            final AlertDialog dialog = new AlertDialog.Builder(SmartGuider.this).setTitle("设置错误")
                .setMessage("GPS功能未开启，请先开启GPS后再使用本程序！")
                .setOnCancelListener(new OnCancelListener() {

                    public void onCancel(DialogInterface dialog)
                    {
                        EXITFLAG = true;
                        finish();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        Intent fireAlarm = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        fireAlarm.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivity(fireAlarm);
                        EXITFLAG = true;
                        finish();
                    }
                })
                .create();
            dialog.show();
        }

        public void onProviderEnabled(String provider)
        {
        }

        // Status 1 is temporarily unavailable. When the sixth such report since the last fix
        // arrives (count 5), updates are removed and requested again.
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
            int dds = status;
            if (dds == 1)
            {
                if (nGpsCount == 5)
                {
                    mLocationManager.removeUpdates(mLocationListener);
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        100,
                        0,
                        mLocationListener);
                }
                nGpsCount++;
            }
        }
    };

    private GpsStatus mGpsStatus;
    private final Listener mGpsListener = new Listener() {

        // On each satellite status event, up to 12 satellites with SNR above 0 are counted and
        // their SNRs are passed to gpsInfo. Satellites with zero SNR are skipped, and their slot
        // is reused by the next counted one.
        public void onGpsStatusChanged(int event)
        {
            int[] id = new int[12];
            int[] snr = new int[12];
            int[] azim = new int[12];
            int[] elev = new int[12];
            if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS)
            {
                mGpsStatus = mLocationManager.getGpsStatus(mGpsStatus);
                if (mGpsStatus == null)
                    return;
                Iterator<GpsSatellite> iter = mGpsStatus.getSatellites().iterator();
                int numSatellite = 0;
                if (iter != null && iter.hasNext())
                {
                    while (iter.hasNext())
                    {
                        GpsSatellite gs = iter.next();
                        id[numSatellite] = gs.getPrn();
                        snr[numSatellite] = (int) (gs.getSnr());
                        if (snr[numSatellite] > 0)
                        {
                            azim[numSatellite] = (int) (gs.getAzimuth());
                            elev[numSatellite] = (int) (gs.getElevation());
                            numSatellite++;
                            if (numSatellite > 11)
                            {
                                break;
                            }
                        }
                    }
                    if (gpsInfo != null)
                    {
                        gpsInfo.setNumber(numSatellite);
                        gpsInfo.setSnr(snr);
                    }
                }
            }
        }
    };

}
