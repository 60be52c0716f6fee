/*
 * Holds the live temperature text that ParserWeather reads from the temp key.
 */
package com.eldero.model.entity;

/**
 * 实况天气(sk 接口).
 */
public class CurrentWeather {
	private String temp;

	public CurrentWeather() {
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}
}
