// Stand-in for Facebook's ad service (not rebuilt here): the error a load reports.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
