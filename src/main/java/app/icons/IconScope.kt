/*
 * Empty singleton that serves as the receiver for icon extension functions such as
 * getPaypalDollarIcon.
 */
package app.icons

object IconScope
