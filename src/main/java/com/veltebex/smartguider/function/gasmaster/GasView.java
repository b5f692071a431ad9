package com.veltebex.smartguider.function.gasmaster;

import java.io.Serializable;

/**
 * 加油广告（网络）
 */
public class GasView implements Serializable {
    /** 商圈名称 */
    public String gas_brd;

    /** 加油站名称 */
    public String gas_name;

    /** 加油站地址 */
    public String gas_add;

    /** LT编号 */
    public String gas_id;

    /** 距离 */
    public String gas_dtime;

    /** 所有者 */
    public String gas_adna;

    /** 所在城市 */
    public String gas_adc;

    /** 折扣级别(0: 无折扣  1：有折扣) */
    public String gas_disct;

    /** 加油站说明 */
    public String gas_desc;

    /** 加油站折扣描述 */
    public String gas_disctdesc;

    /** 加油方式 */
    public String gas_other;

    /** 经度,纬度 */
    public String gas_geo;

    /** 纳入指南针搜索时因参考点而产生的 距离误差 */
    public String gas_inc;

    /** 信息来源 （0：网络， 1：离线） */
    public String gas_src;

    /** 标准价格 */
    public String gas_gprice;

    /** 电话 */
    public String gas_tel;

    /** 类别 */
    public String gas_type;

    /** 公司名字 */
    public String gas_cpytype;

    /** 类型 */
    public String gas_stype;

    /** 最后更新时间 */
    public String gas_date;

    /** 实际价格 */
    public String gas_price;

    /** 折扣价 */
    public String gas_dprice;

    /** 品牌ID */
    public int gas_brd_id;
}
