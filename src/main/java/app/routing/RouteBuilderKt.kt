/*
 * Builds navigation route strings by adding path segments and query parts to a base route, either
 * as literal values or as {name} placeholders. The ScreenIdentifier receiver is never read; each
 * function only joins strings.
 */
package app.routing

import app.navigation.ScreenIdentifier

/**
 * Builds a route template: route "item", arguments [id] and queryStrings [tab] give
 * item/{id}?tab={tab}. Every query part starts with ?, not &, and an empty arguments list still
 * adds a single /.
 */
fun ScreenIdentifier.buildRoute(route: String, arguments: List<String>, queryStrings: List<String>): String {
	return StringBuilder()
		.append(route)
		.append(arguments.joinToString(prefix = "/", separator = "/") { "{$it}" })
		.append(queryStrings.joinToString(separator = "") { "?$it={$it}"})
		.toString()
}

fun ScreenIdentifier.appendPath(route: String, vararg arguments : String): String {
	return StringBuilder()
		.append(route)
		.append(arguments.joinToString(prefix = "/", separator = "/"))
		.toString()
}

/**
 * Each value is inserted through its toString form, with no encoding applied.
 */
fun ScreenIdentifier.appendQuery(route: String, queryStrings: List<Pair<String, Any>>): String {
	return StringBuilder()
		.append(route)
		.append(queryStrings.joinToString(separator = "") { "?${it.first}=${it.second}"})
		.toString()
}

fun ScreenIdentifier.appendPathAndQuery(route: String, queryStrings: List<Pair<String, Any>>, vararg arguments : String): String {
	return StringBuilder()
		.append(route)
		.append(arguments.joinToString(prefix = "/", separator = "/"))
		.append(queryStrings.joinToString(separator = "") { "?${it.first}=${it.second}"})
		.toString()
}

fun ScreenIdentifier.appendBracedPath(route: String, vararg arguments : String): String {
	return StringBuilder()
		.append(route)
		.append(arguments.joinToString(prefix = "/", separator = "/") { "{$it}" })
		.toString()
}

fun ScreenIdentifier.appendOptionalQueryPath(route: String, vararg arguments : String): String {
	return StringBuilder()
		.append(route)
		.append(arguments.joinToString(separator = "") { "?$it={$it}" })
		.toString()
}
