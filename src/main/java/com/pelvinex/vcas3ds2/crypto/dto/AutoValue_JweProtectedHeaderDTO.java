/*
 * Immutable three-string value for a JWE protected header, created only through its nested
 * Builder. JweProtectedHeaderDTO names this Builder for Jackson deserialization, so the JSON keys
 * kid, alg and enc feed the matching setters and build() produces the instance. The @JsonProperty
 * accessors here write the same keys back on serialization. Any key missing from the input leaves
 * its field null, since neither the constructor nor build() checks values.
 */
package com.pelvinex.vcas3ds2.crypto.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

final class AutoValue_JweProtectedHeaderDTO extends JweProtectedHeaderDTO {
  private final String acsTransID;
  private final String jweAlgorithm;
  private final String encryptionAlgorithm;

  private AutoValue_JweProtectedHeaderDTO(
      @Nullable String acsTransID,
      @Nullable String jweAlgorithm,
      @Nullable String encryptionAlgorithm) {
    this.acsTransID = acsTransID;
    this.jweAlgorithm = jweAlgorithm;
    this.encryptionAlgorithm = encryptionAlgorithm;
  }

  @Override
  @Nullable
  @JsonProperty("kid")
  public String acsTransID() {
    return acsTransID;
  }

  @Override
  @Nullable
  @JsonProperty("alg")
  public String jweAlgorithm() {
    return jweAlgorithm;
  }

  @Override
  @Nullable
  @JsonProperty("enc")
  public String encryptionAlgorithm() {
    return encryptionAlgorithm;
  }

  @Override
  public String toString() {
    return "JweProtectedHeaderDTO{"
        + "acsTransID=" + acsTransID + ", "
        + "jweAlgorithm=" + jweAlgorithm + ", "
        + "encryptionAlgorithm=" + encryptionAlgorithm
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JweProtectedHeaderDTO) {
      JweProtectedHeaderDTO that = (JweProtectedHeaderDTO) o;
      // Compares fields in declaration order through the other object's accessors; a null matches
      // only null, and the first mismatch short-circuits the rest.
      return ((this.acsTransID == null) ? (that.acsTransID() == null) : this.acsTransID.equals(that.acsTransID()))
           && ((this.jweAlgorithm == null) ? (that.jweAlgorithm() == null) : this.jweAlgorithm.equals(that.jweAlgorithm()))
           && ((this.encryptionAlgorithm == null) ? (that.encryptionAlgorithm() == null) : this.encryptionAlgorithm.equals(that.encryptionAlgorithm()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003 and XOR step per field in declaration order, so swapping
    // the jweAlgorithm and encryptionAlgorithm values generally changes the hash.
    int h = 1;
    h *= 1000003;
    h ^= (acsTransID == null) ? 0 : acsTransID.hashCode();
    h *= 1000003;
    h ^= (jweAlgorithm == null) ? 0 : jweAlgorithm.hashCode();
    h *= 1000003;
    h ^= (encryptionAlgorithm == null) ? 0 : encryptionAlgorithm.hashCode();
    return h;
  }

  static final class Builder extends JweProtectedHeaderDTO.Builder {
    private String acsTransID;
    private String jweAlgorithm;
    private String encryptionAlgorithm;
    Builder() {
    }
    Builder(JweProtectedHeaderDTO source) {
      this.acsTransID = source.acsTransID();
      this.jweAlgorithm = source.jweAlgorithm();
      this.encryptionAlgorithm = source.encryptionAlgorithm();
    }
    @Override
    public JweProtectedHeaderDTO.Builder acsTransID(String acsTransID) {
      this.acsTransID = acsTransID;
      return this;
    }
    @Override
    public JweProtectedHeaderDTO.Builder jweAlgorithm(String jweAlgorithm) {
      this.jweAlgorithm = jweAlgorithm;
      return this;
    }
    @Override
    public JweProtectedHeaderDTO.Builder encryptionAlgorithm(String encryptionAlgorithm) {
      this.encryptionAlgorithm = encryptionAlgorithm;
      return this;
    }
    /**
     * May be called more than once; each call creates a new instance from the builder's current
     * values, and later setter calls leave instances already built unchanged.
     */
    @Override
    public JweProtectedHeaderDTO build() {
      return new AutoValue_JweProtectedHeaderDTO(
          this.acsTransID,
          this.jweAlgorithm,
          this.encryptionAlgorithm);
    }
  }

}
