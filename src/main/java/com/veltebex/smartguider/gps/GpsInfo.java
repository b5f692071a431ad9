package com.veltebex.smartguider.gps;

import java.io.Serializable;

/**
 * GPS state shown on the GPS screen: satellites in use, speed (km/h), date ("Y/M/D"), time
 * ("HH:MM:SS") and the SNR of each satellite in use.
 */
public class GpsInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	// 卫星个数
	private int number;
	// 速度
	private int speed;
	// 日期，未定位时为null
	private String data;
	// 时间，未定位时为null
	private String time;
	// 各卫星信噪比
	private int[] snr = new int[12];

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int[] getSnr() {
		return snr;
	}

	public void setSnr(int[] snr) {
		this.snr = snr;
	}
}
