/*
 * Maps sign-in server answers to exceptions without a network. The response helper fills at most
 * one failure block per request kind, and toLoginException turns a failing block into an
 * exception, with a top-level errorMessage taking precedence. GenericResponse is checked for its
 * success and expected codes, its error message fallback and toAuthException. A Retrofit
 * HttpException's JSON body is parsed by parseErrorResponse, and TsmcErrorThrowable equality is
 * compared across status codes.
 */
package app.identity3

import auth.InvalidCredentialsException
import com.caltano.tsmc.data.identity.FollowUp
import com.caltano.tsmc.data.identity.GenericResponse
import com.caltano.tsmc.data.identity.LoginResponse
import com.caltano.tsmc.data.identity.Meta
import com.caltano.tsmc.data.identity.UrnPingidentityScimApiMessages20AccountLookupRequest
import com.caltano.tsmc.data.identity.UrnPingidentityScimApiMessages20EmailDeliveredCodeAuthenticationRequest
import com.caltano.tsmc.data.identity.UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequest
import com.caltano.tsmc.data.identity.parseErrorResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInErrorsTest {

    /**
     * Each optional error code fills only its own request block. A null argument leaves that block
     * null, so the response carries only the failures a test asks for.
     */
    private fun response(
        errorMessage: String? = null,
        lookupError: String? = null,
        passwordError: String? = null,
        codeError: String? = null,
    ) = LoginResponse(
        client = null,
        followUp = FollowUp("/next", "flow"),
        meta = Meta("/flow/1", "flow"),
        success = null,
        schemas = emptyList(),
        rar = null,
        par = passwordError?.let {
            UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequest(false, FollowUp("/recover", "flow"), "failed", it)
        },
        alr = lookupError?.let { UrnPingidentityScimApiMessages20AccountLookupRequest("ann@example.com", "failed", it) },
        car = codeError?.let { UrnPingidentityScimApiMessages20EmailDeliveredCodeAuthenticationRequest(true, "failed", it) },
        errorMessage = errorMessage,
    )

    @Test
    fun wrongPasswordUnknownEmailAndBadCodeGiveTheirErrors() {
        // invalidCredentials on the password block gives InvalidCredentialsException.
        assertTrue(response(passwordError = "invalidCredentials").toLoginException() is InvalidCredentialsException)
        val notFound = response(lookupError = "noMatch").toLoginException()
        assertTrue(notFound is EmailNotFoundException)
        // The message includes the email from the lookup block.
        assertEquals("Email not found ann@example.com", notFound?.message)
        // invalidCode on the code block gives InvalidCodeException.
        assertTrue(response(codeError = "invalidCode").toLoginException() is InvalidCodeException)
        // Codes the mapping does not recognize give null rather than an exception, even with two
        // blocks failing.
        assertNull(response(passwordError = "other", lookupError = "other").toLoginException())
    }

    @Test
    fun serverMessageWinsOverTheRequestFlags() {
        // With both set, errorMessage wins: "Locked" becomes a MessageException carrying that
        // text, and the password flag is ignored.
        val error = response(errorMessage = "Locked", passwordError = "invalidCredentials").toLoginException()
        assertTrue(error is MessageException)
        assertEquals("Locked", error?.message)
    }

    @Test
    fun genericResponseCodesAndMessages() {
        val ok = GenericResponse(null, null, null, 0)
        // Code 0 counts as success, and a successful response gives no auth exception.
        assertTrue(ok.isSuccessCode())
        assertNull(ok.toAuthException())
        // 102 counts as an expected code.
        assertTrue(GenericResponse(null, null, null, 102).hasExpectedCode())
        // The third argument is used as the error message ahead of the second. With both null, "no
        // error message" is returned.
        assertEquals("taken", GenericResponse(1, "busy", "taken", 1).getErrorMessage())
        assertEquals("no error message", GenericResponse(1, null, null, 1).getErrorMessage())

        val failure = GenericResponse(null, null, null, null, errorMessage = "E42", errorType = "AuthError")
        // An error message together with an error type gives an exception whose code is that
        // message. Without the type, no exception is made.
        assertEquals("E42", failure.toAuthException()?.code)
        assertNull(GenericResponse(null, null, null, null, errorMessage = "E42").toAuthException())
    }

    @Test
    fun errorBodyOfAFailedCallIsParsed() {
        // Builds an HttpException from a Retrofit error response with the given status and a
        // JSON-typed body.
        fun httpError(code: Int, body: String) =
            HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

        val badRequest = httpError(400, """{"status":4001,"detail":"Password too short"}""")
        val parsed = badRequest.parseErrorResponse()
        assertEquals(4001, parsed?.errorCode)
        // The body's status becomes errorCode and its detail is kept as is.
        assertEquals("Password too short", parsed?.detail)
        // A body that is not JSON parses to null instead of throwing.
        assertNull(httpError(500, "<html>").parseErrorResponse())

        // Two wrappers are equal when the status and body match, even though the exception objects
        // differ.
        assertEquals(TsmcErrorThrowable(badRequest), TsmcErrorThrowable(httpError(400, """{"status":4001,"detail":"Password too short"}""")))
        // A different status makes the wrappers unequal, even with the same body.
        assertNotEquals(TsmcErrorThrowable(badRequest), TsmcErrorThrowable(httpError(409, """{"status":4001,"detail":"Password too short"}""")))
    }
}
