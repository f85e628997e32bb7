/*
 * Serves sales-bill queries by calling the sales-bill clients and reshaping their responses for
 * the app layer. Client responses are converted to app types by serializing them to JSON and
 * parsing the result back, so values carry over by field name. getMatchStatus issues one count
 * call per match status, and getSalesbillList derives a progress ratio for each bill.
 * getSalesbillType builds filter criteria for a list query and reduces the result to the distinct
 * bill types. In the first three methods, code 0 with a message marks a local validation failure
 * and code 1 marks success.
 */
package com.calnelor.phoenix.match.app.service.impl;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.match.app.client.NewSalesbillClient;
import com.calnelor.phoenix.match.app.client.SalesbillClient;
import com.calnelor.phoenix.match.app.client.SalesbillItemClient;
import com.calnelor.phoenix.match.app.enums.MatchStatusEnum;
import com.calnelor.phoenix.match.app.model.GetMatchStatusResponse;
import com.calnelor.phoenix.match.app.model.GetSalesbillItemListResponse;
import com.calnelor.phoenix.match.app.model.GetSalesbillListResponse;
import com.calnelor.phoenix.match.app.model.GetSalesbillTypeRequest;
import com.calnelor.phoenix.match.app.model.MatchStatus;
import com.calnelor.phoenix.match.app.service.SalesbillService;
import com.calnelor.phoenix.match.app.utils.CommonUtils;
import com.calnelor.phoenix.match.client.model.MatchCriteria;
import com.calnelor.phoenix.match.client.model.MsCountSalesbillRequest;
import com.calnelor.phoenix.match.client.model.MsExportMatchRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillItemListRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillItemListResponse;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillListRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillListResponse;
import com.calnelor.phoenix.match.client.model.MsResendSalesBillRequest;
import com.calnelor.phoenix.match.client.model.MsResponse;
import com.calnelor.phoenix.match.client.model.MtcSalesbillBean;
import com.calnelor.phoenix.match.client.request.NewSalesBillListRequest;
import com.calnelor.xplatframework.model.Response;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;

@Service
public class SalesbillServiceImpl implements SalesbillService {
    @Autowired
    private SalesbillClient salesbillClient;

    @Autowired
    private SalesbillItemClient salesbillItemClient;

    @Autowired
    private NewSalesbillClient newSalesbillClient;

    /**
     * Builds one entry per MatchStatusEnum value, in enum order, each holding its code, display
     * name and count.
     */
    @Override
    public GetMatchStatusResponse getMatchStatus(MsCountSalesbillRequest msCountSalesbillRequest) {
        GetMatchStatusResponse response = new GetMatchStatusResponse();
        for (MatchStatusEnum mse : MatchStatusEnum.values()) {
            MatchStatus matchStatus = new MatchStatus();
            matchStatus.setCode(mse.code());
            matchStatus.setName(mse.display());
            // The caller's request object is reused and changed: each iteration overwrites its
            // match status, so after return it holds the last enum code.
            msCountSalesbillRequest.setMatchStatus(mse.code());
            MsResponse noMatchMsResponse = salesbillClient.countSalesbill(msCountSalesbillRequest);
            // Only a response with code 1 sets the count; otherwise the entry is still added, with
            // the count left unset.
            if (noMatchMsResponse.getCode() == 1) {
                matchStatus.setCount((Integer) noMatchMsResponse.getResult());
            }
            response.getResult().add(matchStatus);
        }
        // The overall code is 1 even when some or all of the individual counts failed.
        response.setCode(1);
        return response;
    }

    @Override
    public GetSalesbillItemListResponse getSalesbillItemList(@RequestBody MsGetSalesbillItemListRequest request) {
        GetSalesbillItemListResponse response = new GetSalesbillItemListResponse();
        // 分页
        String check = CommonUtils.checkPage(request);
        // A non-null result from checkPage is treated as the error message and returned with code
        // 0, before any remote call.
        if (check != null) {
            response.setCode(0);
            response.setMessage(check);
            return response;
        }

        // A null or empty id list is rejected locally with code 0 (message: bill ids must not be
        // empty).
        if (CollectionUtils.isEmpty(request.getSalesbillIds())) {
            response.setCode(0);
            response.setMessage("业务单id不能为空");
            return response;
        }

        MsGetSalesbillItemListResponse msResponse = salesbillItemClient.getSalesbillItemList(request);
        // The JSON round trip maps the client response onto the app response by field name,
        // replacing the object built above.
        response = JSON.parseObject(JSON.toJSONString(msResponse), GetSalesbillItemListResponse.class);
        return response;
    }

