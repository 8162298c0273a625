package productlist

import app.banner.ComposePriceText
import app.banner.OverlaySlotContent

/**
 * The overlays a compact product card shows over its image, as its holder's overlaySlot takes them: Default is the
 * price text of the product's scenario, as the card shows it when none is set.
 */
enum class OverlaySlots {
  Default;

  fun slot(): OverlaySlotContent = { product, _ -> product.scenario?.ComposePriceText() }
}
