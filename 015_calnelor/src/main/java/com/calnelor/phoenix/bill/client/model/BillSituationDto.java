/*
 * Data carriers for a bill-status query: the request names bills by number, and the response
 * returns per bill a flag for unsplit details, its invoices with their links to bill items, and
 * its pre-invoices.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

public class BillSituationDto {


    @Data
    public static class RequestDto {

        private List<String> billNoList;
    }

    @Data
    @AllArgsConstructor
    public static class ResponseDto {
        /**
         * The generated all-args constructor takes code, message and result in declaration order,
         * so reordering these fields would swap arguments in the factories below.
         */
        private String code;
        private String message;
        private List<Result> result;

        public static ResponseDto successResult(List<Result> result) {
            // Success always uses code "1" and a fixed message, and passes result through
            // unchanged, so an empty or null list still reports success.
            return new ResponseDto("1", "成功", result);
        }

        public static ResponseDto failResult(String code, String message) {
            // Failure leaves result null, so readers must null-check it before iterating.
            return new ResponseDto(code, message, null);
        }


        @Data
        @AllArgsConstructor
        public static class Result {
            /**
             * Constructor argument order follows these fields: billNo, existNotSplitDetails,
             * invoiceList, preInvoiceList.
             */
            private String billNo;
            private boolean existNotSplitDetails;
            private List<Invoice> invoiceList;
            private List<PreInvoice> preInvoiceList;


            @Data
            public static class Invoice {
                /**
                 * Serialized as a JSON string rather than a number, which keeps 64-bit ids and
                 * exact decimals intact for clients that parse JSON numbers as doubles.
                 */
                @JsonFormat(shape = JsonFormat.Shape.STRING)
                private Long id;
                private String invoiceNo;
                private String invoiceCode;
                private String allElectricInvoiceNo;
                @JsonFormat(shape = JsonFormat.Shape.STRING)
                private BigDecimal amountWithTax;
                private Integer redFlag;
                private Integer status;

                private List<InvoiceRelation> relationList;
            }

            @Data
            public static class InvoiceRelation {
                /**
                 * Links one invoice item to one bill item, with the amounts carried on that link.
                 */
                @JsonFormat(shape = JsonFormat.Shape.STRING)
                private Long invoiceId;
                @JsonFormat(shape = JsonFormat.Shape.STRING)
                private Long invoiceItemId;
                @JsonFormat(shape = JsonFormat.Shape.STRING)
                private Long billId;
                @JsonFormat(shape = JsonFormat.Shape.STRING)
                private Long billItemId;
                private String billItemNo;
                @JsonFormat(shape = JsonFormat.Shape.STRING)
                private BigDecimal amountWithTax;
                @JsonFormat(shape = JsonFormat.Shape.STRING)
                private BigDecimal amountWithoutTax;
                @JsonFormat(shape = JsonFormat.Shape.STRING)
                private BigDecimal taxAmount;
            }

            @Data
            public static class PreInvoice{
                @JsonFormat(shape = JsonFormat.Shape.STRING)
                private Long id;
                private Integer status;
                @JsonFormat(shape = JsonFormat.Shape.STRING)
                private BigDecimal amountWithTax;
                private String processFlag;
                private String processRemark;
                private boolean canRetry;
            }
        }

    }
}
