/*
 * Holds the application's crypto settings as one Spring bean. Each value is read once from a
 * ${...} property placeholder and injected through the constructor. The settings cover the cipher
 * provider, the CAVV key name parts, app name and error flag, the JWS and ECDH algorithm names,
 * the content encryption key length, and an IV pad and key offset for each message direction.
 * Every field is final and the class exposes only getters, so the values stay fixed after startup.
 */
package com.pelvinex.vcas3ds2.crypto.propConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class CryptoProperties {
    // Cipher provider
    private final String cipherProvider;

    // CAVV properties
    private final boolean throwCAVVError;
    private final String cavvKeyANamePart;
    private final String cavvKeyBNamePart;
    private final String cavvAppName;

    // JWS properties
    private final String jwsAppName;
    private final String jwsAlgorithm;
    // ECDH properties
    private final String ecdhAlgorithmIdentifier;
    private final String ecdhKeyAgreementAlgorithm;
    private final String ecdhHashAlgorithm;
    private final String eccKeyPairGeneratorAlgorithm;

    public int getCekLength() {
        return cekLength;
    }

    private final int cekLength;
    /**
     * There are two pad and offset pairs, one for ACS to SDK and one for SDK to ACS. This lets
     * each direction be set on its own through properties, without any code change.
     */
    private final int acsToSdkA128GCMIVPad;
    private final int acsToSdkA128GCMKeyOffset;
    private final int sdkToAcsA128GCMIVPad;
    private final int sdkToAcsA128GCMKeyOffset;

    /**
     * Spring resolves every placeholder when it creates the bean. No defaults are given, so bean
     * creation fails at startup if a key is missing. It also fails if an int or boolean property's
     * text cannot be converted.
     */
    @Autowired
    public CryptoProperties(@Value("${cipherProvider}") String cipherProvider,
                            @Value("${throwCAVVError}") boolean throwCAVVError,
                            @Value("${cavvKeyANamePart}") String cavvKeyANamePart,
                            @Value("${cavvKeyBNamePart}") String cavvKeyBNamePart,
                            @Value("${cavvAppName}") String cavvAppName,
                            @Value("${jwsAppName}") String jwsAppName,
                            @Value("${jwsAlgorithm}") String jwsAlgorithm,
                            @Value("${ecdhAlgorithmIdentifier}") String ecdhAlgorithmIdentifier,
                            @Value("${ecdhKeyAgreementAlgorithm}") String ecdhKeyAgreementAlgorithm,
                            @Value("${ecdhHashAlgorithm}") String ecdhHashAlgorithm,
                            @Value("${eccKeyPairGeneratorAlgorithm}") String eccKeyPairGeneratorAlgorithm,
                            @Value("${cekLength}") int cekLength,
                            @Value("${acsToSdkA128GCMIVPad}") int acsToSdkA128GCMIVPad,
                            @Value("${acsToSdkA128GCMKeyOffset}") int acsToSdkA128GCMKeyOffset,
                            @Value("${sdkToAcsA128GCMIVPad}") int sdkToAcsA128GCMIVPad,
                            @Value("${sdkToAcsA128GCMKeyOffset}") int sdkToAcsA128GCMKeyOffset) {
        this.cipherProvider = cipherProvider;
        // The boolean binds through Spring's type conversion from property text such as true or
        // false.
        this.throwCAVVError = throwCAVVError;
        this.cavvKeyANamePart = cavvKeyANamePart;
        this.cavvKeyBNamePart = cavvKeyBNamePart;
        this.cavvAppName = cavvAppName;
        this.jwsAppName = jwsAppName;
        this.jwsAlgorithm = jwsAlgorithm;
        this.ecdhAlgorithmIdentifier = ecdhAlgorithmIdentifier;
        this.ecdhKeyAgreementAlgorithm = ecdhKeyAgreementAlgorithm;
        this.ecdhHashAlgorithm = ecdhHashAlgorithm;
        this.eccKeyPairGeneratorAlgorithm = eccKeyPairGeneratorAlgorithm;
        this.cekLength = cekLength;
        this.acsToSdkA128GCMIVPad = acsToSdkA128GCMIVPad;
        this.acsToSdkA128GCMKeyOffset = acsToSdkA128GCMKeyOffset;
        this.sdkToAcsA128GCMIVPad = sdkToAcsA128GCMIVPad;
        this.sdkToAcsA128GCMKeyOffset = sdkToAcsA128GCMKeyOffset;
    }

    /**
     * The class has getters and no setters, so a value can change only if a new bean is built with
     * different properties.
     */
    public String getCipherProvider() {
        return cipherProvider;
    }

    public boolean isThrowCAVVError() {
        return throwCAVVError;
    }

    public String getCavvKeyANamePart() {
        return cavvKeyANamePart;
    }

    public String getCavvKeyBNamePart() {
        return cavvKeyBNamePart;
    }

    public String getCavvAppName() {
        return cavvAppName;
    }

    public String getJwsAppName() {
        return jwsAppName;
    }

    public String getJwsAlgorithm() {
        return jwsAlgorithm;
    }

    public String getEcdhAlgorithmIdentifier() {
        return ecdhAlgorithmIdentifier;
    }

    public String getEcdhKeyAgreementAlgorithm() {
        return ecdhKeyAgreementAlgorithm;
    }

    public String getEcdhHashAlgorithm() {
        return ecdhHashAlgorithm;
    }

    public String getEccKeyPairGeneratorAlgorithm() {
        return eccKeyPairGeneratorAlgorithm;
    }

    public int getAcsToSdkA128GCMIVPad() {
        return acsToSdkA128GCMIVPad;
    }

    public int getAcsToSdkA128GCMKeyOffset() {
        return acsToSdkA128GCMKeyOffset;
    }

    public int getSdkToAcsA128GCMIVPad() {
        return sdkToAcsA128GCMIVPad;
    }

    public int getSdkToAcsA128GCMKeyOffset() {
        return sdkToAcsA128GCMKeyOffset;
    }
}
