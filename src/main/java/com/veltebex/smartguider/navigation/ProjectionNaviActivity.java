/*
 * Drives a full-screen navigation display that mirrors route guidance: it pulls turn type,
 * distances and next road name from the native layer into a reused ScDrawInfo and shows them as
 * HUD views. The lifecycle and configuration callbacks inflate the layout, bind views with
 * initElements, then show and fill them, in that order. Native messages refresh the guidance, the
 * compass image, or the m_Eeye and m_Limit indicators. Any touch closes the screen.
 */
package com.veltebex.smartguider.navigation;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.ScStatus;
import com.veltebex.smartguider.custom.ui.MirroredImageView;
import com.veltebex.smartguider.custom.ui.MirroredTextView;
import com.veltebex.smartguider.scstructs.NativeMessage;
import com.veltebex.smartguider.scstructs.SMG_GpsData;
import com.veltebex.smartguider.scstructs.ScDrawInfo;
import com.veltebex.smartguider.tools.Resource;

import java.text.DecimalFormat;

public class ProjectionNaviActivity extends BaseActivity
{
    private ImageView m_directionView;
    private MirroredTextView m_distance2nextView;
    private MirroredTextView m_distance2goalView;
    private MirroredTextView m_routeNameView;
    private ImageView m_campass;
    private MirroredImageView m_Eeye;
    private MirroredImageView m_Limit;
    private ImageView m_destFlagImv;

    /**
     * Compared with msg.arg1 in updateEyeInfo to pick which indicator to show or hide.
     */
    private final int SC_DMA_EEYE = 0;
    private final int SC_DMA_LIMIT = 1;
    private final int SC_DMA_NULL = 2;

    /**
     * One buffer refilled by each JniScGetNavInfo call and read by the setters that follow it.
     */
    private ScDrawInfo m_naviInfo = new ScDrawInfo();
    private SMG_GpsData vehicle = new SMG_GpsData();

    /**
     * Shared by calculateDistanceStr, which reapplies its pattern on every call.
     */
    private DecimalFormat df = new DecimalFormat();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // initElements must run after this inflation, because the view fields are looked up from
        // the current content view.
        this.setContentView(View.inflate(this, R.layout.projection_navi_layout, null));

        this.initElements();
        this.showView();
        this.updateNavInfo();

        m_campass.setBackgroundDrawable(Resource.m_HUDcampassDrawable[this.getCampassImgID()]);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // The layout is inflated again here, so the old view references are replaced by running
        // initElements before showView and updateNavInfo.
        this.setContentView(View.inflate(this, R.layout.projection_navi_layout, null));

        this.initElements();
        this.showView();
        this.updateNavInfo();

        m_campass.setBackgroundDrawable(Resource.m_HUDcampassDrawable[this.getCampassImgID()]);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        this.getWindow().addFlags(
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Marks the app as being in the foreground again.
        SmartGuider.isBackGround = false;
    }


    @Override
    protected void onDestroy()
    {
        // Runs before super.onDestroy so the views are hidden while the activity still holds them.
        this.resetView();

        super.onDestroy();
    }

    // 初始化HUD元素
    public void initElements()
    {
        m_directionView = (ImageView) this
                .findViewById(R.id.projection_navi_layout_direction_imv);
        m_distance2nextView = (MirroredTextView) this
                .findViewById(R.id.projection_navi_layout_distance2next_tv);
        m_distance2nextView
                .setTypeface(SmartGuider.gSmartguider.NumTypeface);
        m_distance2goalView = (MirroredTextView) this
                .findViewById(R.id.projection_navi_layout_distance2goal_tv);
        m_routeNameView = (MirroredTextView) this
                .findViewById(R.id.projection_navi_layout_road_tv);
        m_campass = (ImageView) this
                .findViewById(R.id.projection_navi_layout_campass_imv);
        m_Eeye = (MirroredImageView) this
                .findViewById(R.id.projection_navi_layout_eeye_imv);
        m_Limit = (MirroredImageView) this
                .findViewById(R.id.projection_navi_layout_speed_imv);

        m_destFlagImv = (ImageView) this
                .findViewById(R.id.projection_navi_layout_dest_flag_imv);
    }

    // 重置HUD元素
    public void resetView()
    {
        m_directionView.setVisibility(View.INVISIBLE);
        m_distance2nextView.setVisibility(View.INVISIBLE);
        m_distance2goalView.setVisibility(View.INVISIBLE);
        m_routeNameView.setVisibility(View.INVISIBLE);
        m_campass.setVisibility(View.INVISIBLE);
        m_Eeye.setVisibility(View.INVISIBLE);
        m_Limit.setVisibility(View.INVISIBLE);

        m_destFlagImv.setVisibility(View.INVISIBLE);
    }

