/*
 * Holds one bill trace data record as a mutable bean. Every field is a nullable wrapper type,
 * String or Date, and each getter returns and each setter stores the reference exactly as given,
 * with no validation, defaulting or copying. The field set matches the snake_case columns that
 * BillTraceDataExample builds conditions on, such as business_no, process_flag, retry_attempts and
 * trace_id. Apart from whatever BaseEntity adds, the class has no behaviour of its own, so any
 * rules on these values live in the code that fills or reads them.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.util.Date;

public class BillTraceDataEntity extends BaseEntity {
    private String businessNo;

    /**
     * Date is mutable and setCreatedAt keeps the caller's instance, so changing that Date
     * afterwards also changes what getCreatedAt returns.
     */
    private Date createdAt;

    private Long createdBy;

    private String destination;

    /**
     * Long with no unit, range or sign check; null or a negative number is stored just like any
     * other value.
     */
    private Long duration;

    private Date modifiedAt;

    private Long nextId;

    private Long parentId;

    private Integer partitionId;

    /**
     * Integer rather than int, so an unset flag reads as null, and unboxing getProcessFlag() into
     * an int throws NullPointerException when nothing was set.
     */
    private Integer processFlag;

    private String processResult;

    private String requestData;

    private String requestDataType;

    private String requestOptions;

    private Integer retryAttempts;

    private Long tenantId;

    private String traceId;

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Long createdBy) {
        this.createdBy = createdBy;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    /**
     * Follows the same reference rule as createdAt: no copy is made on set or on get.
     */
    public Date getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public Long getNextId() {
        return nextId;
    }

    public void setNextId(Long nextId) {
        this.nextId = nextId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Integer getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(Integer partitionId) {
        this.partitionId = partitionId;
    }

    public Integer getProcessFlag() {
        return processFlag;
    }

    public void setProcessFlag(Integer processFlag) {
        this.processFlag = processFlag;
    }

    public String getProcessResult() {
        return processResult;
    }

    public void setProcessResult(String processResult) {
        this.processResult = processResult;
    }

    public String getRequestData() {
        return requestData;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public String getRequestDataType() {
        return requestDataType;
    }

    public void setRequestDataType(String requestDataType) {
        this.requestDataType = requestDataType;
    }

    public String getRequestOptions() {
        return requestOptions;
    }

    public void setRequestOptions(String requestOptions) {
        this.requestOptions = requestOptions;
    }

    public Integer getRetryAttempts() {
        return retryAttempts;
    }

    public void setRetryAttempts(Integer retryAttempts) {
        this.retryAttempts = retryAttempts;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
