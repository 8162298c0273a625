/*
 * Connects the listeners held by AdEventListeners to a created ad view, chosen by the view's
 * concrete type. Any other view is passed to the failover listener as added or removed, depending
 * on added.
 */
package com.caltano.framework.ads.ui.android

import android.view.View
import android.view.ViewGroup

fun AdEventListeners.bindAdViewListeners(
  parent: ViewGroup,
  adView: View,
  added: Boolean
) {
  when (adView) {
    is ImageAdView -> {
      adView.imageAdClickedListener = imageAdClickedListener
    }
    is CarouselView -> {
      // Carousel clicks are forwarded to the image-ad listener, and its return value is passed
      // through.
      adView.setClickListener(object : CarouselView.ClickListener {
        override fun onClick(adId: String, action: String): Boolean {
          return imageAdClickedListener.onAdClicked(adId, action)
        }
      })
    }
    is NamedControlAdView -> {
      adView.setClickListener(namedControlClickedListener)
    }
    is LayoutAdView -> {
      adView.imageAdClickedListener = imageAdClickedListener
      adView.namedControlClickedListener = namedControlClickedListener
      adView.onFailoverAdViewAddedListener = onFailoverAdViewAddedListener
    }
    else -> {
      // Nothing happens in this branch when no failover listener is set.
      if (added) {
        onFailoverAdViewAddedListener?.onFailoverAdViewAdded(
          parent,
          adView
        )
      } else {
        onFailoverAdViewAddedListener?.onFailoverAdViewRemoved(
          parent,
          adView
        )
      }
    }
  }
}
