/*
 * Plain data holder for a batch request; Lombok generates its accessors, equality and both
 * constructors.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class BatchAbandonAndReverseCheckRequest {

      /**
       * The all-arguments constructor takes fields in this order, so reordering them changes its
       * parameters.
       */
      private List<Long> salesbillItemIdList;

      private String taxInvoiceSource;

      private String sellerTaxNo;
}
