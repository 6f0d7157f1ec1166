/*
 * Holds one global int, which stays 0 until some code sets it.
 */
package com.lorradex.config;

/**
 * Build settings; ConnectionHolder uses its delegate from build 4700 on.
 */
public final class Settings {
    public static int buildNumber;
}
