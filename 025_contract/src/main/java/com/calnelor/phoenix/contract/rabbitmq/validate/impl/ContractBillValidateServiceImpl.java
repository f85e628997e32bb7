/*
 * Runs the contract bill's main-information validator through FluentValidator and turns any
 * failures into a text remark. The upload bill items and the user session go into the validation
 * context under fixed keys, so the injected validator can read them alongside the bill itself. An
 * empty builder means the bill passed.
 */
package com.calnelor.phoenix.contract.rabbitmq.validate.impl;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.contract.module.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.contract.rabbitmq.validate.ContractBillValidateService;
import com.calnelor.phoenix.contract.rabbitmq.validate.ContractSalesBillMainInfoValidate;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 合同销售单据校验接口实现
 */
@Service
public class ContractBillValidateServiceImpl implements ContractBillValidateService {

    private ContractSalesBillMainInfoValidate contractSalesBillMainInfoValidate;

    @Autowired
    public ContractBillValidateServiceImpl(ContractSalesBillMainInfoValidate contractSalesBillMainInfoValidate) {
        this.contractSalesBillMainInfoValidate = contractSalesBillMainInfoValidate;
    }

    @Override
    public StringBuilder validateContractBill(OrdSalesbillInterfaceEntity contractBill,
                                              List<UploadBillItems> uploadBillItemList,
                                              UserSessionInfo userSessionInfo) {
        StringBuilder mainRemark = new StringBuilder();
        //总的合同单据验证
        Result validateResult = FluentValidator.checkAll()
                .putAttribute2Context("uploadBillItemList", uploadBillItemList)
                .putAttribute2Context("userSessionInfo", userSessionInfo)
                .on(contractBill, contractSalesBillMainInfoValidate)
                .doValidate()
                .result(ResultCollectors.toSimple());
        // checkAll lets validation continue after a failure, so the simple result may hold several
        // error messages at once.
        if (!validateResult.isSuccess()) {
            // The error list is appended through its toString form, giving text such as [msg1,
            // msg2] rather than one message per line.
            mainRemark.append(validateResult.getErrors());
        }
        return mainRemark;
    }
}
