package com.veltebex.smartguider.search;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem;
import com.veltebex.smartguider.stubs.ShadowScApi;

/**
 * Test set-up: the engine with a home and a company already stored (the place card that stores
 * them belongs to the favourites screens); everything else as the engine stand-in has it.
 */
@Implements(ScApi.class)
public class HomeCompanySet extends ShadowScApi {
    static final SMG_Point HOME = new SMG_Point(11631088, 3999281);
    static final SMG_Point COMPANY = new SMG_Point(11646000, 3990800);

    @Implementation
    protected static boolean ScIsHomeSetted() {
        return true;
    }

    @Implementation
    protected static boolean ScIsCompanySetted() {
        return true;
    }

    @Implementation
    protected static void ScGetHome(ScPoiInfo10AddrItem ptr) {
        ptr.name = "家";
        ptr.point = new SMG_Point(HOME.m_lLongitude, HOME.m_lLatitude);
    }

    @Implementation
    protected static void ScGetCompany(ScPoiInfo10AddrItem ptr) {
        ptr.name = "单位";
        ptr.point = new SMG_Point(COMPANY.m_lLongitude, COMPANY.m_lLatitude);
    }
}
