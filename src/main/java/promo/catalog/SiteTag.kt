package promo.catalog

/** A polymorphic base of the product answers; ArticleQuery is the class they read it as. */
interface SiteTag
