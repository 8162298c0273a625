/*
 * Base for module providers, whose default module list is empty.
 */
package identity.di

import org.koin.core.module.Module

open class BaseModules {

    open fun getDefaultModules() = emptyList<Module>()
}
