/*
 * Groups the click and failover listeners that ad views need, so they can be passed as one object.
 */
package com.caltano.framework.ads.ui.android

interface AdEventListeners {
    val imageAdClickedListener: ImageAdView.ImageAdClickListener

    val namedControlClickedListener: NamedControlAdView.NamedControlClickedListener

    val onFailoverAdViewAddedListener: FailoverAdViewListener?
}
