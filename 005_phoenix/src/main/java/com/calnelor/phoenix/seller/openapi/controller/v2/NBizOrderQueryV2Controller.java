/*
 * Serves single and paged business-order queries by validating the request, rewriting some
 * condition and sort fields, delegating to BillQueryV2Client, and converting the returned
 * sales-bill records into BizOrderV2VO views with a MapStruct converter. querySingle also blanks
 * every header and item field the caller did not name, using reflection over field arrays cached
 * at class load. queryBatch and queryBatchAdapter share queryBill, which checks each condition
 * against the static allowedOperator table, clamps the page size and returns both the converted
 * response and the raw page. The adapter maps that raw page through BizOrderHeaderMapper into
 * BizOrderDto records. The static field arrays and operator table are filled once at class load
 * and only read afterwards.
 */
package com.calnelor.phoenix.seller.openapi.controller.v2;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;
import com.calnelor.openapi.domain.entity.common.ConditionOP;
import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.openapi.domain.errorcode.ErrorCodeEnum;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderPageQueryRequest;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderPageV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.OrdSalesbillWithDetailVO;
import com.calnelor.phoenix.bill.client.model.openv2.QuerySingleRequest;
import com.calnelor.phoenix.bill.client.model.openv2.ResPage;
import com.calnelor.phoenix.seller.openapi.adapter.converter.BizOrderHeaderMapper;
import com.calnelor.phoenix.seller.openapi.api.v2.BillQueryApi;
import com.calnelor.phoenix.seller.openapi.client.v2.BillQueryV2Client;
import com.calnelor.phoenix.seller.openapi.converter.v2.BizOrderV2Converter;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderItemDetail;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderV2VO;
import com.calnelor.phoenix.seller.openapi.model.v2.BizQueryRep;
import com.calnelor.phoenix.seller.openapi.models.BizOrderDto;
import com.calnelor.phoenix.seller.openapi.models.phoenixapi.BizOrderPageQueryAdapterRequest;
import com.calnelor.receipt.vo.BillMain;
import com.calnelor.seller.invoice.client.model.open.ConditionQueryInfo;
import com.calnelor.seller.invoice.client.model.open.SortInfo;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.mapstruct.factory.Mappers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * querySingle and queryBatch override BillQueryApi and carry no mapping annotations in this class;
 * queryBatchAdapter is the one endpoint mapped here, under the base path with tenantCode and
 * version path variables.
 */
@Api(tags = "N业务单查询V2")
@RestController
@RequestMapping("/bizorder/{tenantCode}/default/{version}/bizorders")
public class NBizOrderQueryV2Controller implements BillQueryApi {

    /**
     * Remote client that performs the actual single and batch lookups; every endpoint here ends in
     * one of its two calls.
     */
    @Autowired
    private BillQueryV2Client billQueryApi;

    /**
     * Used only by convertQueryResult, which maps sales-bill records to BillMain and then to
     * BizOrderDto.
     */
    @Autowired
    private BizOrderHeaderMapper bizOrderHeaderMapper;

    /**
     * Condition field names checked in queryBill: an invoiceKind condition or sort is sent on as
     * invoiceType, and an issuedStatus condition has its values expanded.
     */
    private static final String invoiceType = "invoiceType";
    private static final String invoiceKind = "invoiceKind";//发票种类
    private static final String issuedStatus = "issuedStatus";

    /**
     * getDeclaredFields returns only the fields declared on BizOrderV2VO itself, so inherited
     * fields are never cleared by filterFields.
     */
    private static Field[] ALL_FIELDS = BizOrderV2VO.class.getDeclaredFields();

    private static Field[] DETAIL_FIELDS = BizOrderItemDetail.class.getDeclaredFields();

