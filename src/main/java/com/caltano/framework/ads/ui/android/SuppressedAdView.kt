package com.caltano.framework.ads.ui.android

import android.content.Context
import android.util.AttributeSet
import android.view.View
import ads2.AdPlacement
import ads2.ExtendedAd
import analytics2.AdEventReporter
import analytics2.reportAdImpression

/**
 * Invisible view that logs an impression for a suppressed ad while it is attached to a window.
 */
public open class SuppressedAdView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var pendingWrapper: AdPlacement? = null

    public fun bindAd(wrapper: AdPlacement) {
        // Only ads whose identity is an ExtendedAd may be bound; any other kind throws
        // IllegalArgumentException.
        require(wrapper.identity is ExtendedAd) { "SuppressedAd required" }
        pendingWrapper = wrapper
        // Report now if already attached; otherwise onAttachedToWindow reports it. With no
        // delegate set, nothing is reported.
        if (isAttachedToWindow()) {
            _adLoggingDelegate?.reportAdImpression(wrapper, null)
        }
    }

    internal var _adLoggingDelegate: AdEventReporter? = null

    /**
     * The provided [AdEventReporter]; throws if none was set.
     */
    public open val adLoggingDelegate: AdEventReporter
        get() = _adLoggingDelegate ?: throw IllegalStateException("AdLoggingDelegate must not be null")

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Report the impression for a wrapper that was bound before the view got attached.
        pendingWrapper?.let {
            // The wrapper is kept, so every later attach reports it again.
            _adLoggingDelegate?.reportAdImpression(it, null)
        }
    }

    init {
        // The view shows nothing, so accessibility services skip it.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }
}
