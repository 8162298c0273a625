package app.data

/** The data layer's deals repository as app.di9.AppModules binds it; no caller reads a member of it yet. */
interface DealsRepository

internal class DealsRepositoryImpl(private val source: Any, private val cache: Any) : DealsRepository
