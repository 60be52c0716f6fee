/*
 * Opens a picture page's video in another app when its video button is tapped. It looks up the
 * entry at its fixed position and only acts when the video path is non-null and non-empty.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class VideoClickListener implements android.view.View.OnClickListener {
	final PicturePagerAdapter adapter;
	
	private final int position;

	VideoClickListener(PicturePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		// The path is read from the shared list at click time, so the entry now at this position
		// is the one played.
		if (adapter.infoList.get(position).getVc_infovideopath()!=null&&!adapter.infoList.get(position).getVc_infovideopath().equals("")) {
			// 视频
			Uri uri = Uri.parse(adapter.infoList.get(position).getVc_infovideopath());
			System.out.println(adapter.infoList.get(position).getVc_infovideopath());
			it.setAction(android.content.Intent.ACTION_VIEW);
			it.setDataAndType(uri, "video/*");
			adapter.activity.startActivity(it);
		}
	}
}
