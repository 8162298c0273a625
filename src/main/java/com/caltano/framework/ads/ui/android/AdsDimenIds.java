/*
 * Four int constants; as compile-time constants they are copied into callers, so changes require
 * recompiling.
 */
package com.caltano.framework.ads.ui.android;

public final class AdsDimenIds {
    public static final int adsTopMargin = 2131165596;

    public static final int adsBottomMargin = 2131165599;

    public static final int adsBannerWidth = 2131165611;

    public static final int adsBannerHeight = 2131165612;

}
