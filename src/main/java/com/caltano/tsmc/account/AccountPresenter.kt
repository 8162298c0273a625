/*
 * Turns screen lifecycle callbacks and item clicks into AccountContract.Event values, which go out
 * on one PublishSubject that the view reads through observe(). Each request is an Rx chain on the
 * interactor, and its outcome is emitted as an event. Most chains swallow their errors, so a
 * failure ends in a fallback event or in nothing. Loading chains emit an integer Event when
 * subscribed and Event(-1) in doFinally, so the -1 follows success, swallowed errors and disposal
 * alike. Nearly every subscription is kept in one CompositeDisposable until clear() runs.
 */
package com.caltano.tsmc.account

import app.account3.AccountActions
import ads.telemetry.isDeletion
import identity.data.UserProfileDataSource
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
import app.data.isAnonymous
import app.data.isUuid
import app.session.withSessionInfo
import app.rx.enrichWithSource
import app.session5.mapWithSession

class AccountPresenter(
        val interactor: AccountContract.AccountInteractor,
        val isNetworkError: (Throwable) -> Boolean
) : AccountContract.AccountView {

    /**
     * Tracks every subscription except the one made by logOut's signOut call; clear() empties it
     * but leaves it usable, so later resumes can add to it again.
     */
    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject does not replay, so events emitted before the view subscribes through
     * observe() are lost.
     */
    private val subject: PublishSubject<AccountContract.Event> = PublishSubject.create()

    /**
     * mapWithSession yields a pair whose second item is the store summary; on success storeSearch
     * carries its coordinates and id, while any error falls back to storeSearch() with no
     * arguments.
     */
    private fun requestStoreSearch() {
        interactor.mapWithSession { session -> interactor.getStoreSummary(session.userId) }
                .doOnSuccess { AccountContract.Event.storeSearch(it.second.swiftlyLatLong, it.second.id).emit() }
                .doOnError { AccountContract.Event.storeSearch().emit() }
                .ignoreElement().onErrorComplete()
                .subscribe()
                .addTo(disposables)
    }

    /** @return Completable which completes once the ad context has been checked; errors are swallowed. */
    private fun refreshAdContext(): Completable {
        // A non-empty token gives removeAdPreviews(true); an empty token or an error gives
        // removeAdPreviews(false).
        return interactor.observeAdContext()
                .doOnError { AccountContract.Event.removeAdPreviews(false).emit() }
                .doOnSuccess { token -> AccountContract.Event.removeAdPreviews(token.isNotEmpty()).emit() }
                .ignoreElement().onErrorComplete()
    }

    /**
     * Emits errorDialog only for a Uuid session; the empty error consumer drops session lookup
     * failures.
     */
    private fun requestShowUuidPrompt() {
        interactor.getCurrentSession()
                .subscribe({ session -> if (session.isUuid()) AccountContract.Event.errorDialog().emit() }, { })
                .addTo(disposables)
    }

    /**
     * Shows a loading Event(2) on subscribe and Event(-1) when done; unlike refreshUserDetails it
     * always passes true to updateOptIn.
     */
    private fun requestShowUserProfile() {
        interactor.getCurrentSession()
                .flatMapCompletable { session ->
                    if (session.isUuid()) {
                        // toValueOrError stops one failed source from failing the zip. For
                        // example, if updateOptIn fails with a network error, every profile field
                        // becomes an empty string and errorUpdate is 1. A store failure alone only
                        // blanks storeAddress, because errorUpdate looks at the profile error
                        // only.
                        Single.zip(interactor.updateOptIn(session.userId, true).toValueOrError(), interactor.getStoreSummary(session.userId).toValueOrError(), pairCombiner())
                                .doOnSuccess { (profile, store) ->
                                    AccountContract.Event.updateProfile(
                                            userEmail = profile.value?.email.orEmpty(),
                                            firstName = profile.value?.firstName.orEmpty(),
                                            lastName = profile.value?.lastName.orEmpty(),
                                            userPhoneNumber = profile.value?.phoneNumber.orEmpty(),
                                            storeAddress = store.value?.addressLine1.orEmpty(),
                                            associateId = profile.value?.marketingEmail,
                                            // 1 for a network error, 2 for any other failure
                                            errorUpdate = profile.error?.let { error -> if (isNetworkError(error)) 1 else 2 }
                                    ).emit()
                                }
                                .ignoreElement()
                    } else {
                        // Sessions that are not Uuid emit no profile event, but the loading events
                        // still fire.
                        Completable.complete()
                    }
                }
                .onErrorComplete()
                .doOnSubscribe { AccountContract.Event(2).emit() }
                .doFinally { AccountContract.Event(-1).emit() }
                .subscribe()
                .addTo(disposables)
    }

    /**
     * This when is the function's expression body, so Kotlin requires it to cover every
     * NavActionItem case; a new subtype needs a branch here.
     */
    private fun handleNavItem(item: AccountActions.NavActionItem) = when (item) {
        AccountActions.PasswordNavItem -> requestShowUuidPrompt()
        AccountActions.PhoneNumberNavItem -> AccountContract.Event.rewardsDetails().emit()
        AccountActions.ProfileNavItem -> requestShowUserProfile()
        AccountActions.SignInNavItem -> AccountContract.Event.loginPrompt().emit()
        AccountActions.SignUpNavItem -> AccountContract.Event.logoutPrompt().emit()
        AccountActions.YourStoreNavItem -> requestStoreSearch()
        AccountActions.AppSettingsNavItem -> AccountContract.Event.supportChat().emit()
        AccountActions.NotificationSettingsNavItem -> AccountContract.Event.help().emit()
        AccountActions.FeedbackNavItem -> AccountContract.Event.accountSupport().emit()
    }

    /** @return Completable which completes once user details have been refreshed; errors are swallowed. */
    private fun refreshUserDetails(force: Boolean): Completable {
        // isUuid is checked before isAnonymous, so a session matching both takes the profile path;
        // any other session completes with no event.
        return interactor.getCurrentSession()
                .flatMapCompletable { session ->
                    when {
                        // Same zip and error-code rule as requestShowUserProfile, but it emits
                        // withKnownUserInfo, and force is passed through to updateOptIn.
                        session.isUuid() -> Single.zip(interactor.updateOptIn(session.userId, force).toValueOrError(), interactor.getStoreSummary(session.userId).toValueOrError(), pairCombiner())
                                .doOnSuccess { (profile, store) ->
                                    AccountContract.Event.withKnownUserInfo(
                                            userEmail = profile.value?.email.orEmpty(),
                                            firstName = profile.value?.firstName.orEmpty(),
                                            lastName = profile.value?.lastName.orEmpty(),
                                            userPhoneNumber = profile.value?.phoneNumber.orEmpty(),
                                            storeAddress = store.value?.addressLine1.orEmpty(),
                                            associateId = profile.value?.marketingEmail,
                                            // 1 for a network error, 2 for any other failure
                                            errorUpdate = profile.error?.let { error -> if (isNetworkError(error)) 1 else 2 }
                                    ).emit()
                                }
                                .ignoreElement()
                        session.isAnonymous() -> Completable.complete().doOnComplete { AccountContract.Event.noAccountInfo().emit() }
                        else -> Completable.complete()
                    }
                }.onErrorComplete()
    }

    /**
     * mergeArray runs both refreshes at once and completes when both do; because both swallow
     * their errors, Event(-1) follows the slower one, or comes on disposal. onResume passes 2 and
     * onRefresh passes 1.
     */
    private fun requestRefresh(force: Boolean, loadingState: Int) {
        Completable.mergeArray(refreshUserDetails(force), refreshAdContext())
                .doOnSubscribe { AccountContract.Event(loadingState).emit() }
                .doFinally { AccountContract.Event(-1).emit() }
                .subscribe()
                .addTo(disposables)
    }

    override fun onAccountItemClicked(holderId: String) {
        // A failed lookup is swallowed; since the when below is a statement, an item type not
        // listed here does nothing.
        interactor.getActionItem(holderId)
                .doOnSuccess {
                    when (it) {
                        is AccountActions.UrlActionItem -> AccountContract.Event.customLink(it.url).emit()
                        is AccountActions.NavActionItem -> handleNavItem(it)
                        is AccountActions.SignOutActionItem -> logOut()
                        is AccountActions.RemoveAdPreviewsActionItem -> AccountContract.Event.adDataDetails().emit()
                    }
                }
                .ignoreElement().onErrorComplete()
                .subscribe()
                .addTo(disposables)
    }

    /**
     * On success it emits Event(token), not removeAdPreviews. The subscription sits in
     * disposables, so a clear() before it finishes disposes it, and doFinally then emits -1.
     */
    override fun onDestroy() {
        interactor.observeAdContext()
                .doOnSubscribe { AccountContract.Event(1).emit() }
                .doFinally { AccountContract.Event(-1).emit() }
                .doOnError { AccountContract.Event.removeAdPreviews(false).emit() }
                .doOnSuccess { token -> AccountContract.Event(token).emit() }
                .ignoreElement().onErrorComplete()
                .subscribe()
                .addTo(disposables)
    }

    override fun onResume() {
        // The three subscriptions below stay alive until clear(); a resume without a clear() in
        // between adds duplicates beside the earlier ones.
        requestRefresh(force = true, loadingState = 2)

        // The filter keeps only changes for the current Uuid user's id of type UserProfileChange,
        // which makes the cast below hold. A failed store lookup blanks the address, no
        // errorUpdate is sent, and an upstream error ends the stream silently.
        interactor.userProfileEvents().enrichWithSource(interactor.getCurrentSession())
                .filter { (session, profileChange) ->
                    session.isUuid() && (session.userId == profileChange.userId) && (profileChange is UserProfileDataSource.UserProfileChange)
                }
                .map { (session, profileChange) -> session to profileChange as UserProfileDataSource.UserProfileChange }
                .flatMapSingle { (session, profileChange) ->
                    interactor.getStoreSummary(session.userId).toValueOrError().map { storeResult -> profileChange.newProfile to storeResult }
                }
                .subscribe({ (profile, store) ->
                    AccountContract.Event.withKnownUserInfo(
                            userEmail = profile.email.orEmpty(),
                            firstName = profile.firstName.orEmpty(),
                            lastName = profile.lastName.orEmpty(),
                            userPhoneNumber = profile.phoneNumber.orEmpty(),
                            storeAddress = store.value?.addressLine1.orEmpty(),
                            associateId = profile.marketingEmail).emit()
                }, { }).addTo(disposables)

        // A deletion token gives removeAdPreviews(false); any other token gives true.
        interactor.adContextOverrides()
                .subscribe({ token -> AccountContract.Event.removeAdPreviews(!token.isDeletion).emit() }, { })
                .addTo(disposables)

        // Each context emission, paired with session info, emits mainContent; the values
        // themselves are ignored.
        interactor.observeContext().withSessionInfo { interactor.getCurrentSession() }
                .subscribe({ AccountContract.Event.mainContent().emit() }, { })
                .addTo(disposables)
    }

    override fun clear() {
        // Disposes every tracked subscription, which cuts off pending refreshes and the streams
        // that onResume started.
        disposables.clear()
    }

    override fun onPause() {
        // Only delegates to the interactor; no subscriptions are disposed here.
        interactor.onStop()
    }

    /**
     * A non-forced refresh, unlike the forced one made in onResume.
     */
    override fun onRefresh() = requestRefresh(force = false, loadingState = 1)

    override fun onStart() {
        interactor.showError(1)
    }

    override fun onResume2() {
        interactor.showError(2)
    }

    override fun onBack() {
        // Emitted at once, with no interactor call.
        AccountContract.Event.hideAdDataDetails().emit()
    }

    /**
     * Both calls start at once with no order between them; a clearing failure is reported with the
     * given message, then swallowed.
     */
    private fun logOut() {
        interactor.clearAccountData()
                .alarmOnCompletableError("Failed to log out")
                .onErrorComplete()
                .subscribe()
                .addTo(disposables)

        // Not added to disposables, so clear() does not cancel sign-out.
        interactor.signOut()
                .onErrorComplete()
                .subscribe(createCompletableObserver())
    }

    /**
     * Returns the subject itself typed as Observable, so subscribers get only events emitted after
     * they subscribe.
     */
    override fun observe(): Observable<AccountContract.Event> = subject

    /**
     * Every event passes through here; no observeOn is applied, so onNext runs on whatever thread
     * the emitting callback runs on.
     */
    fun AccountContract.Event.emit() = subject.onNext(this)
}
