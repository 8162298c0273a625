package auth.jwt

/** A request body that changes the signed-in user's password. */
interface PasswordUpdateApi
