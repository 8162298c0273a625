/*
 * Model arguments for the age verification flow; they carry no fields.
 */
package ageverification

import mvi.ModelArgs

class AgeVerificationFlowState : ModelArgs
