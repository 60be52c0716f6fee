package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 功能:访谈列表,点击条目打开正文页(from "interview")
 */
class InterviewItemClickListener implements AdapterView.OnItemClickListener {
	private final InterviewInfoList interview;

	InterviewItemClickListener(InterviewInfoList interview) {
		this.interview = interview;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh header is a list header, so rows are shifted against infoList.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		Intent intent = new Intent(interview, Content.class);
		intent.putExtra("infolist", interview.infoList);
		intent.putExtra("positon", index);
		// The pager goes on after the pages the list holds, as a list of type "r".
		intent.putExtra("count", interview.page);
		Infolist.infoType = "r";
		intent.putExtra("resids", interview.channelId);
		intent.putExtra("from", "interview");
		interview.startActivity(intent);
	}
}
