package app.misc

import org.koin.core.module.Module

/** The dispatchers, time formatter, string filter and clock (app.di4), for app.di5.appModules. */
class MiscModules {
    fun getModules(): List<Module> = app.di4.AppModules().modules
}
