/*
 * Gives the rest of the adapter one method per remote operation on bill data: item, header,
 * source, relation and history lookups, merges, status updates and abandonment, plus red-reversal
 * of invoices and orders and a national tax code lookup. Every method except the tax code lookup
 * builds a path that embeds the tenant id. It hands that path and the caller's body to the
 * injected RestTemplateTools, logs the request and the JSON form of the reply, and returns that
 * reply unchanged. No method checks the reply's status or catches errors, so callers must
 * interpret failures themselves.
 */
package com.calnelor.phoenix.seller.openapi.adapter.componet;

import com.calnelor.phoenix.openapi.sales.adapter.model.QueryDbBillByNosRequest;
import com.calnelor.phoenix.seller.openapi.adapter.model.BillUpdateUsingStatusRequest;
import com.calnelor.phoenix.seller.openapi.models.InvoiceRedRequest;
import com.calnelor.phoenix.seller.openapi.models.MakeInvoiceVO;
import com.calnelor.phoenix.seller.openapi.proxy.RestTemplateTools;
import com.calnelor.receipt.vo.AbandonVo;
import com.calnelor.receipt.vo.BillHistory;
import com.calnelor.receipt.vo.BillItem;
import com.calnelor.receipt.vo.BillMain;
import com.calnelor.receipt.vo.BillPrimitiveRel;
import com.calnelor.receipt.vo.BillRelation;
import com.calnelor.receipt.vo.BillSource;
import com.calnelor.receipt.vo.request.BillAbandonCheckRequest;
import com.calnelor.receipt.vo.request.BillAbandonRequest;
import com.calnelor.receipt.vo.request.BillMainQueryRequest;
import com.calnelor.receipt.vo.request.BillMergeRequest;
import com.calnelor.receipt.vo.request.BillUpdateRequest;
import com.calnelor.receipt.vo.request.MergeToolsRequest;
import com.calnelor.receipt.vo.response.MergeResponse;
import com.calnelor.receipt.vo.response.Response;
import com.calnelor.seller.config.client.model.TaxNationalCode;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * As a Spring component it is one shared bean; it holds no per-call fields, so calls from
 * different threads share only the logger and the client.
 */
@Component
public class QueryMiddleHelper {

    private final static Logger log = LoggerFactory.getLogger(QueryMiddleHelper.class);

    /**
     * Every remote call goes through this client, which receives only a relative path, so the host
     * comes from inside RestTemplateTools.
     */
    @Autowired
    private RestTemplateTools restTemplate;

    /**
     * Posts the bill id list as the raw JSON body; tenant "t1" gives
     * "/api/t1/receipt/v1/items/by-bill-ids". Response.class carries no type arguments, so
     * List<BillItem> in the return type is an unchecked assumption the compiler does not verify,
     * as with every typed reply in this class.
     */
    public Response<List<BillItem>> queryBizOrderItemByBizOrderId(List<Long> bizOrderIdList, String tenantId) {
        log.info("queryBizOrderItemByBizOrderId request: {}, {}", bizOrderIdList, tenantId);
        // String concatenation turns a null tenantId into the literal segment "null", giving
        // "/api/null/receipt/..." rather than an exception here; this holds for every path built
        // in this class.
        String subUrl = "/api/" + tenantId + "/receipt/v1/items/by-bill-ids";
        Response<List<BillItem>> responseEntity =
            restTemplate.postEntity(subUrl, bizOrderIdList, Response.class);
        log.info("queryBizOrderItemByBizOrderId response: {}", JsonUtils.writeObjectToFastJson(responseEntity));
        return responseEntity;
    }

    /**
     * Same shape as the bill-id lookup, but keyed by item ids and posted to "/items" rather than
     * "/items/by-bill-ids".
     */
    public Response<List<BillItem>> queryBizOrderItemByItemId(List<Long> bizOrderItemIdList, String tenantId) {
        log.info("queryBizOrderItemByItemId request: {}, {}", bizOrderItemIdList, tenantId);
        String subUrl = "/api/" + tenantId + "/receipt/v1/items";
        Response<List<BillItem>> responseEntity =
            restTemplate.postEntity(subUrl, bizOrderItemIdList, Response.class);
        log.info("queryBizOrderItemByItemId response: {}", JsonUtils.writeObjectToFastJson(responseEntity));
        return responseEntity;
    }

