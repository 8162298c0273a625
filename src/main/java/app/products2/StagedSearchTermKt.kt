package app.products2

import app.data.UserSessionContext

/** The staged product search term (getStagedSearchTerm), as the main screen reads it into a search focus. */
fun UserSessionContext.productSearchQuery(): String = getStagedSearchTerm()
