/*
 * Declares four apply-link operations, each returning a raw Response: generating an apply,
 * generating a secret link, searching applies with a SearchModel, and editing an apply.
 */
package com.calnelor.phoenix.bill.facade;

import com.calnelor.phoenix.bill.models.ApplyLinkRequest;
import com.calnelor.phoenix.bill.models.LinkRequest;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.xplatframework.model.Response;

public interface BizOrderApplyFacade {

    Response generateApply(ApplyLinkRequest applyLinkRequest);

    Response generateSecretLink(LinkRequest linkRequest);

    Response searchApply(SearchModel searchModel);

    Response editApply(ApplyLinkRequest applyLinkRequest);
}
