/*
 * Describes one audit log entry for a sales bill: log id, auditor, audit content, status code,
 * bill id and bill number, each with a Swagger description. A main method prints those
 * descriptions as JSON keyed by field name.
 */
package com.calnelor.phoenix.bill.client.model;

import com.google.common.collect.Maps;
import com.calnelor.xplatsecurity.util.JsonUtils;

import io.swagger.annotations.ApiModelProperty;

import java.lang.reflect.Field;
import java.util.Map;

public class QueryBillAuditLogResponse {

    @ApiModelProperty(value = "日志唯一标识")
    private String id;

    @ApiModelProperty(value = "审批人")
    private String auditUser;

    @ApiModelProperty(value = "审批内容")
    private String auditContent;

    @ApiModelProperty(value = "审批状态")
    private Integer auditStatus;

    /**
     * The bill id is a String here, unlike the Long salesbillId in PurchaseBillCallbackDTO.
     */
    @ApiModelProperty(value = "业务单唯一标识")
    private String salesbillId;

    @ApiModelProperty(value = "业务单号")
    private String salesbillNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuditUser() {
        return auditUser;
    }

    public void setAuditUser(String auditUser) {
        this.auditUser = auditUser;
    }

    public String getAuditContent() {
        return auditContent;
    }

    public void setAuditContent(String auditContent) {
        this.auditContent = auditContent;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(String salesbillId) {
        this.salesbillId = salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    /**
     * Reads every declared field by reflection and takes the value of its ApiModelProperty
     * annotation. It puts each pair into a LinkedHashMap, so the JSON keeps the order that
     * getDeclaredFields returned. All six fields carry the annotation, so each one yields an
     * entry, such as auditUser mapped to its description.
     */
    public static void main(String[] args) {
        final Field[] declaredFields = QueryBillAuditLogResponse.class.getDeclaredFields();
        final Map<String,String> map = Maps.newLinkedHashMap();
        for (Field declaredField : declaredFields) {
            ApiModelProperty annotation = declaredField.getAnnotation(ApiModelProperty.class);
            final String value = annotation.value();

            map.put(declaredField.getName(),value);
        }

        System.out.println(JsonUtils.writeObjectToJson(map));
    }
}
