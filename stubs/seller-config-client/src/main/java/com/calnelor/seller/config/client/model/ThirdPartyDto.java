// Stand-in for the seller config service's client (not served): model ThirdPartyDto, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

@Data
public class ThirdPartyDto {

    private String h5LinkEncodingType;
    private String h5Secret;
}
