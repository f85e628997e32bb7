// Stand-in for the seller invoice service's client (not served): open API v2 invoice model IssueResult, written from its callers.
package com.calnelor.seller.invoice.client.model.open.v2.invoice;

import java.util.List;
import lombok.Data;

@Data
public class IssueResult {

    private List<IssueFailReply> failResult;
    private List<IssueSuccessReply> successResult;
    private Boolean taskFlag;
}
