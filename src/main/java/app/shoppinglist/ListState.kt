/*
 * Describes one list screen update as a set of nullable fields, with derived flags that treat null
 * as unset. Builder produces states of a given type. DefaultBuilder, the companion, answers each
 * call with a new DefaultEvent holding only the fields that call sets, so successive calls do not
 * merge into one state.
 */
package app.shoppinglist

import offers.model.Offer

interface ListState {
    val shouldNavigateBack: Boolean
    val shouldShowItem: Boolean
    val itemsForShowing: ItemsForShowing?
    val expectedItems: List<Offer>?
    val searchTerm: String?
    val focusedItem: Offer?
    val selectedOption: Boolean?
    val showAddButton: Boolean?
    val searchExpanded: Boolean?
    val suggestedItem: Boolean?
    val error: ListError?

    val isSearchCollapsed: Boolean get() = searchExpanded == false
    val hasError: Boolean get() = error != null
    /**
     * True whenever suggestedItem is set, even to false; isSearchCollapsed, by contrast, needs
     * searchExpanded to be exactly false.
     */
    val hasSuggestedItem: Boolean get() = suggestedItem != null
    val hasExpectedItems: Boolean get() = !expectedItems.isNullOrEmpty()
    val hasSearchTerm: Boolean get() = !searchTerm.isNullOrBlank()
    // A search term is set but contains only whitespace
    val hasBlankSearchTerm: Boolean get() = searchTerm?.isBlank() == true
    val hasItemsForShowing: Boolean get() = itemsForShowing != null
    /**
     * isAddVisible and isAddHidden are both false while showAddButton is null.
     */
    val isAddVisible: Boolean get() = showAddButton == true
    val isAddHidden: Boolean get() = showAddButton == false
    val isSearchExpanded: Boolean get() = searchExpanded == true
    val hasSelectedOption: Boolean get() = selectedOption != null

    interface Builder<E: ListState> {
        fun reset(): E
        fun withError(error: ListError): E
        fun withSearchTerm(stagedSearchTerm: String): E
        fun withShowButton(show: Boolean): E
        fun withItems(completeListItems: List<Offer>, incompleteListItems: List<Offer>): E
        fun withExpectedItems(expectedListToShare: List<Offer>): E
        fun withExpanded(isExpanded: Boolean): E
        fun withSearchExpanded(isExpanded: Boolean): E
        fun withItemAction(item: Offer): E
        val selectedOption: E
    }

    companion object DefaultBuilder : Builder<DefaultEvent> {
        /**
         * Starts over with a dismiss navigation and no other field given.
         */
        override fun reset(): DefaultEvent =
            DefaultEvent(
                navigation = ListAction.DismissAction
            )

        /**
         * Error, button and expected-items updates also pass selectedOption as false.
         */
        override fun withError(error: ListError) =
            DefaultEvent(
                selectedOption = false,
                error = error
            )

        override fun withSearchTerm(stagedSearchTerm: String) =
            DefaultEvent(
                searchTerm = stagedSearchTerm
            )
        override fun withShowButton(show: Boolean) =
            DefaultEvent(
                selectedOption = false,
                showAddButton = show
            )
        override fun withExpectedItems(expectedListToShare: List<Offer>) =
            DefaultEvent(
                selectedOption = false,
                expectedItems = expectedListToShare
            )
        /**
         * Arguments arrive complete-first, but ItemsForShowing takes incomplete first, so they are
         * swapped when building it.
         */
        override fun withItems(
            completeListItems: List<Offer>,
            incompleteListItems: List<Offer>
        ) =
            DefaultEvent(
                itemsForShowing = ItemsForShowing(incompleteListItems, completeListItems)
            )

        override fun withSearchExpanded(isExpanded: Boolean) =
            DefaultEvent(
                searchExpanded = isExpanded
            )

        /**
         * Sets suggestedItem, not searchExpanded; withSearchExpanded is the call that sets the
         * search field.
         */
        override fun withExpanded(isExpanded: Boolean) =
            DefaultEvent(
                suggestedItem = isExpanded
            )

        override fun withItemAction(item: Offer) =
             DefaultEvent(
                navigation = ListAction.ItemAction(item)
            )

        /**
         * A getter, so every read builds a new DefaultEvent with selectedOption true.
         */
        override val selectedOption get() =
            DefaultEvent(
                selectedOption = true
            )
    }
}
