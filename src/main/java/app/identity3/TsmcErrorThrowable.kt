/*
 * Wraps an HttpException as a Throwable that holds the parsed error body and the HTTP status code,
 * and compares wrappers by those two values.
 */
package app.identity3

import com.caltano.tsmc.data.identity.parseErrorResponse
import retrofit2.HttpException

class TsmcErrorThrowable(httpException: HttpException) : Throwable() {

    val tsmcErrorResponse = httpException.parseErrorResponse()
    private val code = httpException.code()

    /**
     * Message, cause and stack trace play no part, so wrappers of different exceptions with an
     * equal body and code are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TsmcErrorThrowable

        if (tsmcErrorResponse != other.tsmcErrorResponse) return false

        return code == other.code
    }

    override fun hashCode(): Int {
        // A null response hashes as 0; with code 400 the result is 31 * 0 + 400 = 400.
        var result = tsmcErrorResponse?.hashCode() ?: 0
        result = 31 * result + code
        return result
    }

}
