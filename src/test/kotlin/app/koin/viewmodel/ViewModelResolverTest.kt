/*
 * Checks resolveViewModel against one ViewModelStore. Two factories are registered under the same
 * qualifier in a standalone koinApplication's root scope. The assertions show that different
 * classes and different keys each get their own entry in the store, and that resolving the same
 * class and key again returns the stored instance.
 */
package app.koin.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import kotlin.reflect.KClass

/** View models resolved from Koin into one store under one qualifier. */
class ViewModelResolverTest {
    class First : ViewModel()
    class Second : ViewModel()

    private val qualifier = named("shared")
    /**
     * koinApplication builds a Koin instance that is not started globally, so this test needs no
     * stopKoin.
     */
    private val scope = koinApplication { modules(module { factory(qualifier) { First() }; factory(qualifier) { Second() } }) }.koin.scopeRegistry.rootScope
    private val store = ViewModelStore()

    private fun <T : ViewModel> resolve(vmClass: KClass<T>, key: String? = null) =
        resolveViewModel(vmClass, store, key, CreationExtras.Empty, qualifier, scope)

    @Test
    fun classesSharingAQualifierAndKeyedInstancesKeepTheirOwnPlaceInTheStore() {
        val first = resolve(First::class)
        resolve(Second::class)
        // Second was resolved in between under the same qualifier. Getting the same First back
        // shows that the store entry depends on more than the qualifier.
        assertSame(first, resolve(First::class))
        // Keys "a" and "b" give separate instances, while repeating "a" returns the instance
        // already stored.
        assertNotSame(resolve(First::class, "a"), resolve(First::class, "b"))
        assertSame(resolve(First::class, "a"), resolve(First::class, "a"))
    }
}
