package app.deeplink2

class DeeplinkMatcher {

	//Used for discovering the path of a deeplink intent
	private val pathPattern = "\\{/?.*?}".toRegex()

	fun matchesDeeplink(deeplinkUri: String, uri: String): Boolean {
		// Each brace placeholder, with or without a leading slash, becomes a lazy wildcard, and
		// the whole uri must match. For example, "shop/{id}" matches "shop/42".
		return deeplinkUri.replace(pathPattern, "(.*?)").toRegex().matches(uri)
	}

	/**
	 * For example, argument "id" in "a/{id}/b" leaves one slash after it, so for uri "a/42/b" the
	 * index is 2 - 1 = 1, giving "42". An out-of-range index yields "".
	 */
	fun extractArgumentValue(argumentName: String, deeplinkUri: String, uri: String): String {
		// Ensure that the deeplink URI is a format that contains the declared argument, ie domainname/path/{id}

		require(deeplinkUri.contains(argumentName))

		// Extract the substring after the argument
		val sub = deeplinkUri.substringAfter(argumentName)

		// Count the number of slashes in the section after the argument
		val totalSegmentsLatter = sub.count { it == '/' }

		//Split the uri of the intent full path into segments separated by a slash
		val segments = uri.split("/")

		//Use the index of the last segment minus the segments located to the right of the argument to find the index of the chosen argument in the actual intent.
		val argumentSegmentIndex = segments.lastIndex - totalSegmentsLatter

		//Select the segment of the argument in the deeplink intent
		return argumentSegmentIndex.takeIf { it in 0..segments.lastIndex }?.let {
			segments[it]
		} ?: ""
	}

	companion object
}
