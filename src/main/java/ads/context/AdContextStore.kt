/*
 * Stores an ad context override string in a named SharedPreferences file and republishes it to
 * subscribers whenever that key changes. setBaseUrl writes the value asynchronously, and
 * fetchBaseUrl reads it on the io scheduler. The preference listener registered at construction
 * turns each change into a token emitted through a PublishSubject.
 */
package ads.context

import ads.telemetry.AdContextOverrideToken
import ads.telemetry.createAdContextOverrideToken
import android.content.Context
import android.content.SharedPreferences
import app.ads.network.ContextDataSource
import app.prefs2.fetchString
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

public class AdContextStore(
    context: Context,
    private val prefName: String,
) : ContextDataSource,
    SharedPreferences.OnSharedPreferenceChangeListener {
    private val appContext: Context = context.applicationContext
    private val contextSubject: PublishSubject<AdContextOverrideToken> =
        PublishSubject.create()

    init {
        // Registering in init lets changes made through setBaseUrl reach observeContext
        // subscribers. The subject only emits to those already subscribed, so the current stored
        // value is not replayed.
        prefs().registerOnSharedPreferenceChangeListener(this)
    }

    override fun observeContext(): Observable<AdContextOverrideToken> {
        return contextSubject
    }

    override fun fetchBaseUrl(): Single<String> {
        return prefs().fetchString(AD_CONTEXT_KEY)
            .subscribeOn(Schedulers.io())
    }

    override fun setBaseUrl(token: String) {
        prefs().edit().putString(AD_CONTEXT_KEY, token).apply()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            AD_CONTEXT_KEY -> {
                sharedPreferences.getString(key, "")?.also {
                    contextSubject.onNext(AdContextOverrideToken.createAdContextOverrideToken(it))
                }
            }
        }
    }

    private fun prefs(): SharedPreferences {
        return appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    }

    public companion object {
        private const val AD_CONTEXT_KEY: String = "ad_context_override"
    }
}
