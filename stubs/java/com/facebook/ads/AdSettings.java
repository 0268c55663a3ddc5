// Stand-in for Facebook's ad service (not rebuilt here): test devices change nothing.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
