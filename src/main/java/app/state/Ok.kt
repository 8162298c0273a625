/*
 * Successful StateResult carrying a value. Two Ok instances are equal when their results are
 * equal, a null result hashes to 0, and Ok(5) prints as "Ok(result=5)".
 */
package app.state

internal class Ok<T>(val result: T) : StateResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Ok<*>) return false

        if (result != other.result) return false
        return true
    }

    override fun hashCode(): Int {
        return result?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Ok(result=$result)"
    }
}