    // 显示HUD元素
    public void showView()
    {
        // m_Eeye and m_Limit are left out; only updateEyeInfo makes them visible.
        m_directionView.setVisibility(View.VISIBLE);
        m_distance2nextView.setVisibility(View.VISIBLE);
        m_distance2goalView.setVisibility(View.VISIBLE);
        m_routeNameView.setVisibility(View.VISIBLE);
        m_campass.setVisibility(View.VISIBLE);

        m_destFlagImv.setVisibility(View.VISIBLE);
    }

    // 更新导航信息
    public void updateNavInfo()
    {
        int nCrossType = 0;

        ScApi.JniScGetNavInfo(m_naviInfo);
        // Values from 0 to 30 index the direction drawables; -1 or anything above 30 falls back to
        // image 0.
        if ((m_naviInfo.nCrossType != -1) && (m_naviInfo.nCrossType <= 30))
            nCrossType = m_naviInfo.nCrossType;
        m_directionView
                .setBackgroundDrawable(Resource.m_HUDdirectionDrawable[nCrossType]);
        this.setNextDistance();
        this.setGoalDistance();
        String roadName;
        // A null or blank next-road name is replaced by a fixed placeholder string.
        if ((m_naviInfo.szNextName == null)
                || ("".equals(m_naviInfo.szNextName.trim())))
            roadName = "\u65e0\u540d\u8def";
        else
            roadName = m_naviInfo.szNextName;
        this.setRoadName(roadName);
    }

    // 显示路名
    private void setRoadName(String roadName)
    {
        m_routeNameView.setText(roadName);
    }

    // 更新目的地距离
    private void setGoalDistance()
    {
        m_distance2goalView
                .setText(calculateDistanceStr(m_naviInfo.nTargetDis));
    }

    // 更新下个路口距离
    private void setNextDistance()
    {
        final String temp = calculateDistanceStr(m_naviInfo.nCrossDis);

        m_distance2nextView.setText(temp);
    }

    // 获取指南针方向ID
    private int getCampassImgID()
    {
        ScStatus.JniScStatusGetVehicle(vehicle);
        // Headings above 1000 are treated as scaled by 1000 and brought back to degrees;
        // vehicle.heading is rewritten in place.
        if (vehicle.heading > 1000) {
            vehicle.heading /= 1000;
        }
        // Reverses the turning direction and adds a 15-degree offset so each 30-degree sector is
        // centred on its image. For example, heading 90 gives 285, image 9; heading 350 gives 25,
        // image 0.
        vehicle.heading = (360 - vehicle.heading + 15) % 360;
        // A heading above 375 makes the modulo negative, for example 400 gives -25, which becomes
        // 335 here.
        if (vehicle.heading < 0) {
            vehicle.heading = vehicle.heading + 360;
        }
        final int nDeltaAngle = 30;

        // With the heading in 0 to 359, the result lies in 0 to 11.
        final int imageID = vehicle.heading / nDeltaAngle;

        return imageID;
    }

    // 计算显示距离
    private String calculateDistanceStr(int dis)
    {
        String disStr;
        // For example, 1500 becomes "1.5 km" and 999 becomes "999 m".
        if (dis >= 1000)
        {
            double distance = (double) dis;
            distance = distance / 1000.0;
            df.applyPattern("0.0 km");
            disStr = df.format(distance);
        }
        else
        {
            df.applyPattern("0 m");

            disStr = df.format(dis);
        }

        return disStr;
    }

    /**
     * 触屏时关闭界面
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Any touch event closes the screen, and the event still goes to the base class.
        finish();
        return super.onTouchEvent(event);
    }

    // 更新电子眼信息
    private void updateEyeInfo(int cmdId, int parameter)
    {
        if (cmdId == SC_DMA_EEYE)
        {
            m_Eeye.setImageDrawable(Resource.projection_navi_camera);
            m_Eeye.setVisibility(View.VISIBLE);
        }
        else if (cmdId == SC_DMA_LIMIT)
        {
            // A parameter outside 0 to 10 keeps the previous limit image, but the view is still
            // made visible.
            if ((parameter >= 0) && (parameter <= 10))
                m_Limit.setImageDrawable(Resource.limit_speedDrawable[parameter]);
            m_Limit.setVisibility(View.VISIBLE);
        }
        else if (cmdId == SC_DMA_NULL)
        {
            m_Eeye.setVisibility(View.INVISIBLE);
            m_Limit.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void handleNativeMessage(NativeMessage msg)
    {
        switch (msg.what)
        {
            // showView runs again so that the guidance views are visible after a resetView.
            case LT_MSG_GPSEVENT:
                this.showView();
                this.updateNavInfo();
                break;
            case LT_MSG_EYE:
                // arg1 selects the indicator and arg2 carries its parameter.
                this.updateEyeInfo(msg.arg1, msg.arg2);
                break;
            case LT_MSG_UPDATENORTHBTN:
                // Recomputes the compass image from the vehicle's current heading.
                m_campass
                        .setBackgroundDrawable(Resource.m_HUDcampassDrawable[this
                                .getCampassImgID()]);
                break;
            default:
                break;
        }
    }
}
