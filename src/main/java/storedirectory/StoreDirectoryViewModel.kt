/*
 * Serves as the StoreView the fragment calls. Each action is passed straight to the presenter that
 * is also given to the PresenterViewModel base, and observe exposes the base's observeStates
 * stream. The only state kept here is selectedStore, written by the fragment's render and read by
 * its favorite button, and the one-shot initialized flag that routes showDeptDetails.
 */
package storedirectory

import app.store.presentation.PresenterViewModel
import app.store2.StoreOption
import app.store2.StoreWithAmenities
import app.store3.StoreContract.Event
import app.store3.StoreContract.EventMerger
import app.store3.StoreContract.StoreView
import io.reactivex.Observable

class StoreDirectoryViewModel(
  collector: EventMerger,
  presenter: StoreView
) : PresenterViewModel<Event, StoreView, EventMerger>(collector, presenter), StoreView {

  /**
   * The same presenter handed to the base class, kept in a field so these overrides can call it
   * directly.
   */
  private val presenter2: StoreView = presenter

  /**
   * Never reset, so it lasts as long as this view model instance.
   */
  private var initialized = false
  var selectedStore: StoreWithAmenities? = null

  /**
   * Intentionally a no-op override.
   */
  override fun clear() = Unit

  override fun observe(): Observable<Event> = observeStates()

  override fun callPhone(storeId: String) = presenter2.callPhone(storeId)

  override fun setFavorite(deptId: String, isFavorite: Boolean) = presenter2.setFavorite(deptId, isFavorite)

  // The first request goes to showDeptDetails, every later one to showPhoneNumber.
  override fun showDeptDetails(storeId: String) {
    if (!initialized) {
      initialized = true
      presenter2.showDeptDetails(storeId)
    } else {
      presenter2.showPhoneNumber(storeId)
    }
  }

  override fun showPhoneNumber(storeId: String) = presenter2.showPhoneNumber(storeId)

  override fun showStore(store: StoreWithAmenities) = presenter2.showStore(store)

  override fun showStoreDetails(store: StoreWithAmenities) = presenter2.showStoreDetails(store)

  override fun userRequestedDirections(latitude: Double, longitude: Double, label: String?) = presenter2.userRequestedDirections(latitude, longitude, label)

  override fun showStoreList(contact: StoreOption) = presenter2.showStoreList(contact)
}
