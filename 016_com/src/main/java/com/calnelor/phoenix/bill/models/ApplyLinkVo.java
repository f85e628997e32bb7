package com.calnelor.phoenix.bill.models;

import lombok.Data;

/**
 * A title-application link made for a buyer: its serial number, the seller and the link.
 */
@Data
public class ApplyLinkVo {

    private Long serialNo;
    private String sellerName;
    private String url;
}
