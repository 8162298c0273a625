package config2

import org.koin.core.module.Module
import org.koin.dsl.module

open class AppConfigurationModule(private val appConfiguration: AppConfiguration) {

    // Builds a fresh module list on every access.
    open val modules: List<Module>
        get() = listOf(
            module(createdAtStart = false) {
                // Every module built here hands out the one appConfiguration instance passed in.
                single { appConfiguration }
            }
        )
}
