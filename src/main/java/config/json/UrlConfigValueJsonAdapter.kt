/*
 * Reuses the string reading and writing unchanged and only wraps the parsed string in
 * UrlConfigValue.
 */
package config.json

import app.settings2.ValueHolder
import com.squareup.moshi.Moshi

class UrlConfigValueJsonAdapter constructor(moshi: Moshi) : StringConfigValueJsonAdapter(moshi) {

    override fun createConfigValue(type: String, value: String): ValueHolder<String> {
        return UrlConfigValue(value)
    }
}
