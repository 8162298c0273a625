package app.store2

/**
 * Returns the store's isOpenNow value when the [Store] is an [OpenNowStore], false otherwise.
 */
fun Store.readOpenFlag(): Boolean = if (this is OpenNowStore) isOpenNow else false

/**
 * Tells whether the default department is open now, falling back to [Store.openFlag]
 * when no opening status can be determined.
 */
fun Store.isOpenNowCompat(): Boolean = this.getCurrentOpeningStatus()?.isOpenStatus() ?: this.openFlag ?: false
