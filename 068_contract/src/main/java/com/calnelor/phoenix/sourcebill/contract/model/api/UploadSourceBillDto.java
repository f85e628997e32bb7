/*
 * Plain request and response records for uploading source bills. Nothing here carries a validation
 * annotation, so any field, including the list, may be null.
 */
package com.calnelor.phoenix.sourcebill.contract.model.api;

import java.util.List;

public class UploadSourceBillDto {
    public record RequestDto(
            List<SourceBill> sourceBills
    ) {


        public record SourceBill(
                String sourceBillNo,
                SellerDto sellerDto
        ) {

            public record SellerDto(
                    String sellerName,
                    String sellerTaxNo,
                    String sellerAddress,
                    String sellerPhone,
                    String sellerBankName,
                    String sellerBankAccount
            ) {
            }
        }
    }

    /**
     * Reports one bill's number together with a status string.
     */
    public record ResponseDto(
            String sourceBillNo,
            String status
    ) {
    }

}
