package app.shoppinglist

import offers.model.Offer

/**
 * Every field defaults to null, so an event carries only the updates set on it.
 */
data class DefaultEvent (

    override val itemsForShowing: ItemsForShowing? = null,

    private val navigation: ListAction? = null,

    override val completedItemsExpandedUpdate: Boolean? = null,

    override val incompleteItemsExpandedUpdate: Boolean? = null,

    override val stagedSearchTermUpdate: String? = null,

    override val showListSettingsUpdate: Boolean? = null,

    override val errorUpdate: ListError? = null,

    override val listItemsToShare: List<Offer>? = null,

    override val showConfirmDeleteAllUpdate: Boolean? = null

) : ListState {

    /**
     * Both flags derive from the private navigation, so they are never true together.
     */
    override val shouldNavigateBack: Boolean
        get() = navigation is ListAction.NavigateBack

    override val shouldShowItem: Boolean
        get() = itemToShow != null

    override val itemToShow: Offer?
        get() = (navigation as? ListAction.ShowItem)?.item
}
