package app.data

/** The data layer's cashback source as app.di9.AppModules binds it; no caller reads a member of it yet. */
interface CashbackSource

internal class CashbackSourceImpl(private val source: Any) : CashbackSource