    /**
     * Maps each queryable field to the operators verifyParam accepts for it. A field with no entry
     * cannot be queried at all; for example createTime accepts gt, ge, lt and le but not eq, and
     * ext6 accepts only eq.
     */
    private static ListMultimap<String,String> allowedOperator = ArrayListMultimap.create();
    static {
        allowedOperator.put("accountType", "eq");
        allowedOperator.put("source", "eq");
        allowedOperator.put("customerBizOrderCategory", "eq");
        allowedOperator.put("customerBizOrderCategory", "in");
        allowedOperator.put("channel", "eq");
        allowedOperator.put("taxInvoiceSource", "eq");
        allowedOperator.put("taxInvoiceSource", "in");
        allowedOperator.put("invoiceType", "eq");
        allowedOperator.put("invoiceType", "in");
        allowedOperator.put("invoiceKind", "eq");
        allowedOperator.put("invoiceKind", "in");
        allowedOperator.put("sellerName", "eq");
        allowedOperator.put("sellerName", "in");
        allowedOperator.put("sellerTaxNo", "eq");
        allowedOperator.put("sellerTaxNo", "in");
        allowedOperator.put("buyerName", "eq");
        allowedOperator.put("buyerName", "in");
        allowedOperator.put("buyerTaxNo", "eq");
        allowedOperator.put("buyerTaxNo", "in");
        allowedOperator.put("issuedStatus", "eq");
        allowedOperator.put("issuedStatus", "in");
        allowedOperator.put("status", "eq");
        allowedOperator.put("status", "in");
        allowedOperator.put("createTime", "gt");
        allowedOperator.put("createTime", "ge");
        allowedOperator.put("createTime", "lt");
        allowedOperator.put("createTime", "le");
        allowedOperator.put("bizOrderId", "eq");
        allowedOperator.put("bizOrderId", "in");
        allowedOperator.put("bizOrderNo", "eq");
        allowedOperator.put("bizOrderNo", "in");
        allowedOperator.put("sellerGroupId", "eq");
        allowedOperator.put("purchaserGroupId", "eq");
        allowedOperator.put("invoiceNo", "eq");
        allowedOperator.put("invoiceCode", "eq");
        allowedOperator.put("ext6", "eq");
        allowedOperator.put("ext11", "eq");
    }

    /**
     * Checks run in a fixed order: an originalQueryFlag binding error, then the required
     * bizOrderNo and accountType, then includeDetails, then the remote lookup, then the 50-field
     * limits, and finally conversion and field filtering. The first failing check returns
     * SYSTEM0006 with its own message.
     */
    @Override
    public OpenApiResponse querySingle(@Valid QuerySingleRequest querySingleRequest, BindingResult bindingResult) {
        OpenApiResponse response = new OpenApiResponse();
        // Only a binding error on originalQueryFlag stops the request here; any other field error
        // falls through to the checks below.
        if (bindingResult.hasErrors()) {
            List<FieldError> fieldErrors = bindingResult.getFieldErrors();
            for(FieldError fieldError : fieldErrors){
                if(fieldError.getField().equals("originalQueryFlag")){
                    response.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
                    response.setMessage(
                            ErrorCodeEnum.SYSTEM0006.getDescription()
                                    .concat("：originalQueryFlag参数只能传true或false"));
                    return response;
                }
            }
        }
        if(querySingleRequest==null ||
            StringUtils.isEmpty(querySingleRequest.getBizOrderNo()) ||
            StringUtils.isEmpty(querySingleRequest.getAccountType())){
            response.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
            response.setMessage(
                    ErrorCodeEnum.SYSTEM0006.getDescription()
                            .concat("：业务单号和账户类型不能为空"));
            return response;
        }
        // includeDetails is optional; when present it must be true or false ignoring case, so
        // "TRUE" passes while "yes" is rejected.
        if(org.apache.commons.lang3.StringUtils.isNotEmpty(querySingleRequest.getIncludeDetails()) &&
                !"true".equalsIgnoreCase(querySingleRequest.getIncludeDetails()) &&
                !"false".equalsIgnoreCase(querySingleRequest.getIncludeDetails())){
            response.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
            response.setMessage(
                    ErrorCodeEnum.SYSTEM0006.getDescription()
                            .concat("：includeDetails参数只能传true或false"));
            return response;
        }

        // The remote code and message are copied first, so they stand in the response unless a
        // later check overrides them.
        BizOrderV2Response billResponse = billQueryApi.querySingleV2(querySingleRequest);
        response.setCode(billResponse.getCode().toString());
        response.setMessage(billResponse.getMessage());

        // Null or blank lists become empty, and an empty list means no filtering for that level.
        List<String> headerFields = getFields(querySingleRequest.getHeaderFields());
        List<String> detailFields = getFields(querySingleRequest.getDetailFields());
        // The limit counts names after splitting, so 51 names in either list is rejected even
        // though the lookup has already run.
        if(detailFields.size() > 50 || headerFields.size() > 50){
            response.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
            response.setMessage(
                    ErrorCodeEnum.SYSTEM0006.getDescription()
                            .concat("：最大支持50个字段返回"));
            return response;
        }

        // A missing result replaces the copied remote code with BIZORD0003.
        if(billResponse == null || billResponse.getResult() == null){
            response.setCode(ErrorCodeEnum.BIZORD0003.getValue());
            response.setMessage("未查询到业务单信息");
        }else{
            // Mappers.getMapper returns the generated MapStruct implementation of the converter.
            BizOrderV2Converter bizOrderV2Converter = Mappers.getMapper(BizOrderV2Converter.class);
            OrdSalesbillWithDetailVO salesbillWithDetailVO = billResponse.getResult();
            BizOrderV2VO result = bizOrderV2Converter.converToBizOrderV2VO(salesbillWithDetailVO);
            //根据headerFields detailFields过滤需要返回的字段
            filterFields(result, headerFields);
            // Item filtering runs per detail, and only when the converted order has details.
            if(!CollectionUtils.isEmpty(result.getDetails())){
                result.getDetails().forEach(it->{
                    filterDetailFields(it, detailFields);
                });
            }
            response.setResult(result);
        }
        return response;
    }

