/*
 * Declares the batch contract lookup endpoint: a POST to /queryContract binds a JSON
 * QueryContractVo body and returns a RespData. Swagger documents it as needing the x-access-token
 * authorization.
 */
package com.calnelor.phoenix.contract;

import com.calnelor.phoenix.contract.req.QueryContractVo;
import com.calnelor.phoenix.contract.req.RespData;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public interface ContractApi {

    @ApiOperation(value = "批量查询合同数据", authorizations = {@Authorization(value = "x-access-token")})
    @RequestMapping(value = "/queryContract" , method = {RequestMethod.POST})
    RespData selectContractByNos(@RequestBody QueryContractVo contractsVo);

}
