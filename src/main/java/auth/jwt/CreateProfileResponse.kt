package auth.jwt

/** The sign-in service's answer to a profile creation. */
interface CreateProfileResponse
