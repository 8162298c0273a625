package store.repository

import io.reactivex.w_2

interface PrepStatus {

  fun fetchRequiredPrep(): w_2<Int>

  companion object PrepStatusFactory

  /**
   * Only the message exposes the required value, because the field is private.
   */
  class PrepRequiredException(
    private val requiredPrep: Int
  ) : Exception("prep required: $requiredPrep")
}
