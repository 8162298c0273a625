/*
 * Exception holding an optional code, a private type and nested detail lists.
 */
package app.identity3

class GenericAuthException(
    val code: String? = null,
    private val type: String? = null,
    val details: List<List<String>>? = null
) : Exception()
