/*
 * Serializable date and time of six int parts with no constructor or checks; all start at 0.
 */
package com.veltebex.smartguider.scstructs;

import java.io.Serializable;

public class ScSMG6Time implements Serializable {
	private static final long serialVersionUID = 1L;
	public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
}
