/*
 * Declares the contract write operations: save, remove, update, conversion of a pending contract
 * into normal contracts, and approval-result sync. Each returns an Integer, and all but
 * syncApprovedInfo also take the acting UserContext.
 */
package com.calnelor.phoenix.contract;

import com.calnelor.phoenix.contract.req.ApprovedResultAcceptor;
import com.calnelor.phoenix.contract.req.BecomeContractReq;
import com.calnelor.phoenix.contract.req.RemoveContractReq;
import com.calnelor.phoenix.contract.req.SaveContractReq;
import com.calnelor.phoenix.contract.req.UpdateContractReq;
import com.calnelor.xplatsecurity.domain.UserContext;

public interface ContractInfoReceiverApi {

    Integer save(SaveContractReq req, UserContext user);

    Integer remove(RemoveContractReq req, UserContext user);

    Integer update(UpdateContractReq req, UserContext user);

    Integer becomeNormal(BecomeContractReq req, UserContext user);

    /**
     * Only this method takes no UserContext, so the approval data itself is all it receives.
     */
    Integer syncApprovedInfo(ApprovedResultAcceptor req);
}
