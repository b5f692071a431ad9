/*
 * Stand-in for the live-traffic module of the native engine "smartguider" (RtmApi's natives; the
 * native library can't be had here). It offers a fixed list of cities; started for a chosen one
 * whose roads the data (Data) holds, it reports through LT_MSG_RTM_STATE that traffic data came in
 * and when the next comes; for one without roads it answers that there is no road network.
 * It fetches no traffic: the map is drawn as a plain colour either way.
 */
package com.veltebex.smartguider.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.veltebex.smartguider.application.RtmApi;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;
import com.veltebex.smartguider.scstructs.ScCityListArray;

@Implements(RtmApi.class)
public class ShadowRtmApi {
    /** Cities with live traffic: Chinese and pinyin names. */
    static final String[][] CITIES = {{"北京", "beijing"}, {"上海", "shanghai"}, {"广州", "guangzhou"},
        {"深圳", "shenzhen"}, {"天津", "tianjin"}, {"重庆", "chongqing"}};
    /** LT_MSG_RTM_STATE arg1 when data came in; arg2 is then the minutes until the next. */
    static final int RECEIVED = 2, NEXT_MINUTES = 5;
    private static boolean initialised;
    private static int city = -1;
    private static int generation = -1;

    /** A new engine starts with the traffic module down. */
    private static void current() {
        if (generation != Engine.generation) {
            generation = Engine.generation;
            initialised = false;
            city = -1;
        }
    }

    @Implementation
    protected static int InitRtmManager() {
        current();
        initialised = true;
        return 0;
    }

    @Implementation
    protected static void DestroyRtmManager() {
        current();
        initialised = false;
    }

    /** 0 started; 1 no road network for the city chosen; -1 module not initialised. */
    @Implementation
    protected static int StartUpRtm() {
        current();
        if (!initialised) {
            return -1;
        }
        if (city < 0 || city >= CITIES.length || !hasRoads(CITIES[city][0])) {
            return 1;
        }
        Engine.post(NATIVE_MSG_ENUM.LT_MSG_RTM_STATE, RECEIVED, NEXT_MINUTES);
        Engine.refresh();
        return 0;
    }

    /** Whether Data holds roads in the city: in a district, or a province, of its name. */
    static boolean hasRoads(String city) {
        for (Data.Road r : Data.ROADS) {
            if (Data.district(r.district).name.equals(city + "市")
                    || Data.province(r.district).name.equals(city + "市")) {
                return true;
            }
        }
        return false;
    }

    @Implementation
    protected static int CloseRtm() {
        current();
        Engine.refresh();
        return 0;
    }

    /** The city by its place in the list getCityList gave. */
    @Implementation
    protected static void SetSelectCity(int index) {
        current();
        city = index;
    }

    @Implementation
    protected static void getCityList(ScCityListArray out) {
        out.setArraySize(CITIES.length);
        for (int i = 0; i < CITIES.length; i++) {
            out.m_CityListArray[i].cZWName = CITIES[i][0];
            out.m_CityListArray[i].cPYName = CITIES[i][1];
        }
    }
}
