package auth3

/**
 * Has no body, so every member it exposes comes from ZalteVoApi's own implementations.
 */
class ZalteVoApiImpl : ZalteVoApi
