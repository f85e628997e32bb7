/*
 * Implements ContractBillApi locally, answering with a fixed reply and never calling the contract
 * service.
 */
package com.calnelor.phoenix.bill.infrastructure.client.contract;

import com.calnelor.phoenix.contract.ContractBillApi;
import com.calnelor.phoenix.contract.req.RespData;
import com.calnelor.phoenix.contract.req.UpdateContractAmountReq;

/**
 * 熔断降级
 *
 */
public class ContractClientFallBack implements ContractBillApi {


    @Override
    public RespData<Integer> updateContractAmountForCopy(final UpdateContractAmountReq updateContractAmountReq, final String userContextData) {
        RespData rep = new RespData();
        // Code 1 with the message "fallback" marks the reply; both request arguments are ignored.
        rep.setCode(1);
        rep.setMessage("fallback");
        rep.setData("NO_OP");
        return rep;
    }
}
