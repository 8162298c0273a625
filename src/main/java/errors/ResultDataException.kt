/*
 * Result error that holds a ResultData and sets no cause.
 */
package errors

import app.rewards.ResultData

class ResultDataException(private val resultData: ResultData) : ResultException()
