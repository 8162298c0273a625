// Koin's single and factory registrations are written out here, which needs Koin's published internal module API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account

import android.content.Context
import android.content.SharedPreferences
import app.shopper.storage.ZalteVoLocalDataSource
import app.shopper.storage.ShopperPreferenceStore
import app.di4.getSet
import app.qualifiers.Qualifiers
import app.common.SuspendAction
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The inherited modules gain a second Koin module that provides encrypted SharedPreferences and
 * the ZalteVoLocalDataSource resolved by BaseModule's requester.
 */
class ZalteVoModule : BaseModule() {

    companion object

    object PrefsModuleDef {

        /**
         * A Context must be registered in the scope. Each call builds an AES256_GCM master key and
         * opens the fixed encrypted preferences file through the application context, with keys
         * encrypted by AES256_SIV and values by AES256_GCM.
         */
        object EncryptedPrefsFactory {
            fun create(s: Scope, p: ParametersHolder): SharedPreferences {
                val context = s.get<Context>(Context::class, null, null)
                val masterKey =
                    MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build()
                return EncryptedSharedPreferences.create(
                    context.applicationContext, "swiftly.zaltevo",
                    masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            }
        }

        /**
         * Each store it builds is also added to the SuspendAction set resolved for
         * clearablesQualifier, so that set reaches the store; ShopperPreferenceStore must
         * therefore be a SuspendAction.
         */
        class PrefsStoreFactory(private val clearablesQualifier: Qualifier) {
            fun create(s: Scope, p: ParametersHolder): ShopperPreferenceStore {
                emptyParametersHolder()
                // The store is built as ShopperPreferenceStore but registered below as
                // ZalteVoLocalDataSource, the type BaseModule resolves.
                val out = ShopperPreferenceStore(s.get<SharedPreferences>(SharedPreferences::class, null, null))
                // Because the store is registered as a singleton, this add runs once per Koin
                // container, on its first creation.
                s.getSet<SuspendAction>(clearablesQualifier).add(out)
                return out
            }
        }

        fun defineModule(module: Module) {
            val prefsFactory = { s: Scope, p: ParametersHolder -> EncryptedPrefsFactory.create(s, p) }
            val scopeRegistry = ScopeRegistry
            // Kind.Factory with FactoryInstanceFactory builds new SharedPreferences, and a new
            // master key, on every get; the singleton store asks only once, so it keeps a single
            // instance.
            val prefsDefinition = BeanDefinition(
                scopeRegistry.rootScopeQualifier, SharedPreferences::class, null, prefsFactory,
                Kind.Factory, emptyList()
            )
            val prefsInstanceFactory = FactoryInstanceFactory(prefsDefinition)
            module.indexPrimaryType(prefsInstanceFactory)
            KoinDefinition(module, prefsInstanceFactory)
            val storeFactory = PrefsStoreFactory(Qualifiers.clearables)
            val storeDefinition = BeanDefinition(
                scopeRegistry.rootScopeQualifier, ZalteVoLocalDataSource::class, null,
                { p: ParametersHolder -> storeFactory.create(this, p) },
                Kind.Singleton, emptyList()
            )
            val storeInstanceFactory = SingleInstanceFactory(storeDefinition)
            module.indexPrimaryType(storeInstanceFactory)
            // the store is always created when the module starts
            module.prepareForCreationAtStart(storeInstanceFactory)
            KoinDefinition(module, storeInstanceFactory)
        }
    }

    /**
     * Appends to super.modules, so the core definitions stay and this one adds the
     * ZalteVoLocalDataSource that BaseModule needs.
     */
    override val modules: List<Module>
        get() = super.modules + module(false, PrefsModuleDef::defineModule)
}
