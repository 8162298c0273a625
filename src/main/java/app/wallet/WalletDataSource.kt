package app.wallet

/**
 * The wallet source that TalroTorBridge.createRepository hands to ProductOffersRepository; no
 * caller reads a member of it. The offers store (offers3.OfferStore) is it.
 */
interface WalletDataSource
