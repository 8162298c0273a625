package app.account

import android.content.Context
import android.content.SharedPreferences
import app.shopper.storage.ZalteVoLocalDataSource
import app.shopper.storage.ShopperPreferenceStore
import injection.getSet
import app.qualifiers.Qualifiers

class ZalteVoModule : BaseModule() {

    companion object

    object PrefsModuleDef {

        object EncryptedPrefsFactory {
            /**
             * Built from the application context so the preferences never hold on to the caller's
             * context.
             */
            fun create(s: u40.a_2, p: r40.a_2): SharedPreferences {
                val context = s.e(Context::class, null, null) as Context
                val masterKey =
                    m4.b_2.b_3(context).c(m4.b_2.c_2.AES256_GCM)
                        .a()
                return m4.a_2.a(
                    context.applicationContext, "swiftly.zaltevo",
                    masterKey, m4.a_2.d_2.AES256_SIV,
                    m4.a_2.e_2.AES256_GCM
                )
            }
        }

        /**
         * Each store created here is also added to the set under clearablesQualifier.
         */
        class PrefsStoreFactory(private val clearablesQualifier: s40.a_2) {
            fun create(s: u40.a_2, p: r40.a_2): ShopperPreferenceStore {
                r40.b_2.b()
                // The store is built as ShopperPreferenceStore but registered below as
                // ZalteVoLocalDataSource, the type BaseModule resolves.
                val out = ShopperPreferenceStore(s.e(SharedPreferences::class, null, null) as SharedPreferences)
                s.getSet(clearablesQualifier).add(out)
                return out
            }
        }

        fun defineModule(module: q40.a_2) {
            val prefsFactory = { s: u40.a_2, p: r40.a_2 -> EncryptedPrefsFactory.create(s, p) }
            val scopeRegistry = t40.c_2.e
            // SharedPreferences is defined with the Factory kind, while the store below uses
            // Singleton.
            val prefsDefinition = l40.a_2(
                scopeRegistry.a(), SharedPreferences::class, null, prefsFactory,
                l40.d_2.Factory, emptyList()
            )
            val prefsInstanceFactory = o40.a_2(prefsDefinition)
            module.f(prefsInstanceFactory)
            l40.e_2(module, prefsInstanceFactory)
            val storeFactory = PrefsStoreFactory(Qualifiers.clearables)
            val storeDefinition = l40.a_2(
                scopeRegistry.a(), ZalteVoLocalDataSource::class, null,
                { s: u40.a_2, p: r40.a_2 -> storeFactory.create(s, p) },
                l40.d_2.Singleton, emptyList()
            )
            val storeInstanceFactory = o40.e_2(storeDefinition)
            module.f(storeInstanceFactory)
            // the store is always created when the module starts
            module.h(storeInstanceFactory)
            l40.e_2(module, storeInstanceFactory)
        }
    }

    /**
     * Appends to super.modules, so the core definitions stay and this one adds the
     * ZalteVoLocalDataSource that BaseModule needs.
     */
    override val modules: List<q40.a_2>
        get() = super.modules + v40.b_2.b(false, PrefsModuleDef::defineModule, 1, null)
}
