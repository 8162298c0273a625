package com.caltano.tsmc.welcome

import app.rx.UserSessionDataSource
import app.session.requestBirthDate
import app.session5.SessionInteractor

/**
 * The register-user screen's interactor (TsmcRegisterEmail's): the session calls go to the app's session interactor;
 * navigateWithEmail asks, in the session of the user it names, for the birth date, which the main screen answers with
 * its birth-date picker (the picked date lands in the registration extras).
 */
class RegisterBirthDateRequest(session: SessionInteractor, private val sessions: UserSessionDataSource) :
    TsmcRegisterEmail.Interactor, SessionInteractor by session {

    override fun navigateWithEmail(email: String) = sessions.requestBirthDate(email)
}
