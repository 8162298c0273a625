package app.di5

import app.account3.rateLimitPredicate
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

private object ErrorHandlerProvider : Function2<Scope, r40.a_2, (Throwable) -> Boolean> {
    override fun invoke(scope: Scope, parameters: r40.a_2): (Throwable) -> Boolean {
        // Binds rateLimitPredicate as the (Throwable) -> Boolean handler for this scope.
        return rateLimitPredicate
    }
}
