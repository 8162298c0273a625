/*
 * Declares the search-screen flyer contract, mirroring the detail one: its own Event type, a
 * source that takes a search marker, a reducer, and a factory. Saving reuses the detail flow's
 * DetailFlyerInteractor.
 */
package store.flyer

import app.core2.LoadingState
import app.core2.MergeStrategy
import app.session5.ResettableSource
import app.store2.StoreSearchMarker
import store.flyer.StoreDetailFlyer.DetailFlyerInteractor

interface StoreSearchFlyer {
  data class Event(
    override val loadingState: Int = 0,
    val showFlyer: Boolean = false

  ) : LoadingState {
    companion object {
      fun showFlyer(): Event = Event(showFlyer = true)
    }
  }

  interface SearchFlyerInteractor : ResettableSource<Event> {
    fun attachSearch(searchMarker: StoreSearchMarker)
  }

  interface SearchFlyerReducer : MergeStrategy<Event>

  companion object SearchFlyerFactory {
    fun createReducer(): SearchFlyerReducer = SearchEventReducer()

    /**
     * Builds StoreSearchFlyerPresenter, which serves as the SearchFlyerInteractor, around the
     * given detail interactor.
     */
    fun createInteractor(interactor: DetailFlyerInteractor): SearchFlyerInteractor =
      StoreSearchFlyerPresenter(interactor)
  }
}
