package app.cashback2

import ads.di.AdsDependencyModules
import org.koin.core.module.Module

/**
 * The cashback sources' modules: the remote source and the cashback email store that the cashback repository
 * reads, which ads.di.AdsDependencyModules holds.
 */
class CashbackModules {
    fun modules(): List<Module> = AdsDependencyModules().getModules()
}
