package app.authentication

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.common.SuspendAction
import app.di4.getSet
import app.qualifiers.Qualifiers
import app.shopper.storage.ShopperPreferenceStore
import app.shopper.storage.ZalteVoLocalDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The bridge's token store, registered as app.account.ZalteVoModule registers it (the encrypted
 * "swiftly.zaltevo" preferences, built at the start and joined to the clearables), until that
 * module, whose BaseModule waits for the age part, is loaded in its place.
 */
val zalteVoStoreModule = module {
    single<ZalteVoLocalDataSource>(createdAtStart = true) {
        val context: Context = androidContext()
        val masterKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        val preferences = EncryptedSharedPreferences.create(
            context.applicationContext, "swiftly.zaltevo", masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        ShopperPreferenceStore(preferences).also { getSet<SuspendAction>(Qualifiers.clearables).add(it) }
    }
}
