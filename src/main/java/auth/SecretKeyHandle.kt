package auth

/** An opaque secret key; toSecretKeyContainer wraps one, jvmSecretKey unwraps it. */
interface SecretKeyHandle
