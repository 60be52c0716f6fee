package com.eldero.test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabHost;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host adjustment for Robolectric: its TabHost shadow adds no indicator view and starts no tab
 * content. This one builds an indicator per tab as the real TabHost does (the icon in the tab
 * widget, a tap switches to it) and starts each tab's activity from its Intent when it is chosen,
 * showing its window in the tab content.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowTabHost {
	@RealObject
	TabHost host;
	private final List<TabHost.TabSpec> specs = new ArrayList<TabHost.TabSpec>();
	private final List<Activity> started = new ArrayList<Activity>();

	@Implementation
	protected void addTab(TabHost.TabSpec spec) {
		super.addTab(spec);
		final int index = started.size();
		specs.add(spec);
		started.add(null);
		ImageView indicator = new ImageView(host.getContext());
		indicator.setImageDrawable(shadowOf(spec).getIndicatorIcon());
		indicator.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		indicator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				host.setCurrentTab(index);
			}
		});
		host.getTabWidget().addView(indicator);
		if (index == 0) {
			show(0);
		}
	}

	@Implementation
	protected void setCurrentTab(int index) {
		super.setCurrentTab(index);
		show(index);
	}

	/** the activity started for a tab, or null before it was chosen */
	public Activity getTabActivity(int index) {
		return started.get(index);
	}

	private void show(int index) {
		if (index >= started.size()) {
			return; // TabActivity's own setCurrentTab on the layout's host, which holds no tabs
		}
		Activity activity = started.get(index);
		if (activity == null) {
			Intent intent = shadowOf(specs.get(index)).getContentAsIntent();
			// started but not made visible on its own: its window shows inside the tab content
			activity = Robolectric.buildActivity(classOf(intent), intent).create().start().postCreate(null).resume().get();
			started.set(index, activity);
		}
		FrameLayout content = (FrameLayout) ((Activity) host.getContext()).findViewById(android.R.id.tabcontent);
		content.removeAllViews();
		View window = activity.getWindow().getDecorView();
		if (window.getParent() instanceof ViewGroup) {
			((ViewGroup) window.getParent()).removeView(window);
		}
		content.addView(window);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
