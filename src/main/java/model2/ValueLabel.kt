package model2

/** An amount of money as the server sends it: its currency, denomination and value as text. */
interface ValueLabel {
    val currency: String
    val denomination: String
    val value: String
}
