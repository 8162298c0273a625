/*
 * Encoding side of Base64; create() returns the URL-safe, unwrapped codec.
 */
package app.data

interface Base64Encoder {
  fun encode(bytes: ByteArray): String

  companion object {
    fun create(): Base64Encoder = UserSessionContext2.Companion.createBase64Codec()
  }
}
