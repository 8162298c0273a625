/*
 * Configures kotlinx.serialization for the identity types by binding each auth interface to one
 * local concrete class for polymorphic encoding and decoding, and sets the JSON options used with
 * them. Both functions are builder extensions, so they take effect only when called inside a
 * SerializersModule or Json builder. Several auth types are imported under aliases, so names like
 * VerifyPhoneRequest, DeleteProfileRequest and ResendCodeRequest in the blocks below refer to the
 * local classes in this package, not the auth.jwt ones.
 */
package app.identity2

import auth.ClientCredentials
import auth.EnabledCheck
import auth.PasswordRule
import auth.jwt.VerifyPhoneRequest as PhoneVerifiable
import auth.CreateProfileResponse as ProfileCreated
import auth.jwt.DeleteProfileRequest as ProfileDeletable
import auth.ProfileHolder
import auth.ProfileResponse
import auth.ProfileUpdate
import auth.jwt.ResendCodeRequest as ResendCodeRequestBody
import auth.RuleSet
import auth.TokenData
import auth.TokenPair
import auth.TokenValue
import auth.Verifiable
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModuleBuilder
import kotlinx.serialization.modules.polymorphic

/**
 * All fifteen blocks follow one pattern: a single registered subclass that is also the default
 * deserializer, so every polymorphic value of that base decodes to that one class.
 */
internal fun SerializersModuleBuilder.registerPolymorphicSerializers() {
    // A null baseSerializer registers no serializer for the interface itself; only the concrete
    // subclass below can be written.
    polymorphic(
        baseClass = ProfileResponse::class,
        baseSerializer = null
    ) {
        subclass(CreateProfileRequest::class, CreateProfileRequest.Companion.serializer())
        // The default is used when the class discriminator is missing or names an unregistered
        // class, so such input still decodes here instead of failing.
        defaultDeserializer { CreateProfileRequest.Companion.serializer() }
    }
    polymorphic(
        baseClass = ProfileCreated::class,
        baseSerializer = null
    ) {
        subclass(
            CreateProfileResponse::class,
            CreateProfileResponse.Companion.serializer()
        )
        defaultDeserializer { CreateProfileResponse.Companion.serializer() }
    }
    polymorphic(
        baseClass = ProfileDeletable::class,
        baseSerializer = null
    ) {
        subclass(DeleteProfileRequest::class, DeleteProfileRequest.Companion.serializer())
        defaultDeserializer { DeleteProfileRequest.Companion.serializer() }
    }
    polymorphic(
        baseClass = EnabledCheck::class,
        baseSerializer = null
    ) {
        subclass(InUseAnswer::class, InUseAnswer.Companion.serializer())
        defaultDeserializer { InUseAnswer.Companion.serializer() }
    }
    polymorphic(
        baseClass = Verifiable::class,
        baseSerializer = null
    ) {
        subclass(IsAssociate::class, IsAssociate.Companion.serializer())
        defaultDeserializer { IsAssociate.Companion.serializer() }
    }
    polymorphic(
        baseClass = PasswordRule::class,
        baseSerializer = null
    ) {
        subclass(
            PasswordValidationRule::class,
            PasswordValidationRule.Companion.serializer()
        )
        defaultDeserializer { PasswordValidationRule.Companion.serializer() }
    }
    polymorphic(
        baseClass = RuleSet::class,
        baseSerializer = null
    ) {
        subclass(
            PasswordValidationRulesWrapper::class,
            PasswordValidationRulesWrapper.Companion.serializer()
        )
        defaultDeserializer { PasswordValidationRulesWrapper.Companion.serializer() }
    }
    polymorphic(
        baseClass = ResendCodeRequestBody::class,
        baseSerializer = null
    ) {
        subclass(
            ResendCodeRequest::class,
            ResendCodeRequest.Companion.serializer()
        )
        defaultDeserializer { ResendCodeRequest.Companion.serializer() }
    }
    // The pairing of base to class does not follow the names: TokenPair maps to the reset-password
    // request, and TokenValue below maps to the reset-password email request.
    polymorphic(
        baseClass = TokenPair::class,
        baseSerializer = null
    ) {
        subclass(
            ResetPasswordRequest::class,
            ResetPasswordRequest.Companion.serializer()
        )
        defaultDeserializer { ResetPasswordRequest.Companion.serializer() }
    }
    polymorphic(
        baseClass = TokenValue::class,
        baseSerializer = null
    ) {
        subclass(
            ResetPasswordEmailRequest::class,
            ResetPasswordEmailRequest.Companion.serializer()
        )
        defaultDeserializer { ResetPasswordEmailRequest.Companion.serializer() }
    }
    // TokenData decodes to the same concrete token class that asTokenData converts to.
    polymorphic(
        baseClass = TokenData::class,
        baseSerializer = null
    ) {
        subclass(
            SwiftlyTokenData::class,
            SwiftlyTokenData.Companion.serializer()
        )
        defaultDeserializer { SwiftlyTokenData.Companion.serializer() }
    }
    polymorphic(
        baseClass = ClientCredentials::class,
        baseSerializer = null
    ) {
        subclass(
            SwiftlyUpdatePasswordRequest::class,
            SwiftlyUpdatePasswordRequest.Companion.serializer()
        )
        defaultDeserializer { SwiftlyUpdatePasswordRequest.Companion.serializer() }
    }
    polymorphic(
        baseClass = ProfileUpdate::class,
        baseSerializer = null
    ) {
        subclass(UserProfile::class, UserProfile.Companion.serializer())
        defaultDeserializer { UserProfile.Companion.serializer() }
    }
    polymorphic(
        baseClass = ProfileHolder::class,
        baseSerializer = null
    ) {
        subclass(
            UserProfileWrapper::class,
            UserProfileWrapper.Companion.serializer()
        )
        defaultDeserializer { UserProfileWrapper.Companion.serializer() }
    }
    polymorphic(
        baseClass = PhoneVerifiable::class,
        baseSerializer = null
    ) {
        subclass(
            VerifyPhoneRequest::class,
            VerifyPhoneRequest.Companion.serializer()
        )
        defaultDeserializer { VerifyPhoneRequest.Companion.serializer() }
    }
}

/**
 * It sets no serializersModule, so the polymorphic bindings above apply only if the same builder
 * also installs them.
 */
internal fun JsonBuilder.configureJson() {
    // unknown keys in an answer are skipped
    ignoreUnknownKeys = true
    // Polymorphic values carry their type name in a JSON property with this key, and decoding
    // reads the same key, so reader and writer must agree on it.
    classDiscriminator = "__swiftly_type"
}
