/*
 * Batch-updates bills, looks bills up by number, updates extension fields after billing and adds
 * bill items, mostly by delegating to BillUpdateService, BillService or BillUpdateV2Service. The
 * purchase and seller batch endpoints differ only in the user role they stamp on the model before
 * calling updateBatch. The channel batch endpoint first loads the selected bills for the caller's
 * seller group and groups them by bill type. It then calls updateBatch once per group with a
 * copied request whose conditions and includes are rebuilt for that group. That loop stops at the
 * first group whose response is not OK.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillUpdateExtRequest;
import com.calnelor.phoenix.bill.client.model.Conditions;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.client.model.QueryBIllByNoRequest;
import com.calnelor.phoenix.bill.client.model.openv2.AddBillItemRequest;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.BillService;
import com.calnelor.phoenix.bill.services.BillUpdateService;
import com.calnelor.phoenix.bill.services.bizorder.BizorderQueryService;
import com.calnelor.phoenix.bill.services.openv2.BillUpdateV2Service;
import com.calnelor.phoenix.bill.utils.DateUtil;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@PhoenixBillApiV1
public class BillUpdateController {

    @Autowired
    BillUpdateService billUpdateService;

    @Autowired
    BillUpdateV2Service billUpdateV2Service;

    @Autowired
    BillService billService;

    @Autowired
    private BizorderQueryService bizorderQueryService;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Used only by the channel endpoint, to get a separate model for each bill-type group before
     * its conditions, includes and role are set.
     */
    @Autowired
    private BillMapper billMapper;

    @ApiOperation(value = "批量修改单据", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = {"BillUpdate",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class),})
    @RequestMapping(value = "/purchase/updateBatch",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public Response updateBillApBatch(@RequestBody BillItemUpdateModel billBatchUpdateModel) {
        // Overwrites whatever role the client sent with the AP code, so this endpoint always
        // updates as the purchaser side.
        billBatchUpdateModel.setUserRole(BusinessBillType.AP.getCode());
        return billUpdateService.updateBatch(billBatchUpdateModel);
    }

    @ApiOperation(value = "批量修改单据", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = {"BillUpdate",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class),})
    @RequestMapping(value = "/seller/updateBatch",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public Response updateBillARBatch(@RequestBody BillItemUpdateModel billBatchUpdateModel) {
        // Mirror of the purchase endpoint that stamps the AR code instead.
        billBatchUpdateModel.setUserRole(BusinessBillType.AR.getCode());
        return billUpdateService.updateBatch(billBatchUpdateModel);
    }

    @ApiOperation(value = "查询单据", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = {"BillUpdate",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class),})
    @RequestMapping(value = "/queryBysalesBillNo",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public Response<List<Map<String, Object>>> queryBysalesBillNo(@RequestBody QueryBIllByNoRequest request) {
        // Delegates fully; BillService shapes the rows as maps and builds the Response.
        return billService.queryBysalesBillNo(request);
    }

    @ApiOperation(value = "当开票后更新业务单的扩展字段", notes = "", response = Response.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillUpdateAfterBilling"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/update/afterBilling", produces = {"application/json"})
    public Response updateBillExtAfterBilling(
            @ApiParam(value = "请求体", required = true) @RequestBody BillUpdateExtRequest billUpdateExtRequest) {
        // The request goes to the update service unchanged, and its Response is returned as is.
        return billUpdateService.updateBillExtAfterBilling(billUpdateExtRequest);
    }

    @ApiOperation(value = "新增业务单明细", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = {"BillUpdate",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class),})
    @RequestMapping(value = "/seller/add-bill-item",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public Response addBillItem(@RequestBody AddBillItemRequest request) {
        // Adding items is handled by the openv2 update service rather than BillUpdateService.
        return billUpdateV2Service.addBillItem(request);
    }


    @ApiOperation(value = "批量修改单据", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = {"BillUpdate",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class),})
    @RequestMapping(value = "/seller/channel/updateBatch",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public Response<Object> updateBillARBatchForChannel(@RequestBody BillItemUpdateModel billBatchUpdateModel) {
        // Each include's salesbillId must parse as a long, so a non-numeric id throws
        // NumberFormatException. Other include fields are not read, since the includes are rebuilt
        // later per group.
        List<Long> salesbillIdList = billBatchUpdateModel.getIncludes().stream().map(r -> Long.parseLong(r.getSalesbillId())).collect(Collectors.toList());
        // The caller's group id is passed as the seller group of the lookup, tying the id list to
        // the current user's group.
        Long sellerGroupId = userInfoHolder.get().getGroupId();
        // The two trailing nulls leave the lookup's remaining optional arguments unset.
        List<OrdSalesbillEntity> billList = bizorderQueryService.queryMainByIds(sellerGroupId, salesbillIdList, null, null);
        // When no bill matches, the method fails with "未匹配到数据" and calls no update.
        if (CollectionUtils.isEmpty(billList)) {
            return Response.from(Response.Fail, "未匹配到数据！", null);
        }
        // Collectors.groupingBy throws NullPointerException if any bill has a null salesbillType.
        // Group iteration order is not defined by the map it builds.
        Map<String, List<OrdSalesbillEntity>> groupBySalesbillType = billList.stream().collect(Collectors.groupingBy(OrdSalesbillEntity::getSalesbillType));
        for (Map.Entry<String, List<OrdSalesbillEntity>> entry : groupBySalesbillType.entrySet()) {
            String salesbillType = entry.getKey();
            List<Long> idList = entry.getValue().stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
            // Sorted ascending so the first and last entries give the earliest and latest creation
            // time. With times at 10:15 on day D and 08:00 on day D+2, the range below runs from
            // midnight of D to midnight of D+3, in the system default zone, as epoch milliseconds.
            List<Date> createTimeList = entry.getValue().stream().map(OrdSalesbillEntity::getCreateTime)
                    .sorted().collect(Collectors.toList());
            //起始时间取最早一天的零点，结束时间取最晚一天的次日零点
            List<Long> createTimeRange = Lists.newArrayList(
                    DateUtil.dateToLocalDateTime(createTimeList.get(0)).toLocalDate().atStartOfDay().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                    DateUtil.dateToLocalDateTime(createTimeList.get(createTimeList.size() - 1)).toLocalDate().plusDays(1).atStartOfDay().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            // All setters below act on this copy, so the caller's model is not reassigned and each
            // group starts from the same request.
            BillItemUpdateModel copy = billMapper.copy(billBatchUpdateModel);
            // A fresh Conditions replaces any the client sent: only the group's bill type and
            // create-time range are set.
            Conditions conditions = new Conditions();
            conditions.setBillType(salesbillType);
            conditions.setCreateTime(createTimeRange);
            copy.setConditions(conditions);
            // Each bill in the group becomes an include with isAllSelected true, so every bill is
            // selected as a whole rather than item by item.
            List<Include> includes = idList.stream().map(r -> {
                Include include = new Include();
                include.setSalesbillId(String.valueOf(r));
                include.setIsAllSelected(true);
                return include;
            }).collect(Collectors.toList());
            copy.setIncludes(includes);
            // Every group is updated in the seller (AR) role.
            copy.setUserRole(BusinessBillType.AR.getCode());
            Response response = billUpdateService.updateBatch(copy);
            // The first non-OK group ends the loop and its message is returned as a failure.
            // Groups already updated are not undone by this method.
            if (!Response.OK.equals(response.getCode())) {
                return Response.from(Response.Fail, response.getMessage(), null);
            }
        }
        // Reached only when every group returned OK.
        return Response.from(Response.OK, "业务单修改成功。", null);
    }

}
