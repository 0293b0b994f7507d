/*
 * Abstract contract for the CEK DTO: two nullable string accessors and a Builder, with builder()
 * returning the AutoValue_GenerateCEKDTO.Builder implementation.
 */
package com.pelvinex.vcas3ds2.common.crypto.dto;

import javax.annotation.Nullable;

public abstract class GenerateCEKDTO {
	public abstract @Nullable String sdkReferenceNumber();
	
	public abstract @Nullable String sdkEphemPubKey();
	
	public static Builder builder() {
		return new AutoValue_GenerateCEKDTO.Builder();
	}
	
	public abstract static class Builder {
		public abstract Builder sdkReferenceNumber(String sdkReferenceNumber);
		
		public abstract Builder sdkEphemPubKey(String sdkEphemPubKey);
		
		public abstract GenerateCEKDTO build();
		
	}
}
