package auth

/** A sign-in service answer that carries the transient opaque id of a new account. */
interface TransientOpaqueIdResponse {
    val transientOpaqueId: String
}
