/*
 * Fixed-size list of ScCityList entries, sized by setArraySize, read by index, and flattened to
 * their cZWName strings by getNameArray.
 */
package com.veltebex.smartguider.scstructs;

public class ScCityListArray {
    private int m_nArraySize = 0;
    public ScCityList [] m_CityListArray = null;
    
    public ScCityListArray(){
        
    }
    
    /**
     * Every slot gets a fresh entry, so getNameArray can read cZWName without null checks; earlier
     * entries are discarded.
     */
    public void setArraySize(int nSize){
        m_nArraySize = nSize;
        m_CityListArray = new ScCityList[m_nArraySize];
        for(int nIndex = 0; nIndex < m_nArraySize; ++nIndex){
            m_CityListArray[nIndex] = new ScCityList();
        }
    }
    
    public int getArraySize(){
        return m_nArraySize;
    }
    
    /**
     * Out-of-range indexes give null.
     */
    public ScCityList getCityListInfo(int nIndex){
        if(nIndex >= 0 && nIndex < m_nArraySize){
            return m_CityListArray[nIndex];
        }
        return null;
    }
    
    public String [] getNameArray(){
        String  []strNameArray = null;
        // With no entries, including before setArraySize, returns null rather than an empty array.
        if(m_nArraySize == 0){
            return strNameArray;
        }
        strNameArray = new String[m_nArraySize];
        for(int nIndex = 0; nIndex < m_nArraySize; ++nIndex){
            strNameArray[nIndex] = m_CityListArray[nIndex].cZWName;
        }
        return strNameArray;
    }
}
