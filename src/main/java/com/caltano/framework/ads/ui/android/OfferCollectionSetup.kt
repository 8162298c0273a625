package com.caltano.framework.ads.ui.android

import app.imageloader.ImageLoader
import com.caltano.feature.offers.ui.android.OfferView
import offers.adapter.OfferViewCollection

/**
 * Sizes each offer card's image of the collection by [imageAspectRatio] ("width:height", its width kept) and
 * shows [providerImage] on a card whose offer has no image of its own; an empty one shows none.
 */
fun OfferViewCollection.setup(imageAspectRatio: String, providerImage: String) {
  val ratio = imageAspectRatio.split(':').mapNotNull { it.trim().toFloatOrNull() }
    .takeIf { it.size == 2 && it[0] > 0f && it[1] > 0f }?.let { (w, h) -> w / h }
  onBind = { view, offer ->
    (view as? OfferView)?.offerImage?.let { image ->
      ratio?.let { image.layoutParams = image.layoutParams.apply { height = (width / it).toInt() } }
      if (providerImage.isNotEmpty() && offer.offer.images.isEmpty()) {
        ImageLoader.loadFromUrl(image, providerImage) {}
      }
    }
  }
}
