/*
 * Converts an upload request into SourceBill domain objects, one per entry and in request order.
 * Each object is marked as issued by the seller, copies the seller details when they are given,
 * and starts in the WAITING_FOR_GENERATE status.
 */
package com.calnelor.phoenix.sourcebill.application.translator;

import com.calnelor.phoenix.sourcebill.common.annotation.Translator;
import com.calnelor.phoenix.sourcebill.common.constant.enums.IssuerFromEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.SourceBillStatusEnum;
import com.calnelor.phoenix.sourcebill.contract.model.api.UploadSourceBillDto;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;

import java.util.List;

@Translator
public class SourceBillTranslator {
    public List<SourceBill> translate(UploadSourceBillDto.RequestDto requestDto) {
        // Stream.toList returns an unmodifiable list, so callers cannot add or remove bills from
        // the result.
        return requestDto.sourceBills().stream().map(this::translate).toList();
    }

    private SourceBill translate(UploadSourceBillDto.RequestDto.SourceBill dto) {
        SourceBill sourceBill = new SourceBill();
        sourceBill.setSourceBillNo(dto.sourceBillNo());
        // 上传的单据由销方开票
        sourceBill.setIssuerFrom(IssuerFromEnum.SELLER);
        // A Seller is attached even when sellerDto is null. In that case it has no fields set, and
        // downstream code gets an empty Seller rather than null.
        SourceBill.Seller seller = new SourceBill.Seller();
        if (dto.sellerDto() != null) {
            seller.setSellerName(dto.sellerDto().sellerName());
            seller.setSellerTaxNo(dto.sellerDto().sellerTaxNo());
            seller.setSellerAddress(dto.sellerDto().sellerAddress());
            // The request's sellerPhone field maps to the domain's sellerTel.
            seller.setSellerTel(dto.sellerDto().sellerPhone());
            seller.setSellerBankName(dto.sellerDto().sellerBankName());
            seller.setSellerBankAccount(dto.sellerDto().sellerBankAccount());
        }
        sourceBill.setSeller(seller);
        SourceBill.BusinessField businessField = new SourceBill.BusinessField();
        // Every uploaded bill starts in this status, which the upload response also reports.
        businessField.setStatus(SourceBillStatusEnum.WAITING_FOR_GENERATE);
        sourceBill.setBusinessField(businessField);
        return sourceBill;
    }
}
