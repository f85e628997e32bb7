/*
 * Completes a buyer identified by its tax number. The user center is queried by tax number, and
 * CASM is queried by the buyer's name and tax number within the group; the two queries do not
 * depend on each other. buildBuyer then merges the results. Only one pair of priorities is
 * accepted: user center first for name and tax number, and CASM only for address, phone and bank.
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
 * 购方是超级模型的方式
 *
 */
@Translator
public class BuyerIsCasmByTaxNoCompletionTranslator extends AbstractBuyerCompletionTranslator {
    private final UserCenterAdapter userCenterAdapter;
    private final CasmAdapter casmAdapter;

    public BuyerIsCasmByTaxNoCompletionTranslator(UserCenterAdapter userCenterAdapter, CasmAdapter casmAdapter) {
        this.userCenterAdapter = userCenterAdapter;
        this.casmAdapter = casmAdapter;
    }

    /**
     * Null priorities fail the equals checks and are rejected with the same errors as wrong ones.
     * Because the base priority must be USER_CENTER_THAN_CASM, buildBuyer never throws for a
     * missing company on this path.
     */
    @Override
    public SourceBill.Buyer completion(Long groupId, BuyerCompletion buyerCompletion) throws SourceBillException {
        SourceBill.Buyer buyer = buyerCompletion.getBuyer();
        // 1、判断补全前购方信息
        if (Objects.isNull(buyer)) {
            throw SourceBillException.create(ErrorCodeEnum.BUYER_COMPLETION_ERROR, "购方信息为空");
        }
        BuyerCompanyBaseInfoPriorityEnum buyerCompanyBaseInfoPriority = buyerCompletion.getBuyerCompanyBaseInfoPriority();
        BuyerAddrTelBankInfoPriorityEnum buyerAddrTelBankInfoPriority = buyerCompletion.getBuyerAddrTelBankInfoPriority();
        // 购方公司基本信息只支持先统一认证后超级模型补全；地址电话银行信息只能用超级模型进行补全
        if (!BuyerCompanyBaseInfoPriorityEnum.USER_CENTER_THAN_CASM.equals(buyerCompanyBaseInfoPriority)) {
            throw SourceBillException.create(ErrorCodeEnum.BUYER_COMPLETION_ERROR, "购方补全公司名称信息方式不合规");
        }
        if (!BuyerAddrTelBankInfoPriorityEnum.ONLY_CASM.equals(buyerAddrTelBankInfoPriority)) {
            throw SourceBillException.create(ErrorCodeEnum.BUYER_COMPLETION_ERROR, "购方补全地址电话银行信息方式不合规");
        }
        String buyerTaxNo = buyer.getBuyerTaxNo();
        // The name is read before completion and may be blank; it is passed to the CASM lookup
        // exactly as received.
        String buyerName = buyer.getBuyerName();
        // The tax number is required because it keys both lookups, while the name is never
        // checked.
        if (StringUtils.isBlank(buyerTaxNo)) {
            throw SourceBillException.create(ErrorCodeEnum.BUYER_COMPLETION_BY_TAX_NO_EMPTY_ERROR);
        }
        // 2、查询统认的购方信息
        UserCenterCompany userCenterCompany = userCenterAdapter.getCompanyDataByTaxNo(buyerTaxNo);
        // 3、查询超级模型的购方信息
        CasmCompany companyFromCasm = casmAdapter.getCompanyDataByNameAndTaxNo(groupId, buyerName, buyerTaxNo);
        // 4、调父类填充数据
        return super.buildBuyer(buyer, userCenterCompany,  companyFromCasm,  buyerCompanyBaseInfoPriority, buyerAddrTelBankInfoPriority);
    }


}
