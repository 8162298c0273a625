package scope

import androidx.lifecycle.LifecycleOwner as u_2
import org.koin.core.Koin as AppContainer
import org.koin.core.scope.Scope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that builds one Scope per helper instance from the container passed in here.
 */
class ScopeHelper(
    private val container: AppContainer,
    private val scopeFactory: (AppContainer) -> Scope
) : ReadOnlyProperty<u_2, Scope> {

    private var scope: Scope? = null

    // Creates the scope on first access and keeps it for later calls.
    override fun getValue(thisRef: u_2, property: KProperty<*>): Scope =
        scope ?: scopeFactory(container).also { scope = it }
}
