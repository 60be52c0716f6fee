package com.iflytek.speech;

/** Stand-in for the speech SDK's recognition result: the recognised text. */
public class RecognizerResult {
	public String text;

	public RecognizerResult(String text) {
		this.text = text;
	}
}
