/*
 * Answers the bill source-relationship queries of the bill client API, which link original bills
 * to the merged target bills built from them, by passing each request to BillSourceService.
 * queryTargetInfo adds its own logic by choosing a seller group filter from the account role and
 * the current user. queryBillRelationByTargetItemIds turns the service's Either into a Response.
 * Three operations that this service version does not offer return a failed response with a fixed
 * message.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.phoenix.bill.client.api.BillSourceApi;
import com.calnelor.phoenix.bill.client.api.adapter.model.BillRelationVo;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillMainQueryCondition;
import com.calnelor.phoenix.bill.client.model.BillSourceRelationship;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.QueryBySourceInfoRequest;
import com.calnelor.phoenix.bill.client.model.QueryByTargetInfoRequest;
import com.calnelor.phoenix.bill.client.model.QueryTargetRequest;
import com.calnelor.phoenix.bill.client.model.openv2.Bizorder;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.services.BillSourceService;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.control.Either;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class MsBillSourceQueryController implements BillSourceApi {

    /**
     * Declared by the bill client for a later version of this service; neither controller set
     * here nor any service has this operation, so the call is answered as not provided.
     */
    private static final String NOT_PROVIDED = "当前版本单据服务不提供该接口";


    /**
     * Every implemented operation of this controller ends in this service.
     */
    @Autowired
    private BillSourceService sourceService;

    /**
     * Read only by queryTargetInfo, to find the seller group of the current user.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * 根据合并后单据信息查询源单关系
     */
    @Override
    public Response<List<BillSourceRelationship>> querySourceRelByTargetInfo(@RequestBody QueryByTargetInfoRequest request) {
        return sourceService.querySourceRelByTargetInfo(request);
    }


    /**
     * 根据源单信息查询源单关系
     */
    @Override
    public Response<List<BillSourceRelationship>> querySourceRelBySourceInfo(@RequestBody QueryBySourceInfoRequest request) {
        return sourceService.querySourceRelBySourceInfo(request);
    }

    /**
     * 查询合并后单据信息
     */
    @Override
    public Response<List<OrdSalesbillVO>> queryTargetInfo(@RequestBody QueryTargetRequest request) {
        Long sellerGroupId;

        // 销方 根据groupId过滤
        if (BusinessBillType.AR.getValue().equals(request.getAccountRole())) {
            sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null);
            // 购方 不需要groupId过滤
        } else {
            sellerGroupId = null;
            // Marks the log context of this request as AP, since the buyer path carries no group.
            LogContext.setLogPoint("businessBillType", "AP");
        }

        return sourceService.queryTargetInfo(request, sellerGroupId);
    }

    /**
     * 查询源单据明细
     */
    @Override
    public Response<List<Bizorder>> querySourceDetail(@RequestParam(required = false, defaultValue = "AR") String accountType,
                                                      @RequestParam(required = false) String sellerTaxNo,
                                                      @RequestParam String combineBizOrderNo,
                                                      @RequestParam(required = false) Integer size,
                                                      @RequestParam(required = false, defaultValue = "0") Long bizorderId) {
        // Defaults apply before the call: accountType AR and bizorderId 0, while size may arrive
        // as null. A missing combineBizOrderNo is rejected by Spring before this method runs.
        return sourceService.querySourceDetail(accountType, sellerTaxNo, combineBizOrderNo, size, bizorderId);
    }

    @Override
    public Response<List<BillRelationVo>> queryBillRelationByTargetItemIds(List<Long> targetItemIdList) {
        // Left carries an error message and right the relations. A left becomes a failed response
        // with that message; a right is wrapped in a success response.
        Either<String, List<BillRelationVo>> eitherResult = sourceService.queryBillRelationByTargetItemIds(targetItemIdList);
        if (eitherResult.isRight()) {
            return Response.ok("ok", eitherResult.get());
        }
        return Response.failed(eitherResult.getLeft());
    }

    @Override
    public Response<Map<String, Set<String>>> querySimpleSourceRelByTargetInfo(@RequestBody QueryByTargetInfoRequest body) {
        // Not offered by this version; always fails with the fixed message, as do the two
        // operations below.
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
