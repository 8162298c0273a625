/*
 * Holds text; fromSource() wraps the given string as it is.
 */
package app.data

interface StringSource {

  val text: String

  companion object {
    fun fromSource(source: String): StringSource = StringSourceValue(source)
  }
}
