/*
 * Names the UI states with fixed integer codes and converts codes back into states. getValue gives
 * a state's code and getEqualUIState reverses it, so the two must agree for every constant.
 * InvalidState, code -1, is also what any unknown code becomes.
 */
package com.veltebex.smartguider.scstructs;

public enum CUIState {
   	InvalidState(-1),
    MainPage(0),
    StartNavi(1),
    MarkPoi(2),
    BackTrack(3),
    SimNavi(4),
    RealNavi(5),
    ExpMap(6),
    IpBoard(7),
    AddAvoid2(8),
	ViewPoi(9),
	ViewExtPoi(10),
	ViewDestPoi(11),
	ViewEditPoi(12),
	SetHome(13),
	SetCompany(14),
	PrepareTravel(15),
	TravelNavi(16),
	AddAvoid1(17),
	CancelAvoid(18),
	InerNavi(19);
    
    
    /**
     * Code given in the constant list; it is not the ordinal, since InvalidState comes first with
     * -1.
     */
    private final int nStateValue;
    public int getValue(){
    	return nStateValue;
    }
    
    /**
     * Uses an explicit switch rather than values() because codes are offset from ordinals by one;
     * for example 8 gives AddAvoid2 and 17 gives AddAvoid1. A new constant needs its own case
     * here, or its code will map to InvalidState.
     */
    public static CUIState getEqualUIState(int nValue){
    	// Placeholder only: every case, including default, overwrites it.
    	CUIState teUIState = CUIState.MainPage;
    	
    	switch(nValue){
    	case -1:
    		teUIState = CUIState.InvalidState;
    		break;
    	case 0:
    		teUIState = CUIState.MainPage;
    		break;
    	case 1:
    		teUIState = CUIState.StartNavi;
    		break;
    	case 2:
    		teUIState = CUIState.MarkPoi;
    		break;
    	case 3:
    		teUIState = CUIState.BackTrack;
    		break;
    	case 4:
    		teUIState = CUIState.SimNavi;
    		break;
    	case 5:
    		teUIState = CUIState.RealNavi;
    		break;
    	case 6:
    		teUIState = CUIState.ExpMap;
    		break;
    	case 7:
    		teUIState = CUIState.IpBoard;
    		break;
    	case 8:
    		teUIState = CUIState.AddAvoid2;
    		break;
    	case 9:
    		teUIState = CUIState.ViewPoi;
    		break;
    	case 10:
    		teUIState = CUIState.ViewExtPoi;
    		break;
    	case 11:
    		teUIState = CUIState.ViewDestPoi;
    		break;
    	case 12:
    		teUIState = CUIState.ViewEditPoi;
    		break;
    	case 13:
    		teUIState = CUIState.SetHome;
    		break;
    	case 14:
    		teUIState = CUIState.SetCompany;
    		break;
    	case 15:
    		teUIState = CUIState.PrepareTravel;
    		break;
    	case 16:
    		teUIState = CUIState.TravelNavi;
    		break;	
    	case 17:
    		teUIState = CUIState.AddAvoid1;
    		break;	    		    	
    	case 18:
    		teUIState = CUIState.CancelAvoid;
    		break;		
    	case 19:
    		teUIState = CUIState.InerNavi;
    		break;			
    	default:
    		teUIState = CUIState.InvalidState;
    		break;
    	}
    	
    	return teUIState;
    }
	
    
    private CUIState(int nValude){
    	nStateValue = nValude;
    }
}
