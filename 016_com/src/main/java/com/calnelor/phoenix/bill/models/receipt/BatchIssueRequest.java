/*
 * Pairs a search model with a deduct flag; the flag is a Boolean, so it may be null.
 */
package com.calnelor.phoenix.bill.models.receipt;

import com.calnelor.phoenix.esutils.bean.SearchModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class BatchIssueRequest {

    private SearchModel searchModel;

    private Boolean deduct;
}
