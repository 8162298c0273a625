package app.session5

import app.core2.AppDataSource

/**
 * Wraps this source to expose it as a SessionEnvDataSource.
 */
fun AppDataSource.toEnvInfo(): SessionEnvDataSource = WrappedCoroutinesSessionEnvDataSource(this)
