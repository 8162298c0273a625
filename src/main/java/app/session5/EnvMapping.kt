package app.session5

import app.core2.AppDataSource

/**
 * Round-trips through unwrap and then wrap to expose this source as a SessionEnvDataSource.
 */
fun AppDataSource.toEnvInfo(): SessionEnvDataSource = WrappedCoroutinesSessionEnvDataSource.wrap(
    WrappedCoroutinesSessionEnvDataSource.unwrap(this)
)
