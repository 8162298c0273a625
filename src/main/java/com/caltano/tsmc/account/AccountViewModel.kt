/*
 * Wraps an AccountContract.AccountView presenter in a ViewModel and turns its event stream into
 * Compose state. Lifecycle and user calls are passed straight to the presenter. The first onResume
 * subscribes to the presenter's events on the main thread and copies each event's flags into the
 * state fields that a composable reads. That subscription lives in disposables until onCleared.
 */
package com.caltano.tsmc.account

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.addTo
import app.compose.RecompositionWrapper

class AccountViewModel(
    private val presenter: AccountContract.AccountView
) :
    ViewModel(),
    AccountContract.AccountView {

    private val disposables = CompositeDisposable()

    /**
     * Guards onResume so the subscription and presenter.onResume run at most once per view model.
     * Later resumes return early, so they add no duplicate subscriptions.
     */
    private var started = false

    val loadingState = mutableStateOf(false)
    val accountItemState = mutableStateOf<AccountContract.KnownUserInfo?>(null)
    val detailsVisibleState = mutableStateOf<Boolean?>(null)
    /**
     * neverEqualPolicy makes every assignment notify readers, even when the new wrapper equals the
     * old one, so a repeated effect is delivered again.
     */
    val messageState = mutableStateOf<RecompositionWrapper<AccountContract.AccountEffect>?>(null, neverEqualPolicy())
    val cardVisibleState = mutableStateOf(false)
    val emptyVisibleState = mutableStateOf(false)
    val dialogVisibleState = mutableStateOf(false)
    val userInfoState = mutableStateOf<AccountContract.AdDataState?>(null)

    /**
     * Disposing here ends the subscription made in onResume; the presenter is cleared first.
     */
    override fun onCleared() {
        presenter.clear()
        disposables.dispose()
    }

    override fun onBack() {
        presenter.onBack()
    }

    override fun onResume() {
        if (started) return
        started = true

        observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                with(it) {
                    this@AccountViewModel.loadingState.value = isActive()
                    userInfoState.value = showAdDataDetailsState

                    // The account item and the details visibility change only on events that carry
                    // account info; other events leave them as they were.
                    if (hasAccountInfo) {
                        accountItemState.value = knownUserInfo
                        detailsVisibleState.value = isAccountNotLoggedIn
                    }

                    if (isShowMainContentState) {
                        // no state change for the main content
                    }

                    // If an event sets both isRemoveAdPreviewShown and isAdPreviewHidden, the
                    // later check wins and the dialog ends up hidden; if neither is set,
                    // dialogVisibleState keeps its last value.
                    if (isRemoveAdPreviewShown) {
                        dialogVisibleState.value = true
                    }

                    if (isAdPreviewHidden) {
                        dialogVisibleState.value = false
                    }

                    // The three error flags are checked in order, so when more than one is set the
                    // last one wins: isErrorUpdateOne together with isErrorUpdateZero leaves both
                    // cardVisibleState and emptyVisibleState false.
                    if (isErrorUpdateOne) {
                        cardVisibleState.value = true
                        emptyVisibleState.value = false
                    }

                    if (isErrorUpdateTwo) {
                        cardVisibleState.value = false
                        emptyVisibleState.value = true
                    }

                    if (isErrorUpdateZero) {
                        cardVisibleState.value = false
                        emptyVisibleState.value = false
                    }

                    showExternalDataState?.let { effect ->
                        messageState.value = RecompositionWrapper(effect)
                    }
                }
            }.addTo(disposables)

        // The presenter is notified only after the subscription is in place.
        presenter.onResume()
    }

    override fun onAccountItemClicked(accountItemId: String) {
        presenter.onAccountItemClicked(accountItemId)
    }

    override fun onPause() {
        presenter.onPause()
    }

    override fun onRefresh() {
        presenter.onRefresh()
    }

    override fun onStart() {
        presenter.onStart()
    }

    override fun observe(): Observable<AccountContract.Event> {
        return presenter.observe()
    }

    override fun onResume2() {
        presenter.onResume2()
    }

    // the presenter is cleared from onCleared
    override fun clear() = Unit

    override fun onDestroy() {
        presenter.onDestroy()
    }
}
