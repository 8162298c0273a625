/*
 * Exception that carries a decoded error body, possibly null, and the HTTP status, with value
 * equality over both.
 */
package app.net

class ErrorResponseException(
    val errorResponse: ErrorResponse?,
    val httpStatusCode: Int
) : Exception() {

    /**
     * Null whenever no body could be decoded.
     */
    val errorCode: Int? get() = errorResponse?.errorCode

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance never equals this class.
        if (other == null || this::class != other::class) return false
        other as ErrorResponseException
        if (errorResponse != other.errorResponse) return false
        return httpStatusCode == other.httpStatusCode
    }

    override fun hashCode(): Int {
        var result = errorResponse?.hashCode() ?: 0
        result = 31 * result + httpStatusCode
        return result
    }
}
