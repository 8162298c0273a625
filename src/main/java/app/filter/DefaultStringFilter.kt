package app.filter

import app.data.StringSource
import app.data.isValidEmail

/** The app's StringFilter: an email check (the cashback interactor's emailValidator), through app.data's isValidEmail. */
class DefaultStringFilter : StringFilter {
    override fun matches(value: String): Boolean = StringSource.fromSource(value).isValidEmail()
}
