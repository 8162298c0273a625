package app.uri

@Suppress("PropertyName")
sealed interface UriReference : Comparable<UriReference> {
	/**
	 * Returns the original string, if present, that was set in the [UriParser].
	 */
	val originalString: String?

	/**
	 * Returns the scheme for this URI.
	 * The scheme specifies what protocol is used to retrieve the resource.
	 */
	val scheme: String?

	/**
	 * Returns the raw scheme specific part for this URI.
	 * For example, for "http://www.google.com", the called method should return "//www.google.com".
	 */
	val rawSchemeSpecificPart: String

	/**
	 * Returns the decoded scheme specific part for this URI.
	 * For example, for "http://www.google.com", the called method should return "//www.google.com".
	 */
	val schemeSpecificPart: String

	/**
	 * Returns the raw authority for this URI.
	 * It's everything after the scheme:// and before /path.
	 */
	val rawAuthority: String?

	/**
	 * Returns the raw userInfo for this URI.
	 * It's everything after the scheme:// and before an @ sign in the authority.
	 */
	val rawUserInfo: String?

	/**
	 * Returns the raw path for this URI.
	 * For example, for "http://www.google.com/this+is+path", the called method should return "/this+is+path".
	 */
	val rawPath: String

	/**
	 * Returns the decoded path for this URI.
	 * For example, for "http://www.google.com/this%20is+path", the called method should return "/this is+path".
	 */
	val path: String

	/**
	 * Returns the raw query for this URI.
	 * The query is everything after the query delimiter: the '?' character.
	 */
	val rawQuery: String?

	/**
	 * Returns the decoded query for this URI.
	 * The query is everything after the query delimiter: the '?' character.
	 */
	val query: String?

	/**
	 * Returns the raw fragment for this URI.
	 * The fragment is everything after the fragment delimiter: the '#' character.
	 */
	val rawFragment: String?

	/**
	 * Returns the decoded authority as a String.
	 */
	val authority: String?

	/**
	 * Returns the host for this URI.
	 * It's everything after the scheme:// and before a colon or slash in the authority.
	 */
	val host: String?

	/**
	 * Returns the port for this URI.
	 * It's everything after the host:, and -1 if not present.
	 */
	val port: Int

	/**
	 * Returns true if this URI is opaque like a mailto: URI, that is, it has a scheme
	 * and its scheme specific part doesn't start with a slash.
	 */
	val isOpaque: Boolean
		get() = scheme != null && !schemeSpecificPart.startsWith("/")

