/*
 * Holds the request and result shapes of a query. The request lists original invoices by number or
 * paper code and number, and the result repeats those identifiers for each invoice with a
 * hasNotIssuedRedConfirmation flag.
 */
package com.calnelor.phoenix.redletter.models;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

public class QueryRedConfirmationDistributionByInvoice {

    @Data
    @ToString
    public static class Request {

        private List<OriginInvoice> originalInvoices;

        @Data
        @AllArgsConstructor
        @NoArgsConstructor
        @ToString
        public static class OriginInvoice {
            private String originalInvoiceNo;
            private String originalPaperInvoiceNo;
            private String originalPaperInvoiceCode;
        }
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @ToString
    public static class Result {

        private List<OriginInvoiceDistribution> originalInvoices;

        @Data
        @ToString
        public static class OriginInvoiceDistribution {
            private String originalInvoiceNo;
            private String originalPaperInvoiceNo;
            private String originalPaperInvoiceCode;
            private Boolean hasNotIssuedRedConfirmation;
        }
    }

}
