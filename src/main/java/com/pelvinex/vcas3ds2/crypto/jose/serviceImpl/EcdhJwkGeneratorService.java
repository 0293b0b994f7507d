/*
 * Creates a fresh elliptic-curve key pair through a named JCA provider and returns it as a jose4j
 * EC JSON Web Key that holds both keys. generateJwk gets the pair from generateKey, builds the JWK
 * from the public key with the jose4j factory, and then attaches the private key. An unknown
 * algorithm or provider name is rethrown as JoseException, with the original cause kept.
 */
package com.pelvinex.vcas3ds2.crypto.jose.serviceImpl;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;

import org.jose4j.jwk.EllipticCurveJsonWebKey;
import org.jose4j.jwk.PublicJsonWebKey;
import org.jose4j.lang.JoseException;

public class EcdhJwkGeneratorService {

    public static EllipticCurveJsonWebKey generateJwk(String provider, String keyPairAlgorithm)
            throws JoseException {

        KeyPair keyPair = generateKey(provider, keyPairAlgorithm);
        PublicKey publicKey = keyPair.getPublic();

        // Build the JWK from a Public Key
        EllipticCurveJsonWebKey ecJwk = (EllipticCurveJsonWebKey)PublicJsonWebKey.Factory.newPublicJwk(publicKey);
        // The factory builds the JWK from the public key alone, so without this step the returned
        // JWK would hold no private key.
        ecJwk.setPrivateKey(keyPair.getPrivate());

        return ecJwk;
    }

    private static KeyPair generateKey(String provider, String keyPairAlgorithm) throws JoseException {

        KeyPairGenerator kpg = null;
        try {
            kpg = KeyPairGenerator.getInstance(keyPairAlgorithm, provider);
            // Requests a 256-bit key, and the provider chooses the curve that matches that size.
            kpg.initialize(256);
        } catch (NoSuchAlgorithmException e) {
            throw new JoseException("Cannot get KeyPairGenerator instance with provider " + provider, e);
        } catch (NoSuchProviderException e) {
            throw new JoseException("Cannot get KeyPairGenerator instance with provider " + provider, e);
        }

        return kpg != null ? kpg.generateKeyPair() : null;
    }
}
