package com.eldero.platform.util;

/**
 * 同 NetworkUtils.
 */
public class NetworkUtil extends NetworkUtils {
}