    /**
     * The reply is declared as a map from Long keys to lists of BillPrimitiveRel; like the other
     * typed replies, only the declaration asserts that shape.
     */
    public Response<Map<Long,List<BillPrimitiveRel>>> queryBizOrderItemOriginalRelation(List<Long> bizOrderItemIdList, String tenantId) {
        log.info("queryBizOrderItemOriginalRelation request: {}, {}", bizOrderItemIdList, tenantId);
        String subUrl = "/api/" + tenantId + "/receipt/v1/sources/primitive-item";
        Response<Map<Long,List<BillPrimitiveRel>>> responseEntity =
            restTemplate.postEntity(subUrl, bizOrderItemIdList, Response.class);
        log.info("queryBizOrderItemOriginalRelation response: {}", JsonUtils.writeObjectToFastJson(responseEntity));
        return responseEntity;
    }

    public Response<List<BillMain>> queryBizOrderByIds(List<Long> bizOrderIdList, String tenantId) {
        log.info("queryBizOrderByIds request: {}, {}", bizOrderIdList, tenantId);
        String subUrl = "/api/" + tenantId + "/receipt/v1/mains";
        // Unlike the other id lookups, this wraps the ids in a BillMainQueryRequest with only
        // billIds set, so the endpoint receives an object rather than a bare JSON array.
        BillMainQueryRequest request = new BillMainQueryRequest();
        request.setBillIds(bizOrderIdList);
        Response<List<BillMain>> responseEntity =
            restTemplate.postEntity(subUrl, request, Response.class);
        log.info("queryBizOrderByIds response: {}", JsonUtils.writeObjectToFastJson(responseEntity));
        return responseEntity;
    }

    /**
     * Sends every merge request in one POST, so from this side the whole batch is a single HTTP
     * call.
     */
    public Response<MergeResponse> mergeAutoBatch(List<BillMergeRequest> request, String tenantId) {
        log.info("mergeAutoBatch request: {}, {}", JsonUtils.writeObjectToFastJson(request), tenantId);
        String subUrl = "/api/" + tenantId + "/receipt/v1/bill/merge/auto/batch";
        Response<MergeResponse> responseEntity =
            restTemplate.postEntity(subUrl, request, Response.class);
        log.info("mergeAutoBatch response: {}", JsonUtils.writeObjectToFastJson(responseEntity));
        return responseEntity;
    }

    public Response<MergeResponse> mergeTools(MergeToolsRequest request, String tenantId) {
        log.info("toolsMerge request: {}, {}", JsonUtils.writeObjectToFastJson(request), tenantId);
        String subUrl = "/api/" + tenantId + "/receipt/v1/tools/merge";
        Response<MergeResponse> responseEntity =
            restTemplate.postEntity(subUrl, request, Response.class);
        log.info("toolsMerge response: {}", JsonUtils.writeObjectToFastJson(responseEntity));
        return responseEntity;
    }

    /**
     * Returns a raw Response with no type argument because the reply's data is not read here; the
     * ids go as a bare JSON array.
     */
    public Response afterPreInvDeleteBillStatus(List<Long> ids, String tenantId) {
        log.info("afterPreInvDeleteBillStatus request: {}, {}", ids, tenantId);
        String subUrl = "/api/" + tenantId + "/receipt/v1/after-pre-inv-del/status";
        Response responseEntity =
            restTemplate.postEntity(subUrl, ids, Response.class);
        log.info("afterPreInvDeleteBillStatus response: {}", JsonUtils.writeObjectToFastJson(responseEntity));
        return responseEntity;
    }

    public Response<List<BillSource>> querySourceRelationByBatchNo(Long batchNo,String tenantId){
        log.info("querySourceRelationByBatchNo request: {}, {}", batchNo, tenantId);
        // The batch number is appended as a path segment and the GET passes null as its second
        // argument, so only the path identifies the batch; a null batchNo yields
        // ".../sources/null".
        String subUrl = "/api/" + tenantId + "/receipt/v1/sources/" + batchNo;
        Response responseEntity =
            restTemplate.getEntity(subUrl, null, Response.class);
        log.info("querySourceRelationByBatchNo response: {}", JsonUtils.writeObjectToFastJson(responseEntity));
        return responseEntity;
    }

