/*
 * Gives Moshi an adapter for each config data, metadata and value-holder class it recognizes, and
 * null for every other type so Moshi moves on to its next factory. Every adapter is wrapped in
 * nullSafe, so a JSON null reads as null and a null writes as null instead of reaching the value
 * adapters' own null check.
 */
package config.json

import com.caltano.framework.config.moshi.SwiftlyConfigData
import com.caltano.framework.config.moshi.SwiftlyConfigDataJsonAdapter
import com.caltano.framework.config.moshi.SwiftlyConfigMetaData
import com.caltano.framework.config.moshi.SwiftlyConfigMetaDataJsonAdapter
import app.settings2.KeyValueStore
import app.settings2.Labeled
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

object ConfigJsonAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Matching is by exact Class equality, so a subclass or a parameterized type falls through
        // to the null branch.
        return when (type) {
            // The interface types share adapters with their concrete classes, so KeyValueStore and
            // SwiftlyConfigData read the same way.
            KeyValueStore::class.java -> SwiftlyConfigDataJsonAdapter(moshi).nullSafe()
            SwiftlyConfigData::class.java -> SwiftlyConfigDataJsonAdapter(moshi).nullSafe()
            Labeled::class.java -> SwiftlyConfigMetaDataJsonAdapter(moshi).nullSafe()
            SwiftlyConfigMetaData::class.java -> SwiftlyConfigMetaDataJsonAdapter(moshi).nullSafe()
            BooleanConfigValue::class.java -> BooleanConfigValueJsonAdapter(moshi).nullSafe()
            IntConfigValue::class.java -> IntConfigValueJsonAdapter(moshi).nullSafe()
            LongConfigValue::class.java -> LongConfigValueJsonAdapter(moshi).nullSafe()
            StringConfigValue::class.java -> StringConfigValueJsonAdapter(moshi).nullSafe()
            UrlConfigValue::class.java -> UrlConfigValueJsonAdapter(moshi).nullSafe()
            else -> null
        }
    }
}
