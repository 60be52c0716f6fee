package com.iflytek.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;

import java.util.ArrayList;

/**
 * Stand-in for the speech SDK's recognizer dialog (a speech service that can't be had here).
 * show() opens a plain dialog where the user types what would be spoken; confirming it delivers
 * that text, closed with a full stop as the recogniser's sentences are, to the listener
 * (onResults, then onEnd).
 */
public class RecognizerDialog {
	private final Context context;
	private RecognizerDialogListener listener;
	private AlertDialog dialog;

	public RecognizerDialog(Context context, String params) {
		this.context = context;
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void setEngine(String engine, String params, String grammar) {
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
	}

	public void show() {
		final EditText spoken = new EditText(context);
		dialog = new AlertDialog.Builder(context).setTitle("请说话").setView(spoken)
				.setPositiveButton("完成", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
						results.add(new RecognizerResult(spoken.getText().toString() + "。"));
						listener.onResults(results, true);
						listener.onEnd(null);
					}
				}).setNegativeButton("取消", null).create();
		dialog.show();
	}
}
