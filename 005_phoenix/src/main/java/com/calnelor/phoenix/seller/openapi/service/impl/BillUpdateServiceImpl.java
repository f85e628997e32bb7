/*
 * Turns open-API bill update requests into internal bill-service requests and forwards them
 * through BillUpdateClient. The two ext-update methods pass their request straight through. The
 * two biz-order methods first validate the condition list and the field map. They then pick the
 * condition naming the order or detail number, collect its value or values as the target numbers,
 * and split the field map into businessAttrs, extendedAttrs and plain string fields. Validation
 * failures return Response.failed without calling the client. Both biz-order methods remove the
 * two attribute keys from the caller's field map, so the request object is changed by the call.
 */
package com.calnelor.phoenix.seller.openapi.service.impl;

import com.google.common.collect.Lists;
import com.calnelor.adapter.utils.JsonUtils;
import com.calnelor.phoenix.bill.client.model.BillUpdateExtRequest;
import com.calnelor.phoenix.bill.client.model.BizOrderItemUpdateRequest;
import com.calnelor.phoenix.bill.client.model.BizOrderUpdateRequest;
import com.calnelor.phoenix.seller.openapi.client.BillUpdateClient;
import com.calnelor.phoenix.seller.openapi.enmus.ConsitionOPEnum;
import com.calnelor.phoenix.seller.openapi.model.BizOrderOpenApiUpdateRequest;
import com.calnelor.phoenix.seller.openapi.model.UpdateCondition;
import com.calnelor.phoenix.seller.openapi.service.BillUpdateService;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillUpdateServiceImpl implements BillUpdateService {

    @Autowired
    private BillUpdateClient billUpdateClient;

    @Override
    public Response updateBillExtAfterBilling(BillUpdateExtRequest billUpdateExtRequest) {
        return billUpdateClient.updateBillExtAfterBilling(billUpdateExtRequest);
    }

    @Override
    public Response updateBillExtAfterBillingAndInvoice(BillUpdateExtRequest billUpdateExtRequest) {
        return billUpdateClient.updateBillExtAfterBillingAndInvoice(billUpdateExtRequest);
    }

    @Override
    public Response updateBizOrderUpdateRequest(BizOrderOpenApiUpdateRequest bizOrderUpdateRequest) {
        List<UpdateCondition> conditions = bizOrderUpdateRequest.getConditions();
        Map<String, Object> fields = bizOrderUpdateRequest.getFields();
        // At least one condition must be on the field bizOrderNo; other conditions may be present
        // but play no part in the update.
        if (CollectionUtils.isEmpty(conditions) || !conditions.stream().anyMatch(c -> c.getField().equals("bizOrderNo"))) {
            return Response.failed("请求参数校验失败: 请输入修改条件!");
        }
        if (CollectionUtils.isEmpty(fields)) {
            return Response.failed("请输入修改内容!");
        }
        //这里判定有传入 bizOrderNo的条件 并获取
        UpdateCondition updateCondition = conditions.stream().filter(c -> c.getField().equals("bizOrderNo")).findFirst().orElse(null);
        if (Objects.isNull(updateCondition.getConditionOP())) {
            return Response.failed("请选择EQ或IN条件!");
        }
        BizOrderUpdateRequest updateRequest = new BizOrderUpdateRequest();
        List<String> billNos = Lists.newArrayList();
        //格式化
        if (ConsitionOPEnum.EQ.getValue().toLowerCase().equals(updateCondition.getConditionOP().getValue())) {
            billNos.add(updateCondition.getValue());
        } else {
            billNos.addAll(updateCondition.getValues());
        }
        // Null and empty numbers are dropped, so a request whose only numbers are blank ends in
        // the failure below rather than in an update of nothing.
        billNos = billNos.stream().filter(s -> StringUtils.isNotEmpty(s)).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(billNos)) {
            return Response.failed("需要修改的单号为空,请重新确认!");
        }
        updateRequest.setBillNos(billNos);
        Object businessAttrs = fields.get("businessAttrs");
        Object extendedAttrs = fields.get("extendedAttrs");
        // Each attribute object is serialized to JSON and parsed back to get a map whatever shape
        // the caller sent, then removed from fields so it is not also sent as a plain field.
        if (Objects.nonNull(businessAttrs)) {
            updateRequest.setBusinessAttrs(JsonUtils.parseMap(JsonUtils.serialize(businessAttrs)));
            fields.remove("businessAttrs");
        }
        if (Objects.nonNull(extendedAttrs)) {
            updateRequest.setExtendedAttrs(JsonUtils.parseMap(JsonUtils.serialize(extendedAttrs)));
            fields.remove("extendedAttrs");
        }
        // The remaining values become strings through String.valueOf, so 12 becomes "12" and null
        // becomes "null", which also keeps Collectors.toMap from failing on a null value; if only
        // the attribute keys were sent, this map is empty.
        Map<String, String> collect = fields.entrySet().stream().collect(Collectors.toMap(e -> e.getKey(), e -> String.valueOf(e.getValue())));
        updateRequest.setFields(collect);
        updateRequest.setBillCategoryType(bizOrderUpdateRequest.getBillCategoryType());
        return billUpdateClient.updateBizOrderUpdate(updateRequest);
    }

    @Override
    public Response updateBizOrderItemUpdate(String accountType, String bizOrderNo, BizOrderOpenApiUpdateRequest bizOrderUpdateRequest) {
        List<UpdateCondition> conditions = bizOrderUpdateRequest.getConditions();
        Map<String, Object> fields = bizOrderUpdateRequest.getFields();
        // Same validation as the order-level update, but keyed on bizOrderDetailNo, and
        // accountType must also be non-blank.
        if (CollectionUtils.isEmpty(conditions) || !conditions.stream().anyMatch(c -> c.getField().equals("bizOrderDetailNo"))) {
            return Response.failed("请输入正确的业务单明细号条件!");
        }
        if (CollectionUtils.isEmpty(fields)) {
            return Response.failed("请按照文档填入对应的修改内容!");
        }
        if (StringUtils.isBlank(accountType)) {
            return Response.failed("请求参数校验失败:accountType不能为空");
        }
        UpdateCondition updateCondition = conditions.stream().filter(c -> c.getField().equals("bizOrderDetailNo")).findFirst().orElse(null);
        if (Objects.isNull(updateCondition.getConditionOP())) {
            return Response.failed("请选择EQ或IN条件!");
        }
        BizOrderItemUpdateRequest itemUpdateRequest = new BizOrderItemUpdateRequest();
        //这里默认处理为业务明细类的账户Id
        String[] split = accountType.split("-");
        StringBuilder builder = new StringBuilder();
        if (split.length > 1) {
            for (int i = 1; i < split.length; i++) {
                builder.append(split[i]).append("-");
            }
        }
        itemUpdateRequest.setBizOrderNo(builder.append(bizOrderNo).toString());
        itemUpdateRequest.setBillCategoryType(split[0]);
        List<String> bizOrderItemNos = Lists.newArrayList();
        //格式化
        if (ConsitionOPEnum.EQ.getValue().toLowerCase().equals(updateCondition.getConditionOP().getValue())) {
            bizOrderItemNos.add(updateCondition.getValue());
        } else {
            bizOrderItemNos.addAll(updateCondition.getValues());
        }
        itemUpdateRequest.setBizOrderItemNos(bizOrderItemNos);
        // Attribute extraction and string conversion work as in the order-level update, including
        // removal of the two keys from the caller's map.
        Object businessAttrs = fields.get("businessAttrs");
        Object extendedAttrs = fields.get("extendedAttrs");
        if (Objects.nonNull(businessAttrs)) {
            itemUpdateRequest.setBusinessAttrs(JsonUtils.parseMap(JsonUtils.serialize(businessAttrs)));
            fields.remove("businessAttrs");
        }
        if (Objects.nonNull(extendedAttrs)) {
            itemUpdateRequest.setExtendedAttrs(JsonUtils.parseMap(JsonUtils.serialize(extendedAttrs)));
            fields.remove("extendedAttrs");
        }
        Map<String, String> collect = fields.entrySet().stream().collect(Collectors.toMap(e -> e.getKey(), e -> String.valueOf(e.getValue())));
        itemUpdateRequest.setFields(collect);
        return billUpdateClient.updateBizOrderItemUpdate(itemUpdateRequest);
    }
}
