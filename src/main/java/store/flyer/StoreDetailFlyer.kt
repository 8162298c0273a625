/*
 * Declares the detail-screen flyer contract: the Event state carried through the stream, a
 * presenter that takes a store, a reducer that folds events, and an interactor that saves a
 * store's flyer. A factory companion wires the internal implementations together.
 */
package store.flyer

import app.core2.LoadingState
import app.core2.MergeStrategy
import app.session5.ResettableSource
import app.session5.SessionInteractor
import app.store2.StoreSummary
import app.store2.StoreWithAmenities
import io.reactivex.Completable

interface StoreDetailFlyer {
  /**
   * The defaults give an idle event with loadingState 0 and no flyer; showFlyer() sets only the
   * flag.
   */
  data class Event(
    override val loadingState: Int = 0,
    val showFlyer: Boolean = false

  ) : LoadingState {
    companion object {
      fun showFlyer(): Event = Event(showFlyer = true)
    }
  }

  interface DetailFlyerPresenter : ResettableSource<Event> {
    fun attachStore(store: StoreWithAmenities)
  }

  interface DetailFlyerReducer : MergeStrategy<Event>

  interface DetailFlyerInteractor : SessionInteractor {
    fun saveFlyer(userId: String, store: StoreSummary): Completable
  }

  companion object DetailFlyerFactory {
    fun createReducer(): DetailFlyerReducer = DetailEventReducer()

    /**
     * The presenter saves through this interactor and pushes events on completion.
     */
    fun createPresenter(interactor: DetailFlyerInteractor): DetailFlyerPresenter =
      StoreDetailFlyerPresenter(interactor)
  }
}
