/*
 * Stand-in for the live-traffic module of the native engine "smartguider" (RtmApi's natives; the
 * native library can't be had here).
 */
package com.veltebex.smartguider.stubs;

import org.robolectric.annotation.Implements;

import com.veltebex.smartguider.application.RtmApi;

@Implements(RtmApi.class)
public class ShadowRtmApi {
}
