/*
 * One city entry holding a PY name and a ZW name, both empty by default.
 */
package com.veltebex.smartguider.scstructs;

public class ScCityList {
    public String cPYName  = "";
    public String cZWName  = "";
}
