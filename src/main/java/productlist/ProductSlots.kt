package productlist

import app.banner.ComposePriceText
import app.banner.DefaultProductCompactFenlaLor
import app.banner.OverlaySlotContent
import app.banner.SlotContent

/** The compact product card's price slots as the search results fill them: the price over the card, the scenario's price row below it. */
object ProductSlots {
    fun overlay(): OverlaySlotContent = { product, _ -> product.scenario?.ComposePriceText() }

    fun footer(): SlotContent = { DefaultProductCompactFenlaLor(it.scenario) }
}
