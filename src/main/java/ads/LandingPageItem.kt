package ads

/**
 * An item of a landing page (a product, an offer or an ad); the serializers tell the kinds apart.
 */
interface LandingPageItem
