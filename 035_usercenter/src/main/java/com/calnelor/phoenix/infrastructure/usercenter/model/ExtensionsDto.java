/*
 * Maps one extension entry and its owning organization, tenant and extension ids to JSON names
 * identical to the field names, with Lombok supplying accessors and constructors.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ExtensionsDto implements Serializable {

    @JsonProperty("extensionKey")
    private String extensionKey;

    @JsonProperty("extensionValue")
    private String extensionValue;

    @JsonProperty("status")
    private String status;

    @JsonProperty("description")
    private String description;

    /**
     * These Long ids carry no string shape, so Jackson writes them as plain JSON numbers.
     */
    @JsonProperty("orgStructId")
    private Long orgStructId;

    @JsonProperty("tenantId")
    private Long tenantId;

    @JsonProperty("orgExtensionId")
    private Long orgExtensionId;

}
