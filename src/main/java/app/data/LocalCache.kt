package app.data

/** The data layer's local cache as app.di9.AppModules binds it; no caller reads a member of it yet. */
interface LocalCache

internal class LocalCacheImpl : LocalCache
