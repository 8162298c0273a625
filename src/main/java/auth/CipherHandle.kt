package auth

/** An opaque cipher held by login requests; toCipherContainer wraps a JVM Cipher, jvmCipher unwraps it. */
interface CipherHandle
