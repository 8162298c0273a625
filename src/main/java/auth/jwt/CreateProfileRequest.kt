package auth.jwt

/** A request body that creates a profile at the sign-in service. */
interface CreateProfileRequest
