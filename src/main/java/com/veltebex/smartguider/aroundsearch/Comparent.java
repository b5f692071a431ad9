/*
 * Orders ScPlaceItem objects by name using the Chinese-locale Collator. It returns only -1, 0 or
 * 1, and any other argument type throws ClassCastException in the cast.
 */
package com.veltebex.smartguider.aroundsearch;

import com.veltebex.smartguider.scstructs.ScPlaceItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class Comparent implements Comparator<Object>{
    @Override  
    public int compare(Object arg0, Object arg1) {  
        //姓名的比较  
        ScPlaceItem s1= (ScPlaceItem)arg0;  
        ScPlaceItem s2= (ScPlaceItem)arg1;
        // The Collator compares names by Chinese-locale rules rather than by raw UTF-16 code
        // order.
        Collator ca = Collator.getInstance(Locale.CHINA);  
        int flag=0;  
        if(ca.compare(s1.name, s2.name)<0){  
            //返回-1表示前面的比后面的小  
            flag=-1;  
        }else if(ca.compare(s1.name, s2.name)>0){  
            //返回1表示前面的比后面的大  
            flag=1;  
        }  
        return flag;  
    }  
  
}
