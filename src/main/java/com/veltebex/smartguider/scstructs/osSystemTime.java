package com.veltebex.smartguider.scstructs;

/**
 * Time filled in by the engine (current time, or the time a route was saved).
 */
public class osSystemTime {
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;
}
