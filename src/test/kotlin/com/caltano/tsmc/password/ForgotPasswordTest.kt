package com.caltano.tsmc.password

import app.data.StringProvider
import app.network.AuthorizedCaller
import app.network.installJson
import app.session5.SessionInteractor
import auth.ClientCredentials
import auth.TokenPair
import auth.TokenValue
import identity.data.IdentityNetworkDataSource
import identity.data.rx.IdentityApi
import identity.data.rx.createIdentityApi
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.IdentityStandIn
import stubs.server.StandInServer
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ForgotPasswordTest {
    // Stopped after each test, so that later tests of the started app get their server on the default port.
    @After
    fun stopServer() = StandInServer.stop()

    private val email = "forgot@example.com"
    private lateinit var api: IdentityApi
    private lateinit var interactor: Interactor

    /** The part of the app's session repository that the password screens use, over the started app's identity API. */
    interface Interactor : ResetPasswordContract.Interactor, ResetPasswordEvents.PasswordResetInteractor

    @Before
    fun setUp() {
        StandInServer.start(0)
        IdentityStandIn.reset()
        IdentityStandIn.register(email, "oldPassw0rd")
        // The identity API as the app's container builds it (app/di5 RepositoryProvider), against the stand-in;
        // these calls need no signed-in user.
        val base = StandInServer.baseUrl.trimEnd('/')
        api = IdentityNetworkDataSource.create(HttpClient(OkHttp) { expectSuccess = true; installJson() },
            object : AuthorizedCaller {
                override suspend fun <T> wrapAuthorizedOperation(
                    contextualUserId: String?, contextualBaseUrl: String?, operation: suspend (String, String, String) -> T,
                ): T = operation(contextualUserId.orEmpty(), contextualBaseUrl ?: base, "")
            },
            object : StringProvider {
                override val string = base
                override suspend fun fetchString() = base
            }).createIdentityApi()
        // The session part of the interactor is not used by these screens' calls.
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionInteractor::class.java)) { _, m, _ ->
            throw UnsupportedOperationException(m.name)
        } as SessionInteractor
        interactor = object : Interactor, SessionInteractor by session {
            override fun resetPassword(tokenValue: TokenValue) = api.requestPasswordResetEmail(tokenValue)
            override fun vnReset(credentials: TokenPair) = api.resetPassword(credentials)
            override fun loadPasswordRules() = api.passwordValidationRules("android")
            override fun authCode(authCode: String, credentials: ClientCredentials) = api.updatePassword(authCode, credentials)
        }
    }

    private fun reset(code: String, password: String, reentry: String = password): List<ResetPasswordEvents.Event> {
        val presenter = ResetPasswordPresenter(interactor, api)
        val events = presenter.observe().test()
        presenter.showPasswordRules(false, ResetPasswordEvents.FormData(code, password, reentry), emptyList())
        events.awaitCount(3, {}, 5000)
        return events.values()
    }

    @Test
    fun forgottenPasswordSendsACodeThatSetsTheNewPassword() {
        val forgot = ForgotPasswordPresenterImpl(interactor)
        val forgotEvents = forgot.observe().test()
        forgot.onResetEmailChanged(email)
        forgotEvents.awaitCount(2, {}, 5000)
        assertTrue(forgotEvents.values().last().showContinuePrompt)

        val events = reset(IdentityStandIn.resetCodeSentTo(email)!!, "newPassw0rd")

        assertTrue(events.any { it.isShowSuccess })
        assertEquals("newPassw0rd", IdentityStandIn.user(email)!!.password)
    }

    @Test
    fun aWeakPasswordIsRefusedBeforeAnyRequestAndAWrongCodeByTheService() {
        forgotPassword()
        val weak = reset(IdentityStandIn.resetCodeSentTo(email)!!, "short")
        val wrongCode = reset("000000", "newPassw0rd")

        // The rules that the service gives are evaluated on the screen: the failed one is shown.
        assertTrue(weak.any { e -> e.evaluatedRules.orEmpty().any { !it.isPassed } })
        assertTrue(wrongCode.any { it.hasErrorCode2 })
        assertEquals("oldPassw0rd", IdentityStandIn.user(email)!!.password)
    }

    private fun forgotPassword() {
        ForgotPasswordPresenterImpl(interactor).onResetEmailChanged(email)
        val deadline = System.currentTimeMillis() + 5000
        while (IdentityStandIn.resetCodeSentTo(email) == null && System.currentTimeMillis() < deadline) TimeUnit.MILLISECONDS.sleep(20)
    }

    @Test
    fun theEmailIsCheckedAsItIsTyped() {
        val forgot = ForgotPasswordPresenterImpl(interactor)
        val events = forgot.observe().test()
        forgot.onReentryChanged("")
        forgot.onReentryChanged("not-an-email")
        forgot.onReentryChanged(email)

        assertEquals(listOf(false, true, false), events.values().map { it.isInvalidEmail })
        assertEquals(listOf(false, false, true), events.values().map { it.isCanContinue })
    }
}
