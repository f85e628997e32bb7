/*
 * Invoice title apply data contract that also lets callers run a fully prebuilt example instead of
 * a criteria consumer.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.repository.model.OrdInvoiceTitleApplyEntity;
import com.calnelor.phoenix.bill.repository.model.OrdInvoiceTitleApplyExample;

import java.util.List;

public interface OrdInvoiceTitleApplyDataService extends DataService<
        OrdInvoiceTitleApplyEntity, OrdInvoiceTitleApplyExample.Criteria> {
    List<OrdInvoiceTitleApplyEntity> selectByExample(OrdInvoiceTitleApplyExample example);
}
