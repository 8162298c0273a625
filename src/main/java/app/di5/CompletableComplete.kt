/*
 * Claims handler that ignores its claims and returns an already completed Completable.
 */
package app.di5

import auth.TokenParser
import io.reactivex.Completable

internal object CompletableComplete: Function1<TokenParser.Claims, Completable> {
  override fun invoke(claims: TokenParser.Claims): Completable {
    return Completable.complete()
  }
}
