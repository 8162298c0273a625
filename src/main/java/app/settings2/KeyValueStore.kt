package app.settings2

internal interface KeyValueStore {

    /**
     * T is fixed by defaultValue's type, and the result has that same type.
     */
    fun <T> getWithDefault(key: String, defaultValue: T): T
    fun keySet(): Set<String>
}
