/*
 * Bridges ImageLoader and a subscription list row. When the loader delivers a bitmap, it is placed
 * into the row's icon ImageView, while a null bitmap leaves the current image as it is.
 */
package com.eldero.android.base.jmportal.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldero.platform.util.ImageLoader;

class ListImageCallback implements ImageLoader.ImageCallback{
		final SubscribeListAdapter adapter;
		private final ImageView imageView;

		ListImageCallback(SubscribeListAdapter adapter,ImageView imageView){
			this.adapter = adapter;
			this.imageView = imageView;
		}
		@Override
		public void onImageLoaded(Bitmap bm) {
			if(bm!=null){
				imageView.setImageBitmap(bm);
			}
		}
}