	/**
	 * Parses URI strings and creates [UriReference] instances.
	 */
	companion object UriParser {
		// Every group is optional, and groupValues reports an unmatched group as "", which is why
		// groupOrNull looks at the enclosing group.
		private val URI_PATTERN =
			Regex("^(([^:/?#]+):)?((//([^/?#]*))?([^?#]*)(\\?([^#]*))?)?(#(.*))?")

		// groups we care about:
		// 2:  scheme
		// 3:  all of the scheme specific part
		// 5:  all of the authority
		// 6:  path
		// 8:  query
		// 10:  fragment

		private val AUTHORITY_PATTERN =
			Regex("(([^?#]*)@)?([^?#:]*)(:([0-9]*))?")

		// groups we care about:
		// 2: userinfo (no @)
		// 3: host
		// 5: port (no :)

		/**
		 * Returns the value of group [idx]; if that is empty, returns "" when the preceding
		 * group is not empty and null otherwise, since the group values can't tell an
		 * unmatched group from an empty one.
		 **/
		private fun groupOrNull(m: MatchResult, idx: Int): String? {
			try {
				if (m.groupValues[idx].isNotEmpty()) {
					return m.groupValues[idx]
				}
			} catch (e: Exception) {
				// nothing requires that the nth group exists, even if the n-1th group does
			}
			try {
				return if (m.groupValues[idx - 1].isNotEmpty()) "" else null
			} catch (_: Exception) {
			}
			return null
		}

		@Throws(UriSyntaxException::class)
		private fun percentDecode(encoded: String?): String? {
			if (encoded == null) {
				return null
			}
			// Each input char yields at most three bytes, so the buffer always fits. idx counts bytes
			// written and idx2 counts chars read.
			val buff = ByteArray(encoded.length * 3)
			var idx = 0
			var idx2 = 0
			while (idx2 < encoded.length) {
				if (encoded[idx2] == '%') {
					// Two hex digits must follow '%', so "ab%4" throws here and "%G1" throws
					// below.
					if (idx2 + 2 >= encoded.length) {
						throw UriSyntaxException(encoded, "Invalid quoted character")
					}
					// get the bytes, if valid:
					var hi = encoded[++idx2].digitToIntOrNull(16) ?: -1
					val lo = encoded[++idx2].digitToIntOrNull(16) ?: -1
					if (hi < 0 || lo < 0) {
						throw UriSyntaxException(encoded, "Invalid quoted character")
					}
					// For example, "%2F" gives (2 shl 4) + 15 = 47, the byte for '/'.
					buff[idx++] = ((hi shl 4) + lo).toByte()
				} else { // plain byte
					val end = if (encoded[idx2].isHighSurrogate() && idx2 + 1 < encoded.length &&
						encoded[idx2 + 1].isLowSurrogate()) idx2 + 2 else idx2 + 1
					for (b in encoded.substring(idx2, end).encodeToByteArray()) buff[idx++] = b
					idx2 = end - 1
				}
				idx2++
			}
			// The bytes are read as UTF-8, so "%C3%A9" becomes "é". Malformed sequences become
			// U+FFFD instead of throwing.
			return buff.decodeToString(0, idx)
		}

		/**
		 * Creates a [UriReference] from already parsed parts.
		 */
		fun create(
			scheme: String?,
			rawSchemeSpecificPart: String,
			schemeSpecificPart: String,
			rawAuthority: String?,
			authority: String?,
			rawUserInfo: String?,
			userInfo: String?,
			rawHost: String?,
			host: String?,
			port: Int,
			rawPath: String,
			path: String,
			rawQuery: String?,
			query: String?,
			rawFragment: String?,
			fragment: String?,
			string: String?
		): UriReference =
			UriImpl(
				scheme, rawSchemeSpecificPart, schemeSpecificPart, rawAuthority, authority,
				rawUserInfo, userInfo, rawHost, host, port,
				rawPath, path, rawQuery, query, rawFragment, fragment,
				string
			)

		/**
		 * Create a URI instance by parsing a URI string
		 */
		@Throws(UriSyntaxException::class)
		fun parse(str: String): UriReference {
			val line = str
			val url: UriReference
			// The whole string must be covered, so a fragment holding a line break fails, since
			// '.' stops there.
			if (!URI_PATTERN.matches(line as CharSequence)) {
				throw UriSyntaxException(line, "doesn't match URI regular expression")
			}
			val m =
				URI_PATTERN.find(line)
					?: throw IllegalStateException("Illegal URI: $line")

			val scheme = groupOrNull(m, 2)
			// An empty scheme-specific part, as in "", "x:" or "#f", ends in IllegalStateException
			// rather than UriSyntaxException.
			val temp = m.groupValues[3]
			val ssp = (if (temp.isEmpty()) null else temp)
				?: throw IllegalStateException("Illegal URI: $line")
			// A bad escape here, or in any part decoded below, throws UriSyntaxException whose
			// input is that part, not the whole string.
			val decodedSsp = percentDecode(ssp)
				?: throw IllegalStateException("Illegal URI: $line")

			// parse the authority portion, if we expect an authority portion:
			var authority: String? = null
			var userInfo: String? = null
			var host: String? = null
			var port = -1
			var path = ""
			var query: String? = null
			// Opaqueness is judged on the decoded ssp, so "x:%2Fa" is hierarchical. An opaque URI
			// keeps authority and query null and path "".
			if (scheme != null && !decodedSsp.startsWith("/")) {
				// opaque URI
				// path remains blank
			} else { // not opaque, ssp is an authority + path + query...
				authority = groupOrNull(m, 5)
				// This is read straight from groupValues, so the path is "" when absent, never
				// null.
				path = m.groupValues[6]
				query = groupOrNull(m, 8)
			}
			val fragment = groupOrNull(m, 10)

			if (authority != null) {
				// need to parse the authority
				if (!AUTHORITY_PATTERN.matches(authority)) {
					throw UriSyntaxException(line, "doesn't match URI regular expression")
				}
				val am = AUTHORITY_PATTERN.find(authority)
					?: throw IllegalStateException("")
				userInfo = groupOrNull(am, 2)
				host = groupOrNull(am, 3)
				val portStr: String? = groupOrNull(am, 5)
				// "h:" leaves the port at -1. A digit run too long for Int, such as
				// "h:99999999999", throws UriSyntaxException.
				port = if (!portStr.isNullOrEmpty()) {
					try {
						Integer.parseInt(portStr)
					} catch (e: NumberFormatException) {
						throw UriSyntaxException(
							line,
							"doesn't match URI regular expression", cause = e
						)
					}
				} else {
					-1
				}
			}
			// have a valid URI to create
			url = create(
				scheme,
				ssp,
				decodedSsp,
				authority,
				percentDecode(authority), userInfo, percentDecode(userInfo), host, percentDecode(host),
				port, path, percentDecode(path) ?: "", query, percentDecode(query),
				fragment, percentDecode(fragment), line
			)
			return url
		}

	}

