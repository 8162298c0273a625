package model

/** A flyer item as a list row shows it (obvara.SwiftlyMireTecItem): its name, price, expiration date and decorator. */
data class FlyerItem(
    val name: String,
    val price: String? = null,
    val expirationDate: String? = null,
    val decorator: String? = null,
)
