package app.data

/** The data layer's configuration repository as app.di9.AppModules binds it; no caller reads a member of it yet. */
interface ConfigRepository

internal class ConfigRepositoryImpl(private val source: Any) : ConfigRepository
