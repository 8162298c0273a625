package auth.jwt

/** A request body that deletes a profile. */
interface DeleteProfileRequest
