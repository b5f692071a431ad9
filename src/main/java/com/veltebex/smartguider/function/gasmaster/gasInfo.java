/*
 * Serializable holder for gas search settings: range, oil tab (starting at 1), discount flag, four
 * Integer lists of brand, oil type, card and other service choices, and four int arrays of
 * selected list positions. Getters and setters pass references straight through, so a caller
 * changing a returned or passed list or array changes this object too.
 */
package com.veltebex.smartguider.function.gasmaster;

import java.io.Serializable;
import java.util.ArrayList;

public class gasInfo implements Serializable{
	
	/**
	 * Changing the fields breaks reading previously serialized instances unless this stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int gas_search_range  = 0;
	private int gas_search_oil_tab = 1; //油价选项卡
	private int gas_search_isdiscount = 0;
	
	private ArrayList<Integer> gas_companyStr = new ArrayList<Integer>();
	private ArrayList<Integer> gas_typeStr = new ArrayList<Integer>();
	private ArrayList<Integer> gas_cardStr = new ArrayList<Integer>();
	private ArrayList<Integer> gas_otherStr= new ArrayList<Integer>();
	/**
	 * These arrays are sized while the lists are still empty, so each starts with length 0 until
	 * its setter replaces it.
	 */
	private int [] brandSelectItem = new int [gas_companyStr.size()];
	private int [] cpytypeSelectItem = new int [gas_typeStr.size()];
	private int [] cardSelectItem = new int [gas_cardStr.size()];
	private int [] otherSelectItem = new int [gas_otherStr.size()];
	
	//设置已选择的显示列表
	public void setBrandSelectArray(int[] gas_selectitem){
		brandSelectItem = gas_selectitem;	
	}	
	
	//得到已选择的显示列表
	public int[] getBrandSelectArray(){
		return brandSelectItem;
	}	
	
	//设置已选择的显示列表
	public void setCpytypeSelectArray(int[] gas_selectitem){
		cpytypeSelectItem = gas_selectitem;	
	}	
	
	//得到已选择的显示列表
	public int[] getCpytypeSelectArray(){
		return cpytypeSelectItem;
	}	
	
	//设置已选择的显示列表
	public void setCardSelectArray(int[] gas_selectitem){
		cardSelectItem = gas_selectitem;	
	}	
	
	//得到已选择的显示列表
	public int[] getCardSelectArray(){
		return cardSelectItem;
	}	
	
	//设置已选择的显示列表
	public void setOtherSelectArray(int[] gas_selectitem){
		otherSelectItem = gas_selectitem;	
	}	
	
	//得到已选择的显示列表
	public int[] getOtherSelectArray(){
		return otherSelectItem;
	}	
	
	//设置搜索范围
	public void seTrange(int search_range){  
		// Stores the value as given, with no range check.
		gas_search_range= search_range;
		}  
	 
	//设置搜索类别
	public void setTab(int tab_oil)
	{gas_search_oil_tab=tab_oil;}
	
	//设置搜索折扣加油站
	public void setIsdiscount(int is_discount)
	{gas_search_isdiscount = is_discount;}
		  
	
	//得到搜索范围  
	public int geTrange(){      
		return   gas_search_range; 
		}
	
	//得到搜索类别 
	public int getTab()
	{return gas_search_oil_tab;}
	
	//得到搜索折扣加油站
	public int getIsdiscount()
	{return gas_search_isdiscount;}
	
	//设置品牌
	public void setCompanyStr(ArrayList<Integer> gas_company){
		gas_companyStr = gas_company;	
		}
	
	//设置油品类型
	public void setTypeStr(ArrayList<Integer> gas_type){
		gas_typeStr = gas_type;
		}
	
	//设置卡类型
	public void setCardStr(ArrayList<Integer> gas_card){
		gas_cardStr = gas_card;
		}
	
	//设置其他服务类型
	public void setOtherStr(ArrayList<Integer> gas_other){
		gas_otherStr = gas_other;
		}

	//得到品牌
	public ArrayList<Integer> getCompanyStr(){
		return gas_companyStr;
		}
	
	//得到油品类型
	public ArrayList<Integer> getTypeStr(){
		return gas_typeStr;
		}
	
	//得到卡类型
	public ArrayList<Integer> getCardStr(){
		return gas_cardStr;
		}
	
	//得到其他服务类型
	public ArrayList<Integer> getOtherStr(){
		return gas_otherStr;
		}
}
