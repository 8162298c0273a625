package app.di5

import app.core2.SessionRepository
import app.db.ListItemRepository
import calraria.CalraRia
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleCalraRia : Lambda<CalraRia>(2), Function2<Scope, ParametersHolder, CalraRia> {
    /**
     * CalraRia and the shopping list interactor both read ListItemRepository from the same scope
     * lookup.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): CalraRia {
        return CalraRia.create(scope.get<SessionRepository>(SessionRepository::class, null, null), scope.get<ListItemRepository>(ListItemRepository::class, null, null))
    }
}
