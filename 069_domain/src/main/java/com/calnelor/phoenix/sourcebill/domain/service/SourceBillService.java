/*
 * Completes each sales source bill's seller and then its issuer in place, and saves the whole list
 * as new records. The seller translator is chosen from the bill's issuer source. The completed
 * seller is written back before the issuer is built, because the issuer is copied from that
 * seller.
 */
package com.calnelor.phoenix.sourcebill.domain.service;

import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;
import com.calnelor.phoenix.sourcebill.domain.repository.SourceBillRepository;
import com.calnelor.phoenix.sourcebill.domain.translator.IssuerCompletionTranslator;
import com.calnelor.phoenix.sourcebill.domain.translator.companycompletion.CompanyCompletionFactory;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

/**
 * 销售源单领域服务
 *
 */
@Service
@AllArgsConstructor
public class SourceBillService {

    private final SourceBillRepository sourceBillRepository;
    private final CompanyCompletionFactory companyCompletionFactory;
    private final IssuerCompletionTranslator issuerCompletionTranslator;

    /**
     * 补全销方（按税号查用户中心）与开票方后，全部新建入库
     */
    public void create(List<SourceBill> sourceBills) {
        // Passing null as the completion type makes the factory return the tax-number seller
        // translator, and tenant 0 is used. An issuer source other than SELLER throws a
        // RuntimeException.
        for (SourceBill sourceBill : sourceBills) {
            // 租户尚未知，与按税号查公司一样以租户0查询
            sourceBill.setSeller(companyCompletionFactory.getSellerCompletionTranslator(sourceBill.getIssuerFrom(), null)
                    .completion(0L, sourceBill.getSeller()));
            // This runs after setSeller, so the issuer receives the completed seller's values
            // rather than the raw input.
            sourceBill.setIssuer(issuerCompletionTranslator.completionIssuer(sourceBill.getIssuerFrom(), sourceBill.getSeller(), sourceBill.getBuyer()));
        }
        // Saving is reached only after every bill has been completed, so an exception on any bill
        // means this call never runs. The false flag is passed to the repository as given.
        sourceBillRepository.save(sourceBills, false);
    }
}
