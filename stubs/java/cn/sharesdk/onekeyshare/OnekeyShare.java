package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the social-share SDK's one-key share panel: keeps what the caller set and shares it
 * through Android's own share intent (ACTION_SEND with the title and text, the url appended).
 */
public class OnekeyShare {
	private String title;
	private String text;
	private String titleUrl;
	private String url;
	private String imagePath;

	public void disableSSOWhenAuthorize() {
	}

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageUrl(String imageUrl) {
	}

	public void show(Context context) {
		StringBuilder body = new StringBuilder(text == null ? "" : text);
		String link = url != null ? url : titleUrl;
		if (link != null) {
			body.append(' ').append(link);
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, body.toString());
		if (imagePath != null) {
			send.putExtra("imagePath", imagePath);
		}
		Intent chooser = Intent.createChooser(send, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
