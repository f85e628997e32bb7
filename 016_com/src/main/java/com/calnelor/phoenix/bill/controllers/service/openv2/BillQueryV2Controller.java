/*
 * Exposes the version 2 open query operations on business orders and passes each request to
 * BillQueryV2Service. querySingleV2 first checks its required fields and the includeDetails flag.
 * queryBatch routes requests that carry a group-id condition to the cooperative query and all
 * others to the single-tenant query. saveQueryCondition turns the service's Either into an
 * OpenV2Response, while queryStatus answers with a fixed failure.
 */
package com.calnelor.phoenix.bill.controllers.service.openv2;

import com.calnelor.phoenix.bill.client.api.openv2.BillQueryApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderItemPageV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderPageQueryRequest;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderPageV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderQueryStatusRequest;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderQueryStatusV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderSaveQueryConditionRequest;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.QuerySingleRequest;
import com.calnelor.phoenix.bill.services.openv2.BillQueryV2Service;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.control.Either;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @desp BillQueryV2Controller
 */
@RestController
@MsPhoenixBillApi
public class BillQueryV2Controller implements BillQueryApi {

    /**
     * Declared by the bill client for a later version of this service; neither controller set
     * here nor any service has this operation, so the call is answered as not provided.
     */
    private static final String NOT_PROVIDED = "当前版本单据服务不提供该接口";

    private static final Logger log = LoggerFactory.getLogger(BillQueryV2Controller.class);

    @Autowired
    BillQueryV2Service billQueryV2Service;
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Override
    public BizOrderV2Response querySingleV2(@RequestBody QuerySingleRequest querySingleRequest) {
        BizOrderV2Response response = new BizOrderV2Response();
        // Checks run in a fixed order (account type, order number, tenant code), and only the
        // first failure is reported. isEmpty accepts whitespace, so " " passes these checks.
        if (StringUtils.isEmpty(querySingleRequest.getAccountType())) {
            response.setCode(BaseResponse.Fail);
            response.setMessage("业务类型不能为空");
            return response;
        }
        if (StringUtils.isEmpty(querySingleRequest.getBizOrderNo())) {
            response.setCode(BaseResponse.Fail);
            response.setMessage("业务单号不能为空");
            return response;
        }
        if (StringUtils.isEmpty(querySingleRequest.getTenantCode())) {
            response.setCode(BaseResponse.Fail);
            response.setMessage("租户代码不能为空");
            return response;
        }
        // A missing or empty includeDetails is allowed. A present value must match "true" or
        // "false" exactly, so "TRUE" or "1" is rejected.
        if (StringUtils.isNotEmpty(querySingleRequest.getIncludeDetails()) &&
                !Arrays.asList("true", "false").contains(querySingleRequest.getIncludeDetails())) {
            response.setCode(BaseResponse.Fail);
            response.setMessage("includeDetails只能传true或false");
            return response;
        }
        return billQueryV2Service.querySingle(querySingleRequest);
    }

    @Override
    public BizOrderPageV2Response queryBatch(@RequestBody BizOrderPageQueryRequest request) {
        List<String> coopFields = Arrays.asList("sellerGroupId", "purchaserGroupId");
        // One condition on sellerGroupId or purchaserGroupId is enough to send the whole request
        // to the cooperative query. Null or empty condition lists go to the single-tenant query.
        if (CollectionUtils.isNotEmpty(request.getConditions()) &&
                request.getConditions().stream().anyMatch(it -> coopFields.contains(it.getField()))) {
            return billQueryV2Service.cooperateQueryBatch(request);
        }
        // 单租户查询
        return billQueryV2Service.queryBizOrdersByCondition(request);
    }

    @Override
    public BizOrderItemPageV2Response queryPageItem(@RequestBody BizOrderPageQueryRequest request) {
        return billQueryV2Service.queryBizOrderItemsByCondition(request);
    }

    @Override
    public OpenV2Response<String> saveQueryCondition(@RequestBody BizOrderSaveQueryConditionRequest request) {
        Either<String, String> eitherResult = billQueryV2Service.saveQueryCondition(request);
        // A Left becomes a failure carrying the Left text as message. A Right becomes OK with
        // message "成功" and the Right value as result.
        if (eitherResult.isLeft()) {
            return OpenV2Response.buildResponse(Response.Fail, eitherResult.getLeft(), null, null);
        }
        return OpenV2Response.buildResponse(Response.OK, "成功", eitherResult.get(), null);
    }

    @Override
    public List<String> queryOriginalBillNo(@RequestBody List<Long> batchNos) {
        // The batch number list goes to the service as received, with no checks here.
        return billQueryV2Service.queryOriginalBillNo(batchNos);
    }

    @Override
    public BizOrderQueryStatusV2Response queryStatus(@RequestBody BizOrderQueryStatusRequest request) {
        // The request is ignored; every call gets a failure code with the NOT_PROVIDED text.
        return BizOrderQueryStatusV2Response.from(BaseResponse.Fail, NOT_PROVIDED);
    }
}
