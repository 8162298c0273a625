/*
 * Koin factories that resolve each view model or store from the container and wrap it in its
 * implementation or wrapper type, giving a new instance on every lookup.
 */
package app.di.viewmodel2

import app.deals.restricted.DealsHomeRestrictedViewModel
import app.deals.restricted.DealsHomeRestrictedViewModelWrapper
import app.dealdetails.DealDetailsViewModel
import app.dealdetails.DealDetailsViewModelImpl
import categoryselection.DealsCategoriesStore
import categoryselection.DealsCategoriesStoreImpl
import deals.dealslist.DealsListViewModel
import deals.dealslist.DealsListViewModelImpl
import deals.home.DealsHomeViewModel
import deals.home.DealsHomeViewModelWrapper
import org.koin.core.module.Module

internal val ViewModelModuleDefinition: Module.() -> Unit = {
  factory<DealsHomeViewModelWrapper> {
    // Resolves the DealsHomeViewModel binding, which must be declared in a loaded module.
    DealsHomeViewModelWrapper(get<DealsHomeViewModel>())
  }
  factory<DealsHomeRestrictedViewModelWrapper> {
    DealsHomeRestrictedViewModelWrapper(get<DealsHomeRestrictedViewModel>())
  }
  factory<DealsListViewModelImpl> {
    // The implementation type is both the bound type and the wrapper around the DealsListViewModel
    // it resolves.
    DealsListViewModelImpl(get<DealsListViewModel>())
  }
  factory<DealsCategoriesStoreImpl> {
    DealsCategoriesStoreImpl(get<DealsCategoriesStore>())
  }
  factory<DealDetailsViewModelImpl> {
    DealDetailsViewModelImpl(get<DealDetailsViewModel>())
  }
  factory<DealsCategoriesStoreImpl> {
    DealsCategoriesStoreImpl(get<DealsCategoriesStore>())
  }
}
