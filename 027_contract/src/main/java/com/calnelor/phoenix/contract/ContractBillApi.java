/*
 * Declares a POST endpoint at /feign/copy/update that takes an UpdateContractAmountReq JSON body
 * and returns a RespData wrapping an Integer. Swagger documents it as needing the x-access-token
 * authorization.
 */
package com.calnelor.phoenix.contract;

import com.calnelor.phoenix.contract.req.RespData;
import com.calnelor.phoenix.contract.req.UpdateContractAmountReq;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

public interface ContractBillApi {

    @ApiOperation(value = "业务单复制新增或更新合同相关信息", authorizations = {@Authorization(value = "x-access-token")})
    @RequestMapping(value = "/feign/copy/update", method = {RequestMethod.POST})
    RespData<Integer> updateContractAmountForCopy(@RequestBody UpdateContractAmountReq req, @RequestParam("userContextData") String userContextData);

}
