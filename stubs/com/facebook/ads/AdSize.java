// Stand-in for the ad service's banner sizes (the ad service is not rebuilt).
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
