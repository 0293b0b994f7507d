package com.pelvinex.vcas3ds2.crypto.service;

import com.pelvinex.vbv.testsuite.common.object.exception.ApplicationException;
import com.pelvinex.vcas3ds2.common.crypto.dto.GenerateCEKDTO;

import java.security.PrivateKey;
import java.util.Optional;

import org.jose4j.jwk.EllipticCurveJsonWebKey;

/**
 * Results come back as Optional values. Failures surface as ApplicationException, except in
 * generateSdkEncDataJWE.
 */
public interface JOSECryptoBusinessService {

    Optional<EllipticCurveJsonWebKey> generateEphemeralKey(String transactionId)
            throws ApplicationException;
    Optional<String> generateJWE(String apiRequestId, String payload, String scheme3dsServerPublicKey, int ivPad, int keyOffset, String algorithmId, Integer cekLength, int keySize)
            throws ApplicationException;
    Optional<String> decryptJWE(String apiRequestId, String encryptedCardDetails, int ivPad, int keyOffset, String algorithmId)
            throws ApplicationException;
    Optional<String> generateContentEncryptionKey(String apiRequestId, EllipticCurveJsonWebKey jwk, GenerateCEKDTO generateCEKDTO)
            throws ApplicationException;
    Optional<String> generateContentEncryptionKeyforDS(String apiRequestId, PrivateKey privateKey, GenerateCEKDTO generateCEKDTO)
            throws ApplicationException;
	/**
	 * Unlike the other methods, this one declares no checked exception, and it takes a kid in
	 * addition to the generateJWE parameters.
	 */
	Optional<String> generateSdkEncDataJWE(String apiRequestId, String payload, String acsPublicKey, int ivPad, int keyOffset, String algorithmId,
			Integer cekLength, int keySize, String kid);
}
