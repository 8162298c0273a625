package app.di5

import android.content.Context
import app.endpoints.EnvironmentHosts
import app.network.RequestFilter
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Koin factory for RequestFilter, built as a host matcher from the Android Context.
 */
private object ContextBinding : Function2<Scope, r40.a_2, RequestFilter> {
    override fun invoke(scope: Scope, parameters: r40.a_2): RequestFilter {
        val context = scope.get<Context>()
        return EnvironmentHosts.createHostMatcher(context)
    }
}
