package auth

/** The answer to a profile creation, as accounts read it: its account id is the transient opaque id. */
interface CreateProfileResponse : TransientOpaqueIdResponse {
    val accountId: String get() = transientOpaqueId
}
