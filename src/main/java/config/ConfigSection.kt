/*
 * Adds an enabled flag to every member of ConfigSettings.
 */
package config

interface ConfigSection : ConfigSettings {
    val isEnabled: Boolean
}
