/*
 * Declares one operation that combines and merges a list of sales bill detail views for a user,
 * returning an Either of two strings.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.xplatframework.apimodel.UserInfo;

import io.vavr.control.Either;

import java.util.List;

public interface ApBillItemComAndMergeService {

  Either<String, String> combineAndMerge(List<OrdSalesbillDetailVO> adapterSalesbillVOList, UserInfo user);
}
