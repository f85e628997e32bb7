/*
 * Handles an open API request to retry issuing an invoice for one business order, identified by
 * order number and seller tax number. Once both values are checked non-blank, a per-user switch in
 * adapterToBizorderProperties picks one of two paths. The adapter path looks up the order header
 * through queryAdapter and takes a Redisson lock per order and tax number. It then acts on the
 * header status: auto-split, retry from the pre-invoice, or refuse. The other path reads a
 * normal-status sales bill through bizOrderDataService and hands it to
 * billInvoiceService.retryIssueInvoice. Every outcome is reported through the response code and
 * message rather than thrown.
 */
package com.calnelor.phoenix.bill.controllers.service.openv2;

import com.google.common.collect.Lists;
import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.openapi.domain.errorcode.ErrorCodeEnum;
import com.calnelor.phoenix.bill.client.api.openv2.BillInvoiceIssueApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillIssueInvoiceRequest;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.client.enums.SplitType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.BillInvoiceService;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.phoenix.bill.services.adapter.manual.OperationBizorderByManualAdapter;
import com.calnelor.phoenix.bill.services.adapter.model.BizorderHeaderDTO;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.control.Either;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.StringJoiner;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillIssueInvoiceV2Controller implements BillInvoiceIssueApi {

    private static final Logger log = LoggerFactory.getLogger(BillIssueInvoiceV2Controller.class);

    private final BillInvoiceService billInvoiceService;

    private final AdapterToBizorderProperties adapterToBizorderProperties;

    private final UserInfoHolder<UserInfo> userInfoHolder;

    private final QueryAdapter queryAdapter;

    private final DingDingUtils dingDingUtils;

    private final OperationBizorderByManualAdapter operationBizorderByManualAdapter;

    /**
     * Supplies the distributed lock that serialises concurrent retries of the same order and tax
     * number on the adapter path.
     */
    private final RedissonClient redissonClient;

    private final BizOrderDataService bizOrderDataService;

    public BillIssueInvoiceV2Controller(
        BillInvoiceService billInvoiceService,
        AdapterToBizorderProperties adapterToBizorderProperties,
        UserInfoHolder<UserInfo> userInfoHolder,
        QueryAdapter queryAdapter,
        DingDingUtils dingDingUtils,
        OperationBizorderByManualAdapter operationBizorderByManualAdapter,
        RedissonClient redissonClient,
        BizOrderDataService bizOrderDataService
        ) {
        this.billInvoiceService = billInvoiceService;
        this.adapterToBizorderProperties = adapterToBizorderProperties;
        this.userInfoHolder = userInfoHolder;
        this.queryAdapter = queryAdapter;
        this.dingDingUtils = dingDingUtils;
        this.operationBizorderByManualAdapter = operationBizorderByManualAdapter;
        this.redissonClient = redissonClient;
        this.bizOrderDataService = bizOrderDataService;
    }
    /**
     * 新的发送蓝票接口的异常补偿机制
     */
    @Override
    public OpenApiResponse<String> issueByBizorderNumber(@RequestBody BillIssueInvoiceRequest billIssueInvoiceRequest) {
        // Raw-typed so that the whole object can later be replaced by the responses that
        // billInvoiceService returns, in the status 6 case and on the non-adapter path.
        OpenApiResponse response = new OpenApiResponse();
        String bizorderNumber = billIssueInvoiceRequest.getBizOrderNo();
        String sellerTaxNo = billIssueInvoiceRequest.getSellerTaxNo();
        // Null, empty and whitespace-only values all count as blank, so such requests stop here
        // with SYSTEM0006 before the user holder or any data source is touched.
        if (StringUtils.isBlank(bizorderNumber) || StringUtils.isBlank(sellerTaxNo)) {
            response.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
            response.setMessage(ErrorCodeEnum.SYSTEM0006.getDescription() + ":bizOrderNo或sellerTaxNo参数不能为空");
            return response;
        }
        // The non-adapter path below copes with a null userInfo, but the adapter path reads its
        // group id directly.
        UserInfo userInfo = this.userInfoHolder.get();
        // 开关打开，走接口调用业务系统
        if (adapterToBizorderProperties.isAdapterOpen(userInfo)) {
            // 通过单号 + 税号查询业务单头
            List<BizorderHeaderDTO> list = queryAdapter.getBizorderHeaderByBizorderNumber(
                    billIssueInvoiceRequest.getBizOrderNo(),
                    billIssueInvoiceRequest.getSellerTaxNo(),
                    userInfo.getGroupId(),
                    false);
            // The response stays as set here and is returned at the single exit at the end of the
            // adapter branch.
            if (CollectionUtils.isEmpty(list)) {
                response.setCode(ErrorCodeEnum.BIZORD0052.getValue());
                response.setMessage(ErrorCodeEnum.BIZORD0052.getDescription() + ":未查询到满足条件的数据");
            } else {
                // Several matching headers only raise a markdown warning; processing still goes on
                // with the first element of the list.
                if (list.size() > 1) {
                    dingDingUtils.sendMsgMarkDownWarn("", "单号：" + billIssueInvoiceRequest.getBizOrderNo() +
                            "，税号：" + billIssueInvoiceRequest.getSellerTaxNo(), "（新）业务单重试，单号查询到多条记录，");
                }
                BizorderHeaderDTO bizorderHeaderDTO = list.get(0);
                // 不开票单据直接返回，无法重试开票
                if (bizorderHeaderDTO.getNonIssue()) {
                    response.setCode(ErrorCodeEnum.SYSTEM0001.getValue());
                    response.setMessage("业务单为不开票单据，无法重试开票！");
                    return response;
                }

                StringJoiner joiner = new StringJoiner(":");
                // The key joins three parts with colons, e.g. order B001 and tax number T1 give
                // "issueByBizorderNumber:B001:T1". The tax number comes from the looked-up header,
                // not from the request.
                RLock lock = redissonClient.getLock(joiner.add("issueByBizorderNumber").add(bizorderNumber).add(bizorderHeaderDTO.getSellerTaxNumber()).toString());
                try {
                    // Waits up to 10 seconds. Both a timeout and any exception during acquisition
                    // return SYSTEM0012. Acquisition sits outside the following try, so its
                    // finally only runs once the lock is held.
                    boolean lockFlag = lock.tryLock(10, TimeUnit.SECONDS);
                    if (!lockFlag) {
                        response.setCode(ErrorCodeEnum.SYSTEM0012.getValue());
                        response.setMessage(ErrorCodeEnum.SYSTEM0012.getDescription());
                        return response;
                    }
                } catch (Exception e) {
                    response.setCode(ErrorCodeEnum.SYSTEM0012.getValue());
                    response.setMessage(ErrorCodeEnum.SYSTEM0012.getDescription());
                    return response;
                }
                try {
                    Either<String, Long> either;
                    switch (bizorderHeaderDTO.getStatus()) {
                        //已作废
                        case 0:
                            response.setCode(ErrorCodeEnum.SYSTEM0001.getValue());
                            response.setMessage("当前业务单状态:作废，无法开票");
                            break;
                        // 未拆票
                        case 5:
                            // Status 5: the single header id is wrapped in a list because
                            // autoSplit takes a batch. It is split with the AUTO_ISSUE split type
                            // and the request's terminal code.
                            ArrayList<Long> bizorderIds = Lists.newArrayList(bizorderHeaderDTO.getId());
                            either = operationBizorderByManualAdapter.autoSplit(bizorderIds, SplitType.AUTO_ISSUE.value(), billIssueInvoiceRequest.getTerminalCode(),null);
                            // A Right carries the Long result returned to the caller with code
                            // "1"; a Left carries an error text that is appended to the SYSTEM9999
                            // message.
                            if (either.isRight()) {
                                response.setResult(either.get());
                                response.setCode("1");
                                response.setMessage("重试开票请求成功");
                            } else {
                                response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
                                response.setMessage(ErrorCodeEnum.SYSTEM9999.getValue() + ":" + either.getLeft());
                            }
                            break;
                        // 未开票
                        case 6:
                            // Status 6: the service's response replaces the one built here in
                            // full, including code and message.
                            response = this.billInvoiceService.retryIssueInvoiceByPreInvoice(
                                    billIssueInvoiceRequest, billIssueInvoiceRequest.getTerminalCode(), bizorderHeaderDTO.getId(),userInfo.getGroupId());
                            break;
                        // 已开具
                        case 7:
                            response.setCode(ErrorCodeEnum.SYSTEM0001.getValue());
                            response.setMessage("当前业务单状态:已开具，无法开票");
                            break;
                        default:
                            response.setCode(ErrorCodeEnum.SYSTEM0001.getValue());
                            // Any other status is echoed in the message, e.g. status 3 gives
                            // "当前业务单状态:3,无法开票".
                            response.setMessage("当前业务单状态:" + bizorderHeaderDTO.getStatus() + ",无法开票");
                            break;
                    }
                } finally {
                    // Redisson throws when unlock is called by a thread that no longer holds the
                    // lock, for example after the lease ended, so the ownership check comes first.
                    if (lock.isHeldByCurrentThread()) {
                        lock.unlock();
                    }
                }
            }
            return response;
        }

        // 直接走phoenix系统的逻辑
        OrdSalesbillEntity ordSalesbillEntity = bizOrderDataService
                .selectOneByCondition(
                        it -> it.andSalesbillNoEqualTo(bizorderNumber)
                                .andSellerTaxNoEqualTo(sellerTaxNo)
                                .andStatusEqualTo(SalesBillStatus.NORMAL.value()),
                        Optional.ofNullable(userInfo).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));

        if (ordSalesbillEntity == null) {
            response.setCode(ErrorCodeEnum.BIZORD0052.getValue());
            response.setMessage(ErrorCodeEnum.BIZORD0052.getDescription() + ":未查询到满足条件的数据");
            return response;
        }
        // The retry needs a user with a non-zero group id; otherwise SYSTEM0005 is returned and a
        // warning is logged.
        if (userInfo != null && userInfo.getGroupId() != 0) {
            response = this.billInvoiceService.retryIssueInvoice(ordSalesbillEntity, billIssueInvoiceRequest, userInfo.getGroupId());
        } else {
            log.warn("userInfo is null,未获取到用户信息");
            response.setCode(ErrorCodeEnum.SYSTEM0005.getValue());
            response.setMessage(ErrorCodeEnum.BIZORD0052.getDescription());
        }

        return response;
    }
}
