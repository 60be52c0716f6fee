/*
 * Runs a speech-recognition dialog and appends the recognized text to an EditText. The constructor
 * creates the dialog with this object as its listener. startListening sets the engine and a 16 kHz
 * sample rate and shows the dialog, and each batch of results then arrives in onResults.
 */
package com.eldero.android.zgwh.activity.helper;

import android.content.Context;
import android.widget.EditText;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

public class VoiceInputListener implements RecognizerDialogListener{
	
	private RecognizerDialog dialog;
	private String appId;
	private EditText inputField;
	
	public VoiceInputListener(Context context, EditText field){
		
		inputField = field;
		appId = "appid=YOUR_APP_ID";
		dialog = new RecognizerDialog(context,appId);
		dialog.setListener(this);
	
	}
	
	public void startListening(){
		dialog.setEngine("", null , null);
		dialog.setSampleRate(SpeechConfig.RATE.rate16k);
		dialog.show();
	}
	
	@Override
	public void onEnd(SpeechError error) {
		
	}

	@Override
	public void onResults(ArrayList<RecognizerResult> results,
			boolean isLast) {
		StringBuilder builder = new StringBuilder();
		for (RecognizerResult result : results) {
			builder.append(result.text.substring(0,
					result.text.length()));
		}
		// A non-empty batch loses its last character before being appended, so joined text of
		// length 5 appends its first 4 characters; the else branch appends an empty string.
		if (builder.length() > 0) {
			inputField.append(builder.substring(0,
					builder.length() - 1));
		} else {
			inputField.append(builder.substring(0,
					builder.length()));
		}
		// Moves the cursor to the end so further typing follows the appended text.
		inputField.setSelection(inputField.length());
	}
}
