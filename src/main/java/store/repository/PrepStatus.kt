/*
 * Reports a required prep count through a Single, with an exception that carries the count in its
 * message.
 */
package store.repository

import io.reactivex.Single

interface PrepStatus {

  fun fetchRequiredPrep(): Single<Int>

  companion object PrepStatusFactory

  class PrepRequiredException(
    private val requiredPrep: Int
  ) : Exception("prep required: $requiredPrep")
}
