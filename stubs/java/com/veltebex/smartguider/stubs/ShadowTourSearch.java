/*
 * Stand-in for the scenic-spot search module of the native engine "smartguider" (TourSearch's
 * natives; the native library can't be had here). The searches run over Data's spots (Searches).
 * Its start is the last of the engine's: the engine, now initialised, announces the map centre.
 */
package com.veltebex.smartguider.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.veltebex.smartguider.application.TourSearch;
import com.veltebex.smartguider.scstructs.EVENTPOT;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;
import com.veltebex.smartguider.scstructs.SMALL_EVENTPOT;
import com.veltebex.smartguider.scstructs.SmallEventPotArray;

@Implements(TourSearch.class)
public class ShadowTourSearch {
    @Implementation
    protected static void InitTourSearch() {
        Engine.post(NATIVE_MSG_ENUM.LT_MSG_UPDATECENTERINFO, Engine.centreLon, Engine.centreLat);
    }

    // ---- search ----

    @Implementation
    protected static int SearchByDistance(int lon, int lat, int nLowerLimit, int nUpperLimit, SmallEventPotArray stcPotArray) {
        return Searches.spotsAround(lon, lat, nLowerLimit, nUpperLimit, stcPotArray);
    }

    @Implementation
    protected static int SearchByDistrict(int nProvinceIndex, int nCityIndex, SmallEventPotArray stcPotArray) {
        return Searches.spotsIn(nProvinceIndex, nCityIndex, stcPotArray);
    }

    @Implementation
    protected static int SearchByFirstLetter(String cpLetter, SmallEventPotArray stcPotArray) {
        return Searches.spotsByInitials(cpLetter, stcPotArray);
    }

    @Implementation
    protected static int SearchByName(String cpName, SmallEventPotArray stcPotArray) {
        return Searches.spotsNamed(cpName, stcPotArray);
    }

    @Implementation
    protected static boolean GetPotInfo(SMALL_EVENTPOT stcSmallPot, EVENTPOT stcPot) {
        return Searches.spotInfo(stcSmallPot, stcPot);
    }
}
