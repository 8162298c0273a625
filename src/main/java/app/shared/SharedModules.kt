package app.shared

import app.di5.billingModule
import app.di5.homeModule
import app.di5.loyaltyModule
import app.di5.profileModule
import app.di5.shopModule
import org.koin.core.module.Module

/** The rewards screens' modules of app.di5 (AppModulesKt2): their view models, the session repository they share and the loyalty API. */
class SharedModules {
    fun getModules(): List<Module> = listOf(homeModule, profileModule, shopModule, billingModule, loyaltyModule)
}
