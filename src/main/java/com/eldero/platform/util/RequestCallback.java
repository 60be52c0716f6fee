package com.eldero.platform.util;

/**
 * 与 com.eldero.platform.net.RequestCallback 相同的回调.
 */
public interface RequestCallback extends com.eldero.platform.net.RequestCallback {
}
