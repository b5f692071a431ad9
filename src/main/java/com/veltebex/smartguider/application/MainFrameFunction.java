/*
 * Static click handlers and shared map-screen state for the main map view. Each handler takes the
 * clicked View, calls into Sgc, ScApi or ScStatus and returns 0; some also open an activity or
 * show a toast. Each piece of shared state is a public static field with its own lock object used
 * by its getter and setter. OnNorthUp writes directionMode, which UpdateNaviNorth reads when
 * navigation starts. The scale-text methods record nScaleIndex, and UpdateCenterPoiInfo uses it to
 * choose between a place name and a district name. A flat-earth distance estimate, a
 * metre/kilometre formatter and a minute-level time comparison support these handlers.
 */
package com.veltebex.smartguider.application;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.function.FunctionMenu;
import com.veltebex.smartguider.route.RouteCalculation;
import com.veltebex.smartguider.route.RouteManage;
import com.veltebex.smartguider.scstructs.CUIState;
import com.veltebex.smartguider.scstructs.CgDisplayMode;
import com.veltebex.smartguider.scstructs.DirectionModeEnum;
import com.veltebex.smartguider.scstructs.SMG_GpsData;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScDistrict;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItemArray;
import com.veltebex.smartguider.scstructs.osSystemTime;
import com.veltebex.smartguider.search.MainSearch;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

import java.text.DecimalFormat;

public class MainFrameFunction {
    /**
     * Sequence number appended to mark names by OnMarkPoi; it returns to 1 whenever the clock
     * minute differs from tempTime.
     */
    public static int nID = 1;
    public static int mNorthUpImgID = 0;
    private static Object mNorthUpImgLock = new Object();
    private static byte[] mGpsLock = new byte[0];
    /**
     * Minute of the last mark in OnMarkPoi, compared against the current time to decide whether
     * nID restarts.
     */
    public static osSystemTime tempTime = new osSystemTime();
    /**
     * Scale index last shown by setScaleText or setScaleTextWithValue; UpdateCenterPoiInfo
     * compares it with SCALE_INDEX_TO_DISRICET. It is separate from mScaleIndex and is written
     * without a lock.
     */
    public static int nScaleIndex = 0;
    /**
     * North-up value last chosen by OnNorthUp; UpdateNaviNorth passes it to ScStatus for every
     * navigation start after the first.
     */
    public static int directionMode = 0;
    public static boolean mEnableIpboard = false;
    private static Object mIpboardLock = new Object();
    public static int mScaleIndex = 0;
    private static Object mScaleIndexLock = new Object();
    public static boolean mSetHome = false;
    private static Object mSetHomeLock = new Object();
    public static boolean mSetCompany = false;
    private static Object mSetCompanyLock = new Object();
    public static int mAddrBookCount = 0;
    private static Object mAddrBookCountLock = new Object();
    public static int mRouteLength = 0;
    private static Object mRouteLengthLock = new Object();
    /**图标对应的地址本数组**/
    public static ScPoiInfo10AddrItemArray mItemArray;
    /**
     * Set only by OnNorthUp from the north-up value, and the source of directionMode.
     */
    public static DirectionModeEnum mDirectionModeEnum;
    private static Object mItemArrayLock = new Object();

    /**
     * Scale index at or above which the centre label shows a place name; below it the label shows
     * a district name.
     */
    public static final int SCALE_INDEX_TO_DISRICET = 12;

    public static void setRouteLength(int routeLength) {
        synchronized (mRouteLengthLock) {
            mRouteLength = routeLength;
        }
    }

    public static int getRouteLength() {
        synchronized (mRouteLengthLock) {
            return mRouteLength;
        }
    }

    /**
     * Stores one less than any positive id and keeps 0 as 0. For example, passing 2 stores 1,
     * which lets callers pass a 1-based id and read back a 0-based bitmap index.
     */
    public static void setNorthUpImgID(int imageId) {
        synchronized (mNorthUpImgLock) {
            if (imageId > 0) {
                imageId = imageId - 1;
            }
            if (imageId != mNorthUpImgID) {
                mNorthUpImgID = imageId;
            }
        }
    }