    /**
     * With an empty list every field is kept. Otherwise each declared field whose name is not in
     * the list is set to null, except details, which is always kept so items are filtered
     * separately. Names must match exactly and case-sensitively.
     */
    private void filterFields(BizOrderV2VO bizOrderV2VO, List<String> headerFields) {
        if(CollectionUtils.isEmpty(headerFields)){
            return;
        }
        Arrays.stream(ALL_FIELDS).filter(it->{
            return !headerFields.contains(it.getName()) && !it.getName().equals("details");
        }).forEach(it->{
            try {
                // setAccessible lets the write go through for non-public fields; an
                // IllegalAccessException is rethrown unchecked.
                it.setAccessible(true);
                it.set(bizOrderV2VO, null);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Same approach as filterFields but over BizOrderItemDetail, with no field exempt.
     */
    private void filterDetailFields(BizOrderItemDetail itemDetail, List<String> detailFields) {
        if(CollectionUtils.isEmpty(detailFields)){
            return;
        }

        Arrays.stream(DETAIL_FIELDS).filter(it->{
            return !detailFields.contains(it.getName());
        }).forEach(it->{
            try {
                it.setAccessible(true);
                it.set(itemDetail, null);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Splits on commas, trims each part and drops empty ones, so " a, ,b " yields [a, b]; null or
     * blank input yields a new empty list.
     */
    private List<String> getFields(String fields) {
        return Optional
                .ofNullable(fields)
                .filter(org.apache.commons.lang3.StringUtils::isNotBlank)
                .map(value -> Arrays.stream(value.trim().split(","))
                        .map(String::trim)
                        .filter(org.apache.commons.lang3.StringUtils::isNotEmpty)
                        .collect(Collectors.toList()))
                .orElse(Lists.newArrayList());

    }

    /**
     * Returns only the converted response; the raw page from queryBill is used by the adapter path
     * only.
     */
    @Override
    public BizQueryRep<BizOrderV2VO> queryBatch(@RequestBody BizOrderPageQueryRequest queryBatchRequest) {
        Tuple2<BizQueryRep<BizOrderV2VO>, ResPage<OrdSalesbillWithDetailVO>> tupleResult = queryBill(queryBatchRequest);
        return tupleResult._1;
    }

    /**
     * Validates first and returns (failure, null) on a rejected request. It then rewrites the
     * request's condition and sort objects in place before the remote call. The returned pair
     * holds the converted response and the raw page, and the raw page is null when the backend
     * gives no result.
     */
    private Tuple2<BizQueryRep<BizOrderV2VO>, ResPage<OrdSalesbillWithDetailVO>> queryBill(BizOrderPageQueryRequest queryBatchRequest) {
        BizQueryRep verifyResult = verifyParam(queryBatchRequest);
        if(verifyResult != null){
            return Tuple.of(verifyResult, null);
        }

        // A null or negative page size becomes 30 and anything above 1000 is capped at 1000, so
        // 5000 becomes 1000 while 0 is kept as sent.
        if (queryBatchRequest.getPage().getPageSize() == null || queryBatchRequest.getPage().getPageSize() < 0) {
            queryBatchRequest.getPage().setPageSize(30);
        }
        if (queryBatchRequest.getPage().getPageSize() != null && queryBatchRequest.getPage().getPageSize() > 1000) {
            queryBatchRequest.getPage().setPageSize(1000);
        }

        if (!CollectionUtils.isEmpty(queryBatchRequest.getConditions())) {
            List<ConditionQueryInfo> queryInfoList = queryBatchRequest.getConditions().stream().map(it -> {
                //处理发票种类及发票状态
                if (invoiceKind.equals(it.getField())) {
                    it.setField(invoiceType);
                }

                // The operator is forced to in whatever the caller sent. A single value takes
                // precedence over the values list, and each value is expanded, so value "1"
                // becomes values [1, 5, 6, 7] and values [0, 2] become [0, 3, 4, 2]. value is then
                // cleared so only values is sent; with neither set, values becomes an empty list.
                if (issuedStatus.equals(it.getField())) {
                    it.setConditionOp(ConditionOP.in.name());
                    List<String> values = Lists.newArrayList();
                    if (!StringUtils.isEmpty(it.getValue())) {
                        values.addAll(convertMakeOutStatus(it.getValue()));
                    } else if (!CollectionUtils.isEmpty(it.getValues())) {
                        it.getValues()
                                .stream()
                                .forEach(v->values.addAll(convertMakeOutStatus(v)));
                    }
                    it.setValues(values);
                    it.setValue(null);
                }
                return it;
            }).collect(Collectors.toList());
            queryBatchRequest.setConditions(queryInfoList);
        }

        if (!CollectionUtils.isEmpty(queryBatchRequest.getSorts())) {
            List<SortInfo> queryInfoList = queryBatchRequest.getSorts().stream().map(it -> {
                //处理发票种类
                if (invoiceKind.equals(it.getField())) {
                    it.setField(invoiceType);
                }
                return it;
            }).collect(Collectors.toList());
            queryBatchRequest.setSorts(queryInfoList);
        }
        BizOrderPageV2Response billResponse = billQueryApi.queryBatch(queryBatchRequest);

        // Code, message and errors always come from the backend response. The page is converted
        // only when a result is present, with page number, size and total copied unchanged.
        BizQueryRep response = new BizQueryRep();
        response.setCode(billResponse.getCode());
        response.setMessage(billResponse.getMessage());
        response.setErrors(billResponse.getErrors());
        ResPage<OrdSalesbillWithDetailVO> result = null;
        if (billResponse != null && billResponse.getResult() != null) {
            response.setCode(billResponse.getCode());
            response.setMessage(billResponse.getMessage());
            result = billResponse.getResult();
            ResPage<BizOrderV2VO> _result = new ResPage<BizOrderV2VO>();
            _result.setPageNo(result.getPageNo());
            _result.setPageSize(result.getPageSize());
            _result.setTotal(result.getTotal());
            if (result.getData() != null) {
                List<BizOrderV2VO> list = new ArrayList<>();
                BizOrderV2Converter bizOrderV2Converter = Mappers.getMapper(BizOrderV2Converter.class);
                // Records are converted one by one, keeping the backend's order.
                for (OrdSalesbillWithDetailVO vo : result.getData()) {
                    list.add(bizOrderV2Converter.converToBizOrderV2VO(vo));
                }
                _result.setData(list);
            }
            response.setResult(_result);
        }
        return Tuple.of(response, result);
    }

    /**
     * Returns null when every condition passes; otherwise returns a Fail response for the first
     * offending condition. An empty condition list is rejected. Operators are matched exactly, so
     * "EQ" on accountType fails where "eq" passes.
     */
    private BizQueryRep verifyParam(BizOrderPageQueryRequest queryBatchRequest) {
        BizQueryRep response = new BizQueryRep();
        if(CollectionUtils.isEmpty(queryBatchRequest.getConditions())){
            response.setCode(BaseResponse.Fail);
            response.setMessage("请求参数校验失败: 查询条件不能为空");
            return response;
        }

        for(ConditionQueryInfo conditionQueryInfo : queryBatchRequest.getConditions()){
            if(!allowedOperator.containsKey(conditionQueryInfo.getField())){
                response.setCode(BaseResponse.Fail);
                response.setMessage("请求参数校验失败: 不支持该字段查询");
                return response;
            }
            if(!allowedOperator.get(conditionQueryInfo.getField()).contains(conditionQueryInfo.getConditionOp())){
                response.setCode(BaseResponse.Fail);
                response.setMessage("请求参数校验失败: 不支持该字段查询操作");
                return response;
            }
        }

        return null;
    }

    // expands an issued status into the internal status codes it covers
    private List<String> convertMakeOutStatus(String issuedStatus) {
        // Codes without a case pass through unchanged, so "9" becomes ["9"].
        switch (issuedStatus) {
            case "0":
                return Lists.newArrayList("0","3","4");
            case "1":
                return Lists.newArrayList("1","5","6","7");
            case "2":
                return Lists.newArrayList("2");
            default:
                return Lists.newArrayList(issuedStatus);
        }
    }

    /**
     * Builds a V2 request from conditionQueryData, page and sorts, upper-casing each sort value so
     * "asc" becomes "ASC". This mutates the caller's SortInfo objects. It then runs the shared
     * queryBill path and converts the result to BizOrderDto records.
     */
    @ApiOperation(value = "业务单批量查询(中台客户迁移适配接口）", notes = "", response = Response.class, tags = {"openApi-V2",})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "action/adapter/query",
            produces = {"application/json"})
    public BizQueryRep<BizOrderDto> queryBatchAdapter(@ApiParam(value = "批量查询条件") @RequestBody BizOrderPageQueryAdapterRequest queryBatchRequest) {
        BizOrderPageQueryRequest queryBatchRequestV2 = new BizOrderPageQueryRequest();
        queryBatchRequestV2.setConditions(queryBatchRequest.getConditionQueryData());
        queryBatchRequestV2.setPage(queryBatchRequest.getPage());
        if(queryBatchRequest.getSorts()!=null){
            for(SortInfo sort : queryBatchRequest.getSorts()){
                if(sort.getValue()!=null){
                    sort.setValue(sort.getValue().toUpperCase());
                }
            }
        }
        queryBatchRequestV2.setSorts(queryBatchRequest.getSorts());
        Tuple2<BizQueryRep<BizOrderV2VO>, ResPage<OrdSalesbillWithDetailVO>> tupleResult = queryBill(queryBatchRequestV2);
        return convertQueryResult(tupleResult);
    }

    /**
     * A code of 0 yields a response with code 0 and the message but no result. Any other code is
     * copied along with the message; errors are copied only when the code is not 1. The page is
     * then rebuilt from the raw backend page rather than from the converted view.
     */
    private BizQueryRep<BizOrderDto> convertQueryResult(Tuple2<BizQueryRep<BizOrderV2VO>, ResPage<OrdSalesbillWithDetailVO>> tupleResult) {

        BizQueryRep<BizOrderV2VO> bizQueryRep = tupleResult._1;
        ResPage<OrdSalesbillWithDetailVO> resPage = tupleResult._2;

        if (bizQueryRep.getCode() == 0) {
            BizQueryRep<BizOrderDto> adapterRep = new BizQueryRep<>();
            adapterRep.setCode(0);
            adapterRep.setMessage(bizQueryRep.getMessage());
            return adapterRep;
        }

        BizQueryRep adapterRep = new BizQueryRep();
        adapterRep.setCode(bizQueryRep.getCode());
        adapterRep.setMessage(bizQueryRep.getMessage());
        if (bizQueryRep.getCode() != 1) {
            adapterRep.setErrors(bizQueryRep.getErrors());
        }

        ResPage<BizOrderDto> result = new ResPage<>();
        result.setPageNo(resPage.getPageNo());
        result.setTotal(resPage.getTotal());
        result.setPageSize(resPage.getPageSize());


        // Two mapping steps: sales-bill records to BillMain, then BillMain to BizOrderDto.
        List<BillMain> billMainList = bizOrderHeaderMapper.billWithDetailVOToBillMainList(resPage.getData());
        List<BizOrderDto> bizOrderDtoList = bizOrderHeaderMapper.billMainToBizOrderDtoList(billMainList);
        result.setData(bizOrderDtoList);
        adapterRep.setResult(result);

        return adapterRep;

    }
}
