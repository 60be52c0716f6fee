package com.iflytek.speech;

/** Stand-in for the speech SDK's configuration constants. */
public class SpeechConfig {
	public enum RATE {
		rate16k
	}
}
