/*
 * Checks the sign-in presenter built by AuthContract.createView. The interactor is a dynamic proxy
 * that answers only the three stream calls the form makes and throws on any other method. Each
 * showErrorDialog call emits a state whose isLoginEnabled is recorded by a test observer. Failed
 * login SyncEvents pushed through the syncs subject must each produce an error whose type depends
 * on the failure's cause.
 */
package app.login

import app.data.SyncEvent
import auth.InvalidCredentialsException
import auth.LoginRequest
import identity.data.EXTRA_LOGIN_REQUEST
import identity.data.TYPE_LOGIN
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.net.ConnectException

/** The sign-in form's rules: when the button is enabled, and which error a failed sign-in shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginRulesTest {
    /**
     * Stands in for the interactor's observeStoreChanges stream, so the test decides when sync
     * events arrive.
     */
    private val syncs = PublishSubject.create<SyncEvent>()

    // Answers the three calls the presenter makes while the form is open; the sign-in itself is not run here.
    private val interactor = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthContract.AuthInteractor::class.java)) { _, method, _ ->
        when (method.name) {
            "observeStoreChanges" -> syncs
            "observeEmail" -> Single.just("")
            "fetchUnreadCount" -> Single.just(0)
            else -> error("not used by the form: ${method.name}")
        }
    } as AuthContract.AuthInteractor

    /**
     * The test observer subscribes at construction, so `events` records every state from the first
     * call on.
     */
    private val presenter = AuthContract.createView(interactor)
    private val events = presenter.observe().test()

    @Test
    fun signInIsEnabledOnlyForAValidEmailAndAPassword() {
        // Each call emits one state. Only the first pairs an address that has an "@" and a dotted
        // domain with a password that is not blank.
        presenter.showErrorDialog("shopper@example.com", "secret")
        presenter.showErrorDialog("shopper@example", "secret")
        presenter.showErrorDialog("shopper.example.com", "secret")
        presenter.showErrorDialog("shopper@example.com", "  ")

        assertEquals(listOf(true, false, false, false), events.values().map { it.isLoginEnabled })
    }

    @Test
    fun aFailedSignInShowsTheErrorOfItsCause() {
        // onResume comes first, so the presenter is subscribed to the syncs stream before any
        // failure is pushed.
        presenter.onResume()
        val password = LoginRequest.newIdPasswordRequest("shopper@example.com", "secret")
        // Wraps a throwable into a failed login SyncEvent that carries the request, by default the
        // email and password request.
        fun fail(error: Throwable, request: LoginRequest = password) =
            syncs.onNext(SyncEvent.createFailed(SyncEvent.TYPE_LOGIN, error, mapOf(SyncEvent.EXTRA_LOGIN_REQUEST to request)))

        fail(InvalidCredentialsException())
        fail(ConnectException("offline"))
        fail(IllegalStateException("server"))

        val errors = events.values().filter { it.error != null }
        // Only states with an error are kept. InvalidCredentialsException maps to type 5,
        // ConnectException to 3 and any other failure to 2, in the order pushed.
        assertEquals(listOf(5, 3, 2), errors.map { it.error!!.type })
    }
}
