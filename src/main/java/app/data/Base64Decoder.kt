/*
 * Decoding side of Base64; create() returns the URL-safe codec.
 */
package app.data

interface Base64Decoder {
  fun decode(base64: String): ByteArray

  companion object {
    fun create(): Base64Decoder = UserSessionContext2.Companion.createBase64Codec()
  }
}
