/*
 * Reports a URI parse failure whose message appends the index when non-negative, then the input.
 */
package app.uri

class UriSyntaxException(
	private val input: String,
	msg: String,
	private val index: Int = -1,
	cause: Throwable? = null,
) : Exception(msg, cause) {

	override val message: String
		get() = (super.message
				+ (if (index >= 0) " at index $index" else "")
				+ ": " + input)
}
