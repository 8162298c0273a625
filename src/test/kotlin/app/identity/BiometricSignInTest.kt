/*
 * Stores credentials with a biometric identity source and reads them back through a second source
 * built on the same application. FakeAndroidKeyStore is installed before each test. Storing needs
 * the cipher from getEncryptCipher. Reading needs the cipher from getDecryptCipher, wrapped by
 * toCipherContainer and passed to signUp inside a BiometricLoginRequest. After clear, getKeyAlias
 * fails with MissingDataException.
 */
package app.identity

import app.data.MissingDataException
import auth.BiometricLoginRequest
import auth.toCipherContainer
import identity.FakeAndroidKeyStore
import identity.data.IdentityRepository
import identity.data.rx.wrapIdentityDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BiometricSignInTest {
    private val email = "shopper@example.com"

    @Before
    fun setUp() = FakeAndroidKeyStore.install()

    /**
     * Each call builds a fresh source, so the second source can only find the credentials through
     * what the first one stored.
     */
    private fun biometric() = IdentityRepository.createBiometricPrefs(context = RuntimeEnvironment.getApplication()).wrapIdentityDataSource()

    @Test
    fun theEnrolledPasswordComesBackThroughThePromptsCipher() {
        val setup = biometric()
        setup.storeCredentials(setup.getEncryptCipher().blockingGet(), email, "Passw0rd1").blockingAwait()

        // A later start: the prompt unlocks the decrypt cipher and sign-in gets the stored credentials.
        val later = biometric()
        // signUp here yields the stored user and password rather than creating an account.
        val request = later.signUp(BiometricLoginRequest(later.getDecryptCipher().blockingGet().toCipherContainer())).blockingGet()

        assertEquals(email to "Passw0rd1", request.user to request.password)
        // The key alias that comes back is the enrolled email.
        assertEquals(email, later.getKeyAlias().blockingGet())
    }

    @Test
    fun clearingForgetsTheEnrolment() {
        val source = biometric()
        source.storeCredentials(source.getEncryptCipher().blockingGet(), email, "Passw0rd1").blockingAwait()

        // Clearing runs to completion before the alias is requested.
        source.clear().blockingAwait()

        // test() with awaitTerminalEvent collects the error instead of throwing it, so its type
        // can be checked.
        val error = source.getKeyAlias().test().apply { awaitTerminalEvent() }.errors().single()
        assertTrue(error is MissingDataException)
    }
}
