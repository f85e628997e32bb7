package com.calnelor.phoenix.bill.services.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.bizorder.data.RedLetterInvoiceWriteBackData;
import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.openapi.domain.errorcode.ErrorCodeEnum;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;
import com.calnelor.phoenix.bill.client.model.BillIssueInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.TaskReply;
import com.calnelor.phoenix.bill.core.enums.BaseConfirmEnum;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.repository.dao.RedLetterBillMatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchExample;
import com.calnelor.phoenix.bill.services.BillInvoiceService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.phoenix.bill.services.openv2.BillUploadV2Service;
import com.calnelor.phoenix.bill.utils.FunctionUtil;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.invoice.client.model.AbandonOrDelPreInvoiceRequest;
import com.calnelor.seller.invoice.client.model.AutoIssueRequest;
import com.calnelor.seller.invoice.client.model.CompleteDrawInvoiceRequest;
import com.calnelor.seller.invoice.client.model.InvoiceOrigin;
import com.calnelor.seller.invoice.client.model.ModifyInvoiceBySalesRequest;
import com.calnelor.seller.invoice.client.model.PreInvoiceSearchRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.Tuple;
import io.vavr.Tuple3;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillInvoiceServiceImpl extends BaseService implements BillInvoiceService {

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    private IDGenerator iDGenerator;

    @Autowired
    private BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;

    @Autowired
    private InvoiceClient invoiceClient;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    @Lazy
    CooperationServiceKt cooperationServiceKt;

    @Autowired
    private SellerPreInvoiceClient sellerPreInvoiceClient;

    @Autowired
    private BillUploadV2Service billUploadV2Service;

    @Autowired
    private RedLetterBillMatchDao redLetterBillMatchDao;

    private static final Logger logger = LoggerFactory.getLogger(BillInvoiceServiceImpl.class);

    /**
     * Resolves the pre-invoice ids of one batch and asks the seller pre-invoice service to
     * auto-issue them. Each call to that service is logged before and after. Code "1" with the
     * issue result means success; failures map to SYSTEM9999.
     */
    @Override
    public OpenApiResponse<String> retryIssueInvoiceByPreInvoice(BillIssueInvoiceRequest billIssueInvoiceRequest, String terminalCode, Long batchNos, Long tenantId) {
        OpenApiResponse<String> response = new OpenApiResponse<>();
        PreInvoiceSearchRequest preInvoiceSearchRequest = new PreInvoiceSearchRequest();
        // The single batch number is wrapped in a list for the lookup and is also sent as the
        // batch number of the issue request.
        preInvoiceSearchRequest.setBatchNos(Lists.newArrayList(batchNos));
        preInvoiceSearchRequest.setSellerGroupId(tenantId);
        try {
            logger.info("重试开票请求getPreIdsByBatchNos参数:{}", JSON.toJSONString(preInvoiceSearchRequest));
            Response<List<Long>> preIdsResponse = sellerPreInvoiceClient.getPreIdsByBatchNos(preInvoiceSearchRequest);
            logger.info("重试开票请求getPreIdsByBatchNos返回:{}", JSON.toJSONString(preIdsResponse));
            if (preIdsResponse.getCode() == 1) {
                List<Long> preIds = preIdsResponse.getResult();
                // An empty id list stops here, because there is nothing to issue.
                if (CollectionUtils.isEmpty(preIds)) {
                    response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
                    response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription() + ":" + "根据batchNos查询到的preIds为空,无法发起自动开票");
                    return response;
                }
                AutoIssueRequest autoIssueRequest = new AutoIssueRequest();
                autoIssueRequest.setPreInvoiceIdList(preIds);
                autoIssueRequest.setTerminalCode(terminalCode);
                autoIssueRequest.setBatchNo(batchNos);
                autoIssueRequest.setSellerGroupId(tenantId);
                autoIssueRequest.setMode(billIssueInvoiceRequest.getMode());
                autoIssueRequest.setNextInvoiceNo(billIssueInvoiceRequest.getNextInvoiceNo());
                autoIssueRequest.setNextInvoiceCode(billIssueInvoiceRequest.getNextInvoiceCode());
                logger.info("重试开票请求autoIssueByPidList参数:{}", JSON.toJSONString(autoIssueRequest));
                Response<String> issueResponse = sellerPreInvoiceClient.autoIssueByPidList(autoIssueRequest);
                logger.info("重试开票请求autoIssueByPidList返回:{}", JSON.toJSONString(issueResponse));
                if (issueResponse.getCode() == 1) {
                    response.setResult(issueResponse.getResult());
                    response.setCode("1");
                    response.setMessage("重试开票请求成功");
                } else if (issueResponse.getCode() == 0) {
                    response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
                    response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription() + ":" + issueResponse.getMessage());
                }
            } else {
                response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
                response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription() + ":" + preIdsResponse.getMessage());
            }
        } catch (Exception e) {
            logger.error("重试开票异常:{}", batchNos, e);
            response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
            response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription() + ":" + e.getMessage());
        }
        return response;
    }

    /**
     * Returns null when every linked bill was updated and an error message otherwise. The loop
     * writes each bill and its link before moving on, so a return from inside the loop leaves
     * earlier bills and links already updated.
     */
    @Override
    public String writerBackRedLetterConfirmation(RedLetterInvoiceWriteBackData redLetterConfirmationVo, Map<String, Object> headers) {
        if (StringUtils.isEmpty(redLetterConfirmationVo.getRedLetterNumber())) {
            return "红字确认单编号为空.";
        }

        RedLetterBillMatchExample matchExample = new RedLetterBillMatchExample();
        // Only links with status 1 for this red-letter number are processed.
        matchExample.createCriteria().andStatusEqualTo(1).andRedLetterNoEqualTo(redLetterConfirmationVo.getRedLetterNumber());
        List<RedLetterBillMatchEntity> redLetterBillMatchEntities = redLetterBillMatchDao.selectByExample(matchExample);
        if (CollectionUtils.isEmpty(redLetterBillMatchEntities)) {
            return "查询红字确认单与单据关联关系为空.";
        }

        List<Long> bizorderIds = redLetterBillMatchEntities.stream().map(RedLetterBillMatchEntity::getBizorderId).collect(Collectors.toList());
        // A missing user or a group id of zero or less yields a null seller group, which is passed
        // on to every group-scoped query.
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null);
        List<OrdSalesbillEntity> totalEntities = bizOrderDataService.selectBySalesbillIdList(bizorderIds, sellerGroupId);
        // Grouping by salesbillId means duplicate rows for one id collapse into a single list, and
        // only its first entry is used below.
        Map<Long, List<OrdSalesbillEntity>> billMap = totalEntities.stream().collect(Collectors.groupingBy(OrdSalesbillEntity::getSalesbillId));
        List<Long> issuedBillIdList = Lists.newArrayList();
        for (RedLetterBillMatchEntity redLetterBillMatchEntity : redLetterBillMatchEntities) {
            List<OrdSalesbillEntity> entities = billMap.get(redLetterBillMatchEntity.getBizorderId());

            if (CollectionUtils.isEmpty(entities)) {
                return "查询关联单据主信息失败.";
            }

            OrdSalesbillEntity bill = entities.get(0);

            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            BeanUtils.copyProperties(bill, configRequestModel);

            BigDecimal redNoCompareTolerance = BigDecimal.ZERO;

            BigDecimal amount = FunctionUtil.getNetAmount(bill);

            BigDecimal redLetterAmount = BigDecimal.ZERO;

            // The red-letter amount is matched against the bill's net amount: gross for WITH_PRICE
            // bills, net for all other price methods.
            if (PriceMethodTypeEnum.WITH_PRICE.getValue() == bill.getPriceMethod()) {
                redLetterAmount = redLetterConfirmationVo.getGrossAmount();
            } else {
                redLetterAmount = redLetterConfirmationVo.getNetAmount();
            }

            // 红字含税金额超过单据含税金额时,按单据全额标记为已开票
            if (redLetterConfirmationVo.getGrossAmount().abs().compareTo(bill.getAmountWithTax().abs()) > 0) {
                bill.setAlreadyMakeAmountTaxAmount(bill.getTaxAmount());
                bill.setAlreadyMakeAmountWithTax(bill.getAmountWithTax());
                bill.setAlreadyMakeAmountWithoutTax(bill.getAmountWithoutTax());
                bill.setUploadConfirmFlag(5);
                bill.setReceiveConfirmFlag(5);
                bill.setMakeoutStatus(2);
            } else {
                bill.setAlreadyMakeAmountTaxAmount(bill.getAlreadyMakeAmountTaxAmount().add(redLetterConfirmationVo.getTaxAmount()));
                bill.setAlreadyMakeAmountWithoutTax(bill.getAlreadyMakeAmountWithoutTax().add(redLetterConfirmationVo.getNetAmount()));
                bill.setAlreadyMakeAmountWithTax(bill.getAlreadyMakeAmountWithTax().add(redLetterConfirmationVo.getGrossAmount()));
                bill.setUpdateTime(new Date());

                // 单据金额 - 红字金额 == 0 或差额不超过允许差额时视为开票完成
                BigDecimal difference = amount.subtract(redLetterAmount);
                logger.info("difference:{},tolerance:{}", difference, redNoCompareTolerance);
                if (difference.compareTo(BigDecimal.ZERO) == 0 || difference.abs().compareTo(redNoCompareTolerance.abs()) <= 0) {
                    bill.setUploadConfirmFlag(5);// 5:确认完成
                    bill.setReceiveConfirmFlag(5);
                    bill.setMakeoutStatus(2);// 已开票标识
                }
            }
            bizOrderDataService.batchUpdateBillAlreadyMakeOutAmountAndStatus(Lists.newArrayList(bill));
            // getMakeoutStatus is compared after unboxing, so a bill that reaches here with a null
            // status throws instead of being skipped.
            if (2 == bill.getMakeoutStatus()) {
                OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
                itemEntity.setStatus(3);
                // Every item of a fully issued bill is set to status 3, except items that are
                // abandoned or deleted.
                bizOrderItemDataService.updateByConditionSelective(itemEntity, criteria -> criteria.andSalesbillIdEqualTo(bill.getSalesbillId())
                        .andStatusNotIn(Arrays.asList(BillItemStatus.ABANDONED.value(),
                                BillItemStatus.DELETED.value())), sellerGroupId);
                // The same bill can be added more than once when several links point to it; the
                // ids are de-duplicated before the pre-invoice request.
                issuedBillIdList.add(bill.getSalesbillId());
            }

            // 修改业务单与红票关系
            RedLetterBillMatchEntity letterBillMatchEntity = new RedLetterBillMatchEntity();
            letterBillMatchEntity.setInvoiceId(redLetterConfirmationVo.getRedInvoiceId());
            letterBillMatchEntity.setInvoiceNumber(redLetterConfirmationVo.getRedInvoiceNumber());
            letterBillMatchEntity.setInvoiceCode(redLetterConfirmationVo.getRedInvoiceCode());
            letterBillMatchEntity.setRedInvoiceStatus(1);
            letterBillMatchEntity.setModifyAt(new Date());
            // The criteria from the initial query must be cleared so that only this link's row is
            // updated.
            matchExample.clear();
            matchExample.createCriteria().andIdEqualTo(redLetterBillMatchEntity.getId());
            // The update is selective, so fields left null on letterBillMatchEntity keep their
            // stored values.
            redLetterBillMatchDao.updateByExampleSelective(letterBillMatchEntity, matchExample);
        }

        if (!CollectionUtils.isEmpty(issuedBillIdList)) {
            // 删除相关预制发票
            AbandonOrDelPreInvoiceRequest abandonOrDelPreInvoiceRequest = new AbandonOrDelPreInvoiceRequest();
            abandonOrDelPreInvoiceRequest.setSalesbillIds(issuedBillIdList.stream().distinct().collect(Collectors.toList()));
            abandonOrDelPreInvoiceRequest.setIsConfirm(BaseConfirmEnum.UPDATE.value());
            Response r = sellerPreInvoiceClient.abandonOrDelPreInvoice(abandonOrDelPreInvoiceRequest);
            // A failed pre-invoice removal is only logged; processing continues and success can
            // still be returned.
            if (!Response.OK.equals(r.getCode())) {
                logger.error("业务单匹配红字确认单到已开票，删除预制发票失败:{},{}", issuedBillIdList, r.getMessage());
            }
        }

        // 更新发票表:匹配红字确认单的业务单号+更新匹配状态
        List<Long> invoiceIds = Lists.newArrayList(redLetterConfirmationVo.getRedInvoiceId());
        if (!CollectionUtils.isEmpty(invoiceIds)) {
            // This list cannot be empty here, because the loop returned early unless every link
            // found at least one bill.
            OrdSalesbillEntity bill = totalEntities.get(0);

            // 更新发票单号
            CompleteDrawInvoiceRequest request = BillMatchInvoiceServiceImpl.toRequest(invoiceIds, bill);
            request.getFieldToValueMap().put("matchStatus", "1");
            request.getFieldToValueMap().put("salesbillNo", bill.getSalesbillNo());
            invoiceClient.completeDrawInvoices(request);
            logger.info("更新发票表匹配的业务单号: invoiceIds={},entities ={}", JsonUtils.writeObjectToFastJson(invoiceIds), JsonUtils.writeObjectToFastJson(totalEntities));
            ModifyInvoiceBySalesRequest req = new ModifyInvoiceBySalesRequest();
            ArrayList<ModifyInvoiceBySalesRequest> list = Lists.newArrayList();
            for (OrdSalesbillEntity entity : totalEntities) {
                ModifyInvoiceBySalesRequest modifyInvoiceSalesRequest = new ModifyInvoiceBySalesRequest();
                modifyInvoiceSalesRequest.setInvoiceIds(invoiceIds);
                modifyInvoiceSalesRequest.setSalesbillId(String.valueOf(entity.getSalesbillId()));
                modifyInvoiceSalesRequest.setSalesbillNo(entity.getSalesbillNo());
                modifyInvoiceSalesRequest.setMatchStatus(String.valueOf(1));
                modifyInvoiceSalesRequest.setSystemOrig(entity.getSystemOrig());
                list.add(modifyInvoiceSalesRequest);
            }
            req.setInvoiceIds(invoiceIds);
            req.setSalesbillId(String.valueOf(bill.getSalesbillId()));
            req.setSalesbillNo(bill.getSalesbillNo());
            req.setMatchStatus(String.valueOf(1));
            req.setSystemOrig(bill.getSystemOrig());
            // Per-bill details are attached only when more than one bill is linked; with a single
            // bill, the top-level fields carry it.
            if (totalEntities.size() > 1) {
                req.setBizorderInfos(list);
            }
            logger.info("更新发票表匹配的业务单号,请求参数:{}", JsonUtils.writeObjectToFastJson(req));
            // The update result is logged but not checked.
            Response response1 = invoiceClient.updateInvoiceSales(req);
            logger.info("更新发票表匹配的业务单号,请求参数:{},返回结果:{}", JsonUtils.writeObjectToFastJson(req), JsonUtils.writeObjectToFastJson(response1));
            cooperationServiceKt.sendInvoicesCooperation(invoiceIds, Maps.newHashMap());
        }

        // 新增业务单匹配发票关系
        List<OrdSalesbillMatchedInvoiceEntity> matchedInvoiceEntities = totalEntities.stream().map(bill -> {
            OrdSalesbillMatchedInvoiceEntity matchedInvoiceEntity = new OrdSalesbillMatchedInvoiceEntity();
            matchedInvoiceEntity.setInvoiceId(redLetterConfirmationVo.getRedInvoiceId());
            matchedInvoiceEntity.setInvoiceCode(redLetterConfirmationVo.getRedInvoiceCode());
            matchedInvoiceEntity.setInvoiceNo(redLetterConfirmationVo.getRedLetterNumber());
            matchedInvoiceEntity.setSalesbillNo(bill.getSalesbillNo());
            matchedInvoiceEntity.setAmountWithoutTax(redLetterConfirmationVo.getNetAmount());
            matchedInvoiceEntity.setAmountWithTax(redLetterConfirmationVo.getGrossAmount());
            matchedInvoiceEntity.setTaxAmount(redLetterConfirmationVo.getTaxAmount());
            matchedInvoiceEntity.setSalesbillId(bill.getSalesbillId());
            // 已开票操作
            matchedInvoiceEntity.setOpType(Integer.valueOf(InvoiceOrigin.MAKE_OUT.value()));
            matchedInvoiceEntity.setMatchId(iDGenerator.nextId());
            matchedInvoiceEntity.setStatus(BillInvoiceStatus.MatchedBill.value());
            matchedInvoiceEntity.setSellerGroupId(bill.getSellerGroupId());
            return matchedInvoiceEntity;
        }).collect(Collectors.toList());

        bizOrderMatchedInvoiceDataService.batchInsert(matchedInvoiceEntities);

        return null;
    }

    /**
     * Builds an auto-issue upload message with no mode and hands it to the upload service together
     * with the bill count. On code 1 the task id becomes the result.
     */
    private OpenApiResponse<String> callSplitAndIssueMethod(String terminalCode, HashMap<String, List<String>> errorMap, List<OrdSalesbillEntity> canSplitBills, List<String> successInsertList, ArrayList<OrdSalesbillItemEntity> itemList) {
        OpenApiResponse<String> response = new OpenApiResponse<>();
        UploadMessage message = new UploadMessage();
        message.setTerminalCode(terminalCode);
        message.setAutoIssueFalg(true);
        message.setMode(null);
        Tuple3<UploadMessage, Integer, Boolean> tuple3 = Tuple.of(message, canSplitBills.size(), true);
        OpenV2Response<TaskReply> issueResponse = billUploadV2Service.getTaskReplyOpenV2Response(tuple3,
                errorMap, canSplitBills, itemList, successInsertList);

        if (issueResponse.getCode() == 1) {
            // On code 1 the reply is expected to carry a task.
            response.setResult(issueResponse.getResult().getTaskId());
            response.setCode("1");
            response.setMessage("重试开票请求成功");
        } else {
            response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
            response.setMessage(ErrorCodeEnum.SYSTEM9999.getValue() + ":" + issueResponse.getMessage());
        }
        return response;
    }


}
