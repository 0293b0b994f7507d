/*
 * Checks that Jackson maps the x5c header array onto JwsHeaderDTO.x509Encoded and keeps the
 * chain's order, with the leaf certificate first.
 */
package com.pelvinex.vcas3ds2.crypto.dto;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.junit.jupiter.api.Test;

class JwsHeaderDTOTest {

  @Test
  void readsTheCertificateChainInOrder() throws Exception {
    JwsHeaderDTO header = new ObjectMapper().readValue("{\"x5c\":[\"leafCert\",\"caCert\"]}", JwsHeaderDTO.class);

    assertEquals(List.of("leafCert", "caCert"), header.x509Encoded());
  }
}
