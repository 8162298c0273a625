package auth

/** An opaque IV spec; toIvParameterSpecContainer wraps one, jvmIVParameterSpec unwraps it. */
interface IvSpecHolder
