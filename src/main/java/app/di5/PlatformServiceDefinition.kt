/*
 * A Koin definition that builds a new PlatformService and ignores its parameters.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import platform.PlatformService

internal val platformServiceDefinition: Scope.(ParametersHolder) -> PlatformService = { PlatformService() }
