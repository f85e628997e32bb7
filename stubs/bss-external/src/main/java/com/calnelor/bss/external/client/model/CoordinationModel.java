// Stand-in for the maker's bss-external client (not served): coordination settings between a seller group and a purchaser group, written from its callers.
package com.calnelor.bss.external.client.model;

import lombok.Data;

@Data
public class CoordinationModel {

    private Long sellerGroupId;

    private Long purchaserGroupId;

    private String businessUploadPartType;

    private Integer businessUploadedSenderFlag;

    private Integer businessUploadedReceiverFlag;

    private Integer businessChangedSenderFlag;

    private Integer businessChangedReceiverFlag;
}
