package app.login

/** The email given at sign-up is not free to register (the check answered disabled). */
class NotRegisteredException : Exception()

/** The email of the member being registered is already taken. */
class AccountMissingException : Exception()

/** The associate id is missing or does not match the last name. */
class AssociateIdException : Exception()

