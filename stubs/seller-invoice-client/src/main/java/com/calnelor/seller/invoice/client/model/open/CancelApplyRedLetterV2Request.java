// Stand-in for the seller invoice service's client (not served): open API model CancelApplyRedLetterV2Request, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import java.util.List;
import lombok.Data;

@Data
public class CancelApplyRedLetterV2Request {

    private String deviceUn;
    private List<String> redLetterNumbers;
}