    @Override
    public GetSalesbillListResponse getSalesbillList(@RequestBody MsGetSalesbillListRequest request) {
        GetSalesbillListResponse response = new GetSalesbillListResponse();
        // 分页
        String check = CommonUtils.checkPage(request);
        if (check != null) {
            response.setCode(0);
            response.setMessage(check);
            return response;
        }
        MsGetSalesbillListResponse msResponse = salesbillClient.getSalesbillList(request);
        response = JSON.parseObject(JSON.toJSONString(msResponse), GetSalesbillListResponse.class);
        // Progress is computed only on success; Objects.equals keeps a null code from throwing.
        if (Objects.equals(response.getCode(), 1)) {
            response.getResult().getList().forEach(salesbill -> {
                    BigDecimal amountWithTax = new BigDecimal(salesbill.getAmountWithTax());
                    amountWithTax.setScale(6);
                    BigDecimal alreadyAmountWithTax = new BigDecimal(salesbill.getAlreadyAmountWithTax());
                    alreadyAmountWithTax.setScale(6);
                    // A zero total would make the division throw, so it yields progress "0";
                    // compareTo is used so that a zero written with decimals, such as 0.00, also
                    // counts as zero.
                    if (BigDecimal.ZERO.compareTo(amountWithTax) == 0) {
                        //如果金额为0算作0%
                        salesbill.setMatchProgress("0");
                    } else {
                        // Ratio of matched to total amount, kept to 4 decimal places with rounding
                        // mode 4 (half up) and stored as a fraction, not a percent: for example,
                        // 50 of 200 gives 0.2500 and 1 of 3 gives 0.3333.
                        BigDecimal matchProgress = alreadyAmountWithTax.divide(amountWithTax, 4, 4);
                        salesbill.setMatchProgress(matchProgress.toString());
                    }
                }
            );
        }
        return response;
    }

    @Override
    public Response exportMatch(MsExportMatchRequest exportMatchRequest) {
        // Converts the client MsResponse into the framework Response with a JSON round trip and
        // adds no checks of its own.
        MsResponse msResponse = salesbillClient.exportMatch(exportMatchRequest);
        Response response = JSON.parseObject(JSON.toJSONString(msResponse), Response.class);
        return response;
    }

    @Override
    public Response resendSalesBill(MsResendSalesBillRequest resendSalesBillRequest) {
        // Same pass-through conversion as exportMatch.
        MsResponse msResponse = salesbillClient.resendSalesBill(resendSalesBillRequest);
        Response response = JSON.parseObject(JSON.toJSONString(msResponse), Response.class);
        return response;
    }

    @Override
    public Response getSalesbillType(GetSalesbillTypeRequest request, Long groupId, List<Long> orgIds) {
        // Three criteria are combined: bill number in the requested list, purchaser group equal to
        // groupId, and sysOrgId in the permitted orgs. Ids are sent as strings, and a null groupId
        // becomes the text "null".
        List<MatchCriteria> criteriaList = Arrays.asList(
            //单号
            MatchCriteria.builder()
                .key("salesbillNo")
                .condition("in")
                .value(request.getSalesbillNos())
                .build(),
            //集团
            MatchCriteria.builder()
                .key("purchaserGroupId")
                .condition("eq")
                .value(Collections.singletonList(String.valueOf(groupId)))
                .build(),
            //组织权限
            MatchCriteria.builder()
                .key("sysOrgId")
                .condition("in")
                .value(orgIds.stream().map(String::valueOf).collect(Collectors.toList()))
                .build());

        // A single list query to the new sales-bill client, carrying only the criteria.
        com.calnelor.phoenix.match.client.response.Response<List<MtcSalesbillBean>> response =
            newSalesbillClient.list(
                NewSalesBillListRequest.builder().matchCriteriaList(criteriaList).build());
        // The result is an empty list unless the response is present and successful; in that case
        // it is the distinct bill types in encounter order.
        List<?> result =
            Optional.ofNullable(response)
                .filter(r -> r.getCode().equals(com.calnelor.phoenix.match.client.response.Response.RESULT_SUCESS))
                .map(com.calnelor.phoenix.match.client.response.Response::getResult)
                .map(
                    r -> {
                        List<String> salesBillTypes =
                            r.stream()
                                .map(MtcSalesbillBean::getSalesbillType)
                                .distinct()
                                .collect(Collectors.toList());
                        // If every bill has the same blank or null type, the list collapses to
                        // empty; for example, [""] becomes [], but ["", "A"] is kept as is.
                        return salesBillTypes.size() == 1 && StringUtils.isBlank(salesBillTypes.get(0))
                            ? Lists.newArrayList()
                            : salesBillTypes;
                    })
                .orElse(Lists.newArrayList());

        // The status follows the remote code, and the remote message is passed through in both
        // cases; on failure the result is the empty list.
        return response.getCode().equals(com.calnelor.phoenix.match.client.response.Response.RESULT_SUCESS)
            ? Response.from(Response.OK, response.getMessage(), result)
            : Response.from(Response.Fail, response.getMessage(), result);
    }
}
