/*
 * Acts as the product search view for its base presenter class while passing each view call to the
 * wrapped view, with the same arguments in the same order. The event stream comes from the base
 * class's observeStates and not from the wrapped view. The only logic of its own is in onReady,
 * which a private started flag limits to one forward per instance. Apart from observe, every other
 * override forwards directly.
 */
package com.caltano.tsmc.main

import app.core2.UserFocus
import app.store.presentation.PresenterViewModel
import io.reactivex.Observable
import java.time.LocalDate
import model2.AdSlot
import sysnify.com.luckyrelationshop.R.id as NavigationIds

/**
 * The same wrapped view is handed to the base class and also kept here for forwarding, so both use
 * one instance.
 */
class DelegatingSearchPresenter(
    collector: ProductSearchContract.ProductSearchEventStream,
    private val presenter: ProductSearchContract.ProductSearchView
) : PresenterViewModel<ProductSearchContract.Event, ProductSearchContract.ProductSearchView, ProductSearchContract.ProductSearchEventStream>(
    collector,
    presenter
),
    ProductSearchContract.ProductSearchView {

    /**
     * Set once in onReady and never cleared here, so it stays true for the lifetime of this
     * instance.
     */
    private var started = false

    var state: TmpUserFocusWrapper? = null
    var screenState = NavigationIds.mainSplashState
    var wrapper: ProductSearchContract.FavoriteStoreUpdate? = null

    /**
     * Exposes the base class's state stream; nothing from the wrapped view feeds into it here.
     */
    override fun observe(): Observable<ProductSearchContract.Event> {
        return observeStates()
    }

    // Forwards only the first call to the wrapped view.
    override fun onReady(
        accountCreationSuccessUserFocusModification: (UserFocus) -> UserFocus,
        accountCreationErrorUserFocusModification: (UserFocus) -> UserFocus,
        modalHooNavigation: Long,
        lockScreenNavigation: Long,
        biometricCountdownStart: Long,
        defaultUserFocus: UserFocus,
        listSearchContextId: String
    ) {
        // A second or later call returns here, so the wrapped view only sees the first set of
        // arguments; later navigation ids, focus or modifiers are dropped.
        if (started) {
            return
        }

        // Set before forwarding, so a call back into onReady during presenter.onReady returns
        // early, and a forward that throws is not retried on the next call.
        started = true
        presenter.onReady(
            accountCreationSuccessUserFocusModification,
            accountCreationErrorUserFocusModification,
            modalHooNavigation,
            lockScreenNavigation,
            biometricCountdownStart,
            defaultUserFocus,
            listSearchContextId
        )
    }

    override fun showFavoriteStore(s: String?) {
        presenter.showFavoriteStore(s)
    }

    override fun showStoreDetails(
        query: String,
        currentSearchContextId: String,
        storeSearchContextId: String,
        listSearchContextId: String,
        productsOnlySearchContextId: String
    ) {
        // All five ids are Strings passed by position, so swapping two of them here would still
        // compile and would send the wrong context id.
        presenter.showStoreDetails(query, currentSearchContextId, storeSearchContextId, listSearchContextId, productsOnlySearchContextId)
    }

    override fun showStoreSearch(type: String, sortDimension: String) {
        presenter.showStoreSearch(type, sortDimension)
    }

    override fun showStoreList() {
        presenter.showStoreList()
    }

    override fun showSearchResults() {
        presenter.showSearchResults()
    }

    override fun showBirthDatePicker() {
        presenter.showBirthDatePicker()
    }

    override fun clearSearch() {
        presenter.clearSearch()
    }

    override fun showBiometricPrompt(
        query: String,
        defaultUserFocus: UserFocus,
        storeSearchContextId: String,
        productSearchContextId: String,
        listSearchContextId: String,
        globalSearchContextId: String
    ) {
        // The arguments keep the order they were received in; with four String context ids of one
        // type, the compiler would not catch a reordering.
        presenter.showBiometricPrompt(query, defaultUserFocus, storeSearchContextId, productSearchContextId,listSearchContextId,globalSearchContextId)
    }

    override fun showBiometricSetup(biometricSetupData: ProductSearchContract.BiometricSetupData) {
        presenter.showBiometricSetup(biometricSetupData)
    }
    override fun showVersionCheck() {
        presenter.showVersionCheck()
    }
    override fun showStoreSummary(
        storeId: Int,
        defaultUserFocus: UserFocus,
        storeSearchContextId: String,
        productSearchContextId: String
    ) {
        // Forwards the Int store id, the focus and both context ids unchanged.
        presenter.showStoreSummary(storeId, defaultUserFocus,storeSearchContextId,productSearchContextId )
    }
    override fun showSoftKeyboard() {
        presenter.showSoftKeyboard()
    }
    override fun setBirthDate(date: LocalDate) {
        presenter.setBirthDate(date)
    }
    override fun navigateBack() {
        presenter.navigateBack()
    }
    override fun refresh() {
        presenter.refresh()

    }
    override fun showProductFilters() {
        presenter.showProductFilters()
    }

    override fun showSearchTerm(filterIdentifier: String) {
        presenter.showSearchTerm(filterIdentifier)
    }

    override fun showLoginOptions() {
        presenter.showLoginOptions()
    }

    override fun showLoginScreen() {
        presenter.showLoginScreen()
    }
    override fun hideInbox() {
        presenter.hideInbox()
    }

    override fun showInboxCount() {
        presenter.showInboxCount()
    }

    override fun showUserFocus(defaultUserFocus: UserFocus) {
        presenter.showUserFocus(defaultUserFocus)
    }
    override fun showLoggedInState(showLoggedIn: Boolean, defaultUserFocus: UserFocus) {
        presenter.showLoggedInState(showLoggedIn, defaultUserFocus)
    }


    override fun showErrorDialog() {
        presenter.showErrorDialog()
    }

    override fun showRemovedItem(overrideAdContext: String) {
        presenter.showRemovedItem(overrideAdContext)
    }

    override fun showOfferList() {
        presenter.showOfferList()
    }

    override fun showEmptyState() {
        presenter.showEmptyState()
    }

    override fun showFilteredProducts(
        filters: List<AdSlot>,
        filterIdentifier: String,
    ) {
        // Passes the same list reference on; no copy is made here.
        presenter.showFilteredProducts(filters, filterIdentifier)
    }

    override fun showSortOptionsSheet(
        stagedQuery: String,
        defaultUserFocus: UserFocus,
        productSearchContextId: String
    ) {
        // The staged query, focus and product context id go on in that order.
        presenter.showSortOptionsSheet(stagedQuery,defaultUserFocus,productSearchContextId)
    }

    override fun showFavoriteStoreDialog(
        defaultUserFocus: UserFocus,
        globalSearchContextId: String,
        productSearchContextId: String,
        storeSearchContextId: String,
    ) {
        // The parameter order here is global, product, store, and it is forwarded in that same
        // order.
        presenter.showFavoriteStoreDialog(defaultUserFocus,globalSearchContextId,productSearchContextId,storeSearchContextId)
    }

    override fun showSkipLogin() {
        presenter.showSkipLogin()
    }

    override fun showBiometricResult(resultCode: Int) {
        // The result code is passed through without being checked.
        presenter.showBiometricResult(resultCode)
    }

    override fun clear() {
        presenter.clear()
    }

    override fun showSortOptions() {
        presenter.showSortOptions()
    }

    /**
     * As a data class it compares, hashes and copies by its focus and two flags.
     */
    data class TmpUserFocusWrapper(
        val userFocus: UserFocus,
        val scanEnabled: Boolean,
        val searchEnabled: Boolean,
        )
}
