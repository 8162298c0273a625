package app.di5

import identity.data.rx.RetryCountSource
import identity.data.rx.wrapRetryCountSource

/**
 * Wraps the binding typed by wrapRetryCountSource's parameter as a RetryCountSource.
 */
internal val converterDefinition: Function2<u40.a_2, r40.a_2, RetryCountSource> = { scope, _ ->
    wrapRetryCountSource(scope.get())
}
