/*
 * Splits the space-separated scope claim into a set and drops empty pieces. A missing claim gives
 * an empty set.
 */
package auth

fun TokenParser.Claims.getScopes(): Set<String> {
    val scopeString = getStringClaim("scope") ?: return emptySet()
    return scopeString.split(" ").filter { it.isNotEmpty() }.toSet()
}
