package com.veltebex.smartguider.scstructs;

/**
 * 状态转换动作
 */
public enum StateTransformAction
{
    ACT_CalcOver(0), // 路径计算结束
    ACT_ViewMap(1), // 显示地图
    ACT_BackMainMap(2), // 回主界面
    ACT_BackTrack(3), // 返回跟踪
    ACT_StartRealNavi(4), // 开始真实导航
    ACT_StartSimNavi(5), // 开始模拟导航
    ACT_StopSimNavi(6), // 停止导航
    ACT_PrepareTravel(7), // 计算结束后准备出行
    ACT_ShowIpBoard(8), // 显示方向板
    ACT_HideIpBoard(9), // 隐藏方向板
    /**
     * ACT_AddAvoid1 and ACT_AddAvoid2 share the same description but have distinct codes 10 and
     * 11.
     */
    ACT_AddAvoid1(10), // 添加临时规避
    ACT_AddAvoid2(11), // 添加临时规避
    ACT_CancelAvoid(12), // 取消临时规避
    ACT_GoBack(13), // 返回上一个界面
    ACT_ViewPoi(14), // 浏览POI
    ACT_ViewExtPoi(15), // 浏览扩展POI
    ACT_ViewDestPoi(16), // 浏览目的地
    ACT_ViewEditPoi(17), // 浏览编辑点
    ACT_SetHome(18), // 设置HOME
    ACT_SetCompany(19), // 设置Company
    ACT_BeginRouteRecalc(20), // 开始重新计算路径
    ACT_ToStaticNavState(21), // 转换到静态导航状态
    ACT_ToGpsTrackNavState(22), // 转换到GPS跟踪导航状态
    ACT_ToRealGuidingNavState(23), // 转换到实时诱导导航状态
    ACT_ToSimGuidingNavState(24), // 转换到模拟诱导导航状态
    ACT_ToTrackGuidingNavState(25), // 转换到轨迹诱导导航状态
    ACT_ToInertialNavState(26), // 转换到惯导导航状态
    ACT_ShowExpMap(27), // 显示放大图
    ACT_HideExpMap(28); // 隐藏放大图

    private final int nActionValue;

    public int getValue()
    {
        return nActionValue;
    }

    private StateTransformAction(int nValude)
    {
        this.nActionValue = nValude;
    }

}
