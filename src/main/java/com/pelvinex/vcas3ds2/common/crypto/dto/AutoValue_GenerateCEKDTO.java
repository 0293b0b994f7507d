/*
 * Immutable value holding two nullable strings, an SDK reference number and an SDK ephemeral
 * public key, created only through its nested Builder, which GenerateCEKDTO.builder() returns.
 * Setters may be called in any order before build(); fields never set stay null and nothing is
 * validated. equals, hashCode and toString all derive from the same two fields.
 */
package com.pelvinex.vcas3ds2.common.crypto.dto;

import javax.annotation.Nullable;

final class AutoValue_GenerateCEKDTO extends GenerateCEKDTO {
  private final String sdkReferenceNumber;
  private final String sdkEphemPubKey;

  private AutoValue_GenerateCEKDTO(
      @Nullable String sdkReferenceNumber,
      @Nullable String sdkEphemPubKey) {
    this.sdkReferenceNumber = sdkReferenceNumber;
    this.sdkEphemPubKey = sdkEphemPubKey;
  }

  @Override
  @Nullable
  public String sdkReferenceNumber() {
    return sdkReferenceNumber;
  }

  @Override
  @Nullable
  public String sdkEphemPubKey() {
    return sdkEphemPubKey;
  }

  @Override
  public String toString() {
    return "GenerateCEKDTO{"
        + "sdkReferenceNumber=" + sdkReferenceNumber + ", "
        + "sdkEphemPubKey=" + sdkEphemPubKey
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GenerateCEKDTO) {
      GenerateCEKDTO that = (GenerateCEKDTO) o;
      // Reads the other object through its accessors rather than its fields, so any GenerateCEKDTO
      // implementation with equal values compares equal; a null on one side matches only a null on
      // the other.
      return ((this.sdkReferenceNumber == null) ? (that.sdkReferenceNumber() == null) : this.sdkReferenceNumber.equals(that.sdkReferenceNumber()))
           && ((this.sdkEphemPubKey == null) ? (that.sdkEphemPubKey() == null) : this.sdkEphemPubKey.equals(that.sdkEphemPubKey()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field step multiplies by 1000003 and XORs in that field's hash, letting int overflow
    // wrap; with both fields null the result is 1000003 squared wrapped to int, which is
    // -721379959.
    h *= 1000003;
    h ^= (sdkReferenceNumber == null) ? 0 : sdkReferenceNumber.hashCode();
    h *= 1000003;
    h ^= (sdkEphemPubKey == null) ? 0 : sdkEphemPubKey.hashCode();
    return h;
  }

  static final class Builder extends GenerateCEKDTO.Builder {
    private String sdkReferenceNumber;
    private String sdkEphemPubKey;
    Builder() {
    }
    /**
     * Copies both values from an existing instance so a modified copy can be built without
     * touching the source.
     */
    Builder(GenerateCEKDTO source) {
      this.sdkReferenceNumber = source.sdkReferenceNumber();
      this.sdkEphemPubKey = source.sdkEphemPubKey();
    }
    @Override
    public GenerateCEKDTO.Builder sdkReferenceNumber(String sdkReferenceNumber) {
      this.sdkReferenceNumber = sdkReferenceNumber;
      return this;
    }
    @Override
    public GenerateCEKDTO.Builder sdkEphemPubKey(String sdkEphemPubKey) {
      this.sdkEphemPubKey = sdkEphemPubKey;
      return this;
    }
    @Override
    public GenerateCEKDTO build() {
      return new AutoValue_GenerateCEKDTO(
          this.sdkReferenceNumber,
          this.sdkEphemPubKey);
    }
  }

}
