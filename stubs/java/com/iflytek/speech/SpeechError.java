package com.iflytek.speech;

/** Stand-in for the speech SDK's error type; the stand-in dialog ends without one. */
public class SpeechError {
}
