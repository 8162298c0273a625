/*
 * Navigation actions a list state carries: clear the list, open one item, or dismiss.
 */
package app.shoppinglist

import offers.model.Offer

interface ListAction {
    object ClearAction : ListAction
    class ItemAction(val item: Offer): ListAction
    object DismissAction : ListAction
}
