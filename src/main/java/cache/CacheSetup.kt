package cache

import android.content.Context
import com.caltano.framework.data.cache.AndroidSettingsFactory

/**
 * Readies the framework's data caches: the settings stores open their preference files through
 * [AndroidSettingsFactory], which needs the application context first.
 */
object CacheSetup {
    fun initialize(context: Context) {
        AndroidSettingsFactory.create(context)
    }
}
