/*
 * Immutable list screen state in which every field defaults to null; the private navigation action
 * is never exposed directly but is decoded into the back flag and the focused offer.
 */
package app.shoppinglist

import offers.model.Offer

data class DefaultEvent (

    override val itemsForShowing: ItemsForShowing? = null,

    private val navigation: ListAction? = null,

    override val searchExpanded: Boolean? = null,

    override val suggestedItem: Boolean? = null,

    override val searchTerm: String? = null,

    override val showAddButton: Boolean? = null,

    override val error: ListError? = null,

    override val expectedItems: List<Offer>? = null,

    override val selectedOption: Boolean? = null

) : ListState {

    override val shouldNavigateBack: Boolean
        get() = navigation is ListAction.DismissAction

    /**
     * True only for an ItemAction whose item is non-null.
     */
    override val shouldShowItem: Boolean
        get() = focusedItem != null

    override val focusedItem: Offer?
        get() = (navigation as? ListAction.ItemAction)?.item
}
