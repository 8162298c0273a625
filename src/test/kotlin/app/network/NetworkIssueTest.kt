package app.network

import java.net.ServerSocket
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class NetworkIssueTest {
    @Test
    fun failedConnectionIsANetworkIssueEvenWhenWrappedAndOtherErrorsAreNot() {
        val closedPort = ServerSocket(0).use { it.localPort }
        val failure = runCatching {
            OkHttpClient().newCall(Request.Builder().url("http://localhost:$closedPort/").build()).execute()
        }.exceptionOrNull()!!
        assertTrue(isNetworkIssue(failure))
        assertTrue(isNetworkIssue(RuntimeException("refresh failed", failure)))
        assertFalse(isNetworkIssue(IllegalStateException("no weekly or favorite store found")))
    }
}
