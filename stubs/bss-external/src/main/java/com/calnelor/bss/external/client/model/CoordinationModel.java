// Stand-in for the maker's bss-external client (not served): coordination settings between a seller group and a purchaser group, written from its callers.
package com.calnelor.bss.external.client.model;

import lombok.Data;

@Data
public class CoordinationModel {

    private Long sellerGroupId;

    private Long purchaserGroupId;

    private String businessUploadPartType;

    private String businessUploadedSenderFlag;

    private String businessUploadedReceiverFlag;

    private String businessChangedSenderFlag;

    private String businessChangedReceiverFlag;
}
