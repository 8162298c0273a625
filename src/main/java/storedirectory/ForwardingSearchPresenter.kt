/*
 * Acts as the map view for a presenter and passes each view call unchanged to the wrapped
 * StoreMapView, with one exception: camera moves. It keeps one flag so that the first
 * moveCameraAndShowStore call moves the camera and every later call only shows the store list.
 * Events come from the base class's observeStates() stream.
 */
package storedirectory

import app.store.presentation.PresenterViewModel
import app.store2.LatLng2
import app.store2.StoreSearchMarker
import app.store3.StoreMapContract.Event
import app.store3.StoreMapContract.StoreMapPresenter
import app.store3.StoreMapContract.StoreMapView
import io.reactivex.Observable

class ForwardingSearchPresenter(collector: StoreMapPresenter, private val presenter: StoreMapView) :
  PresenterViewModel<Event, StoreMapView, StoreMapPresenter>(collector, presenter), StoreMapView {

  /**
   * Nothing here resets this flag, so at most one camera move reaches the wrapped view for the
   * life of this instance.
   */
  private var started = false

  override fun observe(): Observable<Event> = observeStates()

  override fun clear() {
    // Intentionally left empty
  }

  override fun setLoading(loading: Boolean) {
    presenter.setLoading(loading)
  }

  override fun showStoreDetails(storeSearchMarker: StoreSearchMarker) {
    presenter.showStoreDetails(storeSearchMarker)
  }

  override fun showError() {
    presenter.showError()
  }

  override fun showMarker(storeSearchMarker: StoreSearchMarker) {
    presenter.showMarker(storeSearchMarker)
  }

  override fun moveCameraAndShowStore(currentLocation: LatLng2?, query: String?) {
    // only the first call moves the camera, later calls just show the list
    if (!started) {
      started = true
      presenter.moveCameraAndShowStore(currentLocation, query)
    } else {
      // A repeat call, for example after a new search, keeps the current camera position and only
      // shows the list.
      presenter.showStoreList()
    }
  }

  override fun showStoreList() {
    presenter.showStoreList()
  }

  override fun showSearchMarker(storeSearchMarker: StoreSearchMarker) {
    presenter.showSearchMarker(storeSearchMarker)
  }

  private val queries = mutableSetOf<String>()
  private val markers = mutableListOf<StoreSearchMarker>()

  override fun hideLoading() {
    presenter.hideLoading()
  }

  override fun highlightMarker(storeSearchMarker: StoreSearchMarker) {
    presenter.highlightMarker(storeSearchMarker)
  }

  override fun hideMarkers() {
    presenter.hideMarkers()
  }
}
