/*
 * Completes a buyer identified by its company number. The number is looked up in CASM within the
 * given group, and the CASM tax number, when present, is then looked up in the user center. Both
 * results go to the shared buildBuyer logic. All validation happens before any lookup, so a
 * rejected request makes no remote call.
 */
package com.calnelor.phoenix.sourcebill.domain.translator.companycompletion;

import com.calnelor.phoenix.sourcebill.common.annotation.Translator;
import com.calnelor.phoenix.sourcebill.common.constant.enums.BuyerAddrTelBankInfoPriorityEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.BuyerCompanyBaseInfoPriorityEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.ErrorCodeEnum;
import com.calnelor.phoenix.sourcebill.common.exception.SourceBillException;
import com.calnelor.phoenix.sourcebill.domain.adapter.CasmAdapter;
import com.calnelor.phoenix.sourcebill.domain.adapter.UserCenterAdapter;
import com.calnelor.phoenix.sourcebill.domain.adapter.model.CasmCompany;
import com.calnelor.phoenix.sourcebill.domain.adapter.model.UserCenterCompany;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;
import com.calnelor.phoenix.sourcebill.domain.translator.model.BuyerCompletion;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 公司编码方式补全
 *
 */
@Translator
public class BuyerIsCasmByCompanyNoCompletionTranslator extends AbstractBuyerCompletionTranslator {
    private final UserCenterAdapter userCenterAdapter;
    private final CasmAdapter casmAdapter;

    public BuyerIsCasmByCompanyNoCompletionTranslator(UserCenterAdapter userCenterAdapter, CasmAdapter casmAdapter) {
        this.userCenterAdapter = userCenterAdapter;
        this.casmAdapter = casmAdapter;
    }

    /**
     * groupId is used only for the CASM lookup. All three base-info priorities and both address
     * priorities that buildBuyer handles are accepted. A null priority fails every equals check
     * and is rejected here, before it could reach buildBuyer's switch.
     */
    @Override
    public SourceBill.Buyer completion(Long groupId, BuyerCompletion buyerCompletion) throws SourceBillException {
        // buyerCompletion itself must be non-null, or this getter throws a NullPointerException.
        SourceBill.Buyer buyer = buyerCompletion.getBuyer();
        // 1、判断补全前购方信息
        if (Objects.isNull(buyer)) {
            throw SourceBillException.create(ErrorCodeEnum.BUYER_COMPLETION_ERROR, "购方信息为空");
        }
        BuyerCompanyBaseInfoPriorityEnum buyerCompanyBaseInfoPriority = buyerCompletion.getBuyerCompanyBaseInfoPriority();
        BuyerAddrTelBankInfoPriorityEnum buyerAddrTelBankInfoPriority = buyerCompletion.getBuyerAddrTelBankInfoPriority();
        if (!BuyerCompanyBaseInfoPriorityEnum.USER_CENTER_THAN_CASM.equals(buyerCompanyBaseInfoPriority)
                && !BuyerCompanyBaseInfoPriorityEnum.CASM_THAN_USER_CENTER.equals(buyerCompanyBaseInfoPriority)
                && !BuyerCompanyBaseInfoPriorityEnum.ONLY_CASM.equals(buyerCompanyBaseInfoPriority)) {
            throw SourceBillException.create(ErrorCodeEnum.BUYER_COMPLETION_ERROR, "购方补全公司名称信息方式不合规");
        }
        if (!BuyerAddrTelBankInfoPriorityEnum.ONLY_CASM.equals(buyerAddrTelBankInfoPriority)
                && !BuyerAddrTelBankInfoPriorityEnum.CASM_THAN_USER_CENTER.equals(buyerAddrTelBankInfoPriority)) {
            throw SourceBillException.create(ErrorCodeEnum.BUYER_COMPLETION_ERROR, "购方补全地址电话银行信息方式不合规");
        }
        String buyerNo = buyer.getBuyerNo();
        if (StringUtils.isBlank(buyerNo)) {
            // A missing or blank company number gets its own error code, since it is the only key
            // for the CASM lookup.
            throw SourceBillException.create(ErrorCodeEnum.BUYER_COMPLETION_BY_COMPANY_NO_EMPTY_ERROR);
        }
        // 2、查询超级模型的购方信息
        CasmCompany companyFromCasm = casmAdapter.getCompanyDataByCompanyNo(groupId, buyerNo);
        // 3、查询统认的购方信息
        UserCenterCompany userCenterCompany = null;
        // The user-center lookup depends on the CASM result. If CASM finds nothing, both sources
        // are null, and buildBuyer leaves name and tax number unchanged unless the base priority
        // is ONLY_CASM, which throws. If CASM finds a company with a blank tax number, only the
        // CASM data is used.
        if (Objects.nonNull(companyFromCasm) && StringUtils.isNotBlank(companyFromCasm.getTaxNo())) {
            userCenterCompany = userCenterAdapter.getCompanyDataByTaxNo(companyFromCasm.getTaxNo());
        }

        // 4、调父类填充数据
        return super.buildBuyer(buyer, userCenterCompany,  companyFromCasm,  buyerCompanyBaseInfoPriority, buyerAddrTelBankInfoPriority);
    }
}
