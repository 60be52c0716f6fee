package com.eldero.platform.net;

/**
 * 同 com.eldero.platform.util.NetworkUtils.
 */
public class NetworkUtil extends com.eldero.platform.util.NetworkUtils {
}
