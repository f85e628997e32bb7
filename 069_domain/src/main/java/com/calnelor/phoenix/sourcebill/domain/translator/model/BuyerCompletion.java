/*
 * Carries a buyer together with two priority settings, one for base company info and one for
 * address, phone and bank info; Lombok @Data generates its accessors.
 */
package com.calnelor.phoenix.sourcebill.domain.translator.model;

import com.calnelor.phoenix.sourcebill.common.constant.enums.BuyerAddrTelBankInfoPriorityEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.BuyerCompanyBaseInfoPriorityEnum;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;

import lombok.Data;

@Data
public class BuyerCompletion {

    private SourceBill.Buyer buyer;

    private BuyerCompanyBaseInfoPriorityEnum buyerCompanyBaseInfoPriority;

    private BuyerAddrTelBankInfoPriorityEnum buyerAddrTelBankInfoPriority;
}
