/*
 * Toggles one resource's subscription when its check icon in a list row is tapped. Unsubscribing
 * calls HomeService.delRes directly and shows a toast. Subscribing starts a ResSub task and a
 * GetInfo task that fetches the resource's entries. Both branches flip the entity's isSub, swap
 * the row icon, and raise AppState.subscriptionChanged.
 */
package com.eldero.android.base.jmportal.adapter;

import android.view.View;
import android.widget.Toast;

import com.eldero.android.zgwh.activity.R;
import com.eldero.model.entity.SubEntity;
import com.eldero.state.AppState;

class SubscribeClickListener implements android.view.View.OnClickListener{
		final SubscribeListAdapter adapter;
		private final SubEntity entity;
		private final SubscribeListAdapter.ItemViewHolder holder;

		SubscribeClickListener(SubscribeListAdapter adapter,SubEntity entity,SubscribeListAdapter.ItemViewHolder holder) {
			this.adapter = adapter;
			this.entity = entity;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			// Which branch runs depends only on the entity's isSub field, which getView also reads
			// to choose the icon.
			if(entity.isSub){
				//对已订阅的进行退订操作
				adapter.homeService.delRes("r", String.valueOf(entity.getResourceId()));
				entity.setSub(false);
				// After unsubscribing, the icon shows resourcesub, the image getView uses for
				// unsubscribed entries.
				holder.checkView.setImageResource(R.drawable.resourcesub);
				Toast.makeText(adapter.activity, "退订成功", Toast.LENGTH_SHORT).show();
			}else{
				//对未订阅的进行订阅操作
				adapter.resSubService.new ResSub(adapter.subType,entity).execute(new String[0]);
				adapter.infoListService.new GetInfo(
						String.valueOf(entity.getResourceId()), "", "","", "", 0, 1, "r").execute(new String[0]);//获取订阅的信息
				// The entity is marked subscribed right after the tasks start, before they report
				// any result.
				entity.setSub(true);
				holder.checkView.setImageResource(R.drawable.resourceunsub);
			}
			// This global flag is set after either branch.
			AppState.subscriptionChanged = true;
		}
	}
