package com.caltano.tsmc.welcome

import app.data.SyncEvent
import identity.data.TYPE_CREATE_PROFILE
import identity.data.TYPE_LOGIN
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/** What the account-creation screen shows for each step of the sign-up's profile creation and sign-in. */
class AccountCreationStatusTest {

    private val syncEvents = PublishSubject.create<SyncEvent>()

    private val interactor = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TSMCBiometricContract.Interactor::class.java)) { _, m, _ ->
        if (m.name == "observeStoreChanges") syncEvents as Observable<SyncEvent> else throw UnsupportedOperationException(m.name)
    } as TSMCBiometricContract.Interactor

    @Test
    fun startedShowsCreatingFailuresOfferTheirRetryAndASignInShowsTheAccountCreated() {
        val presenter = TSMCBiometricContract.createView(interactor)
        val statuses = presenter.observe().map { checkNotNull(it.statusUpdate) }.test()
        presenter.onResume()

        syncEvents.onNext(SyncEvent.createStarted(SyncEvent.TYPE_CREATE_PROFILE, emptyMap()))
        syncEvents.onNext(SyncEvent.createFailed(SyncEvent.TYPE_CREATE_PROFILE, IllegalStateException("refused"), emptyMap()))
        syncEvents.onNext(SyncEvent.createSucceeded(SyncEvent.TYPE_CREATE_PROFILE, emptyMap()))
        syncEvents.onNext(SyncEvent.createFailed(SyncEvent.TYPE_LOGIN, IllegalStateException("wrong password"), emptyMap()))
        syncEvents.onNext(SyncEvent.createSucceeded(SyncEvent.TYPE_LOGIN, emptyMap()))

        // 0 creating, -2 creation failed (retry creates again), -1 sign-in failed (retry signs in), 1 created;
        // a created profile alone shows nothing until the sign-in that follows it.
        assertEquals(listOf(0, -2, -1, 1), statuses.values())
    }
}
