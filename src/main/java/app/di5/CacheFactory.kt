package app.di5

import android.content.Context
import okhttp3.Cache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CacheFactory {
    fun create(scope: Scope, parameters: ParametersHolder): Cache {
        // Requires an Android Context in the scope; 10485760 is 10 × 1024 × 1024.
        val cacheDir = scope.get<Context>().cacheDir
        // 10 MiB HTTP cache in the app's cache directory
        return Cache(cacheDir, 10485760L)
    }
}
