/*
 * Sets out the store screen's contract: an interactor interface that returns RxJava Single and
 * Completable results, an immutable Event state with named factories, a view interface that is
 * itself a RefreshableSource of Events, and a merge strategy over Events. Events are partial
 * updates. Each factory sets only the fields it concerns and leaves the rest null, so a merger can
 * layer them onto accumulated state. The StoreFactory companion supplies StoreEventMerger and
 * StoreDetailPresenter behind the EventMerger and StoreView interfaces.
 */
package app.store3

import app.core2.LoadingState
import app.core2.MergeStrategy
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import app.store2.ChainConfig
import app.store2.LatLong2
import app.store2.ShowDetailedHoursUpdate
import app.store2.ShowDirections
import app.store2.Store
import app.store2.StoreOption
import app.store2.StoreSearchMarker
import app.store2.StoreSummary
import app.store2.StoreWithAmenities
import io.reactivex.Completable
import io.reactivex.Single

interface StoreContract {

  interface StoreInteractor : SessionInteractor {
    @JvmSuppressWildcards
    fun fetchFlyers(userId: String): @JvmSuppressWildcards Single<StoreSummary>
    fun updateStores(sessionId: String, newStoreUpdate: (List<StoreSearchMarker>) -> List<StoreSearchMarker>): Completable
    @JvmSuppressWildcards
    fun loadStore(chainId: String, storeId: String): @JvmSuppressWildcards Single<Store>
    fun createAccount(userId: String, chainId: String, store: StoreSummary): Completable
    @JvmSuppressWildcards
    fun loadChainStores(chainId: String): Single<ChainConfig>
  }

  /**
   * A null field means this Event carries no update for that field. loadingState defaults to 0,
   * and several factories pass -1 explicitly instead.
   */
  data class Event(
    override val loadingState: Int = 0,
    val store: StoreWithAmenities? = null,
    val errorUpdate: Int? = null,
    val showSecondaryActionStore: StoreWithAmenities? = null,
    val directions: ShowDirections? = null,
    val phoneForContactingStore: String? = null,
    val showShowDetailedHoursUpdate: ShowDetailedHoursUpdate? = null,
    val storeSelectionEnabledUpdate: Int? = null
  ) : LoadingState {

    /**
     * Selection codes per these getters are 0 disabled, 1 enabled and 2 pending. A null or any
     * other value makes all three false.
     */
    val isStoreSelectionDisabled: Boolean
      get() = storeSelectionEnabledUpdate == 0

    val isStoreSelectionEnabled: Boolean
      get() = storeSelectionEnabledUpdate == 1

    val isStoreSelectionPending: Boolean
      get() = storeSelectionEnabledUpdate == 2

    fun hasStore() = store != null
    fun hasShowSecondaryAction() = showSecondaryActionStore != null

    /**
     * Only errorUpdate values 1 and 2 have getters, so null or any other value matches neither.
     */
    val isErrorUpdateTypeOne: Boolean
      get() = errorUpdate == 1

    val isErrorUpdateTypeTwo: Boolean
      get() = errorUpdate == 2

    fun hasDirections() = directions != null
    /**
     * Both hours checks read derived properties below rather than a stored field.
     */
    fun hasHoursWhenOpen() = hoursWhenOpen != null
    fun hasPhoneForContactingStore() = phoneForContactingStore != null
    fun hasHoursWhenClosed() = hoursWhenClosed != null

    /**
     * A single ShowDetailedHoursUpdate feeds both hours properties: show=true exposes deptId only
     * through hoursWhenOpen, and show=false only through hoursWhenClosed, so at most one of them
     * is non-null.
     */
    val hoursWhenClosed: String?
      get() = showShowDetailedHoursUpdate?.let { if (!it.show) it.deptId else null }

    val hoursWhenOpen: String?
      get() = showShowDetailedHoursUpdate?.let { if (it.show) it.deptId else null }

    companion object EventFactory {

      /**
       * Selection code example: with hasSetStore true, the user's store gives 0 and any other
       * store gives 2. With hasSetStore false, the result is 1 whatever the store. Only the user's
       * store gets an hours update, using its default department name with show=true.
       */
      fun forStore(store: StoreWithAmenities, hasSetStore: Boolean): Event =
        Event(
          -1,
          store = store,
          showShowDetailedHoursUpdate = when {
            store.isUserStore -> ShowDetailedHoursUpdate(store.storeEntry.defaultDepartment.name, true)
            else -> null
          },
          storeSelectionEnabledUpdate = when {
            hasSetStore -> when (store.isUserStore) {
              true -> 0
              false -> 2
            }
            else -> 1
          }
        )

      /**
       * Favoriting sets show=true hours for the department and selection code 0. Unfavoriting
       * leaves both fields null, and StoreEventMerger.merge then keeps the earlier values instead
       * of clearing them.
       */
      fun forStoreFavorite(storeDeptId: String, isFavorite: Boolean): Event =
        Event(
          -1,
          showShowDetailedHoursUpdate = when (isFavorite) {
            true -> ShowDetailedHoursUpdate(storeDeptId, true)
            false -> null
          },
          storeSelectionEnabledUpdate = when (isFavorite) {
            true -> 0
            false -> null
          }
        )

      /**
       * The type is passed through unchecked, and only 1 and 2 are recognised by the getters
       * above.
       */
      fun forErrorType(type: Int) =
        Event(-1, errorUpdate = type)

      /**
       * Unlike forStore and forErrorType, this factory leaves loadingState at its default of 0.
       */
      fun forAddress(latitude: Double, longitude: Double, address: String?) =
        Event(directions = ShowDirections(LatLong2(latitude, longitude), address))

      /**
       * Produces a value in hoursWhenOpen, whereas forDept below produces one in hoursWhenClosed.
       */
      fun forFavoriteDept(deptId: String) =
        Event(showShowDetailedHoursUpdate = ShowDetailedHoursUpdate(deptId, true))

      fun forDept(deptId: String) =
        Event(showShowDetailedHoursUpdate = ShowDetailedHoursUpdate(deptId, false))

      fun forPhone(phone: String) =
        Event(phoneForContactingStore = phone)

      fun forStoreUpdate(store: StoreWithAmenities) =
        Event(showSecondaryActionStore = store)

      fun forLoadingState(loadingState: Int) =
        Event(loadingState)

    }

  }

  interface StoreView : RefreshableSource<Event> {

    fun showStore(store: StoreWithAmenities)

    fun setFavorite(deptId: String, isFavorite: Boolean)

    fun userRequestedDirections(latitude: Double, longitude: Double, address: String? = null)

    fun callPhone(phone: String)

    fun showDeptDetails(deptId: String)

    fun showStoreDetails(store: StoreWithAmenities)

    fun showStoreList(option: StoreOption)

    fun showPhoneNumber(phone: String)

  }

  interface EventMerger : MergeStrategy<Event>

  /**
   * The presenter is returned typed as StoreView and is built from the given interactor and
   * network-error predicate.
   */
  companion object StoreFactory {
    fun createMerger(): EventMerger = StoreEventMerger()
    fun createPresenter(
      interactor: StoreInteractor,
      isNetworkError: (Throwable) -> Boolean
    ): StoreView = StoreDetailPresenter(interactor, isNetworkError)
  }

}
