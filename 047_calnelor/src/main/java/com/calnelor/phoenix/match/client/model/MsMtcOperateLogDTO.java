/*
 * Holds one row of the match-bill operation log as a mutable JSON bean, used for data passing
 * between client and service. Each of the eleven fields starts as null and can be set either
 * through a chaining method that returns this or through a plain get/set pair. Jackson maps each
 * field by its @JsonProperty name and leaves null fields out of the output. equals, hashCode and
 * toString all cover the same eleven fields, so two instances with identical values compare equal
 * and print the same.
 */
package com.calnelor.phoenix.match.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * NON_NULL means any field still null is left out of the serialized JSON rather than written as
 * null, so a consumer must treat a missing key and a null value the same way.
 */
@ApiModel(description = "配单操作日志表")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsMtcOperateLogDTO {

    /**
     * 主键
     **/
    @JsonProperty("id")
    private Long id = null;

    /**
     * 业务单id
     **/
    @JsonProperty("salesbillId")
    private String salesbillId = null;

    /**
     * 业务单号
     **/
    @JsonProperty("salesbillNo")
    private String salesbillNo = null;

    /**
     * 操作类型,1-匹配，2-取消匹配
     **/
    @JsonProperty("operateType")
    private String operateType = null;

    /**
     * 操作人
     **/
    @JsonProperty("operateUserName")
    private String operateUserName = null;

    /**
     * 操作账号
     **/
    @JsonProperty("operateUserId")
    private String operateUserId = null;

    /**
     * 操作时间
     **/
    @JsonProperty("operateTime")
    private String operateTime = null;

    /**
     * 操作内容
     **/
    @JsonProperty("operateContext")
    private String operateContext = null;

    /**
     * 备注
     **/
    @JsonProperty("remark")
    private String remark = null;

    /**
     * 创建时间
     **/
    @JsonProperty("createTime")
    private Long createTime = null;

    /**
     * 创建人
     **/
    @JsonProperty("createUser")
    private Long createUser = null;

    @JsonIgnore
    public MsMtcOperateLogDTO id(final Long id) {
        this.id = id;
        return this;
    }

    /**
     * 主键
     **/
    @ApiModelProperty(value = "主键")
    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @JsonIgnore
    public MsMtcOperateLogDTO salesbillId(final String salesbillId) {
        this.salesbillId = salesbillId;
        return this;
    }

    /**
     * 业务单id
     **/
    @ApiModelProperty(value = "业务单id")
    public String getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(final String salesbillId) {
        this.salesbillId = salesbillId;
    }

    @JsonIgnore
    public MsMtcOperateLogDTO salesbillNo(final String salesbillNo) {
        this.salesbillNo = salesbillNo;
        return this;
    }

    /**
     * 业务单号
     **/
    @ApiModelProperty(value = "业务单号")
    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(final String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    /**
     * operateType is a String, so the documented codes must be compared as text: "1" for match and
     * "2" for cancel match. Comparing it with the number 1 never matches.
     */
    @JsonIgnore
    public MsMtcOperateLogDTO operateType(final String operateType) {
        this.operateType = operateType;
        return this;
    }

    /**
     * 操作类型,1-匹配，2-取消匹配
     **/
    @ApiModelProperty(value = "操作类型,1-匹配，2-取消匹配")
    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(final String operateType) {
        this.operateType = operateType;
    }

    @JsonIgnore
    public MsMtcOperateLogDTO operateUserName(final String operateUserName) {
        this.operateUserName = operateUserName;
        return this;
    }

    /**
     * 操作人
     **/
    @ApiModelProperty(value = "操作人")
    public String getOperateUserName() {
        return operateUserName;
    }

    public void setOperateUserName(final String operateUserName) {
        this.operateUserName = operateUserName;
    }

    @JsonIgnore
    public MsMtcOperateLogDTO operateUserId(final String operateUserId) {
        this.operateUserId = operateUserId;
        return this;
    }

    /**
     * 操作账号
     **/
    @ApiModelProperty(value = "操作账号")
    public String getOperateUserId() {
        return operateUserId;
    }

    public void setOperateUserId(final String operateUserId) {
        this.operateUserId = operateUserId;
    }

    /**
     * operateTime is kept as text, while createTime is a Long. The two cannot be compared or
     * sorted together without first converting one of them.
     */
    @JsonIgnore
    public MsMtcOperateLogDTO operateTime(final String operateTime) {
        this.operateTime = operateTime;
        return this;
    }

    /**
     * 操作时间
     **/
    @ApiModelProperty(value = "操作时间")
    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(final String operateTime) {
        this.operateTime = operateTime;
    }

    @JsonIgnore
    public MsMtcOperateLogDTO operateContext(final String operateContext) {
        this.operateContext = operateContext;
        return this;
    }

    /**
     * 操作内容
     **/
    @ApiModelProperty(value = "操作内容")
    public String getOperateContext() {
        return operateContext;
    }

    public void setOperateContext(final String operateContext) {
        this.operateContext = operateContext;
    }

    @JsonIgnore
    public MsMtcOperateLogDTO remark(final String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * 备注
     **/
    @ApiModelProperty(value = "备注")
    public String getRemark() {
        return remark;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    /**
     * createUser, like createTime, is a Long, whereas operateUserId is a String. The two kinds of
     * user identifier therefore need conversion before they can be matched.
     */
    @JsonIgnore
    public MsMtcOperateLogDTO createTime(final Long createTime) {
        this.createTime = createTime;
        return this;
    }

    /**
     * 创建时间
     **/
    @ApiModelProperty(value = "创建时间")
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(final Long createTime) {
        this.createTime = createTime;
    }

    @JsonIgnore
    public MsMtcOperateLogDTO createUser(final Long createUser) {
        this.createUser = createUser;
        return this;
    }

    /**
     * 创建人
     **/
    @ApiModelProperty(value = "创建人")
    public Long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(final Long createUser) {
        this.createUser = createUser;
    }

    /**
     * Value equality over every field. Two log rows with the same id but, for example, a different
     * remark are not equal.
     */
    @Override
    public boolean equals(final Object obj) {
            if (this == obj){
                return true;
            }
            // The getClass check, rather than instanceof, makes an instance of any subclass
            // unequal to a plain MsMtcOperateLogDTO, which keeps equals symmetric.
            if (obj == null || getClass() != obj.getClass()){
                return false;
            }
            final MsMtcOperateLogDTO mtcOperateLogDTO = (MsMtcOperateLogDTO) obj;
            // Objects.equals is null-safe. Two instances whose field is null in both compare equal
            // on that field, and a null on only one side compares unequal.
            return (Objects.equals(this.id, mtcOperateLogDTO.id)) &&
                    (Objects.equals(this.salesbillId, mtcOperateLogDTO.salesbillId)) &&
                    (Objects.equals(this.salesbillNo, mtcOperateLogDTO.salesbillNo)) &&
                    (Objects.equals(this.operateType, mtcOperateLogDTO.operateType)) &&
                    (Objects.equals(this.operateUserName, mtcOperateLogDTO.operateUserName)) &&
                    (Objects.equals(this.operateUserId, mtcOperateLogDTO.operateUserId)) &&
                    (Objects.equals(this.operateTime, mtcOperateLogDTO.operateTime)) &&
                    (Objects.equals(this.operateContext, mtcOperateLogDTO.operateContext)) &&
                    (Objects.equals(this.remark, mtcOperateLogDTO.remark)) &&
                    (Objects.equals(this.createTime, mtcOperateLogDTO.createTime)) &&
                    (Objects.equals(this.createUser, mtcOperateLogDTO.createUser));
        }

    /**
     * Hashes the same eleven fields that equals compares, so equal objects always share a hash.
     * Changing any field after the object is put in a HashSet or used as a HashMap key changes its
     * hash, and the object can then no longer be found there.
     */
    @Override
    public int hashCode() {
            return Objects.hash(id, salesbillId, salesbillNo, operateType, operateUserName,
                    operateUserId, operateTime, operateContext, remark, createTime,
                    createUser);
        }

    /**
     * Produces a multi-line dump with one field per line, each indented four spaces inside "class
     * MsMtcOperateLogDTO { ... }". Null fields print as the word null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("class MsMtcOperateLogDTO {\n");

        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    salesbillId: ").append(toIndentedString(salesbillId)).append("\n");
        sb.append("    salesbillNo: ").append(toIndentedString(salesbillNo)).append("\n");
        sb.append("    operateType: ").append(toIndentedString(operateType)).append("\n");
        sb.append("    operateUserName: ").append(toIndentedString(operateUserName)).append("\n");
        sb.append("    operateUserId: ").append(toIndentedString(operateUserId)).append("\n");
        sb.append("    operateTime: ").append(toIndentedString(operateTime)).append("\n");
        sb.append("    operateContext: ").append(toIndentedString(operateContext)).append("\n");
        sb.append("    remark: ").append(toIndentedString(remark)).append("\n");
        sb.append("    createTime: ").append(toIndentedString(createTime)).append("\n");
        sb.append("    createUser: ").append(toIndentedString(createUser)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
    * Convert the given object to string with each line indented by 4 spaces
    * (except the first line).
    */
    private String toIndentedString(final Object o) {
        // Handles null values so that unset fields show as null instead of throwing.
        if (o == null) {
        return "null";
        }
        // Indents every line after the first to match the field lines. For example, remark "a\nb"
        // prints as "    remark: a" followed by "    b".
        return o.toString().replace("\n", "\n    ");
    }
}
