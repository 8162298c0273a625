package app.data

import app.di5.identityModule
import org.koin.core.module.Module

/** The identity data sources, stores and repositories (app.di5.identityModule), for app.di5.appModules. */
class DataModules {
    fun getModules(): List<Module> = listOf(identityModule)
}
