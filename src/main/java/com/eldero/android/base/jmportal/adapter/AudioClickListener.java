/*
 * Opens a picture page's audio in another app when its audio button is tapped. It reads the audio
 * path of the entry at its fixed position in the adapter's list, and only a non-null, non-empty
 * path leads to an ACTION_VIEW request.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AudioClickListener implements android.view.View.OnClickListener {
	final PicturePagerAdapter adapter;
	private final int position;

	AudioClickListener(PicturePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		// The path is re-read from the shared list at click time, so it uses whatever entry now
		// sits at this position.
		if (adapter.infoList.get(position).getVc_infoaudiopath()!=null&&!adapter.infoList.get(position).getVc_infoaudiopath().equals("")) {
			// 音频
			it.setAction(android.content.Intent.ACTION_VIEW);
			Uri uri = Uri.parse(adapter.infoList.get(position).getVc_infoaudiopath());
			System.out.println(adapter.infoList.get(position).getVc_infoaudiopath());
			it.setDataAndType(uri, "audio/*");
			adapter.activity.startActivity(it);
		}
	}
}
