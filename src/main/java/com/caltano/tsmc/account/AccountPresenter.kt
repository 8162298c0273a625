package com.caltano.tsmc.account

import app.account3.AccountActions
import ads.isDeletion
import identity.LocalUserProfileDataSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import rx.addTo
import rx.alarmOnCompletableError
import rx.createCompletableObserver
import rx.pairCombiner
import rx.toValueOrError
import session.isAnonymous
import session.isUuid
import sessioncontext.withSessionInfo
import streams.enrichWithSource
import usersession.withUserSession

class AccountPresenter(
        val interactor: AccountContract.AccountInteractor,
        val isNetworkError: (Throwable) -> Boolean
) : AccountContract.AccountView {

    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject keeps no history, so events emitted before the view subscribes to getEvents
     * are never delivered to it.
     */
    private val subject: PublishSubject<AccountContract.AccountEvent> = PublishSubject.create()

    private fun requestStoreSearch() {
        // On failure a location event with default arguments is still emitted. The error is then
        // completed so that subscribe() without an error handler never receives it.
        interactor.withUserSession { session -> interactor.getStoreSummary(session.userId) }
                .doOnSuccess { AccountContract.AccountEvent.StoreSearchLocation(it.second.swiftlyLatLong, it.second.id).emit() }
                .doOnError { AccountContract.AccountEvent.StoreSearchLocation().emit() }
                .ignoreElement().onErrorComplete()
                .subscribe()
                .addTo(disposables)
    }

    /** @return Completable which completes once the ad context has been checked; errors are swallowed. */
    private fun refreshAdContext(): Completable {
        // An empty token turns the toggle off, and an error does the same, so the view always gets
        // one toggle event.
        return interactor.observeAdContext()
                .doOnError { AccountContract.AccountEvent.AdPreviewToggle(false).emit() }
                .doOnSuccess { token -> AccountContract.AccountEvent.AdPreviewToggle(token.isNotEmpty()).emit() }
                .ignoreElement().onErrorComplete()
    }

    private fun requestShowUuidPrompt() {
        interactor.getCurrentSession()
                .subscribe { session -> if (session.isUuid) AccountContract.AccountEvent.ErrorUpdate().emit() }
                .addTo(disposables)
    }

    private fun requestShowUserProfile() {
        interactor.getCurrentSession()
                .flatMapCompletable { session ->
                    if (session.isUuid) {
                        // Each side is turned into a result holding either a value or an error, so
                        // the zip still emits when one lookup fails. Missing fields fall back to
                        // empty strings. Only a profile failure sets the error code, and a failed
                        // store lookup just leaves the address empty.
                        Single.zip(interactor.getProfile(session.userId, true).toValueOrError(), interactor.getStoreSummary(session.userId).toValueOrError(), pairCombiner())
                                .doOnSuccess { (profile, store) ->
                                    AccountContract.AccountEvent.UpdateProfile(
                                            profile.value?.email.orEmpty(),
                                            profile.value?.firstName.orEmpty(),
                                            profile.value?.lastName.orEmpty(),
                                            profile.value?.phoneNumber.orEmpty(),
                                            store.value?.addressLine1.orEmpty(),
                                            profile.value?.marketingEmail,
                                            // 1 for a network error, 2 for any other failure
                                            profile.error?.let { error -> if (isNetworkError(error)) 1 else 2 }
                                    ).emit()
                                }
                                .ignoreElement()
                    } else {
                        // Non-uuid sessions emit no profile, but the 2 and then -1 loading states
                        // are still emitted.
                        Completable.complete()
                    }
                }
                .doOnSubscribe { AccountContract.AccountEvent.WithLoadingState(2).emit() }
                .doFinally { AccountContract.AccountEvent.WithLoadingState(-1).emit() }
                .subscribe()
                .addTo(disposables)
    }

    private fun handleNavItem(item: AccountActions.NavActionItem) = when (item) {
        AccountActions.PasswordNavItem -> requestShowUuidPrompt()
        AccountActions.PhoneNumberNavItem -> AccountContract.AccountEvent.ShowRewards().emit()
        AccountActions.ProfileNavItem -> requestShowUserProfile()
        AccountActions.SignInNavItem -> AccountContract.AccountEvent.ShowLogin.emit()
        AccountActions.SignUpNavItem -> AccountContract.AccountEvent.ShowLogout.emit()
        AccountActions.YourStoreNavItem -> requestStoreSearch()
        AccountActions.AppSettingsNavItem -> AccountContract.AccountEvent.ShowSupportChat.emit()
        AccountActions.NotificationSettingsNavItem -> AccountContract.AccountEvent.ShowHelp().emit()
        AccountActions.FeedbackNavItem -> AccountContract.AccountEvent.ShowSupport().emit()
    }

    /** @return Completable which completes once user details have been refreshed; errors are swallowed. */
    private fun refreshUserDetails(force: Boolean): Completable {
        // A failed session lookup is swallowed here, so requestRefresh always reaches its finally
        // step.
        return interactor.getCurrentSession()
                .flatMapCompletable { session ->
                    when {
                        session.isUuid -> Single.zip(interactor.getProfile(session.userId, force).toValueOrError(), interactor.getStoreSummary(session.userId).toValueOrError(), pairCombiner())
                                .doOnSuccess { (profile, store) ->
                                    AccountContract.AccountEvent.AccountInfo(
                                            profile.value?.email.orEmpty(),
                                            profile.value?.firstName.orEmpty(),
                                            profile.value?.lastName.orEmpty(),
                                            profile.value?.phoneNumber.orEmpty(),
                                            store.value?.addressLine1.orEmpty(),
                                            profile.value?.marketingEmail,
                                            // 1 for a network error, 2 for any other failure
                                            profile.error?.let { error -> if (isNetworkError(error)) 1 else 2 }
                                    ).emit()
                                }
                                .ignoreElement()
                        // Anonymous sessions get a Default event, and any other non-uuid session
                        // emits nothing.
                        session.isAnonymous -> Completable.complete().doOnComplete { AccountContract.AccountEvent.Default.emit() }
                        else -> Completable.complete()
                    }
                }.onErrorComplete()
    }

    private fun requestRefresh(force: Boolean, loadingState: Int) {
        // mergeArray subscribes to both sources at once and completes only after both finish. Both
        // swallow their errors, so the -1 loading state is emitted once, after both are done or on
        // disposal.
        Completable.mergeArray(refreshUserDetails(force), refreshAdContext())
                .doOnSubscribe { AccountContract.AccountEvent.WithLoadingState(loadingState).emit() }
                .doFinally { AccountContract.AccountEvent.WithLoadingState(-1).emit() }
                .subscribe()
                .addTo(disposables)
    }

    override fun onAccountItemSelected(accountItemId: String) {
        // Unknown ids and lookup failures are ignored without any event.
        interactor.getActionItem(accountItemId)
                .doOnSuccess {
                    when (it) {
                        is AccountActions.UrlActionItem -> AccountContract.AccountEvent.CustomLink(it.url).emit()
                        is AccountActions.NavActionItem -> handleNavItem(it)
                        is AccountActions.SignOutActionItem -> logOut()
                        is AccountActions.RemoveAdPreviewsActionItem -> AccountContract.AccountEvent.AdDataDetails.emit()
                    }
                }
                .ignoreElement().onErrorComplete()
                .subscribe()
                .addTo(disposables)
    }

    override fun onUserRequestedRefresh() {
        // This path emits the raw token as AdToken rather than a toggle. Only an error turns the
        // toggle off.
        interactor.observeAdContext()
                .doOnSubscribe { AccountContract.AccountEvent.WithLoadingState(1).emit() }
                .doFinally { AccountContract.AccountEvent.WithLoadingState(-1).emit() }
                .doOnError { AccountContract.AccountEvent.AdPreviewToggle(false).emit() }
                .doOnSuccess { token -> AccountContract.AccountEvent.AdToken(token).emit() }
                .ignoreElement().onErrorComplete()
                .subscribe()
                .addTo(disposables)
    }

    override fun onReady() {
        // The first load forces a profile fetch (force = true), while onRefresh does not.
        requestRefresh(force = true, loadingState = 2)

        // Only changes for the signed-in uuid user that are of type UserProfileChange pass. The
        // later cast relies on this type check in the filter.
        interactor.profileChanges().enrichWithSource(interactor.getCurrentSession())
                .filter { (session, profileChange) ->
                    session.isUuid && (session.userId == profileChange.userId) && (profileChange is LocalUserProfileDataSource.UserProfileChange)
                }
                .map { (session, profileChange) -> session to profileChange as LocalUserProfileDataSource.UserProfileChange }
                .flatMapSingle { (session, profileChange) ->
                    interactor.getStoreSummary(session.userId).toValueOrError().map { storeResult -> profileChange.newProfile to storeResult }
                }
                .subscribe { (profile, store) ->
                    AccountContract.AccountEvent.AccountInfo(
                            profile.email,
                            profile.firstName,
                            profile.lastName,
                            profile.phoneNumber,
                            store.value?.addressLine1.orEmpty(),
                            profile.marketingEmail).emit()
                }.addTo(disposables)

        // A deletion override turns previews off, and any other override turns them on.
        interactor.observeAdContextOverrides()
                .subscribe { token -> AccountContract.AccountEvent.AdPreviewToggle(!token.isDeletion).emit() }
                .addTo(disposables)

        interactor.observeContext().withSessionInfo { interactor.getCurrentSession() }
                .subscribe { AccountContract.AccountEvent.ContextChanged.emit() }
                .addTo(disposables)
    }

    override fun onCleared() {
        // clear() disposes the current subscriptions but leaves the container usable, so later
        // subscriptions can still be added.
        disposables.clear()
    }

    override fun onStop() {
        interactor.onStop()
    }

    override fun onRefresh() = requestRefresh(force = false, loadingState = 1)

    override fun onFirstTab() {
        interactor.navigateTo(1)
    }

    override fun onSecondTab() {
        interactor.navigateTo(2)
    }

    override fun onBackPressed() {
        AccountContract.AccountEvent.Empty.emit()
    }

    private fun logOut() {
        // A failed clearSession is reported and then swallowed.
        interactor.clearSession()
                .alarmOnCompletableError("Failed to log out")
                .onErrorComplete()
                .subscribe()
                .addTo(disposables)

        // signOut starts right away instead of waiting for clearSession. It is not added to
        // disposables, so onCleared does not cancel it.
        interactor.signOut()
                .onErrorComplete()
                .subscribe(createCompletableObserver())
    }

    override fun getEvents(): Observable<AccountContract.AccountEvent> = subject

    /**
     * Every event goes through here, so all events reach the view through the single stream
     * returned by getEvents.
     */
    fun AccountContract.AccountEvent.emit() = subject.onNext(this)
}
