/*
 * Holds shared constants for the crypto code: JCE transformation and algorithm names, digest and
 * signature algorithm names, XML signature element names and URIs, charset names, and two lookup
 * maps from a one-letter authentication status to a code. All members are static, and the private
 * constructor stops anyone from creating an instance. The two maps are ordinary mutable HashMaps,
 * filled once by the static initializer when the class is first loaded.
 */
package com.pelvinex.vcas3ds2.crypto.constants;

import java.util.HashMap;
import java.util.Map;

public class CryptoConstants {

  public static final String UTF8_CHARSET = "UTF-8";
  
  public static final String DATA_ENCRYPT_ALGORITHM = "AES";
  
  public static final String DEK_ENCRYPT_ALGORITHM = "RSA";
  
  public static final String DATA_ENCRYPT_CIPHER_MODE = "CBC";
  
  public static final String DEK_ENCRYPT_CIPHER_MODE = "ECB";
  
  public static final String DATA_ENCRYPT_PADDING = "PKCS5Padding";
  
  public static final String DEK_ENCRYPT_PADDING = "PKCS1Padding";
  
  /**
   * Concatenates to "AES/CBC/PKCS5Padding", the algorithm/mode/padding form that
   * Cipher.getInstance expects.
   */
  public static final String DATA_ENCRYPT_TRANSFORMATION = DATA_ENCRYPT_ALGORITHM + "/"
      + DATA_ENCRYPT_CIPHER_MODE + "/" + DATA_ENCRYPT_PADDING;
  
  /**
   * Concatenates to "RSA/ECB/PKCS1Padding".
   */
  public static final String DEK_ENCRYPT_TRANSFORMATION = DEK_ENCRYPT_ALGORITHM + "/"
      + DEK_ENCRYPT_CIPHER_MODE + "/" + DEK_ENCRYPT_PADDING;
  
  public static final int KEY_LENGTH = 256;
  
  /**
   * Java algorithm names are case-insensitive, so this and AMEX_AEVV_ALGORITHM both name Triple
   * DES; with NoPadding, input must already be a multiple of the 8-byte DESede block.
   */
  public static final String CAVV_ALGORITHM = "desede/ecb/nopadding";
  
  public static final String AMEX_AEVV_ALGORITHM = "DESede/CBC/NoPadding";
  
  /* Authentication status code mappings */
  public static final Map<String, String> MAP_AUTH_STATUS = new HashMap<>();
  
  /**
   * Filled in the static block below with the same Y and A keys as MAP_AUTH_STATUS but different
   * codes.
   */
  public static final Map<String, String> MC_MAP_AUTH_STATUS = new HashMap<>();
  
  public static final String SHA1_ALGO = "SHA-1";
  
  public static final String SHA256_ALGO = "SHA-256";
    
  /* Signature Constants */
  
  /* Name Space for signature */
  public static final String SIGNATURE_NS = " xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"";
  
  /* Digest algorithm type to use */
  public static final String DGST_METHOD_ALGO = "http://www.w3.org/2000/09/xmldsig#sha1";
  
  /* C14N spec Canonicalization Method */
  public static final String CANN_METHOD_ALGO = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315";
  
  /* Signature Method Algorithm Type */
  public static final String SIGN_METHOD_ALGO = "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
  
  /* Message extension ID */
  public static final String EXND_ID_CONTS =
      "http://www.3-dsecure.com/msgextensions/us/patransreq#";
  
  /* X509 certificate */
  public static final String X509_CERT_STR = "X509Certificate";
  
  /* X509 certificate subject name */
  public static final String X509_SUB_NM = "X509SubjectName";
  
  /* PaRes ID Prefix */
  public static final String PARES_ID_PREFIX = "#";
  
  public static final String SIGNING_ALGORITHM = "SHA1withRSA";
  
  public static final String ISO_8859_1 = "iso-8859-1";
  
  /**
   * Object identifier of the X.509 subject key identifier extension, the form
   * X509Certificate.getExtensionValue takes.
   */
  public static final String X509_SUB_KEY_INDETIFIER_OID = "2.5.29.14";
  
  public static final String X509_CERT_TYPE = "X.509";
  
  public static final String SIGNED_INFO_EL_NAME = "SignedInfo";
  
  public static final String X509_DATA_EL_NAME = "X509Data";
  
  public static final String X509_ISSR_SR_EL_NAME = "X509IssuerSerial";
  
  public static final String X509_SUB_KEY_IND_EL_NAME = "X509SKI";
  
  public static final String X509_SUB_NM_EL_NAME = "X509SubjectName";
  
  public static final String X509_CERT_EL_NAME = "X509Certificate";
  
  public static final String ZEROS_10 = "0000000000";
  
  public static final String SEC_FACTOR_AUTH_CODE = "00";  

  public static final String AUTH_STATUS_Y = "Y";

  public static final String AUTH_STATUS_A = "A";

  public static final String AAV_BYTE_AUTH_STATUS_Y = "8C";

  public static final String AAV_BYTE_AUTH_STATUS_A = "86";

  public static final String AAV_ACS_ID_CVC2 = "08";

  public static final String AAV_ACS_ID_HMAC = "01";

	public static final String CRYPTO_DISABLE = "vcas.encrypt.disable";
	
	public static final String MD_ALGORITHM = "SHA-256";
	
	public static final String RANDOM_ALGORITHM = "RNG";
	
	public static final String CRYPTO_ALGORITHM = "AES";
	
	public static final String DEFAULT_CHARSET = "ISO-8859-1";
	
	public static final String NCIPHER_APP_NAME = "simple";
	
	public static final int HASH_RANDOM = 64;
	
	/**
	 * 32 bytes is the output length of SHA-256, the algorithm named by MD_ALGORITHM.
	 */
	public static final int DIGEST_LEN = 32;
	
	/**
	 * 16 bytes is the AES block size, which is the length an AES-CBC initialization vector must
	 * have.
	 */
	public static final int IV_LENGTH = 16;
	
	public static final int DEF_ITERATION = 1000;
	
	
  
  static {
    // After this block MAP_AUTH_STATUS maps Y to "00" and A to "07", and MC_MAP_AUTH_STATUS maps Y
    // to "1" and A to "0"; any other status key gives null from get.
    MAP_AUTH_STATUS.put(AUTH_STATUS_Y, "00");
    MAP_AUTH_STATUS.put(AUTH_STATUS_A, "07");
    MC_MAP_AUTH_STATUS.put(AUTH_STATUS_Y, "1");
    MC_MAP_AUTH_STATUS.put(AUTH_STATUS_A, "0");
  }
  
  /**
   * Private Constructor
   */
  private CryptoConstants() {
    
  }
}
