/*
 * Shows a route's maneuver items one at a time on a map and lets the user mark the segment at an
 * item as avoided. onCreate takes the item list and starting index from the intent and binds views
 * and listeners. locateRoute then centres the map on the item, sets the title and updates button
 * states, and the previous and next buttons shift m_currentPosition and call it again. The add
 * button builds m_constraint for the segment, the time-choice dialog fills in its avoid type and
 * expiry date, and addAvoidRoute registers it and recalculates the route. handleNativeMessage
 * receives engine messages, closing the progress dialog and leaving for the base map once
 * calculation ends.
 */
package com.veltebex.smartguider.route.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmView;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseMapActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.scstructs.CUIState;
import com.veltebex.smartguider.scstructs.NativeMessage;
import com.veltebex.smartguider.scstructs.SMG_OBJID;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.SMG_Rect;
import com.veltebex.smartguider.scstructs.ScConstraint;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScRouteItem;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * <li>在地图上逐个显示路线中的各个路口，并可添加回避路线
 */
public class RouteDetailOnMapActivity extends BaseMapActivity {
    /** 起点 */
    private static final int SC_WAYPOINT_START = 0;
    /** 回避类型 --- 永久 */
    private static final int avoid_type_always = 1;
    /** 回避类型 --- 本次 */
    private static final int avoid_type_once = 2;
    /** 回避类型 --- 24小时 */
    private static final int avoid_type_day = 3;
    /** 回避类型 --- 一周 */
    private static final int avoid_type_week = 4;
    /** 回避类型 --- 一月 */
    private static final int avoid_type_month = 5;

    /**
     * Text is set by setRouteTitle from the item at m_currentPosition.
     */
    private TextView m_title;
    /**
     * Updated from LT_MSG_SCALE_INDEX messages and recoloured on day/night changes.
     */
    private TextView m_scaleView;

    /** 上一个图标按钮 */
    private ImageButton m_previous;
    /** 下一个图标按钮 */
    private ImageButton m_next;
    /** 添加回避路线按钮 */
    private ImageButton m_add;
    /** 返回图标按钮 */
    private ImageButton m_goBack;
    /** 转向图标 */
    private ImageView m_direction;
    /** 地图控件 */
    private SmView m_mapView;
    /** 指北图标*/
    private ImageView mBtnCompass;
    /** GPS按钮*/
    private ImageView mBtnGPS;

    /** 路线列表 */
    private ArrayList<ScRouteItem> m_items;
    /** 当前的位置 */
    private int m_currentPosition;
    /** 对话框中列表中的点击事件绑定 */
    private AdapterView.OnItemClickListener m_dialogItemClickListener;
    /** 点击 添加回避路线 --- 弹出的对话框中的listview --- 列表适配器 */
    private ArrayAdapter<String> m_DialogAdapter;
    /** 点击 添加回避路线 --- 弹出的对话框中的listview */
    private ListView m_dialogListView;
    /** 当前选中 */
    private int m_selectedItem = 0;
    /** 添加回避路线的约束条件 */
    private ScConstraint m_constraint;
    /**  当前计算路的 提示正在计算路线 的进度对话框 */
    private ProgressDialog m_progressDialog;
    /** 放大按钮  */
    private ImageView btn_In;
    /** 缩小按钮  */
    private ImageView btn_Out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmartGuider.gSmartguider.hideAllBubble();
        // The list and index come from intent extras; the list must hold at least one item and
        // click_position must index it, since initData reads that item with no range check.
        m_items = (ArrayList<ScRouteItem>) getIntent().getSerializableExtra("search_result_data");
        m_currentPosition = getIntent().getIntExtra("click_position", 0);
        setContentView(R.layout.route_detail_on_map);
        // Views must be bound before listeners and data are set up, and initEventListener must run
        // before any time-choice dialog is built because that dialog takes
        // m_dialogItemClickListener from it.
        initElements();
        initEventListener();
        initData();
        // Centres the map and sets the title and button states for the starting item; the dynamic
        // layer added next with id 1 is removed with the same id in onDestroy.
        locateRoute(m_currentPosition);
        // 添加路线动态图层
        ScApi.JniScAddJavaMDLayer(1, 0, 0, null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this instead of recreating the activity when the activity handles the
        // change itself, so m_items and m_currentPosition keep their values and only the views,
        // their listeners and the shown item need rebuilding.
        super.onConfigurationChanged(newConfig);
        // 横竖屏切换后重新设置页面内容视图
        setContentView(R.layout.route_detail_on_map);
        // 横竖屏切换后需要重新初始化控件对象
        initElements();
        initEventListener();
        initData();
        // 横竖屏切换后数据要重新加载
        locateRoute(m_currentPosition);
    }


