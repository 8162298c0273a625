package app.rewards

/** The loyalty data that LoyaltyApi.fetchLoyaltyData gives: the user's reward wallet. */
typealias LoyaltyData = RewardWallet