    public static int getNorthUpImgID() {
        synchronized (mNorthUpImgLock) {
            return mNorthUpImgID;
        }
    }

    public static void setScaleIndex(int scaleIndex) {
        synchronized (mScaleIndexLock) {
            mScaleIndex = scaleIndex;
        }
    }

    public static int getScaleIndex() {
        synchronized (mScaleIndexLock) {
            return mScaleIndex;
        }
    }

    public static int OnZoomIn(View v) {
        // The argument 0 is used for zoom in and 1 for zoom out; the returned 0 is the same for
        // every handler here.
        Sgc.JnisgcMapAnimation(0);
        return 0;
    }

    public static int OnZoomOut(View v) {
        Sgc.JnisgcMapAnimation(1);
        return 0;
    }

    public static int OnSetDest(View v) {

        return 0;
    }

    public static int OnMainMenu(View v) {
        // OnMainSearch and OnRouteManagement follow the same pattern: a Bundle carrying a "title"
        // string is attached to an explicit Intent, and the activity is started from the View's
        // context, so v must not be null.
        Bundle bundle = new Bundle();
        bundle.putString("title", "功能菜单");
        Intent mainFunction = new Intent(v.getContext(), FunctionMenu.class);
        mainFunction.putExtras(bundle);
        v.getContext().startActivity(mainFunction);
        return 0;
    }

