/*
 * Supplies a string both as a property and through a suspending fetch.
 */
package app.data

interface StringProvider {
  val string: String

  suspend fun fetchString(): String
}
