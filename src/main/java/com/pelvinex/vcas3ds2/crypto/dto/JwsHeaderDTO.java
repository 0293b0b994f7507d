package com.pelvinex.vcas3ds2.crypto.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

import javax.annotation.Nullable;

/**
 * This DTO class is used for intermediate json deserialization to construct JWS Header object.
 */
@JsonDeserialize(builder = AutoValue_JwsHeaderDTO.Builder.class)
public abstract class JwsHeaderDTO {


  /**
   * Base64-encoded signing certificate chain
   */
  @JsonProperty("x5c")
  public abstract @Nullable List<String> x509Encoded();


  /**
   * JwsHeaderDTO builder method
   * 
   * @return Builder object.
   */
  public static Builder builder() {
    // Returns a new builder whose list is null until set.
    return new AutoValue_JwsHeaderDTO.Builder();
  }


  /**
   * Nested Builder class for JwsHeaderDTO
   */
  public abstract static class Builder {
    /**
     * Jackson binds the "x5c" JSON array here. If the member is absent, the list stays null.
     */
    @JsonProperty("x5c")
    public abstract Builder x509Encoded(List<String> x509Encoded);

    public abstract JwsHeaderDTO build();
  }
}
