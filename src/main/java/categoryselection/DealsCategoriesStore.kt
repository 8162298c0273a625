/*
 * Categories model contract that ties together its arguments, events, view state and effects.
 */
package categoryselection

import mvi.MviModel

interface DealsCategoriesStore :
    MviModel<CategoriesInitial, CategoryEvent, DealsCategoriesViewState, CategoryEffect>
