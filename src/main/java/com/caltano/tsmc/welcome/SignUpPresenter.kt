/*
 * Runs the biometric step of a sign-up flow. It turns interactor results and sync events into
 * contract events, which go out through one PublishSubject that callers get from observe().
 * onResume sends store sync events through three chained stages that emit numeric status updates,
 * and showStatusMessage acts again on the -2 and -1 codes. setLoading(true) decides whether a new
 * biometric cipher is needed or registration can finish at once; bindCipher enables biometrics and
 * then finishes. finishRegistration writes whatever profile and store data it can, clears stored
 * data and emits the retry exit event, and every subscription is held in one CompositeDisposable
 * that clear() disposes.
 */
package com.caltano.tsmc.welcome

import com.caltano.tsmc.data.identity.TsmcIdentityApi
import app.data.SyncEvent
import app.data.WriteException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.subjects.PublishSubject
import app.logging.logEvent
import auth.LoginRequest
import auth.UserAccount
import app.util2.ValueOrError
import rx.addTo
import rx.alarmOnCompletableError
import rx.alarmOnSingleError
import rx.pairCombiner
import rx.toValueOrError
import rx.tryOnErrorCompletable
import rx.tryOnErrorSingle
import app.rx.filterSyncTypes
import identity.data.TYPE_CREATE_PROFILE
import identity.data.isBiometricLogin
import identity.data.TYPE_LOGIN
import javax.crypto.Cipher

