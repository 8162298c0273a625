/*
 * Robolectric tests drive the account presenter built by AccountContract.createPresenter through
 * item clicks. A Recording interactor stands behind the presenter: it forwards session calls to
 * the SessionInteractor held in the started app's Koin context, and it records logout and sign-out
 * calls in the order they run. Each test subscribes to the presenter's events before clicking. It
 * then checks the recorded calls and the emitted events. tearDown stops the global Koin context
 * after every test.
 */
package com.caltano.tsmc.account

import app.account3.AccountActions
import app.account3.createAccountActions
import app.session5.SessionInteractor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The account screen's item rules, with the started app's session and account actions behind a recording interactor. */
@RunWith(RobolectricTestRunner::class)
class AccountPresenterRulesTest {
    /**
     * The Robolectric application for this test, used both to build the account actions and to
     * look up item label strings.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Built from the app's context, these actions supply the item lookups that Recording forwards
     * getActionItem to.
     */
    private val actions = AccountActions.createAccountActions(context)

    @After
    fun tearDown() = stopKoin()

    /**
     * The SessionInteractor delegate is read from GlobalContext when a Recording is constructed,
     * so a Koin context must already be started. clearAccountData returns the given logout
     * Completable and records "logout" when it is subscribed. signOut records "signOut" only when
     * it runs.
     */
    private class Recording(private val actions: AccountActions, private val logout: Completable) :
        AccountContract.AccountInteractor, SessionInteractor by GlobalContext.get().get<SessionInteractor>() {
        val calls = mutableListOf<String>()
        override fun getActionItem(hasActions: String) = actions.getActionItem(hasActions)
        override fun clearAccountData() = logout.doOnSubscribe { calls += "logout" }
        override fun signOut() = Completable.fromAction { calls += "signOut" }
        // Sources that never emit keep the members these tests do not exercise from producing any
        // presenter event.
        override fun getStoreSummary(storeId: String?) = Single.never<app.store2.StoreSummary>()
        override fun updateOptIn(userId: String, isOptedIn: Boolean) = Single.never<auth.ProfileUpdate>()
        override fun observeAdContext() = Single.never<String>()
        override fun onStop() = Unit
        override fun adContextOverrides() = Observable.never<ads.telemetry.AdContextOverrideToken>()
        override fun showError(httpResponseError: Int) = Unit
        override fun userProfileEvents() = Observable.never<identity.data.UserProfileDataSource.UserProfileEvent>()
    }

    @Test
    fun signOutSignsOutEvenWhenTheServiceLogoutFails() {
        // The service logout fails with an error, yet the recorded order must still show sign-out
        // running after the logout attempt.
        val interactor = Recording(actions, Completable.error(IllegalStateException("offline")))
        val presenter = AccountContract.createPresenter(interactor) { false }
        val events = presenter.observe().test()

        presenter.onAccountItemClicked(context.getString(sysnify.com.luckyrelationshop.R.string.tsmc_account_item_sign_out))

        assertEquals(listOf("logout", "signOut"), interactor.calls)
        // Signing out emits no screen event, even when the logout failed.
        events.assertNoValues()
    }

    @Test
    fun anUnknownItemIsIgnoredAndAUrlItemOpensItsLink() {
        val interactor = Recording(actions, Completable.complete())
        val presenter = AccountContract.createPresenter(interactor) { false }
        val events = presenter.observe().test()

        // "no such item" matches no account action, so it must record no call and emit no event.
        presenter.onAccountItemClicked("no such item")
        presenter.onAccountItemClicked(context.getString(sysnify.com.luckyrelationshop.R.string.tsmc_account_item_help))

        assertTrue(interactor.calls.isEmpty())
        // single() fails if the unknown item emitted anything, so this also checks that only the
        // help item produced an event.
        assertEquals(AccountContract.ShowCustomLink("https://example.com/help"), events.values().single().showExternalDataState)
    }
}
