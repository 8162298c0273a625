package app.presentation

import com.caltano.tsmc.main.mainModule
import org.koin.core.module.Module

/** The main screen's view model module and the age verification screens' view models (app.modules2), for app.di5.appModules. */
class PresentationModules {
    fun getModules(): List<Module> = listOf(mainModule) + app.modules2.ViewModelModules().modules
}
