package app.data

import app.core2.AppDataSource

/** The session source that authorized requests read the signed-in user from: the app's session store. */
typealias IdentitySyncDataSource = AppDataSource
