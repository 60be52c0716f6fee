package com.eldero.android.base.jmportal.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldero.platform.util.ImageLoader;

class ListImageCallback implements ImageLoader.ImageCallback{
		final SubscribeListAdapter adapter;
		private final ImageView iv;

		ListImageCallback(SubscribeListAdapter adapter,ImageView iv){
			this.adapter = adapter;
			this.iv = iv;
		}
		@Override
		public void onImageLoaded(Bitmap bm) {
			if(bm!=null){
				iv.setImageBitmap(bm);
			}
		}
}
