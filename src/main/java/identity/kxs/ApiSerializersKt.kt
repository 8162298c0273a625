/*
 * Sets up kotlinx-serialization for the auth.jwt interfaces. configureJson switches a Json builder
 * to array polymorphism, and registerSerializers binds each of the fifteen imported interfaces to
 * one concrete implementation. With both applied, a value typed by its interface encodes as a
 * two-element array of serial name and object, and decodes back to the bound class.
 */
package identity.kxs

import auth.jwt.AccountDetails
import auth.jwt.AccountDetailsProvider
import auth.jwt.CreateProfileRequest
import auth.jwt.CreateProfileResponse
import auth.jwt.DeleteProfileRequest
import auth.jwt.InUseAnswer
import auth.jwt.IsAssociate
import auth.jwt.PasswordValidationRule
import auth.jwt.PasswordValidationRulesWrapper
import auth.jwt.PasswordUpdateApi
import auth.jwt.ResendCodeRequest
import auth.jwt.ResetPasswordEmailRequest
import auth.jwt.ResetPasswordRequest
import auth.jwt.TokenInfo
import auth.jwt.VerifyPhoneRequest
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModuleBuilder
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/**
 * This only affects values written through a polymorphic, interface-typed serializer; fields typed
 * as a concrete class stay plain objects either way.
 */
public fun JsonBuilder.configureJson() {
    useArrayPolymorphism = true
    // No class discriminator is set: in array mode none is written, and kotlinx-serialization
    // refuses one beside array polymorphism.
}

/**
 * Each block pairs one interface with exactly one subclass and also makes that class the default
 * deserializer. So an interface-typed payload whose serial name is unknown is still read as that
 * class. Encoding any other implementation through the interface fails, because no serializer is
 * registered for it.
 */
public fun SerializersModuleBuilder.registerSerializers() {
    polymorphic(CreateProfileRequest::class) {
        subclass(SwiftlyCreateProfileRequest.serializer())
        default { SwiftlyCreateProfileRequest.serializer() }
    }

    polymorphic(CreateProfileResponse::class) {
        subclass(SwiftlyCreateProfileResponse.serializer())
        default { SwiftlyCreateProfileResponse.serializer() }
    }

    polymorphic(DeleteProfileRequest::class) {
        subclass(SwiftlyDeleteProfileRequest.serializer())
        default { SwiftlyDeleteProfileRequest.serializer() }
    }

    polymorphic(InUseAnswer::class) {
        subclass(SwiftlyInUseAnswer.serializer())
        default { SwiftlyInUseAnswer.serializer() }
    }

    polymorphic(IsAssociate::class) {
        subclass(SwiftlyIsAssociate.serializer())
        default { SwiftlyIsAssociate.serializer() }
    }

    polymorphic(PasswordValidationRule::class) {
        subclass(SwiftlyPasswordValidationRule.serializer())
        default { SwiftlyPasswordValidationRule.serializer() }
    }

    polymorphic(PasswordValidationRulesWrapper::class) {
        subclass(SwiftlyPasswordValidationRulesWrapper.serializer())
        default { SwiftlyPasswordValidationRulesWrapper.serializer() }
    }

    polymorphic(ResendCodeRequest::class) {
        subclass(SwiftlyResendCodeRequest.serializer())
        default { SwiftlyResendCodeRequest.serializer() }
    }

    polymorphic(ResetPasswordRequest::class) {
        subclass(SwiftlyResetPasswordRequest.serializer())
        default { SwiftlyResetPasswordRequest.serializer() }
    }

    polymorphic(ResetPasswordEmailRequest::class) {
        subclass(SwiftlyResetPasswordEmailRequest.serializer())
        default { SwiftlyResetPasswordEmailRequest.serializer() }
    }

    // In this block and the next three, the bound class does not share its interface's name:
    // TokenInfo maps to TokenData, PasswordUpdateApi to PaymentSession, AccountDetails to Consumer
    // and AccountDetailsProvider to SwiftlyUserProfileWrapper.
    polymorphic(TokenInfo::class) {
        subclass(TokenData.serializer())
        default { TokenData.serializer() }
    }

    polymorphic(PasswordUpdateApi::class) {
        subclass(PaymentSession.serializer())
        default { PaymentSession.serializer() }
    }

    polymorphic(AccountDetails::class) {
        subclass(Consumer.serializer())
        default { Consumer.serializer() }
    }

    polymorphic(AccountDetailsProvider::class) {
        subclass(SwiftlyUserProfileWrapper.serializer())
        default { SwiftlyUserProfileWrapper.serializer() }
    }

    polymorphic(VerifyPhoneRequest::class) {
        subclass(SwiftlyVerifyPhoneRequest.serializer())
        default { SwiftlyVerifyPhoneRequest.serializer() }
    }
}
