package app.data

/** The data layer's payment methods source as app.di9.AppModules binds it; no caller reads a member of it yet. */
class PaymentMethodsSource(private val source: Any, private val cache: Any)
