/*
 * Inflates the flyer_item layout and finds its state icon once, so the root view and that icon
 * always travel together.
 */
package je

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import sysnify.com.luckyrelationshop.R

/** Binds the flyer_item layout: a storefront item's list-state icon. */
class FlyerItemBinding private constructor(val root: View, val itemStateIcon: ImageView) {
    companion object {
        fun inflate(inflater: LayoutInflater): FlyerItemBinding {
            val root = inflater.inflate(R.layout.flyer_item, null, false)
            // checkNotNull throws IllegalStateException when the layout has no itemStateIcon, so a
            // missing view fails here rather than at first use.
            return FlyerItemBinding(root, checkNotNull(root.findViewById<ImageView>(R.id.itemStateIcon)))
        }
    }
}