internal class SignUpPresenter(private val interactor: TSMCBiometricContract.Interactor) :
    TSMCBiometricContract.View {

    /**
     * A PublishSubject only delivers events emitted after a subscriber attaches, so anything
     * emitted while nobody observes is lost.
     */
    private val events = PublishSubject.create<TSMCBiometricContract.Event>()
    /**
     * Owns every subscription the presenter makes; once disposed, any disposable added later is
     * disposed immediately, so no new work runs after clear().
     */
    private val disposables = CompositeDisposable()


    /**
     * Last stage of onResume, so only finished, successful events arrive here. A login that is not
     * biometric emits status 1 and is dropped, while biometric logins and profile creations pass
     * on; for example, a successful password login yields 1 and nothing downstream.
     */
    private fun filterLoginStateEvents(source: Observable<SyncEvent>): Observable<SyncEvent> {
        return source
            .doOnNext { event ->
                if (event.syncType == SyncEvent.TYPE_LOGIN) {
                    if (!event.isBiometricLogin) {
                        emitEvent(
                            TSMCBiometricContract.Event.ofStatusUpdate(1)
                        )
                    }
                }
            }
            .filter { event ->
                event.syncType != SyncEvent.TYPE_LOGIN
                        || event.isBiometricLogin
            }
    }

    /**
     * Failed events are consumed here. A failed profile creation maps to -2 and a failed login to
     * -1, the codes that showStatusMessage retries.
     */
    private fun processProfileCreationOrLogin(source: Observable<SyncEvent>): Observable<SyncEvent> {
        // doOnNext runs before filter for each event, so the status is emitted first and the
        // failed event is removed afterwards.
        return source
            .doOnNext { event ->
                if (!event.isError) {
                    return@doOnNext
                }

                // An error event of any other sync type emits nothing but is still removed by the
                // filter below.
                when (event.syncType) {
                    SyncEvent.TYPE_CREATE_PROFILE -> {
                        emitEvent(
                            TSMCBiometricContract.Event.ofStatusUpdate(-2)
                        )
                    }
                    SyncEvent.TYPE_LOGIN -> {
                        emitEvent(
                            TSMCBiometricContract.Event.ofStatusUpdate(-1)
                        )
                    }
                }
            }
            .filter { event ->
                !event.isError
            }
    }

    /**
     * Returns the subject itself, so callers subscribe to the live event stream directly.
     */
    override fun observe(): Observable<TSMCBiometricContract.Event> = events

    /**
     * PublishSubject.onNext calls subscribers synchronously, on whatever thread the calling Rx
     * chain delivers on.
     */
    fun emitEvent(event: TSMCBiometricContract.Event) {
        events.onNext(event)
    }

    /**
     * Disposal cannot be undone, so after this call the presenter starts no further work.
     */
    override fun clear() {
        disposables.dispose()
    }

    override fun showBiometricPrompt() {
        emitEvent(
            TSMCBiometricContract.Event.ofStatusUpdate(2)
        )
    }

    override fun showError() {
        emitEvent(TSMCBiometricContract.Event.exitStatusSuccess())
    }

    /**
     * Only -2 (profile creation) and -1 (login) lead to another attempt; any other code is just
     * logged.
     */
    override fun showStatusMessage(statusCode: Int) {
        when (statusCode) {
            -2 -> {
                // zip succeeds only when both lookups succeed; if either fails, doOnError emits
                // the failure exit.
                Single.zip(
                    interactor.fetchLocationInfo(),
                    interactor.fetchVersionCheck()
                ) { tsmcRegistrationExtras, memberPartial ->
                    return@zip TsmcIdentityApi.buildExtras(tsmcRegistrationExtras, memberPartial)
                }
                    .doOnSuccess { (identityEvent, attributes) ->
                        if (identityEvent != null) {
                            interactor.trackAnalytics(identityEvent, attributes)
                        } else {
                            emitEvent(TSMCBiometricContract.Event.exitStatusFailure())
                        }
                    }
                    .doOnError {
                        emitEvent(TSMCBiometricContract.Event.exitStatusFailure())
                    }
                    .ignoreElement()
                    .onErrorComplete()
                    .subscribe()
                    .addTo(disposables)
            }
            -1 -> {
                // Login needs both email and password from the fetched partial; a partial missing
                // either takes the error path, and onError emits the failure exit.
                interactor.fetchVersionCheck()
                    .flatMap { memberPartial ->
                        if ((memberPartial.email != null) && (memberPartial.password != null)) {
                            Single.just(memberPartial)
                        } else {
                            IllegalStateException("email/password not found in member partial")
                                .tryOnErrorSingle<UserAccount>()
                        }
                    }
                    .subscribeWith(object : DisposableSingleObserver<UserAccount>() {
                        override fun onSuccess(memberPartial: UserAccount) {
                            // The flatMap only forwards a partial through Single.just when email
                            // and password are both non-null, so these checkNotNull calls hold on
                            // this path.
                            interactor.trackEvent(
                                LoginRequest.newIdPasswordRequest(
                                    checkNotNull(memberPartial.email),
                                    checkNotNull(memberPartial.password),
                                ),
                                emptyMap(),
                            )
                        }

                        override fun onError(e: Throwable) {
                            emitEvent(TSMCBiometricContract.Event.exitStatusFailure())
                        }
                    })
                    .addTo(disposables)
            }
            else -> {
                logEvent(
                    "unhandlable userRequestedTryAgain with status",
                    attributes = mapOf("statusCode" to statusCode.toString()),
                )
            }
        }
    }

    /**
     * Both credentials must be present. On success the setup-success event is emitted and
     * registration finishes; on failure only the setup-failure event is emitted and registration
     * is left unfinished.
     */
    override fun bindCipher(cipher: Cipher) {
        interactor.fetchVersionCheck()
            .flatMapCompletable { memberPartial ->
                if ((memberPartial.email != null) && (memberPartial.password != null)) {
                    interactor.enableBiometrics(
                        cipher,
                        memberPartial.email ?: "",
                        memberPartial.password ?: ""
                    )
                } else {
                    IllegalStateException("email/password not found in member partial")
                        .tryOnErrorCompletable()
                }
            }
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onComplete() {
                    emitEvent(TSMCBiometricContract.Event.biometricsSetupSuccess())
                    finishRegistration()
                }

                override fun onError(e: Throwable) {
                    emitEvent(TSMCBiometricContract.Event.biometricsSetupFailure())
                }
            })
            .addTo(disposables)
    }

    /**
     * true starts the biometric check, which may still end in finishRegistration; false finishes
     * straight away.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            startBiometricRegistration()
        } else {
            finishRegistration()
        }
    }

    private fun startBiometricRegistration() {
        // The cipher side turns its failures, including an empty email, into ValueOrError values,
        // so only a failed fetchUnreadCount makes the zip fail and reach onError.
        Single.zip(
            interactor.observeEmail()
                .flatMap { email ->
                    if (email.isEmpty()) {
                        WriteException("no email found")
                            .tryOnErrorSingle<Cipher>()
                    } else {
                        interactor.observeNewCipher()
                    }
                }
                .map { cipher ->
                    return@map ValueOrError.ofValue(cipher)
                }
                .onErrorReturn { error ->
                    return@onErrorReturn ValueOrError.ofError<Cipher>(error)
                },
            interactor.fetchUnreadCount()
                .map { biometricState ->
                    return@map if (biometricState == 1) 2 else 0
                },
            pairCombiner()
        )
            .subscribeWith(object : DisposableSingleObserver<Pair<ValueOrError<Cipher>, Int>>() {
                override fun onSuccess(cipherAndBiometricState: Pair<ValueOrError<Cipher>, Int>) {
                    // hasCipher is false both when the lookup failed and when it produced a null
                    // value.
                    val hasCipher = cipherAndBiometricState.first.value != null

                    // A new cipher is created only when the state is 2 and no cipher exists. For
                    // example, an empty email gives an error, so hasCipher is false, and with
                    // state 2 a cipher is created and sent via withCipher for bindCipher to
                    // complete. Every other case finishes registration now.
                    if ((cipherAndBiometricState.second == 2) && !hasCipher) {
                        // map is used only for its side effect of emitting the cipher event; the
                        // mapped value is discarded.
                        interactor.createBiometricCipher()
                            .map { encryptionCipher ->
                                emitEvent(TSMCBiometricContract.Event.withCipher(encryptionCipher))
                            }
                            .subscribe()
                            .addTo(disposables)
                    } else {
                        finishRegistration()
                    }
                }

                override fun onError(e: Throwable) {
                    finishRegistration()
                }
            })
            .addTo(disposables)
    }

    private fun finishRegistration() {
        // Unlike the two lookups below, the session is not wrapped, so its failure fails the whole
        // zip and no retry exit is emitted.
        val retrieveSession = interactor.getCurrentSession()
        // failures of these lookups are carried as values so registration can still finish
        val billingPartial = interactor.fetchVersionCheck()
            .alarmOnSingleError("retrieving sign up state on finish registration")
            .toValueOrError()
        val storeExtras = interactor.fetchLocationInfo()
            .alarmOnSingleError("retrieving TSMC registration extras on finish registration")
            .toValueOrError()

        Single.zip(
            retrieveSession,
            billingPartial,
            storeExtras
        ) { session, memberPartial, registrationExtras ->
            return@zip Triple(session, memberPartial, registrationExtras)
        }
            .flatMapCompletable { (profileSession, memberPartialValueOrError, registrationExtrasValueOrError) ->
                val storeSummary = registrationExtrasValueOrError.value?.takeIf {
                    !it.isPrimary
                }
                    ?.storeSummary

                // An account is created only when a store summary exists; its failure is alarmed
                // and then swallowed.
                val createStoreIfNeeded = storeSummary?.let { createStorePro ->
                    interactor.createAccount(
                        profileSession.userId,
                        profileSession.installId,
                        createStorePro
                    )
                        .alarmOnCompletableError("storing favorite store summary on finish registration")
                        .onErrorComplete()
                }
                    ?: Completable.complete()

                // The profile is updated only when the member partial was fetched and produced an
                // update, which always carries agreedToTerms = true.
                val updateProfileIfNeeded =
                    memberPartialValueOrError.value?.toProfileUpdate(agreedToTerms = true)
                        ?.let { profileUpdate ->
                            interactor.updateProfile(
                                profileSession.userId,
                                profileUpdate,
                            )
                                .alarmOnCompletableError("updating local user profile on finish registration")
                                .onErrorComplete()
                        }
                        ?: Completable.complete()

                // Both writes run concurrently, then both clears run concurrently. Because every
                // part swallows its errors, this completable always completes once it is reached.
                return@flatMapCompletable Completable.mergeArray(
                    createStoreIfNeeded,
                    updateProfileIfNeeded
                )
                    .andThen(
                        Completable.mergeArray(
                            interactor.clearSearchHistory()
                                .onErrorComplete(),
                            interactor.clearBiometricKeys()
                                .onErrorComplete()
                        )
                    )
            }
            .subscribe {
                // Emitted once, after the writes and clears have all completed.
                emitEvent(TSMCBiometricContract.Event.exitStatusRetry())
            }
            .addTo(disposables)
    }

    override fun onResume() {
        // The three stages run in this order so each event yields at most one status. Unfinished
        // events emit 0 and stop; failed profile creation emits -2 and failed login emits -1, then
        // stop; only successful events reach the last stage, where a non-biometric login emits 1.
        val updateAndClose: Observable<SyncEvent> = interactor.observeStoreChanges()
            .filterSyncTypes(SyncEvent.TYPE_CREATE_PROFILE, SyncEvent.TYPE_LOGIN)
            .let(this::processLoginStateEvents)
            .let(this::processProfileCreationOrLogin)
            .let(this::filterLoginStateEvents)

        // Side effects happen in the doOnNext stages, so a bare subscribe is enough. Each call
        // adds a new subscription, and earlier ones stay active until clear().
        updateAndClose.subscribe()
            .addTo(disposables)
    }

    /**
     * First stage: an unfinished event emits status 0 and is dropped, so the later stages only see
     * finished events.
     */
    private fun processLoginStateEvents(source: Observable<SyncEvent>): Observable<SyncEvent> {
        return source
            .doOnNext { event ->
                if (!event.isUnfinished) {
                    return@doOnNext
                }

                emitEvent(TSMCBiometricContract.Event.ofStatusUpdate(0))
            }
            .filter { event ->
                !event.isUnfinished
            }
    }
}
