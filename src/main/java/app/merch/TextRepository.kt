/*
 * Declares a one-shot text lookup by key and an ongoing text stream.
 */
package app.merch

import io.reactivex.Observable
import io.reactivex.Single

interface TextRepository {
  fun fetchText(key: String): Single<String>

  fun observeText(): Observable<String>
}
