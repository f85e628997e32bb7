/*
 * Jackson-mapped holder for one invoice match record. Each JSON property name equals its field
 * name, and Lombok's @Data supplies accessors, equals, hashCode and toString.
 */
package com.calnelor.phoenix.tools.util;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class MsMatchBean {
    @JsonProperty("invoiceId")
    private Long invoiceId = null;

    @JsonProperty("matchAmount")
    private String matchAmount = null;

    @JsonProperty("bussinessNo")
    private String bussinessNo = null;

    @JsonProperty("bussinessId")
    private Long bussinessId = null;

    @JsonProperty("matchType")
    private Integer matchType = null;

    /**
     * This flag and cooperateFlag default to false rather than null, so when the JSON property is
     * absent it reads as false.
     */
    @JsonProperty("ableConfirm")
    private Boolean ableConfirm = false;

    @JsonProperty("cooperateFlag")
    private Boolean cooperateFlag = false;

    @JsonProperty("salesbillType")
    private String salesbillType = null;

    @JsonProperty("salesbillChargeUpStatus")
    private Integer salesbillChargeUpStatus = null;

    @JsonProperty("salesbillChargeUpNo")
    private String salesbillChargeUpNo = null;

}
