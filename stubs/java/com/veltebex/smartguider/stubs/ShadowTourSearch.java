/*
 * Stand-in for the scenic-spot search module of the native engine "smartguider" (TourSearch's
 * natives; the native library can't be had here).
 */
package com.veltebex.smartguider.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.veltebex.smartguider.application.TourSearch;

@Implements(TourSearch.class)
public class ShadowTourSearch {
    @Implementation
    protected static void InitTourSearch() {
    }
}
