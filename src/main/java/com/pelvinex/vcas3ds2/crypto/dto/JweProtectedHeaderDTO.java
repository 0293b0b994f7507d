package com.pelvinex.vcas3ds2.crypto.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import javax.annotation.Nullable;

/**
 * This DTO class is used for intermediate json deserialization to construct JWE Header object.
 */
@JsonDeserialize(builder = AutoValue_JweProtectedHeaderDTO.Builder.class)
public abstract class JweProtectedHeaderDTO {

  /**
   * ACS Transaction Id
   */
  @JsonProperty("kid")
  public abstract @Nullable String acsTransID();

  /**
   * Algorithm used to encrypt the symmetric key used to encrypt the payload
   */
  @JsonProperty("alg")
  public abstract @Nullable String jweAlgorithm();

  /**
   * Algorithm used to encrypt the payload
   */
  @JsonProperty("enc")
  public abstract @Nullable String encryptionAlgorithm();

  /**
   * JweProtectedHeaderDTO builder method
   * 
   * @return Builder object.
   */
  public static Builder builder() {
    // Returns a new builder whose fields are all null until set.
    return new AutoValue_JweProtectedHeaderDTO.Builder();
  }


  /**
   * Nested Builder class for JweProtectedHeaderDTO
   */
  public abstract static class Builder {
    /**
     * The setters carry the same JSON names as the accessors, so Jackson binds "kid", "alg" and
     * "enc" here during deserialization.
     */
    @JsonProperty("kid")
    public abstract Builder acsTransID(String acsTransID);

    @JsonProperty("alg")
    public abstract Builder jweAlgorithm(String jweAlgorithm);

    @JsonProperty("enc")
    public abstract Builder encryptionAlgorithm(String encryptionAlgorithm);

    /**
     * Jackson calls this after binding. Members missing from the input stay null.
     */
    public abstract JweProtectedHeaderDTO build();
  }
}
