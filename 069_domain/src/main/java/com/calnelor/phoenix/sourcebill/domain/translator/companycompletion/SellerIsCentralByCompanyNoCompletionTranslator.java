/*
 * Completes a seller by its company number. It requires the number, looks up the company within
 * the group, and resolves the organisation from the seller's org code or the found company ID. It
 * then passes all three to the inherited buildSeller. Any missing input or empty lookup ends the
 * call with a SourceBillException rather than a partial seller.
 */
package com.calnelor.phoenix.sourcebill.domain.translator.companycompletion;

import com.calnelor.phoenix.sourcebill.common.annotation.Translator;
import com.calnelor.phoenix.sourcebill.common.constant.enums.ErrorCodeEnum;
import com.calnelor.phoenix.sourcebill.common.exception.SourceBillException;
import com.calnelor.phoenix.sourcebill.domain.adapter.UserCenterAdapter;
import com.calnelor.phoenix.sourcebill.domain.adapter.model.UserCenterCompany;
import com.calnelor.phoenix.sourcebill.domain.adapter.model.UserCenterOrg;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 集团商补全实现-集团商编码
 */
@Translator
public class SellerIsCentralByCompanyNoCompletionTranslator extends AbstractSellerCompletionTranslator {

    private final UserCenterAdapter userCenterAdapter;

    private final OrgCompletionTranslator orgCompletionTranslator;

    public SellerIsCentralByCompanyNoCompletionTranslator(UserCenterAdapter userCenterAdapter,
                                                          OrgCompletionTranslator orgCompletionTranslator){
        this.userCenterAdapter = userCenterAdapter;
        this.orgCompletionTranslator = orgCompletionTranslator;
    }

    @Override
    public SourceBill.Seller completion(Long groupId, SourceBill.Seller seller) throws SourceBillException {
        // Checked before any remote lookup, so a blank number fails fast with the empty-input
        // error code.
        String sellerNo = seller.getSellerNo();
        if(StringUtils.isBlank(sellerNo)){
            throw SourceBillException.create(ErrorCodeEnum.SELLER_COMPLETION_BY_COMPANY_NO_EMPTY_ERROR);
        }
        UserCenterCompany company = userCenterAdapter.getCompanyDataByCompanyNo(groupId,sellerNo);
        if(Objects.isNull(company)){
            // Unlike the blank case, the seller number is handed to the exception alongside the
            // error code.
            throw SourceBillException.create(ErrorCodeEnum.SELLER_COMPLETION_BY_COMPANY_NO_FAIL_ERROR,sellerNo);
        }
        // An org code on the seller takes precedence; only when it is blank is the ID of the
        // company just found used instead.
        UserCenterOrg org = orgCompletionTranslator.completionOrg(groupId,seller.getSellerOrgCode(),company.getCompanyId());

        return super.buildSeller(seller,company,org);
    }
}
