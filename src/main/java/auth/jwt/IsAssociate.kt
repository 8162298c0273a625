package auth.jwt

/** Whether the signed-in user is an associate. */
interface IsAssociate
