/*
 * Declares the facade for order make-apply requests: counting and querying them with a
 * SearchModel, rejecting, reapplying, and building authorization filter groups.
 */
package com.calnelor.phoenix.bill.facade;

import com.calnelor.phoenix.bill.client.model.OrderApplyRequest;
import com.calnelor.phoenix.bill.models.BizOrderRejectRequest;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

public interface BizOrderMakeApplyFacade {
  Response issueRequestCount(SearchModel orderSearchData);
  /**
   * Unlike the count method, the query also takes the caller's user id.
   */
  Response issueRquestQuery(SearchModel orderSearchData, String userId);
  Response orderApplyInvRejected(BizOrderRejectRequest request);
  Response repeatApplyMake(OrderApplyRequest orderApplyRequest);
  
  // 鉴权
  Response<List<List<SearchFilter>>> getAuthorizationGroups(UserInfo userInfo);
}
