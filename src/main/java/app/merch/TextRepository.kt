package app.merch

import io.reactivex.n_2
import io.reactivex.w_2

interface TextRepository {
  fun fetchText(key: String): w_2<String>

  /**
   * Unlike fetchText, this takes no key.
   */
  fun observeText(): n_2<String>
}
