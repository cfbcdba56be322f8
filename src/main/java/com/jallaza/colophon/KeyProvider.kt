package com.jallaza.colophon

/**
 * The device's keys, handed to the native side as a callback interface: it asks for the public
 * halves and has the private halves sign and agree without ever seeing them.
 */
public interface KeyProvider {
    /** The signing public key, as the encoded form the provider stores. */
    @Throws(BindingException::class)
    fun signingPublicKey(): kotlin.ByteArray

    /** The key-agreement public key. */
    @Throws(BindingException::class)
    fun agreementPublicKey(): kotlin.ByteArray

    /** Signs [body] with the signing private key. */
    @Throws(BindingException::class)
    fun sign(`body`: kotlin.ByteArray): kotlin.ByteArray

    /** The shared secret of the agreement private key and the [peer] public key. */
    @Throws(BindingException::class)
    fun agree(`peer`: kotlin.ByteArray): kotlin.ByteArray

    companion object
}
