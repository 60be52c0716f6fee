package com.eldero.android.zgwh.activity.helper;

import com.tencent.street.overlay.ItemizedOverlay;

/**
 * 街景的全景视图, 由街景服务交给 StreetView.
 */
public class PanoramaView extends ItemizedOverlay {
}
