/*
 * Shows search results as rows with a title, a trimmed description and a trimmed publication date,
 * with larger bold titles when SplashService.windowWidth exceeds 480.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.zgwh.activity.R;
import com.eldero.model.blf.SplashService;
import com.eldero.model.entity.SearchEntity;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter{

	private ArrayList<SearchEntity> entities = null;
	private Activity activity = null;
    private String pubDate;
	
	public SearchResultAdapter(ArrayList<SearchEntity> entities, Activity activity){
		this.entities = entities;
		this.activity = activity;
	}
	
    
	@Override
	public int getCount() {
		
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		  SearchItemHolder holder = null;   
		  LayoutInflater layoutInflater = LayoutInflater.from(activity);
		  // A new row is inflated on every call and the passed-in view is ignored, so the holder
		  // stored as the tag is never read back.
		  view = layoutInflater.inflate(R.layout.mainsearch_item, null);   
		  holder = new SearchItemHolder();   
		  holder.title = (TextView)view.findViewById(R.id.listitem_title);   
		  holder.subtext = (TextView)view.findViewById(R.id.listitem_subtext); 
		  holder.pubTime = (TextView)view.findViewById(R.id.listitem_pubtime);
		  view.setTag(holder);
		  
		  SearchEntity entity = entities.get(position);
		  
		  holder.title.setText(entity.getTitle());
		  holder.title.setTextSize(17);
	  // Titles are 17 by default; above 480, for example at 720, they become 19 and bold. Fake
	  // bold is set only here, on a freshly inflated row.
	  if(SplashService.windowWidth > 480){
			holder.title.setTextSize(19);
			holder.title.getPaint().setFakeBoldText(true);
		}
		  // Description and publication date must be non-null since trim is called on both.
		  // pubDate keeps only the value of the last bound row.
		  holder.subtext.setText(entity.getDescription().trim());
		  holder.subtext.setTextSize(15);
		 pubDate = entity.getPubDate().trim();
		 holder.pubTime.setText(pubDate);
		return view;
	}
	
	private class SearchItemHolder   
	{
		private TextView title;
		private TextView subtext;
		private TextView pubTime;
	}

}