    /**
     * Same GET pattern against "/relations/{batchNo}"; the raw local Response is returned under
     * the List<BillRelation> declaration through an unchecked conversion.
     */
    public Response<List<BillRelation>> queryRelation(Long batchNo, String tenantId) {
        log.info("queryRelation request: {}, {}", batchNo, tenantId);
        String subUrl = "/api/" + tenantId + "/receipt/v1/relations/" + batchNo;
        Response responseEntity =
            restTemplate.getEntity(subUrl, null, Response.class);
        log.info("queryRelation response: {}", JsonUtils.writeObjectToFastJson(responseEntity));
        return responseEntity;
    }

    /**
     * Posts to ".../mains/bill-or-auto", the same path queryFromBillOrAuto uses; the two differ
     * only in how the id list is logged.
     */
    public Response<List<BillMain>> queryBillOrAuto(List<Long> billIds, String tenantId){
        log.info("queryBillOrAuto request: {}, {}", billIds, tenantId);
        String subUrl = "/api/" + tenantId + "/receipt/v1/mains/bill-or-auto";
        Response responseEntity =
            restTemplate.postEntity(subUrl, billIds, Response.class);
        log.info("queryBillOrAuto response: {}", JsonUtils.writeObjectToFastJson(responseEntity));
        return responseEntity;
    }

    /**
     * Sends the ids as a bare array to the auto-bill headers path, instead of wrapping them as
     * queryBizOrderByIds does for "/mains".
     */
    public Response<List<BillMain>> queryAutoBillByIds(List<Long> billIds, String tenantId){
        log.info("queryAutoBillByIds request: {}, {}", billIds, tenantId);
        String subUrl = "/api/" + tenantId + "/receipt/v1/auto-bill/mains";
        Response responseEntity =
            restTemplate.postEntity(subUrl, billIds, Response.class);
        log.info("queryAutoBillByIds response: {}", JsonUtils.writeObjectToFastJson(responseEntity));
        return responseEntity;
    }

    /**
     * The single bill id is the whole POST body, so the endpoint receives a bare JSON number
     * rather than an object or array.
     */
    public Response<List<BillHistory>> queryHistory(Long billId, String tenantId){
        log.info("queryHistory request: {}, {}", billId, tenantId);
        String subUrl = "/api/" + tenantId + "/receipt/v1/history/list";
        Response<List<BillHistory>> responseEntity =
            restTemplate.postEntity(subUrl, billId, Response.class);
        log.info("queryHistory response: {}", JsonUtils.writeObjectToFastJson(responseEntity));
        return responseEntity;
    }

    /**
     * Posts one BillMergeRequest to the manual merge path, while mergeAutoBatch sends a list of
     * the same type.
     */
    public Response<MergeResponse> megeManual(BillMergeRequest request, String tenantId){
        log.info("queryHistory request: {}, {}", JsonUtils.writeObjectToFastJson(request), tenantId);
        String subUrl = "/api/" + tenantId + "/receipt/v1/bill/merge/manual";
        Response<MergeResponse> responseEntity =
            restTemplate.postEntity(subUrl, request, Response.class);
        log.info("queryHistory response: {}", JsonUtils.writeObjectToFastJson(responseEntity));
        return responseEntity;
    }

    /**
     * Updates go over PUT via putEntity, as do the abandon check, abandon and using-status calls
     * below; each sends its request object as the body.
     */
    public Response update(BillUpdateRequest request, String tenantId){
        log.info("update request: {}, {}", JsonUtils.writeObjectToFastJson(request), tenantId);
        String subUrl = "/api/" + tenantId + "/receipt/v1/update";
        Response response =
            restTemplate.putEntity(subUrl, request, Response.class);
        log.info("update response: {}", JsonUtils.writeObjectToFastJson(response));
        return response;
    }

