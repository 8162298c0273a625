/*
 * Enumerates cashback states; only Pending and Unknown are defined.
 */
package app.cashback

enum class CashbackStatus {
    Pending,
    Unknown
}
