package app.data

/** The data layer's amenities repository as app.di9.AppModules binds it; no caller reads a member of it yet. */
interface AmenitiesRepository

internal class AmenitiesRepositoryImpl(private val source: Any) : AmenitiesRepository
