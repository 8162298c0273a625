package app.uri

/**
 * Maintains a [UriReference] with parts required for various Implementation.
 */
class UriImpl(
	override val scheme: String?,
	override val rawSchemeSpecificPart: String,
	override val schemeSpecificPart: String,
	override val rawAuthority: String?,
	override val authority: String?,
	override val rawUserInfo: String?,
	private val userInfo: String?,
	private val rawHost: String?,
	override val host: String?,
	override val port: Int,
	override val rawPath: String,
	override val path: String,
	override val rawQuery: String?,
	override val query: String?,
	override val rawFragment: String?,
	private val fragment: String?,
	string: String?,
) : UriReference {
	/**
	 * Holds the string passed in; parse passes its input unchanged.
	 */
	override val originalString: String? = string

	/**
	 * Return whether a [UriReference] instance is equal to another.
	 *
	 * Schemes, fragments, paths, queries, authorities, hosts and user info are
	 * compared case-insensitively; the scheme specific parts of opaque URIs are
	 * compared case-sensitively.
	 *
	 * An opaque URI is never equal to a hierarchical one.
	 */
	override fun equals(other: Any?): Boolean {
		// See if It's the same object
		if (this === other) {
			return true
		}
		// See if they're the same type
		if (other !is UriReference) {
			return false
		}
		val that = other as UriReference
		// See if schemes match
		if (scheme == null) {
			if (that.scheme != null) {
				return false
			}
		} else if (!scheme.equals(that.scheme, true)) {
			return false
		}
		// See if fragments match
		if (rawFragment == null) {
			if (that.rawFragment != null) {
				return false
			}
		} else if (!rawFragment.equals(that.rawFragment, true)) {
			return false
		}
		// See if one is opaque and the other isn't
		val thisOpaque =
			this.isOpaque
		val thatOpaque: Boolean = that.isOpaque
		if (thisOpaque != thatOpaque) {
			return false
		}
		// Fragments were already checked, so two opaque URIs are equal when scheme, fragment and
		// raw ssp match, the ssp case-sensitively.
		if (thisOpaque && thatOpaque) {
			// See if the opaque parts match:
			return rawSchemeSpecificPart == that.rawSchemeSpecificPart
		}
		// Both must be hierarchical. Check the paths and queries:
		val pathAndQueryOK: Boolean
			= (rawPath.equals(that.rawPath, true)
				&& ((rawQuery == null && that.rawQuery == null) || rawQuery
					.equals(that.rawQuery, true)))
		// See if the authority components match
		if (rawAuthority != null || that.rawAuthority != null) {
			return if (host == null) {
				pathAndQueryOK && rawAuthority
					.equals(that.rawAuthority, true)
			} else pathAndQueryOK && host.equals(that.host, true)
					&& port == that.port
					&& if (rawUserInfo == null)
				that.rawUserInfo == null else rawUserInfo
				.equals(
					that.rawUserInfo, true
				)
		}
		// authorities must be equal
		return pathAndQueryOK
	}

	override fun hashCode(): Int {
		var result = 0
		// start with the scheme
		if (scheme != null) {
			result += 13 *  scheme.lowercase().hashCode()
		}
		result += 17 * schemeSpecificPart.lowercase().hashCode()
		// distinguish fragment(s) if it (they're) there:
		result += rawFragment?.let { it.lowercase().hashCode() + 21 } ?: 0
		return result
	}

	override fun toString(): String {
		val toStr = (when {
			scheme != null -> "$scheme:"
			else -> null
		} ?: "") + rawSchemeSpecificPart + (when {
			rawFragment != null -> "#$rawFragment"
			else -> null
		} ?: "")
		return toStr
	}

}
