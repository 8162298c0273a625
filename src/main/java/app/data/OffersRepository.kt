package app.data

/** The data layer's offers repository as app.di9.AppModules binds it; no caller reads a member of it yet. */
interface OffersRepository

internal class OffersRepositoryImpl(private val source: Any) : OffersRepository
