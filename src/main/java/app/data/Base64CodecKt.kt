package app.data

import android.util.Base64

/**
 * Builds a Base64 codec that uses the URL-safe alphabet ('-' and '_' in place of '+' and '/') and
 * adds no line breaks, in both directions.
 */
fun UserSessionContext2.Companion.createBase64Codec(): UserSessionContext2 = object : UserSessionContext2 {
  override fun decode(base64: String): ByteArray {
    return Base64.decode(base64, Base64.URL_SAFE or Base64.NO_WRAP)
  }

  override fun encode(bytes: ByteArray): String {
    return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP)
  }
}
