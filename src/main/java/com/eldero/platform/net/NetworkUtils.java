package com.eldero.platform.net;

/**
 * 同 com.eldero.platform.util.NetworkUtils.
 */
public class NetworkUtils extends com.eldero.platform.util.NetworkUtils {
}
