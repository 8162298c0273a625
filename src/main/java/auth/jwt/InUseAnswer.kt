package auth.jwt

/** Whether an email or phone is already taken. */
interface InUseAnswer
