// Stand-in for the seller config service's client (not served): model ConfigTtitleInfo, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

/**
 * The new title details, copied by name from the bill service's BillTtitleInfo.
 */
@Data
public class ConfigTtitleInfo {

    private String address;

    private String bankAccount;

    private String bankName;

    private String tel;
}