	/**
	 * Reads parameters from a query string.
	 *
	 * e.g. getQueryParameter("key") or queryParameters
	 */
	interface QueryInspector {
		/**
		 * Returns the raw query for this URI.
		 * The query is everything after the query delimiter: the '?' character.
		 */
		val rawQuery: String?

		/**
		 * Returns the value of the first query parameter named [key], "" if it has no value,
		 * or null if it is missing or [key] is blank.
		 */
		fun getQueryParameter(key: String): String? =
			when (key.isBlank()) {
				true -> null
				false -> rawQuery
					?.split("&")
					?.firstOrNull { the ->
						when {
							// The whole name must match. With "a=1&ab=2&a=3", key "a" gives "1"
							// and key "ab" gives "2". Matching is case-sensitive and the value is
							// returned decoded.
							!the.startsWith(key) -> false
							the.length == key.length -> true
							else -> the[key.length] == '='
						}
					}
					?.let { the ->
						when {
							// A bare name like "flag" gives "". The value runs to the next '&', so
							// "a=b=c" gives "b=c".
							the.length == key.length -> ""
							else -> percentDecode(the.substring(key.length + 1))
						}
					}
			}

		/**
		 * Returns all query parameters as name-value pairs, in their order in the query.
		 */
		val queryParameters: List<Pair<String, String>>
			get() {
				val query = rawQuery
				return when {
					// A null query gives no pairs, but "" gives one pair ("", ""), since splitting
					// "" yields [""].
					query == null -> emptyList()
					else -> query.split("&").map { str: String ->
						val index = str.indexOf('=')
						when {
							// The split is at the first '=' only: "a=b=c" gives ("a", "b=c") and
							// "b" gives ("b", "").
							index == -1 -> percentDecode(str)!! to ""
							else -> percentDecode(str.substring(0, index))!! to percentDecode(str.substring(index + 1))!!
						}
					}
				}
			}

	}

	/**
	 * Compare nullable Comparable objects.
	 */
	private fun <T> compareNullable(
		thisComparable: Comparable<T>?,
		other: T?
	): Int = when {
		thisComparable == null && other == null -> 0
		thisComparable != null -> {
			if (other != null) {
				thisComparable.compareTo(other)
			} else {
				// this != null, other == null, therefore this > other;
				1
			}
		}
		// this == null, other != null, therefore this < other;
		else -> -1
	}

