// Stand-in for the seller invoice service's client (not served): open API model OpenApplyRedLetterV2Request, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import lombok.Data;

@Data
public class OpenApplyRedLetterV2Request {

    private String accountType;
    private String deviceUn;
    private ApplyRedLetterHead2 redLetter;
    private Boolean retryFlag;
    private String terminalUn;
}
