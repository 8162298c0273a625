package scope

import androidx.lifecycle.LifecycleOwner
import org.koin.core.Koin
import org.koin.core.scope.Scope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that builds one Scope per helper instance from the container passed in here.
 */
class ScopeHelper(
    private val container: Koin,
    private val scopeFactory: (Koin) -> Scope
) : ReadOnlyProperty<LifecycleOwner, Scope> {

    private var scope: Scope? = null

    // Creates the scope on first access and keeps it for later calls.
    override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): Scope =
        scope ?: scopeFactory(container).also { scope = it }
}
