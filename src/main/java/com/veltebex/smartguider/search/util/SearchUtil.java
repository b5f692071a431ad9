/*
 * Fills in the district name and the direction from the vehicle for each place in a search result
 * array, changing the items in place through native ScApi lookups.
 */
package com.veltebex.smartguider.search.util;

import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.ScDistrict;
import com.veltebex.smartguider.scstructs.ScPlaceItem;

public class SearchUtil {

	public static void initScPlaceItems(ScPlaceItem[] places){
		if(places == null || places.length == 0){
			return ;
		}

		int nSize = places.length;
		// One ScDistrict is reused for every item, and each item takes district.name right after
		// its own lookup.
		ScDistrict district = new ScDistrict();
		for (int i = 0; i < nSize; i++) {
			ScPlaceItem item = places[i];
			if (item.districtcode != 0) {
				ScApi.JniScGetDistrict(item.districtcode, district);//获取区域信息
			} else {
				// A zero district code is resolved by looking up the place at the item's point and
				// then using that place's district code.
				ScPlaceItem myItem = new ScPlaceItem();
				ScApi.JniScGetPlaceByPos(item.pt, myItem);
				ScApi.JniScGetDistrict(myItem.districtcode, district);
			}
			item.districtName = district.name;

			int directionIndex = ScApi.JniSCGetPOIDirectionToVehicle(
					item.pt.m_lLongitude, item.pt.m_lLatitude);
			// Codes 8 to 15 name the eight compass points clockwise from north, e.g. 11 gives 东南
			// (southeast), and any other code gives 未知.
			switch (directionIndex) {
			case 8:
				item.direction = "北";
				break;
			case 9:
				item.direction = "东北";
				break;
			case 10:
				item.direction = "东";
				break;
			case 11:
				item.direction = "东南";
				break;
			case 12:
				item.direction = "南";
				break;
			case 13:
				item.direction = "西南";
				break;
			case 14:
				item.direction = "西";
				break;
			case 15:
				item.direction = "西北";
				break;
			default:
				item.direction = "未知";
				break;
			}
		}
		
	}
	
}
