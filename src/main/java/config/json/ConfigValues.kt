package config.json

import app.settings2.ValueHolder

/** A "boolType" config entry. */
data class BooleanConfigValue(override val value: Boolean) : ValueHolder<Boolean>

/** An "intType" config entry. */
data class IntConfigValue(override val value: Int) : ValueHolder<Int>

/** A "longType" config entry. */
data class LongConfigValue(override val value: Long) : ValueHolder<Long>

/** A "stringType" config entry. */
data class StringConfigValue(override val value: String) : ValueHolder<String>

/** A "urlType" config entry: a string that names a web address. */
data class UrlConfigValue(override val value: String) : ValueHolder<String>
