package auth.jwt

/** A request body that verifies a phone with an SMS code and creates the account. */
interface VerifyPhoneRequest
