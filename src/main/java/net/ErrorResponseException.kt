/*
 * Exception carrying an optional error body and an integer code; two instances are equal only when
 * both body and code match.
 */
package net

class ErrorResponseException(private val response: ErrorResponse?, val code: Int): Exception() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as ErrorResponseException
        if (response != other.response) return false
        if (code != other.code) return false
        return true
    }

    override fun hashCode(): Int {
        // A null body hashes as 0, so two exceptions with null bodies and equal codes hash alike.
        var result = response?.hashCode() ?: 0
        result = 31 * result + code
        return result
    }

}
