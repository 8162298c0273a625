/*
 * App identity: name, id, version name and code, plus debug and alpha flags.
 */
package config2

data class PackageConfiguration(
    val appName: String,
    val appId: String,
    val versionString: String,
    val versionCode: Int,
    val isDebug: Boolean,
    val isAlpha: Boolean
)
