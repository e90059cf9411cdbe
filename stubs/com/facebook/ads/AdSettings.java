// Stand-in for the ad service's settings (the ad service is not rebuilt): test devices are ignored.
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