	/**
	 * Compare two scheme strings for comparison purposes.
	 * They are compared case-insensitively.
	 */
	private fun compareSchemes(thisScheme: String?, thatScheme: String?): Int =
		when {
			(thisScheme == null && thatScheme == null) -> 0
			thisScheme != null -> {
				if (thatScheme != null) {
					// Case is ignored here, so "HTTP" and "http" compare as 0.
					thisScheme.compareTo(thatScheme, true)
				} else {
					1
				}
			}
			else -> -1
		}

	/**
	 * Compare two fragments. A missing fragment comes before a present one;
	 * two missing fragments compare as equal.
	 */
	private fun compareFragments(thatUri: UriReference): Int = when {
		rawFragment == null && thatUri.rawFragment != null -> -1
		rawFragment != null && thatUri.rawFragment == null -> 1
		else -> rawFragment?.let { thisFragment ->
			thatUri.rawFragment?.let { thisFragment.compareTo(it) }
		} ?: 0
	}

	/**
	 * Compare with another URI: by scheme, then opaqueness, then authority, path, query
	 * and fragment. Opaque URIs come after hierarchical ones.
	 */
	override fun compareTo(other: UriReference): Int {
		val that = other
		// See if scheme or fragment and Opaqueness are different:
		if (scheme == null && that.scheme != null) {
			// A URI without a scheme sorts before any URI with one.
			return -1 // need to look at that.scheme!
		}
		if (scheme != null) {
			val cs = compareSchemes(scheme, that.scheme)
			if (cs != 0) {
				return cs
			}
		}
		val thisOpaque = isOpaque
		val thatOpaque = that.isOpaque
		if (thisOpaque && !thatOpaque) {
			return 1 // this > that
		}
		if (!thisOpaque && thatOpaque) {
			return -1 // this < that
		}
		// When both are opaque, the ssp decides, then the fragment. Authority, path and query are
		// not consulted.
		if (thisOpaque) { // both are opaque: compare the ssp:
			val cs = rawSchemeSpecificPart
				.compareTo(that.rawSchemeSpecificPart)
			return if (cs != 0) cs else compareFragments(that)
		}
		// not opaque. compare the authority, host, port, userinfo, path, query, fragment:
		if (rawAuthority == null && that.rawAuthority != null) {
			return -1
		}
		if (rawAuthority != null) {
			val cd = compareNullable(rawAuthority, that.rawAuthority)
			// Userinfo, host and port are compared, in that order, only when the raw authorities
			// differ and this URI has a host. Equal raw authorities fall through to the path.
			if (cd != 0) {
				// treat "x:///a" as "x:/a"
				if (host == null) {
					return cd
				}
				// both have host;
				if (rawUserInfo == null && that.rawUserInfo != null) {
					return -1
				}
				val cx = compareNullable(rawUserInfo, that.rawUserInfo)
				if (cx != 0) {
					return cx
				}
				// both have or lack userinfo;
				if (host == null && that.host != null) {
					return -1
				}
				// A port of -1 sorts before any explicit port.
				val cy = compareNullable(host, that.host)
				if (cy != 0) {
					return cy
				}
				// both have or lack host
				return port.compareTo(that.port)
			} // authority and/or host are equal
		}
		val cc = rawPath.compareTo(that.rawPath)
		if (cc != 0) {
			return cc
		}
		// paths are equal
		if (rawQuery == null && that.rawQuery != null) {
			return -1
		}
		if (rawQuery != null) {
			val cq = compareNullable(rawQuery, that.rawQuery)
			if (cq != 0) {
				return cq
			}
		}
		// equal paths, queries (or lack of them)
		return compareFragments(that)
	}

}
