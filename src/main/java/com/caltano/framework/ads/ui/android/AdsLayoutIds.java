/*
 * One int constant, inlined into callers at compile time.
 */
package com.caltano.framework.ads.ui.android;

public final class AdsLayoutIds {
    public static final int adsContainerId = 2131361823;

}
