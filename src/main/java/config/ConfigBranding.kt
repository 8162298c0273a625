package config

/**
 * A chain's branding: the address of its image.
 */
interface ConfigBranding {
    val chainImageUrl: String
}
