/*
 * Names a titled item as an entry without adding any members.
 */
package app.sponsored

interface TitledEntry: TitledItem
