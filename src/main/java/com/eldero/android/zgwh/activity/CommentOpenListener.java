/*
 * Opens ContentCommentList for the article on the pager's current page, passing that article's id
 * as the "comment_id" extra.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.view.View;

class CommentOpenListener implements View.OnClickListener{

	final CollectionContent content;
	CommentOpenListener(CollectionContent content)
	{
		this.content=content;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(content, ContentCommentList.class);
		// The current item index is used directly as an index into collections, so the pager's
		// pages must stay aligned with that list.
		intent.putExtra("comment_id", content.collections.get(content.viewPager.getCurrentItem()).getI_id());
		content.startActivity(intent);
	}

}
