/*
 * Serializable record of one gas station search result, mostly public fields with getter and
 * setter pairs. Position is stored as two ints, which are copied in from an SMG_Point and rebuilt
 * into a new SMG_Point on request. setLtCode computes a code string from a given point through
 * ScApi.JniSCCoord2LTCode and stores it.
 */
package com.veltebex.smartguider.function.gasmaster;

import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.SMG_Point;

import java.io.Serializable;

public class GasResultInfo implements Serializable 
{
	public int m_Longitude;
	public int m_Latitude;
	public String gas_name;		//加油站名字
	public String gas_price;	//参考价格
	public String gas_add;		//加油站地址
	public String gas_other;
	public String gas_type;		//加油机类型
	public String gas_stype;	//加油类型
	public String gas_tel;		//查询电话
	public String gas_id;
	public String gas_adna;		//行政区
	public String gas_geo;		//经纬度	
	public String gas_gprice;	//柱上价
	public String gas_dprice;	//站内价
	public String gas_date;		//参考价格时段
    public long   gas_abc;      //加油站代码
    public int gas_brd_id; 		//品牌id
    /**
     * When this equals GasResultTabAdapter.DISCT_TYPE (1), the result list draws the price in red.
     */
    public int gas_disct; 		//是否有优惠信息
    public String gas_disctdesc; //优惠信息描述
    public String gas_desc;   	//加油站服务设施
    public String gas_src;   	//数据创建时间信息
    public String gas_brd; 		//品牌名 
    public int gas_inc;   		//数据库唯一标识
    public String gas_dtime; 	//有效时间字段
    
    public String gasStationLtCode;
    public int gasDisct;
    /**
     * The result list shows this value followed by "KM", for example 2.5 as "2.5KM".
     */
    public double distance;	
    /**
     * Numeric price, separate from the gas_price string; the result list shows this value followed
     * by "元".
     */
    public  double gas_oilPrice;

	
	public void setStationName(String name)
	{
		gas_name = name;
	}
	public String getStationName() 
	{
		return gas_name;
	}
	public void setStationAdd(String add)
	{
		gas_add = add;
	}
	public String getStationAdd() 
	{
		return gas_add;
	}
	public void setPrice(String money)
	{
		gas_price = money;
	}
	public String getPrice() 
	{
		return gas_price;
	}
	public void setOilPrice(double Oilrmb)
	{
		gas_oilPrice = Oilrmb;
	}
	public double getOilPrice() 
	{
		return gas_oilPrice;
	}
	public void setType(String type)
	{
		gas_type = type;
	}
	public String getType() 
	{
		return gas_type;
	}
	public void setStype(String stype)
	{
		gas_stype = stype;
	}
	public String getStype() 
	{
		return gas_stype;
	}
	public void setDistance(double km)
	{
		distance = km;
	}
	public double getDistance() 
	{
		return distance;
	}
	//加油站经纬度：GPS(WGS)坐标数据
	public void setStationGeo(SMG_Point point)
	{
		m_Longitude = point.m_lLongitude;
		m_Latitude = point.m_lLatitude;
	}
	/**
	 * Builds a new point on each call, so a caller that edits the result leaves the stored ints
	 * unchanged.
	 */
	public SMG_Point getStationGeo() 
	{
		SMG_Point gasPoint = new SMG_Point();
		gasPoint.m_lLongitude = m_Longitude;
		gasPoint.m_lLatitude = m_Latitude;
		return gasPoint;

	}
	//坐标转换成LT编码
	public void setLtCode(SMG_Point ltPoint)
	{
		gasStationLtCode = ScApi.JniSCCoord2LTCode(ltPoint); 
	}
	public String getLtCode() 
	{
		return gasStationLtCode;
	}
	public void setHasDisct(int disct)
	{
		gas_disct = disct;
	}
	public int getHasDisct() 
	{
		return gas_disct;
	}
	public void setDTime(String dtime)
	{
		gas_dtime = dtime;
	}
	public String getDTime() 
	{
		return gas_dtime;
	}
	public void setDisctdesc(String disctdesc)
	{
		gas_disctdesc = disctdesc;
	}
	public String getDisctdesc() 
	{
		return gas_disctdesc;
	}
	public void setDesc(String desc)
	{
		gas_desc = desc;
	}
	public String getDesc() 
	{
		return gas_desc;
	}
	public void setBrd(String brd)
	{
		gas_brd = brd;
	}
	public String getBrd() 
	{
		return gas_brd;
	}
	public void setBrdId(int brdId)
	{
		gas_brd_id = brdId;
	}
	public int getBrdId() 
	{
		return gas_brd_id;
	}
	public void setInc(int inc)
	{
		gas_inc = inc;
	}
	public int getInc() 
	{
		return gas_inc;
	}
	public void setDistrictName(String adna)
	{
		gas_adna = adna;
	}
	public String getDistrictName() 
	{
		return gas_adna;
	}

}
