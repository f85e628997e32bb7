/*
 * Implements BillSourceApi and answers queries about how bills relate to their source and target
 * documents, mostly by forwarding to BillSourceService. queryTargetInfo decides, from the
 * requested account role, whether the current user's group id limits the query.
 * queryBillRelationByTargetItemIds turns the service's Either into a Response. Three interface
 * operations are not backed by any service and always answer with the fixed NOT_PROVIDED failure.
 * The only per-request input taken from outside the body is the current user from userInfoHolder.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.calnelor.phoenix.bill.client.api.BillSourceApi;
import com.calnelor.phoenix.bill.client.api.adapter.model.BillRelationVo;
import com.calnelor.phoenix.bill.client.model.BillMainQueryCondition;
import com.calnelor.phoenix.bill.client.model.BillSourceRelationship;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.QueryBySourceInfoRequest;
import com.calnelor.phoenix.bill.client.model.QueryByTargetInfoRequest;
import com.calnelor.phoenix.bill.client.model.QueryTargetRequest;
import com.calnelor.phoenix.bill.client.model.openv2.Bizorder;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.services.BillSourceService;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiParam;
import io.vavr.control.Either;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@PhoenixBillApiV1
public class BillSourceController implements BillSourceApi {

    /**
     * Declared by the bill client for a later version of this service; neither controller set
     * here nor any service has this operation, so the call is answered as not provided.
     */
    private static final String NOT_PROVIDED = "当前版本单据服务不提供该接口";

    /**
     * sourceService and billSourceService have the same type and are injected independently. The
     * relation-by-item-ids endpoint uses the second field, and the other delegating methods use
     * the first.
     */
    @Autowired
    private BillSourceService sourceService;

    /**
     * Read only by queryTargetInfo, to get the caller's group id.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private BillSourceService billSourceService;

    @Override
    public Response<List<BillSourceRelationship>> querySourceRelByTargetInfo(@RequestBody QueryByTargetInfoRequest request) {
        // The service builds the Response itself, so this method adds no handling.
        return sourceService.querySourceRelByTargetInfo(request);
    }

    @Override
    public Response<List<BillSourceRelationship>> querySourceRelBySourceInfo(@RequestBody QueryBySourceInfoRequest queryBySourceInfoRequest) {
        return sourceService.querySourceRelBySourceInfo(queryBySourceInfoRequest);
    }

    @Override
    public Response<List<OrdSalesbillVO>> queryTargetInfo(@RequestBody QueryTargetRequest queryTargetRequest) {
        // A null value means the target query is not limited to one seller group.
        Long sellerGroupId;
        // Only the AR role uses the caller's group. The group id is kept only when a user exists
        // and the id is greater than 0. For example, id 1024 stays 1024, while id 0 or no user
        // gives null. A null accountRole fails equals and takes the else branch.
        if (BusinessBillType.AR.getValue().equals(queryTargetRequest.getAccountRole())) {
            sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null);
        } else {
            // Every non-AR role, including a missing one, records the log point
            // businessBillType=AP and queries without a seller group.
            LogContext.setLogPoint("businessBillType", "AP");
            sellerGroupId = null;
        }
        return sourceService.queryTargetInfo(queryTargetRequest, sellerGroupId);
    }

    @Override
    public Response<List<Bizorder>> querySourceDetail(@RequestParam(required = false, defaultValue = "AR") String accountType,
                                                      @RequestParam(required = false) String sellerTaxNo,
                                                      @RequestParam String combineBizOrderNo,
                                                      @RequestParam(required = false) Integer size,
                                                      @RequestParam(required = false, defaultValue = "0") Long bizorderId) {
        // accountType defaults to "AR" and bizorderId to 0 when omitted. combineBizOrderNo is the
        // only required parameter, and size may arrive as null.
        return sourceService.querySourceDetail(accountType, sellerTaxNo, combineBizOrderNo, size, bizorderId);
    }

    /**
     * 根据目标单据明细id列表查询单据关系
     */
    @Override
    public Response<List<BillRelationVo>> queryBillRelationByTargetItemIds(@ApiParam(value = "目标单据明细ids列表", required = true) @RequestBody List<Long> targetItemIdList) {
        // The right side holds the relations and the left side an error message.
        Either<String, List<BillRelationVo>> eitherResult = billSourceService.queryBillRelationByTargetItemIds(targetItemIdList);
        // A right value becomes "ok" with the data, and a left value becomes a failed Response
        // with the service's message.
        if (eitherResult.isRight()) {
            return Response.ok("ok", eitherResult.get());
        } else {
            return Response.failed(eitherResult.getLeft());
        }
    }

    @Override
    public Response<Map<String, Set<String>>> querySimpleSourceRelByTargetInfo(@RequestBody QueryByTargetInfoRequest body) {
        // The body is ignored; this method and the two below always return the same fixed failure
        // without calling a service.
        return Response.failed(NOT_PROVIDED);
    }

    @Override
    public Response<Map<Long, Set<String>>> queryOriginalBillNoByTargetIdList(@RequestBody List<Long> body) {
        return Response.failed(NOT_PROVIDED);
    }

    @Override
    public Response<Map<String, Set<String>>> queryTargetBillNoBySourceInfoRequest(@RequestBody BillMainQueryCondition body) {
        return Response.failed(NOT_PROVIDED);
    }
}