    /**
     * Even this check uses PUT, to ".../abandon/check"; its reply is declared to carry an
     * AbandonVo, like the abandon call that follows.
     */
    public Response<AbandonVo> billAbandonCheck(BillAbandonCheckRequest request, String tenantId){
        log.info("update request: {}, {}", JsonUtils.writeObjectToFastJson(request), tenantId);
        String subUrl = "/api/" + tenantId + "/receipt/v1/abandon/check";
        Response<AbandonVo> response =
                restTemplate.putEntity(subUrl, request, Response.class);
        log.info("update response: {}", JsonUtils.writeObjectToFastJson(response));
        return response;
    }
    /**
     * Shares the AbandonVo reply type with the check; only the request class and the dropped
     * "/check" suffix differ.
     */
    public Response<AbandonVo> billAbandon(BillAbandonRequest request, String tenantId){
        log.info("update request: {}, {}", JsonUtils.writeObjectToFastJson(request), tenantId);
        String subUrl = "/api/" + tenantId + "/receipt/v1/abandon";
        Response<AbandonVo> response =
                restTemplate.putEntity(subUrl, request, Response.class);
        log.info("update response: {}", JsonUtils.writeObjectToFastJson(response));
        return response;
    }
    /**
     * Its request type comes from this adapter's own model package rather than the receipt library
     * used by the other updates.
     */
    public Response updateUsingStatus(BillUpdateUsingStatusRequest request, String tenantId){
        log.info("updateUsingStatus request: {}, {}", JsonUtils.writeObjectToFastJson(request), tenantId);
        String subUrl = "/api/" + tenantId + "/receipt/v1/update/using-status";
        Response response =
                restTemplate.putEntity(subUrl, request, Response.class);
        log.info("updateUsingStatus response: {}", JsonUtils.writeObjectToFastJson(response));
        return response;
    }

    /**
     *
     * @param bizOrderIds
     * @param tenantId
     * 通过id获取异常池-预制发票头信息
     * @return
     */
    public Response<List<BillMain>> queryFromBillOrAuto(List<Long> bizOrderIds, String tenantId){
        log.info("queryFromBillOrAuto request: {}, {}", JsonUtils.writeObjectToFastJson(bizOrderIds), tenantId);
        String subUrl = "/api/" + tenantId + "/receipt/v1/mains/bill-or-auto";
        Response<List<BillMain>> responseEntity =
                restTemplate.postEntity(subUrl, bizOrderIds, Response.class);
        log.info("queryFromBillOrAuto response: {}", JsonUtils.writeObjectToFastJson(responseEntity));
        return responseEntity;
    }
    /**
     * Every QueryDbBillByNosRequest in the list becomes one element of the POST body, so several
     * numbers are looked up in one call and come back as a flat List<BillMain>.
     */
    public Response<List<BillMain>> queryBillByNos(List<QueryDbBillByNosRequest> requestList, String tenantId){
        log.info("queryBillByNos request: {}, {}", JsonUtils.writeObjectToFastJson(requestList), tenantId);
        String subUrl = "/api/" + tenantId + "/receipt/v1/mains/by-nos";
        Response<List<BillMain>> responseEntity =
                restTemplate.postEntity(subUrl, requestList, Response.class);
        log.info("queryBillByNos response: {}", JsonUtils.writeObjectToFastJson(responseEntity));
        return responseEntity;
    }


    //红冲预制发票
    public Response<MakeInvoiceVO> redInvoices(Long tenantId,InvoiceRedRequest requestList){
        log.info("redInvoices request: {}, {}", JsonUtils.writeObjectToFastJson(requestList), tenantId);
        // Here tenantId arrives as a Long and comes first among the parameters. The path begins
        // with "api/" without a leading slash, and the call goes through postMiddleEntity rather
        // than postEntity, so that method decides what base the path joins.
        String subUrl = "api/"+ tenantId +"/invoice/v1/pool/output/red-invoices";
        Response<MakeInvoiceVO> responseEntity =
                restTemplate.postMiddleEntity(subUrl, requestList, Response.class);
        log.info("redInvoices response: {}", JsonUtils.writeObjectToFastJson(responseEntity));
        return responseEntity;
    }
    //红冲订单
    public Response<String> redOrder(Long tenantId, String orderNo){
        log.info("redOrder tenantId: {}, orderNo: {}",tenantId, orderNo);
        // The order number is concatenated into the path as-is and a fixed appId query parameter
        // follows; order "A1" with tenant 5 gives "api/5/order/v1/orders/red-order/A1?appId=20".
        String subUrl = "api/"+ tenantId+"/order/v1/orders/red-order/" + orderNo + "?appId=20";
        Response<String> responseEntity =
                restTemplate.postMiddleEntity(subUrl, null, Response.class);
        log.info("redOrder response: {}", JsonUtils.writeObjectToFastJson(responseEntity));
        return responseEntity;
    }

    /**
     * 获取国标编码
     * @param taxNo
     * @return
     */
    public TaxNationalCode queryTaxNationalCode(String taxNo , String tenantId) {
        // Unlike the other methods, this returns the client's TaxNationalCode directly, with no
        // Response wrapper and no logging, and leaves path building to getNationalTaxCode.
        return restTemplate.getNationalTaxCode(taxNo, tenantId);
    }

}
