/*
 * A PasswordRule paired with the stored result of checking one password against it.
 */
package auth

interface EvaluatedPasswordRule : PasswordRule{
    val isPassed: Boolean
}
