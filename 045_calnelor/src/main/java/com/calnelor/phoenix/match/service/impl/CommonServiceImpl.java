/*
 * Provides shared helpers for the matching module. It asks the bill service for a sales bill's
 * source bill numbers, and it publishes a match result to an SQS queue along with routing
 * attributes. It also builds the invoice details of confirmed matches for a set of sales bills.
 * That last path reads the sales-bill/invoice relation rows from the database, fetches all linked
 * invoices in one invoice-pool call, and copies each invoice's fields into one bean per relation.
 * The methods share no state beyond the injected clients, and none needs to run before another.
 */
package com.calnelor.phoenix.match.service.impl;

import com.calnelor.phoenix.bill.client.model.SourceBillNoRequest;
import com.calnelor.phoenix.bill.client.model.SourceBillNoResponse;
import com.calnelor.phoenix.match.bean.PushMatchInvoiceBean;
import com.calnelor.phoenix.match.client.BillClient;
import com.calnelor.phoenix.match.client.PimInvoiceInnerQueryClient;
import com.calnelor.phoenix.match.common.enums.EventTypeEnum;
import com.calnelor.phoenix.match.common.enums.NewMatchStatusEnum;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillInvoiceDao;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceExample;
import com.calnelor.phoenix.pim.client.model.MsGetPimInvoiceByIdsRequest;
import com.calnelor.phoenix.pim.client.model.PimFullFieldResponse;
import com.calnelor.phoenix.pim.client.model.PimInvoiceMainFields;
import com.calnelor.phoenix.tools.util.NullableUtil;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.purchaser.common.utils.JsonUtils;
import com.calnelor.xplat.aws.common.AwsHelper;
import com.calnelor.xplat.aws.sqs.SqsService;
import com.calnelor.xplatframework.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.wicp.tams.common.Result;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonServiceImpl  {

    private static final Logger log = LoggerFactory.getLogger(CommonServiceImpl.class);

    @Autowired
    private BillClient billClient;

    @Autowired
    SqsService sqsService;

    @Autowired
    MtcSalesbillInvoiceDao mtcSalesbillInvoiceDao;

    @Autowired
    PimInvoiceInnerQueryClient pimInvoiceInnerQueryClient;

    /**
     * 根据销项单号查询原单号
     */
    public  List<String> querySourceBillNo(String salesbillNo, Long salesbillId){
        // Starts as an empty list, so a non-OK reply returns an empty list instead of null. On
        // success the reply's own result list replaces it.
        List<String> list = Lists.newArrayList();
        SourceBillNoRequest sourceBillNoRequest = new SourceBillNoRequest();
        sourceBillNoRequest.setBillNo(salesbillNo);
        // A null salesbillId becomes the text "null" here, because String.valueOf on a null Long
        // object yields that string.
        sourceBillNoRequest.setSalesbillId(String.valueOf(salesbillId));
        log.info("调用销项服务获取原单入参:{}", JsonUtils.writeObjectToJson(sourceBillNoRequest));
        SourceBillNoResponse sourceBillNoResponse = billClient.querySourceBillNo(sourceBillNoRequest);
        // Only a code equal to Response.OK takes the result. Any other code is still logged below
        // and leaves the empty list.
        if(Response.OK.equals(sourceBillNoResponse.getCode())){
           list = sourceBillNoResponse.getResult();
        }

        log.info("调用销项服务获取原单返回结果:{}", JsonUtils.writeObjectToJson(sourceBillNoResponse));
        return list;
    }

    /**
     * 配单结果sqs集成
     */
    public  Boolean billRendCooperation(String sendMsg,String customerNo,String salesbillNo, String methodName,Long salesbillId, Long purchaserGroupId, Long sellerGroupId){
        // These attributes travel beside the message body, so consumers can route it without
        // parsing it. eventType marks a match-status push, and businessNo carries the sales bill
        // number.
        Map<String, String> msgAttributes = new HashMap<>();
        msgAttributes.put("eventType", EventTypeEnum.PUSH_MATCH_STATUS.getValue());
        msgAttributes.put("customerNo", customerNo);
        msgAttributes.put("originatorNo","");
        msgAttributes.put("platformNo", "4");
        msgAttributes.put("businessNo", salesbillNo);
        // Each of the three ids goes through NullableUtil with an empty string as the fallback for
        // null.
        msgAttributes.put("salesbillId",NullableUtil.toStringValue(salesbillId,""));
        msgAttributes.put("purchaserGroupId", NullableUtil.toStringValue(purchaserGroupId,""));
        msgAttributes.put("sellerGroupId", NullableUtil.toStringValue(sellerGroupId,""));

        log.info("配单结果通过sqs队列下发集成,方法名:{},消息体:{}",methodName, sendMsg);
        log.info("配单结果通过sqs队列下发集成,方法名:{},消息属性:{}",methodName, JsonUtils.writeObjectToJson(msgAttributes));
        // This starting value is always replaced, either by the send result or by false in the
        // catch, so the return reflects the actual send.
        boolean sendStatus = true;
        try {
            // The queue name is built by AwsHelper from a fixed base name. Any exception during
            // the send is caught, so callers get false rather than a thrown error.
            Result result = sqsService.sendStrMsg(AwsHelper.buildQueueName("it-bus-priority-high"), sendMsg, msgAttributes);
            sendStatus = result.isSuc();
        }catch (Exception e){
            log.error("配单结果通过sqs队列下发集成,方法名:{},SQS发送异常:{}",methodName, e);
            sendStatus = false;
        }
        log.info("配单结果通过sqs队列下发集成,方法名:{},SQS发送结果:{}",methodName, sendStatus);
        return sendStatus;
    }

    /**
     * Returns a map from sales bill id to the invoice beans of its OK-status matches. Bills
     * without such a match are absent from the map. An empty map is returned when no relation row
     * or no invoice detail is found.
     */
    public Map<Long, List<PushMatchInvoiceBean>> queryBillMatchedInvoice(List<Long> salesbillIds) {
        Map<Long, List<PushMatchInvoiceBean>> result = new HashMap<>();
        //查询配单关系
        MtcSalesbillInvoiceExample mtcSalesbillInvoiceExample = new MtcSalesbillInvoiceExample();
        // Selects only relations whose sales bill id is in the given list and whose status equals
        // NewMatchStatusEnum.OK.
        mtcSalesbillInvoiceExample.createCriteria()
                .andSalesbillIdIn(salesbillIds)
                .andStatusEqualTo(NewMatchStatusEnum.OK.getValue());
        List<MtcSalesbillInvoiceEntity> mtcSalesbillInvoiceEntities = mtcSalesbillInvoiceDao.selectByExample(mtcSalesbillInvoiceExample);
        if(CollectionUtils.isEmpty(mtcSalesbillInvoiceEntities)){
            return result;
        }
        // Example: relation rows (S1,I1), (S1,I2), (S2,I1) group into S1→[I1,I2] and S2→[I1]. The
        // result then holds two beans for S1 and one for S2.
        Map<Long, List<MtcSalesbillInvoiceEntity>> relationGroupBySalesbillId = mtcSalesbillInvoiceEntities.stream()
                .collect(Collectors.groupingBy(r -> r.getSalesbillId()));
        //查询发票详情
        List<Long> invoiceIds = mtcSalesbillInvoiceEntities.stream().map(r -> r.getInvoiceId()).distinct()
                .collect(Collectors.toList());
        // Every invoice is looked up under the purchaser group of the first relation row, so the
        // given sales bills are expected to share one purchaser group.
        PimFullFieldResponse msResponse = getPimInvoiceFields(mtcSalesbillInvoiceEntities.get(0).getPurchaserGroupId(), invoiceIds);
        if(CollectionUtils.isEmpty(msResponse.getResult())){
            return result;
        }
        // Collectors.toMap throws IllegalStateException if the pool returns two rows with the same
        // id.
        Map<Long, PimInvoiceMainFields> invoiceMap = msResponse.getResult().stream().collect(Collectors.toMap(r->r.getId(),r->r));

        //组装结果
        for(Map.Entry<Long, List<MtcSalesbillInvoiceEntity>> entry : relationGroupBySalesbillId.entrySet()){
            List<PushMatchInvoiceBean> invoiceBeans = new ArrayList<>();
            for(MtcSalesbillInvoiceEntity entity : entry.getValue()){
                PushMatchInvoiceBean invoiceBean = new PushMatchInvoiceBean();
                // Each relation row gets its own bean, so an invoice matched to two bills yields
                // two separate bean instances.
                CommonUtils.copyProperties(invoiceMap.get(entity.getInvoiceId()), invoiceBean);
                invoiceBeans.add(invoiceBean);
            }
            result.put(entry.getKey(),invoiceBeans);
        }
        return result;
    }

    private PimFullFieldResponse getPimInvoiceFields(Long purchaserGroupId, List<Long> invoiceIds) {

        MsGetPimInvoiceByIdsRequest msRequest = new MsGetPimInvoiceByIdsRequest();
        msRequest.setInvoiceIds(invoiceIds);
        // This list fixes which invoice columns the pool returns, and therefore which properties
        // queryBillMatchedInvoice can copy into PushMatchInvoiceBean.
        msRequest.setFields(Arrays.asList(
                "id",
                "invoice_no",
                "invoice_code",
                "paper_drew_date",
                "amount_with_tax",
                "amount_without_tax",
                "tax_amount",
                "tax_rate",
                "invoice_type",
                "status",
                "bussiness_no",
                "purchaser_name",
                "purchaser_tax_no",
                "purchaser_no",
                "seller_name",
                "seller_tax_no",
                "seller_no",
                "special_invoice_flag",
                "sale_list_flag",
                "veri_status",
                "auth_status",
                "auth_tax_period",
                "red_status",
                "red_time",
                "red_notification_no",
                "match_status",
                "match_time",
                "charge_up_status",
                "purchaser_address",
                "purchaser_tel",
                "purchaser_addr_tel",
                "purchaser_bank_name",
                "purchaser_bank_account",
                "purchaser_bank_name_account",
                "seller_address",
                "seller_tel",
                "seller_addr_tel",
                "seller_bank_name",
                "seller_bank_account",
                "seller_bank_name_account",
                "recog_deduction_image_url",
                "recog_invoice_image_url",
                "pdf_url",
                "remark",
                "report_no",
                "report_status",
                "business_tag",
                "ext1",
                "ext2",
                "ext3",
                "ext4",
                "ext5",
                "ext6",
                "ext7",
                "ext8",
                "ext9",
                "ext10",
                "ext11",
                "ext12",
                "ext13",
                "ext14",
                "ext15",
                "ext16",
                "ext17",
                "ext18",
                "ext19",
                "ext20",
                "ext21",
                "ext22",
                "ext23",
                "ext24",
                "ext25"
        ));
        return pimInvoiceInnerQueryClient.getInvoiceByIds(purchaserGroupId, msRequest);
    }

    /**
     * 去除所有空格
     */
    public String getPureCargoName(String cargoName){
        // replaceAll treats its first argument as a regex, here a single space, so only U+0020
        // characters are removed. Tabs and other whitespace remain, and a null name throws
        // NullPointerException.
        return cargoName.replaceAll(" ","");
    }

}