    public static int OnMainSearch(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "目的地查找");
        Intent mainSearch = new Intent(v.getContext(), MainSearch.class);
        mainSearch.putExtras(bundle);
        v.getContext().startActivity(mainSearch);
        return 0;
    }

    public static int OnRouteManagement(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "路线管理");
        Intent routeManange = new Intent(v.getContext(), RouteManage.class);
        routeManange.putExtras(bundle);
        v.getContext().startActivity(routeManange);
        return 0;
    }

    public static int OnStartRealNavi(View v) {
        // Order: show the CG layer and turn on auto-locate before starting real navigation, then
        // apply the north-up mode. OnBrowser undoes the first two steps.
        ScApi.JniScSetMainmapCgStatus(CgDisplayMode.CG_SHOW);
        ScApi.JniScSetAutoLocate(1);
        Sgc.JnisgcStartRealNavi();
        UpdateNaviNorth();
        return 0;
    }

    public static int OnBrowser(View v) {
        Sgc.JnisgcViewMap();
        ScApi.JniScSetMainmapCgStatus(CgDisplayMode.CG_HIDE);
        ScApi.JniScSetAutoLocate(0);
        return 0;
    }

    public static void UpdateNaviNorth() {

        // The first navigation of the app session forces north-up value 1 and clears the flag.
        // Later starts reuse directionMode, so a choice made with OnNorthUp carries over.
        if (SmartGuider.gSmartguider.mIsFirstNavi) {
            ScStatus.JniScStatusSetNorthUp(1);
            SmartGuider.gSmartguider.mIsFirstNavi = false;
        } else {
            ScStatus.JniScStatusSetNorthUp(directionMode);
        }

        // Resets the display-dimension status to 0. OnNorthUp only toggles north-up while that
        // status is 0.
        ScStatus.JniScStatusSetDispDim(0);

    }

    public static int OnMarkPoi(View v) {
        osSystemTime stCurrentTime = new osSystemTime();
        // Reads the clock before the minute comparison further down, so the mark name and the
        // reset of nID use the same time.
        ScApi.JniScGetCurrentTime(stCurrentTime);
        int hour = stCurrentTime.hour;
        int minute = stCurrentTime.minute;
        ScPlaceItem stPlaceDetail = new ScPlaceItem();
        ScPlaceItem placeItem = new ScPlaceItem();
        SMG_Point stGeoPoint = new SMG_Point();
        ScApi.JniScGetVehiclePos(stGeoPoint);
        ScApi.JniScGetPlaceByPos(stGeoPoint, stPlaceDetail);
        // Overwrites the coordinates of the looked-up place with the exact vehicle position, so
        // the mark sits where the vehicle is rather than at the matched place.
        stPlaceDetail.pt.m_lLongitude = stGeoPoint.m_lLongitude;
        stPlaceDetail.pt.m_lLatitude = stGeoPoint.m_lLatitude;

        // Any result other than 0 (a different minute) restarts numbering. For example, two marks
        // at 09:05 are named "09:05-1" and "09:05-2", and a mark at 09:06 is named "09:06-1".
        int mTime = CompareTimeByMinute(tempTime, stCurrentTime);
        if (mTime != 0) {
            nID = 1;
            tempTime = stCurrentTime;
        }

        String tmpHour = String.format("%02d", hour);
        String tmpMinute = String.format("%02d", minute);
        stPlaceDetail.name = tmpHour + ":" + tmpMinute + "-" + (nID++);
        stPlaceDetail.typeName = Resource.g_wcsUnClassification;
        // Replaces the freshly allocated placeItem with the same object as stPlaceDetail; both
        // names refer to one instance from here on.
        placeItem = stPlaceDetail;

        int nMaxCnt = ScApi.JniScAddrBookGetMaxCount();
        int nCnt = ScApi.JniScAddrBookGetAddrCount();
        // Warns within 5 of capacity and deletes before adding at capacity. With a maximum of 100,
        // counts 95–99 give a warning toast. At 100, the entry at index 99 is removed so the add
        // below has room.
        if (nCnt >= (nMaxCnt - 5)) {
            if (nCnt < nMaxCnt) {
                Toast.makeText(v.getContext(), Resource.g_wcsDirectoryInquiries, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(v.getContext(), Resource.g_wcsAutoDeleteInfo, Toast.LENGTH_SHORT).show();
                ScApi.JniScAddrBookDelAddr(nMaxCnt - 1);
            }
        }
        ScPoiInfo10AddrItem pItem = new ScPoiInfo10AddrItem();
        ScApi.ScHelperChangePlaceToPoi(placeItem, pItem);
        // A return of -1 means the add failed. Only a successful add is saved to storage and
        // reported as succeeded.
        boolean ret = (ScApi.JniScAddrBookAddAddr(pItem) == -1 ? false : true);
        if (!ret) {
            Toast.makeText(v.getContext(), Resource.g_wcsPointFails, Toast.LENGTH_SHORT).show();
        } else {
            ScApi.JniScAddrBookSaveAddr();
            Toast.makeText(v.getContext(), Resource.g_wcsPointSucceed, Toast.LENGTH_SHORT).show();
        }

        return 0;
    }

    public static int OnRunDetour(View v) {
        int nValue = Sgc.JnisgcRunDetour();
        // Only -1 and -2 produce a message; other negative codes and non-negative results return
        // silently.
        if (nValue < 0) {
            if (nValue == -1) {
                Toast.makeText(v.getContext(), Resource.g_wcsDetourNoMatch, Toast.LENGTH_SHORT).show();
            } else if (nValue == -2) {
                Toast.makeText(v.getContext(), Resource.g_wcsDetourOnlyRoute, Toast.LENGTH_SHORT).show();
            }
        }
        return 0;
    }

    public static int OnStartSimNavi(View v) {
        // Unlike OnStartRealNavi, the north-up mode is applied before the Sgc simulation starts,
        // and the CG layer is shown afterwards.
        ScApi.JniScStartSimNav();
        UpdateNaviNorth();
        Sgc.JnisgcStartSimNavi();
        ScApi.JniScSetMainmapCgStatus(CgDisplayMode.CG_SHOW);

        return 0;
    }

    public static int OnStopSimNavi(View v) {
        // Clears guiding, stops the simulation and resets the display dimension. It then recentres
        // the map on the vehicle's stored position and records GPS state 1.
        SmartGuider.gSmartguider.setGuiding(false, 0);
        Sgc.JnisgcStopSimNavi();
        ScStatus.JniScStatusSetDispDim(0);
        SMG_GpsData vehicle = new SMG_GpsData();
        ScStatus.JniScStatusGetVehicle(vehicle);
        ScApi.JniScMapLocate(vehicle.position.m_lLongitude, vehicle.position.m_lLatitude);
        SetGpsState(1);

        return 0;
    }

    public static int OnBackTrack(View v) {
        Sgc.JnisgcBackTrack();
        ScApi.JniScSetAutoLocate(1);
        UpdateNaviNorth();

        return 0;
    }

    public static int OnShowExpMap(View v) {

        return 0;
    }

    public static int OnHideExpMap(View v) {

        return 0;
    }

    public static int OnSpeedDlg(View v) {

        return 0;
    }

    public static int OnShowIpBoard(View v) {

        return 0;
    }

    public static int OnHideIpBoard(View v) {

        return 0;
    }

    public static int OnSwtichIpBordDis(View v) {

        return 0;
    }

    public static int OnIpBoardPrePage(View v) {


        return 0;
    }

    public static int OnIpBoardNextPage(View v) {

        return 0;
    }

    public static int OnTurnIcon(View v) {

        ScApi.JniScReplayPrompt();
        return 0;
    }

    public static int OnGoBackToVehicle(View v) {
        // Recentres on the vehicle position read from ScStatus and turns auto-locate back on so
        // the map keeps following it. The refresh redraws the result.
        SMG_GpsData vehice = new SMG_GpsData();
        ScStatus.JniScStatusGetVehicle(vehice);
        ScApi.JniScMapLocate(vehice.position.m_lLongitude, vehice.position.m_lLatitude);
        ScApi.JniScSetAutoLocate(1);
        Sgc.JnisgcRefresh();

        return 0;
    }

    public static int OnMail(View v) {

        return 0;
    }

    public static int OnViewGPS(View v) {

        return 0;
    }

    public static int OnGoBack(View v) {

        return 0;
    }

    public static int OnFold(View v) {

        return 0;
    }

    public static int OnCalcType(View v) {

        return 0;
    }

    public static int OnCalcRecommendRoute(View v) {

        return 0;
    }

    public static int OnCalcFastRoute(View v) {

        return 0;
    }

    public static int OnCalcShortRoute(View v) {

        return 0;
    }

    public static int OnCalcFewChargeRoute(View v) {

        return 0;
    }

    public static int OnReplace(View v) {

        return 0;
    }

    public static int OnAddNew(View v) {

        return 0;
    }

    public static int OnCancel(View v) {

        return 0;
    }

    public static int OnFocusPos(View v) {

        return 0;
    }

    public static int OnFocusPosOnlyBack(View v) {


        return 0;
    }

    public static int OnEditPoi(View v) {

        return 0;
    }

    public static int OnDeletePoi(View v) {

        return 0;
    }

    public static int OnDeletePoiOK(View v) {

        return 0;
    }

    public static int OnSetHome(View v) {
        // Home is taken from the map centre, not the vehicle. The place found there is converted
        // to an address item, set as home, and the home/company pair is saved. OnSetCompany does
        // the same for the company entry.
        SMG_Point centerPos = new SMG_Point();
        ScPlaceItem ceterItem = new ScPlaceItem();

        ScApi.JniScGetCenterPos(centerPos);
        ScApi.JniScGetPlaceByPos(centerPos, ceterItem);
        ScPoiInfo10AddrItem poi = new ScPoiInfo10AddrItem();
        ScApi.ScHelperChangePlaceToPoi(ceterItem, poi);
        ScApi.JniScSetHome(poi);
        ScApi.JniScSaveHomeCompany();
        Sgc.JnisgcRefresh();

        return 0;
    }

    public static int OnSetCompany(View v) {

        SMG_Point centerPos = new SMG_Point();
        ScPlaceItem ceterItem = new ScPlaceItem();

        ScApi.JniScGetCenterPos(centerPos);
        ScApi.JniScGetPlaceByPos(centerPos, ceterItem);
        ScPoiInfo10AddrItem poi = new ScPoiInfo10AddrItem();
        ScApi.ScHelperChangePlaceToPoi(ceterItem, poi);
        ScApi.JniScSetCompany(poi);
        ScApi.JniScSaveHomeCompany();
        Sgc.JnisgcRefresh();

        return 0;
    }

    /**
     * Toggles north-up between 1 and 0 only while the display dimension reads 0. Otherwise, or for
     * other north-up values, the values read are written back unchanged. Switching to 0 shows
     * bitmap 0. Switching to 1 shows the stored image index, or 1 if it is 0; setNorthUpImgID(2)
     * stores that same 1. Button painting is skipped for a null View, but the status is still
     * written.
     */
    public static int OnNorthUp(View v) {
        int nValue = ScStatus.JniScStatusGetNorthUp();
        int nDisp = ScStatus.JniScStatusGetDispDim();

        if (nDisp == 0) {
            if (1 == nValue) {
                nValue = 0;
                nDisp = 0;
                if(v != null){
                	setNorthUpImgID(0);//north-align
                	v.setBackgroundDrawable(Resource.map_guideBitmaps[0]);
                }
            } else if (nValue == 0) {
                nValue = 1;
                nDisp = 0;
               if(v != null){
            	   int imageId = getNorthUpImgID();
                   if(imageId == 0){
                	   imageId = 1;// follow vehicle north-align
                	   setNorthUpImgID(imageId + 1);                	   
                   }
                   v.setBackgroundDrawable(Resource.map_guideBitmaps[imageId]);
               }
            }

        }
        
        ScStatus.JniScStatusSetDispDim(nDisp);
        ScStatus.JniScStatusSetNorthUp(nValue);
        Sgc.JnisgcRefresh();
        // Keeps directionMode in step with the new north-up value so the next navigation start
        // restores it.
        mDirectionModeEnum = DirectionModeEnum.getDirectionModeEnum(nValue);
        directionMode = mDirectionModeEnum.getValue();
        return 0;
    }
    
    /**
     * Same toggle and button painting as OnNorthUp, but it leaves mDirectionModeEnum and
     * directionMode unchanged. Toggling here therefore does not affect what UpdateNaviNorth
     * applies later.
     */
    public static int OnNorthUpBrowser(View v) {
        int nValue = ScStatus.JniScStatusGetNorthUp();
        int nDisp = ScStatus.JniScStatusGetDispDim();

        if (nDisp == 0) {
            if (1 == nValue) {
                nValue = 0;
                nDisp = 0;
                if(v != null){
                	setNorthUpImgID(0);//north-align
                	v.setBackgroundDrawable(Resource.map_guideBitmaps[0]);
                }
            } else if (nValue == 0) {
                nValue = 1;
                nDisp = 0;
                if(v != null){
            	   int imageId = getNorthUpImgID();
                   if(imageId == 0){
                	   imageId = 1;// follow vehicle north-align
                	   setNorthUpImgID(imageId + 1);                	   
                   }
                   v.setBackgroundDrawable(Resource.map_guideBitmaps[imageId]);
                }
            }

        }
        
        ScStatus.JniScStatusSetDispDim(nDisp);
        ScStatus.JniScStatusSetNorthUp(nValue);
        Sgc.JnisgcRefresh();
        return 0;
    }        
    
    public static void  initCampassBtnImage(ImageView campassBtn){
    	// Paints the button from the stored index as it is. The caller needs a non-null ImageView
    	// and an index inside map_guideBitmaps.
    	campassBtn.setBackgroundDrawable(Resource.map_guideBitmaps[mNorthUpImgID]);
    }    

    /**
     * Applies the same minus-one rule as setNorthUpImgID but writes mNorthUpImgID directly. The
     * button is repainted only when the index changes; a null button still updates the field.
     */
    public static void UpdateNorthBtn(ImageView btnNorth, int imageId) {

        if (imageId > 0) {
            imageId = imageId - 1;
        }

        if (imageId != mNorthUpImgID) {
            mNorthUpImgID = imageId;
            if (btnNorth != null) {
                btnNorth.setBackgroundDrawable(Resource.map_guideBitmaps[mNorthUpImgID]);
            }
        }

    }

    public static void SetGpsState(int gpsState) {

        synchronized (mGpsLock) {
            // Writes the shared GPS state on SmartGuider only when it differs; GetGpsState reads
            // it under the same lock.
            if (gpsState != SmartGuider.mGpsState) {
                SmartGuider.mGpsState = gpsState;
            }
        }
    }

    public static int GetGpsState() {
        synchronized (mGpsLock) {
            return SmartGuider.mGpsState;
        }
    }

    public static void UpdateGpsBtn(ImageView btnGps, int imageId) {
        int gpsImage = 0;

        // Maps the incoming id to a bucket: up to 3 gives 1, 4 to 11 gives 5, and 12 or more gives
        // 2. Only bucket 5 shows the selected drawable, so an id of 7 shows map_gps_selector while
        // 2 or 15 show map_gps_unselector.
        if (imageId <= 3) {
            gpsImage = 1;
        } else if (imageId <= 11) {
            gpsImage = 5;
        } else {
            gpsImage = 2;
        }

        if (btnGps != null) {
            if (gpsImage == 5) {
                btnGps.setImageDrawable(Resource.map_gps_selector);
            } else {
                btnGps.setImageDrawable(Resource.map_gps_unselector);
            }


        }
    }

    public static void UpdateCenterPoiInfo(TextView mTextView, int mLongitude, int mLatitude, CUIState state) {
        // During navigation the label shows the total route length from setRouteLength, for
        // example 12345 giving "全程:12.35km". Otherwise it names the given position, and
        // nScaleIndex must already hold the current scale.
        if (state == CUIState.StartNavi) {
            int TotalDis = getRouteLength();
            mTextView.setText("全程:" + CalcTotalDistance(TotalDis));
        } else {
            SMG_Point point = new SMG_Point();
            ScDistrict mDistrict = new ScDistrict();
            point.m_lLongitude = mLongitude;
            point.m_lLatitude = mLatitude;
            ScPlaceItem placeItem = new ScPlaceItem();
            String mTitleInfo;
            if (nScaleIndex >= SCALE_INDEX_TO_DISRICET) {
                ScApi.JniScGetPlaceByPos(point, placeItem);
                mTitleInfo = placeItem.name;
                double dis = FastCalcDis(point.m_lLongitude, point.m_lLatitude, placeItem.pt.m_lLongitude, placeItem.pt.m_lLatitude);
                // The suffix "附近" is added when the position is more than 20 units, by
                // FastCalcDis's estimate, from the matched place's own point.
                if (dis > 20) {
                    mTitleInfo = mTitleInfo + "附近";
                }
            } else {
                int district = ScApi.JniScGetDistrictCode(point);
                ScApi.JniScGetDistrict(district, mDistrict);
                mTitleInfo = mDistrict.name;
            }
            mTextView.setText(mTitleInfo);
        }
    }

    public static String CalcTotalDistance(int mDistance) {
        String mStrDistance = "0";

        DecimalFormat dfFormat = new DecimalFormat();

        // From 1000 upward the value is shown in kilometres with two decimals, for example 1500 →
        // "1.50km" and 1234 → "1.23km". Smaller values, including zero and negatives, are shown as
        // whole metres, for example 999 → "999m".
        if (mDistance >= 1000) {
            double kmDist = (double) mDistance / 1000.0;
            dfFormat.applyPattern("0.00km");
            mStrDistance = dfFormat.format(kmDist);
        } else {
            dfFormat.applyPattern("0m");
            mStrDistance = dfFormat.format(mDistance);
        }
        return mStrDistance;
    }

    public static int OnSureSetDestRouteMatch(View v) {

        return 0;
    }

    public static int OnPrepareTVLNavi(View v) {

        return 0;
    }

    public static int OnSureTvlSetDestRouteMatch(View v) {

        return 0;
    }

    public static int OnSimSpeed(View v) {

        return 0;
    }

    public static int OnDetour(View v) {

        return 0;
    }

    public static int OnAvoidThisRoad2(View v) {

        return 0;
    }

    public static int OnAvoidThisRoad1(View v) {

        return 0;
    }

    public static int OnArrowLeft(View v) {

        return 0;
    }

    public static int OnArrowRight(View v) {

        return 0;
    }

    public static int OnArrowLeftView(View v) {

        return 0;
    }

    public static int OnArrowRightView(View v) {

        return 0;
    }

    public static int OnCancelAvoid(View v) {

        return 0;
    }

    public static int OnSureDeleteAvoid(View v) {

        return 0;
    }

    public static int OnCustomizeEyeEdit(View v) {

        return 0;
    }

    public static int OnBtnGasMaster(View v) {

        return 0;
    }

    /**
     * 设置比例尺
     *
     * @param scaleTxt 显示比例尺
     */
    public static void setScaleText(TextView scaleTxt) {
        // Also records the index in nScaleIndex, which UpdateCenterPoiInfo reads. The index must
        // fall inside scaleShowTable.
        nScaleIndex = ScApi.JniScGetScaleIndex();
        long lScale = Resource.scaleShowTable[nScaleIndex];
        // Integer division truncates the displayed number. For example, 250000 shows 2 with
        // formatKM, 150000 shows 1, and 5000 shows 50 with formatM.
        if (lScale>=100000) {
            scaleTxt.setText(lScale / 100000 + Resource.formatKM);
        } else {
            scaleTxt.setText(lScale / 100 + Resource.formatM);
        }

    }

    /**
     * Same display rule as setScaleText, but the index is supplied by the caller instead of read
     * from ScApi.
     */
    public static void setScaleTextWithValue(TextView scaleTxt, int index) {
        nScaleIndex = index;
        long lScale = Resource.scaleShowTable[index];
        if (lScale>=100000) {
            scaleTxt.setText(lScale / 100000 + Resource.formatKM);
        } else {
            scaleTxt.setText(lScale / 100 + Resource.formatM);
        }
    }

    public static int CompareTimeByMinute(osSystemTime t1, osSystemTime t2) {
        // Returns 0 when month, day, hour and minute all match and t1.year ≤ t2.year. It returns
        // -1 when, under those year and month limits, t1's first differing field among month, day,
        // hour and minute is smaller. Every other case keeps 1. For example, 09:05 against 09:06
        // on the same day gives -1, and 09:07 against 09:06 gives 1.
        int ret = 1;
        // 依次比较月、日、时、分
        if (t1.year <= t2.year && t1.month <= t2.month) {
            if (t1.month < t2.month) {
                ret = -1;
            } else if (t1.day <= t2.day) {
                if (t1.day < t2.day) {
                    ret = -1;
                } else if (t1.hour <= t2.hour) {
                    if (t1.hour < t2.hour) {
                        ret = -1;
                    } else if (t1.minute <= t2.minute) {
                        ret = t1.minute < t2.minute ? -1 : 0;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * 快速估算两点间距离
     */
    public static double FastCalcDis(double newLongitude, double newLatitude, double oldLongitude, double oldLatitude) {
        double dx, dy;
        int lat;

        dx = newLongitude - oldLongitude;
        dy = newLatitude - oldLatitude;
        // The cast to int happens before the shift, so the midpoint is the truncated latitude sum
        // halved. For example, a sum of 60000001.0 gives 30000000.
        lat = (int) (newLatitude + oldLatitude) >> 1;

        // Shrinks the longitude difference by the cosine of the scaled midpoint latitude. The
        // straight-line distance below is then taken on that flat grid.
        dx *= Math.cos(lat * 1.7453292519943294e-07);
        // The result is only an estimate, in metres: 1.1119104 m per unit of latitude.
        return Math.sqrt(dx * dx + dy * dy) * 1.1119104;
    }

    /**
     * 设置目的地
     *
     * @param scPlaceItem
     * @param point
     * @param context
     */
    public static void SetDest(SMG_Point point, ScPlaceItem scPlaceItem, Context context) {
        // With two or more waypoints, a new RouteCalculation asks the user how to use the
        // destination. Otherwise the shared routeCalculation is used directly.
        int nWayPointCnt = ScApi.JniScGetWayPointCount();
        if (nWayPointCnt >= 2) {
            RouteCalculation mCalculation = new RouteCalculation(context);
            mCalculation.SetCurrPoi(point);
            mCalculation.SetDestPoi(scPlaceItem);
            mCalculation.ChoiceDiaolg(nWayPointCnt);
        } else {
            SMG_Point ptVehicle = new SMG_Point();
            ScApi.JniScGetVehiclePos(ptVehicle);
            double dis = FastCalcDis(ptVehicle.m_lLongitude, ptVehicle.m_lLatitude, point.m_lLongitude, point.m_lLatitude);
            // Under 50 by the FastCalcDis estimate, from the vehicle, the destination is refused
            // with a toast. Otherwise current and destination points are set and message 0 is sent
            // to start calculation. Both cases then return to the base map.
            if (dis < 50) {
                Tools.createToast(context, Resource.StartDestinationTooClose).show();
            } else {
                SmartGuider.gSmartguider.routeCalculation.SetCurrPoi(point);
                SmartGuider.gSmartguider.routeCalculation.SetDestPoi(scPlaceItem);
                SmartGuider.gSmartguider.routeCalculation.routeHandler.sendEmptyMessage(0);
            }
            Application.getInstance().goToBaseMap();
        }
    }


    /**
     * 设置电子眼界面的状态
     */
    public static void setleIpboardState(boolean bState) {
        synchronized (mIpboardLock) {
            mEnableIpboard = bState;
        }
    }

    /**
     * 获取显示电子眼界面的状态
     */
    public static boolean getIpboardState() {
        synchronized (mIpboardLock) {
            return mEnableIpboard;
        }
    }

    /**
     * 设置是否已经设置有家的标志
     */
    public static void setHomeState(boolean bState) {
        synchronized (mSetHomeLock) {
            mSetHome = bState;
        }
    }

    /**
     * 返回是否设置有家的标志
     */
    public static boolean getSetHomeState() {
        synchronized (mSetHomeLock) {
            return mSetHome;
        }
    }

    /**
     * 设置是否已经设置有公司的标志
     */
    public static void setCompanyState(boolean bState) {
        synchronized (mSetCompanyLock) {
            mSetCompany = bState;
        }
    }

    /**
     * 返回是否已经设置有公司的标志
     */
    public static boolean getSetCompanyState() {
        synchronized (mSetCompanyLock) {
            return mSetCompany;
        }
    }

    public static void setAddrBookCount(int count) {
        synchronized (mAddrBookCountLock) {
            mAddrBookCount = count;
        }
    }

    /**
     * 获取地址本里面的地址数目
     */
    public static int getAddrBookCount() {
        synchronized (mAddrBookCountLock) {
            return mAddrBookCount;
        }
    }


    /**
     * 设置当前显示图标对应的地址本数组
     *
     * @param id 地址本数组
     */
    public static void setScPoiInfo10AddrItemArray(ScPoiInfo10AddrItemArray id) {
        synchronized (mItemArrayLock) {
            mItemArray = id;
        }
    }

    /**
     * 获取当前显示图标对应的地址本数组
     *
     * @return 返回图标对应的地址本数组
     */
    public static ScPoiInfo10AddrItemArray getScPoiInfo10AddrItemArray() {
        // The new array is discarded when it is replaced by the shared reference. Callers get the
        // same object as mItemArray, which is null until setScPoiInfo10AddrItemArray is called.
        ScPoiInfo10AddrItemArray mScPoiInfo10AddrItemArray = new ScPoiInfo10AddrItemArray();
        synchronized (mItemArrayLock) {
            mScPoiInfo10AddrItemArray = mItemArray;
        }
        return mScPoiInfo10AddrItemArray;
    }

}
