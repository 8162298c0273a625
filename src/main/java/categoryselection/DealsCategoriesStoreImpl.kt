/*
 * Store built by handing another store to the DelegatingViewModel base class.
 */
package categoryselection

import mvi.DelegatingViewModel

class DealsCategoriesStoreImpl(vm: DealsCategoriesStore) :
    DealsCategoriesStore,
    DelegatingViewModel<CategoriesInitial, CategoryEvent, DealsCategoriesViewState, CategoryEffect>(vm)
