package model2

/** A product's price model: its promotion model, its type and the price it gives, if any. */
interface ValueGroup {
    val promotionModel: String
    val type: String
    val price: ValueLabel?
    // the key a banner looks its texts and images up by: the promotion model ("FixedDiscount", "BuyGetFixedPrice", ...)
    val key: String get() = promotionModel
}
