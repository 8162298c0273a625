package yf

import android.view.ViewGroup

/** A storefront item's row: the view that a storefront screen adds the item's own views to. */
interface FlyerItemHolder {
    val containerView: ViewGroup
}
