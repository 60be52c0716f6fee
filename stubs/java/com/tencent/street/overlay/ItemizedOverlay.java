package com.tencent.street.overlay;

/** Stand-in for the street-view SDK's overlay type, which the app's panorama view is. */
public abstract class ItemizedOverlay {
}
