package com.tencent.street.c;

/** Stand-in for the street-view SDK's overlay type, which the app's panorama view is. */
public interface a_2 {
}
