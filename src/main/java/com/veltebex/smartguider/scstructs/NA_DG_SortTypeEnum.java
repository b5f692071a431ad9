/*
 * Four sort types with integer codes 0 to 3 (none, PY, time, color), read through getValue.
 */
package com.veltebex.smartguider.scstructs;

public enum NA_DG_SortTypeEnum {
	NA_DG_PSORT_NO(0),
    NA_DG_PSORT_PY(1),
    NA_DG_PSORT_TIME(2),
    NA_DG_PSORT_COLOR(3);

    private final int nTypeValue;
    public int getValue(){
    	return nTypeValue;
    }

    private NA_DG_SortTypeEnum(int nValude){
    	nTypeValue = nValude;
    }
}