    @Override
    protected void onDestroy() {
        // 删除路线动态图层
        ScApi.JniScDeleteJavaMdLayer(1);
        // 导航框架刷新
        Sgc.JnisgcRefresh();
        // The layer is removed and the framework refreshed before the base class tears down the
        // activity.
        super.onDestroy();
    }

    /**
     * 根据当前的位置判断上一个，下一个按钮的可用状态
     */
    private void refreshUI() {
        // 设置上一个按钮可用
        m_previous.setEnabled(true);
        // 设置下一个按钮可用
        m_next.setEnabled(true);
        // Positions 0 and 1 both disable "previous", so stepping back never goes below position 1.
        // The last position disables "next".
        if ((0 == m_currentPosition) || (1 == m_currentPosition)) {
            // 如果是第一个路线点,则设置上一个按钮不可用
            m_previous.setEnabled(false);
        }
        // With a single item, position 0 is both first and last, so both buttons end up disabled.
        if (m_currentPosition == (m_items.size() - 1)) {
            // 如果是最后一个路线点,则设置下一个按钮不可用
            m_next.setEnabled(false);
        }

        // nTurnType is also used as an index into Resource.ipBordDrawable below, so it must lie
        // within that array's bounds.
        int turnType = m_items.get(m_currentPosition).nTurnType;
        // 以下转向类型不能添加回避路线
        switch (turnType) {
            // These six turn types disable the add button; any other type enables it again, since
            // each call sets the state afresh.
            case 31:
            case 32:
            case 33:
            case 40:
            case 41:
            case 42:
                // 不能添加回避路线
                m_add.setEnabled(false);
                break;
            default:
                m_add.setEnabled(true);
                break;
        }

        m_direction.setImageDrawable(Resource.ipBordDrawable[turnType]);
    }


    /**
     * 初始化数据
     */
    private void initData() {

        //设置比例尺背景图片
        Tools.setScaleColor(m_scaleView) ;
        // 初始化指南针图标
        MainFrameFunction.initCampassBtnImage(mBtnCompass);
        // 当前路线 --- 根据当前位置获取当前对应的路线
        ScRouteItem item = m_items.get(m_currentPosition);
        // 设置转向图标
        m_direction.setImageDrawable(Resource.ipBordDrawable[item.nTurnType]);
    }

    /**
     * 初始化界面UI
     */
    private void initElements() {
        m_direction = (ImageView) findViewById(R.id.route_detail_on_map_direction_imv);
        // setMapView hands this widget to the base activity right after lookup; it runs again
        // after each layout reload, so the base class gets the newly inflated view.
        m_mapView = (SmView) findViewById(R.id.route_detail_on_map_mapview);
        /** 设置当前地图控制器  */
        setMapView(m_mapView);
        m_goBack = (ImageButton) findViewById(R.id.route_detail_on_map_back_btn);
        m_previous = (ImageButton) findViewById(R.id.route_detail_on_map_previous_btn);
        m_next = (ImageButton) findViewById(R.id.route_detail_on_map_next_btn);
        m_add = (ImageButton) findViewById(R.id.route_detail_on_map_add_btn);
        m_title = (TextView) findViewById(R.id.route_detail_on_map_title_tv);
        mBtnGPS = (ImageView) findViewById(R.id.btn_gps);
        mBtnCompass = (ImageView) findViewById(R.id.btn_compass);
        btn_In = (ImageView) findViewById(R.id.btn_in);
        btn_Out = (ImageView) findViewById(R.id.btn_out);
		m_scaleView = (TextView) findViewById(R.id.btn_scale);
    }

    /**
     * 检查当前对象是否已经被用户添加到回避路线中
     *
     * @param segid 路段ID
     * @return 0 无效路段，1 已经添加，2 尚未添加
     */
    private int checkIsAddAvoidRoute(SMG_OBJID segid) {
        // 获取当前已经设置的限制条件的个数
        int pnCnt = ScApi.JniScGetConstraintCount();
        boolean bHave = false;

        // A zero in either half counts as no segment, so 0 is returned before any constraint is
        // read.
        if ((0 == segid.LowPart) || (0 == segid.HighPart)) {
            return 0;
        }

        // One ScConstraint is reused as the output buffer for every index; the scan stops at the
        // first stored constraint whose segment ID matches in both halves, and with no constraints
        // stored the result is 2.
        ScConstraint pConstraint = new ScConstraint();
        for (int i = 0; i < pnCnt; i++) {
            // 根据索引获取限定条件
            ScApi.JniScGetConstraint(i, pConstraint);
            long lLow = pConstraint.m_segID.LowPart;
            long lHigh = pConstraint.m_segID.HighPart;
            if ((segid.LowPart == lLow) && (segid.HighPart == lHigh)) {
                bHave = true;
                break;
            }
        }

        // 如果已经添加 返回1
        return bHave ? 1 : 2;
    }

