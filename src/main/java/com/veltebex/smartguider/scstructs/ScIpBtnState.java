/*
 * Stores the up and down button disabled flags as ints and exposes them as booleans.
 */
package com.veltebex.smartguider.scstructs;

public class ScIpBtnState {
    private int bUpBtnDisable = 0;
    private int bDownBtnDisable = 0;
    
    public void setRtnState(int nUpBtn, int nDownBtn){
        bUpBtnDisable = nUpBtn;
        bDownBtnDisable = nDownBtn;
    }
    
    public boolean isUpBtnDisable(){
        // Any nonzero value counts as disabled, so setRtnState(2, 0) disables only the up button.
        if(bUpBtnDisable != 0){
            return true;
        }
        
        return false;
    }
    
    public boolean isDownBtnDisable(){
        if(bDownBtnDisable != 0){
            return true;
        }
        
        return false;
    }
}
