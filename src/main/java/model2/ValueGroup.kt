package model2

/** A product's price model: its promotion model, its type and the price it gives, if any. */
interface ValueGroup {
    val promotionModel: String
    val type: String
    val price: ValueLabel?
}
