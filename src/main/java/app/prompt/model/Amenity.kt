package app.prompt.model

/**
 * The client actions service (ClientActionsRepository), as the prompt repository receives it.
 */
interface Amenity