    /**
     * 显示对话框信息
     *
     * @param message 显示的信息
     */
    private void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * <li>显示对话框供用户选择对该路线回避的时间
     */
    private void showTimeChoiceDlg() {
        // A fresh view and adapter are built on each call, so the list opens with row 0 checked
        // and m_selectedItem reset; the row position chosen is later passed to getAvoidType, whose
        // cases cover 0 to 4.
        View view = View.inflate(this, R.layout.systemcomdlg, null);
        m_dialogListView = (ListView) view.findViewById(R.id.System_ComDlg_List);
        m_dialogListView.setCacheColorHint(0);
        // The row listener only records the clicked position; nothing acts on it until the confirm
        // button is pressed.
        m_dialogListView.setOnItemClickListener(m_dialogItemClickListener);
        m_DialogAdapter = new ArrayAdapter<String>(this, R.layout.systemdialog_radio_adapter,
                Resource.avoidRouteTypeDlog);
        m_dialogListView.setAdapter(m_DialogAdapter);
        m_dialogListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        m_dialogListView.setItemChecked(0, true);
        m_selectedItem = 0;
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("回避设置");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Confirm relies on m_constraint having been filled by the add button handler
                // before this dialog was shown.
                addAvoidRoute();
                dialog.dismiss();
            }
        });
        dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * <li>添加回避路线功能
     */
    private void addAvoidRoute() {
        // m_selectedItem keeps the last row the user clicked. The dialog checks row 0 on display
        // and resets m_selectedItem to 0 there.
        m_constraint.m_nAvoidType = getAvoidType(m_selectedItem);
        // A return of 0 from the native add means failure; any other value is taken as success.
        int ret = ScApi.JniScAddConstraint(m_constraint);
        if (0 == ret) {
            showMessageDialog("添加回避路线失败");
        } else {
            //  是否存在当前路线
            int iCurRouteCnt = ScApi.JniScIsHasRoute();
            // Only when a route exists is it rebuilt: the current route is deleted, then the start
            // waypoint and the vehicle position are read to decide whether the start must move.
            if (0 != iCurRouteCnt) {
                ScApi.JniScDeleteCurRoute(SC_WAYPOINT_START);
                ScPlaceItem item = new ScPlaceItem();
                // 获取起点 --- 该函数只给参数赋值
                ScApi.JniScGetWayPoint(SC_WAYPOINT_START, item);
                SMG_Point point = new SMG_Point();
                // 获取车位置 --- 该函数只给point赋值
                ScApi.JniScGetVehiclePos(point);
                // If either coordinate of the stored start differs from the vehicle position by 5
                // or more units, the vehicle position is added as the start waypoint; for example
                // latitudes 1000 and 1003 with equal longitudes keep the stored start.
                if ((Math.abs(item.pt.m_lLatitude - point.m_lLatitude) >= 5) ||
                        (Math.abs(item.pt.m_lLongitude - point.m_lLongitude) >= 5)) {
                    // 添加车位置为起点
                    ScApi.JniScAddWayPoint(SC_WAYPOINT_START, point, null, null);
                }
                // 计算路线
                m_progressDialog = ProgressDialog.show(RouteDetailOnMapActivity.this, "", "路线计算中请稍后", true);
                // The result arrives later as a native message, and handleNativeMessage dismisses
                // the progress dialog shown above.
                ScApi.JniScCalcRoute(SC_WAYPOINT_START);
            }
        }
    }

    /**
     * <li>根据用户选择的回避时间计算添加回避的时间
     *
     * @param selectedItem 选中的项
     * @return int
     */
    private int getAvoidType(int selectedItem) {
        // Any position outside 0 to 4 returns 0 and leaves m_validTime untouched; the other cases
        // write the expiry into m_constraint.m_validTime, so m_constraint must already be set.
        int type = 0;// 默认值
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        switch (selectedItem) {
            case 0:
                type = avoid_type_once;
                // The once and permanent cases use fixed strings rather than a computed yyyyMMdd
                // date.
                m_constraint.m_validTime = "11111111";
                break;
            case 1:
                type = avoid_type_day;
                // Adding to DAY_OF_WEEK advances the date by whole days, so this formats
                // tomorrow's date.
                calendar.add(Calendar.DAY_OF_WEEK, 1);
                m_constraint.m_validTime = sf.format(calendar.getTime());
                break;
            case 2:
                type = avoid_type_week;
                // 计算当前时间到下周一的天数
                int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
                // Calendar numbers Sunday 1 to Saturday 7, so 9 minus the weekday lands on the
                // next Monday: Wednesday (4) adds 5, Saturday (7) adds 2, Monday (2) adds 7, and
                // Sunday is handled separately with an add of 1.
                int diff = currentDay != Calendar.SUNDAY ? 9 - currentDay : 1;
                calendar.add(Calendar.DAY_OF_WEEK, diff);
                m_constraint.m_validTime = sf.format(calendar.getTime());
                break;
            case 3:
                type = avoid_type_month;
                // 获取当前月份的最后一天
                int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                // Adding the days left plus one gives the first of next month: on 10 February in a
                // 28-day February, diff is 18 and adding 19 reaches 1 March.
                diff = day - currentDay;
                calendar.add(Calendar.DAY_OF_MONTH, (diff + 1));
                m_constraint.m_validTime = sf.format(calendar.getTime());
                break;
            case 4:
                type = avoid_type_always;
                m_constraint.m_validTime = "99991212";
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * 根据当前的位置设置标题内容
     */
    private void setRouteTitle() {
        ScRouteItem item = m_items.get(m_currentPosition);
        // 路名不存在按照无名路处理
        if ((item.sRoadName == null) || "".equals(item.sRoadName.trim())) {
            // The placeholder is written back into the list item itself, so later reads of
            // sRoadName from the same list see it.
            item.sRoadName = "无名路";
        }
        // 不是起点和终点
        if (0 != m_currentPosition && (m_items.size() - 1) != m_currentPosition) {
            // Middle items show the road entered and the formatted distance to the next item; the
            // first and last items show only the road name.
            m_title.setText("驶入" + item.sRoadName + "," + "行驶" + RouteDetailListActivity.calculateDistanceStr(item.distance2next));
        } else {
            // 设置起点 \ 终点的标题
            m_title.setText(item.sRoadName);
        }
    }

    /**
     * <li>处理导航框架返回的消息，以便完成地图动态显示、计算路线成功失败的提示、逻辑状态切换等
     *
     * @param msg 消息
     */
    @Override
    public void handleNativeMessage(NativeMessage msg) {
        // Message codes not listed below are ignored.
        switch (msg.what) {
            case LT_MSG_REFRESH: // 地图刷新
                m_mapView.invalidate();
                break;

            // Success, recalculation success and error are handled alike: the progress dialog is
            // closed if it is showing, and the app returns to the base map.
            case LT_MSG_ROUTECALCSUCCESS: // 算路成功
            case LT_MSG_ROUTERECALCSUCCESS: // 重新算路成功
            case LT_MSG_ROUTECALCERROR: // 算路失败
                // 如果算路进度条存在且处于显示状态则取消显示
                if ((m_progressDialog != null) && m_progressDialog.isShowing()) {
                    // 关闭提示正在加载进度框
                    m_progressDialog.dismiss();
                }
                Application.getInstance().goToBaseMap();
                break;

            // 状态切换
            case LT_MSG_STATE_SETNEWSTATE:
                // 根据值进行匹配 匹配成功 枚举的整数值
                CUIState state = CUIState.getEqualUIState(msg.arg1);
                // Only a switch to real navigation is acted on: the app goes to the base map
                // first, then the same message is passed on to the main SmartGuider handler.
                if (CUIState.RealNavi == state) {
                    Application.getInstance().goToBaseMap(); // 切换到基本地图
                    SmartGuider.gSmartguider.handleNativeMessage(msg);
                }
                break;

            case LT_MSG_UPDATENORTHBTN: // 更新指北按钮状态
                // Nothing happens if the compass button has not been bound.
                if (mBtnCompass != null){
                    MainFrameFunction.UpdateNorthBtn(mBtnCompass, msg.arg1);
                }
                break;

            case LT_MSG_UPDATEGPSBTN: // 更新GPS按钮状态
                if (mBtnGPS != null) {
                    MainFrameFunction.UpdateGpsBtn(mBtnGPS, msg.arg1);
                }
                break;

            case LT_MSG_SCALE_INDEX: //比例尺
                MainFrameFunction.setScaleTextWithValue(m_scaleView, msg.arg1);
                break;

            case LT_MSG_CHANGEDAYMODE: // 夜间和日间模式
                // Day/night switches re-apply the scale text colour.
                Tools.setScaleColor(m_scaleView);
                break;

            default:
                break;
        }
    }

    /**
     * 点击下一个 \ 上一个 \ 返回\ 时的初始信息加载
     *
     * @param position 当前的位置
     */
    private void locateRoute(int position) {
        // 设定范围 0 <= position < m_items.size()
        if ((position >= 0) && (position < m_items.size())) {
            // Positions outside the list leave the map, title and buttons as they were;
            // setRouteTitle and refreshUI read m_currentPosition rather than position, so callers
            // set the field first, as the ++ and -- handlers do.
            ScRouteItem item = m_items.get(position);
            // 地图定位
            ScApi.JniScMapLocate(item.point.m_lLongitude, item.point.m_lLatitude);
            // 设置路线标题
            setRouteTitle();
            // 刷新当前界面
            refreshUI();
            // 刷新地图框架
            Sgc.JnisgcRefresh();
        }
    }


    /**
     * 初始化事件监听
     */
    private void initEventListener() {
        // 返回按钮
        m_goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteDetailOnMapActivity.this.finish();
            }
        });

        // 下一个按钮
        m_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pre-increment moves the field before locateRoute reads it; refreshUI disables
                // this button on the last item.
                locateRoute(++m_currentPosition);
            }
        });

        // 上一个按钮
        m_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pre-decrement moves the field before locateRoute reads it; refreshUI disables
                // this button at positions 0 and 1.
                locateRoute(--m_currentPosition);
            }
        });

        // 添加回避路线按钮
        m_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constraint count is read from the engine on each tap, and a fifth one blocks
                // further additions.
                if (ScApi.JniScGetConstraintCount() >= 5) {
                    showMessageDialog("您最多可以添加5条回避路线");
                } else {
                    ScRouteItem cuttentRoute = m_items.get(m_currentPosition);
                    long objIndex = cuttentRoute.idLow;
                    // An item whose idLow is 0 is skipped with no message shown.
                    if (0 != objIndex) {
                        // 路线项数不为3时取下一个路段索引
                        if (m_items.size() != 3) {
                            objIndex = ScApi.JniScGetSetNext(objIndex);
                        }
                        SMG_OBJID pId = new SMG_OBJID();
                        // The index is narrowed to int for the segment lookup, which fills pId.
                        ScApi.JniScGetSegAt((int) objIndex, pId);
                        int nSelect = checkIsAddAvoidRoute(pId);
                        if (0 == nSelect) {
                            showMessageDialog("没有选择到有效路线");
                        } else if (1 == nSelect) {
                            showMessageDialog("路线已经被您添加过");
                        } else {
                            // A new constraint is built for each accepted tap and held in
                            // m_constraint until the dialog's confirm button passes it to
                            // addAvoidRoute.
                            m_constraint = new ScConstraint();
                            m_constraint.m_segID = pId;

                            SMG_Rect tmpRect = new SMG_Rect();
                            ScApi.JniScGetRoundBoxBySegID(pId, tmpRect);
                            // The constraint point is the centre of the segment's bounding box,
                            // for example latitudes 100 and 120 give 110; integer division drops
                            // any half unit from odd sums.
                            m_constraint.m_point.m_lLatitude = (tmpRect.m_lMaxLatitude + tmpRect.m_lMinLatitude) / 2;
                            m_constraint.m_point.m_lLongitude = (tmpRect.m_lMaxLongitude + tmpRect.m_lMinLongitude) / 2;

                            m_constraint.m_bufRoadName = cuttentRoute.sRoadName;
                            if ((cuttentRoute.sRoadName == null) || "".equals(cuttentRoute.sRoadName.trim())) {
                                m_constraint.m_bufRoadName = "无名路";
                            }
                            showTimeChoiceDlg();
                        }
                    }
                }
            }
        });

        mBtnGPS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartGuider.gSmartguider.clickGPSButton();
            }
        });

        mBtnCompass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainFrameFunction.OnNorthUpBrowser(v);
            }
        });

        btn_In.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainFrameFunction.OnZoomIn(null);
            }
        });

        btn_Out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainFrameFunction.OnZoomOut(null);
            }
        });

        // 给listView设置监听
        m_dialogItemClickListener = new AdapterView.OnItemClickListener() {
            // Assigned here but only attached to a list inside showTimeChoiceDlg, so this setup
            // must run before that dialog is built.
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // 标记选中变量
                m_selectedItem = position;
            }// end of on item clicked
        };
    }
}
