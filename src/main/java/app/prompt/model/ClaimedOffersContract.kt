package app.prompt.model

/**
 * The store of client actions (ClientActionsStore), as the prompt repository receives it.
 */
interface ClaimedOffersContract
