/*
 * Stand-in for the Appnext ad SDK, which is not served here. It shows no ad: it only keeps
 * whether its bubble is showing, which is all GardenDesignIdeasGallery3 asks of it.
 */
package com.appnext.appnextsdk;

import android.content.Context;

public class Appnext {
	private String appID;
	private boolean bubbleVisible;

	public Appnext(Context context) {
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void showBubble() {
		bubbleVisible = true;
	}

	public boolean isBubbleVisible() {
		return bubbleVisible;
	}

	public void hideBubble() {
		bubbleVisible = false;
	}
}
