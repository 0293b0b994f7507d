/*
 * Immutable holder for a JWS header's x5c list of encoded certificates, filled by Jackson through
 * the Builder named on JwsHeaderDTO. The list reference is stored as given, not copied, so later
 * changes to that list show through x509Encoded(), equals and hashCode.
 */
package com.pelvinex.vcas3ds2.crypto.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.annotation.Nullable;

final class AutoValue_JwsHeaderDTO extends JwsHeaderDTO {
  private final List<String> x509Encoded;

  private AutoValue_JwsHeaderDTO(
      @Nullable List<String> x509Encoded) {
    this.x509Encoded = x509Encoded;
  }

  @Override
  @Nullable
  @JsonProperty("x5c")
  public List<String> x509Encoded() {
    return x509Encoded;
  }

  @Override
  public String toString() {
    return "JwsHeaderDTO{"
        + "x509Encoded=" + x509Encoded
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JwsHeaderDTO) {
      JwsHeaderDTO that = (JwsHeaderDTO) o;
      // Delegates to List.equals, so element order matters and a null list equals only a null
      // list.
      return ((this.x509Encoded == null) ? (that.x509Encoded() == null) : this.x509Encoded.equals(that.x509Encoded()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // An empty list hashes to 1, so the result is 1000003 XOR 1, which is 1000002.
    h ^= (x509Encoded == null) ? 0 : x509Encoded.hashCode();
    return h;
  }

  static final class Builder extends JwsHeaderDTO.Builder {
    private List<String> x509Encoded;
    Builder() {
    }
    Builder(JwsHeaderDTO source) {
      this.x509Encoded = source.x509Encoded();
    }
    @Override
    public JwsHeaderDTO.Builder x509Encoded(List<String> x509Encoded) {
      this.x509Encoded = x509Encoded;
      return this;
    }
    @Override
    public JwsHeaderDTO build() {
      return new AutoValue_JwsHeaderDTO(
          this.x509Encoded);
    }
  }

}
