/*
 * Declares one operation that validates a sales bill interface record together with its uploaded
 * bill items for the given user session, returning the validation result as a StringBuilder.
 */
package com.calnelor.phoenix.contract.rabbitmq.validate;

import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.contract.module.model.OrdSalesbillInterfaceEntity;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.List;

public interface ContractBillValidateService {
    StringBuilder validateContractBill(OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity,
                                       List<UploadBillItems> uploadBillItemsList,
                                       UserSessionInfo userSessionInfo);
}
