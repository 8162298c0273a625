package app.wallet

/**
 * The wallet source that TalroTorBridge.createRepository hands to ProductOffersRepository; no
 * caller reads a member of it.
 */
interface WalletDataSource
