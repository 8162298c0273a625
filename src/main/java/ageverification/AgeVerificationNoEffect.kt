/*
 * An empty ModelArgs type that declares no members and carries no data.
 */
package ageverification

import mvi.ModelArgs

class AgeVerificationNoEffect : ModelArgs
