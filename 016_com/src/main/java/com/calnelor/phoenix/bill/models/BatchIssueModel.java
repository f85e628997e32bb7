/*
 * Pairs search criteria with a user so both travel as one argument; Lombok generates accessors and
 * a constructor taking (searchModel, userInfo) in field order.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 批量开票入参Model
 */
@Data
@AllArgsConstructor
public class BatchIssueModel {
    private SearchModel searchModel;
    private UserInfo userInfo;
}
