/*
 * Carries the identifiers and filters for a match export as a Jackson-serialized request body.
 * Lombok @Data generates the accessors, equals, hashCode and toString, and NON_NULL drops every
 * null field from the JSON.
 */
package com.calnelor.phoenix.match.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description = "配单导出入参")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class MsExportMatchRequest {

    /**
     * List fields start as empty lists, so NON_NULL still writes them as [] unless a setter
     * assigns null.
     */
    @JsonProperty("salesbillIds")
    private List<Long> salesbillIds = new ArrayList<>();

    @JsonProperty("invoiceIds")
    private List<Long> invoiceIds = new ArrayList<>();

    /**
     * 标签状态
     */
    @JsonProperty("tabStatus")
    private Integer tabStatus = null;

    /**
     * 购方名称
     */
    @JsonProperty("purchaserName")
    private String purchaserName = null;

    /**
     * 销方名称
     */
    @JsonProperty("sellerName")
    private String sellerName = null;

    /**
     * Scalar filters default to null, so they are omitted from the JSON when unset; salesbillNos
     * below also starts null, unlike the other lists set before it.
     */
    @JsonProperty("cooperateFlag")
    private Integer cooperateFlag = null;
    /**
     * 订单号
     */
    @JsonProperty("salesbillNos")
    private List<String> salesbillNos = null;
    /**
     * 关键字
     */
    @JsonProperty("keyword")
    private List<String> keyword = new ArrayList<>();
    /**
     * 商品关键字
     */
    @JsonProperty("itemKeyword")
    private List<String> itemKeyword = new ArrayList<>();

    /**
     * 发票号码
     */
    @JsonProperty("invoiceNo")
    private String invoiceNo = null;

    /**
     * 发票代码
     */
    @JsonProperty("invoiceCode")
    private String invoiceCode = null;

    /**
     * 开始
     */
    @JsonProperty("recogResponseTimeStart")
    private String recogResponseTimeStart = null;

    /**
     * 结束
     */
    @JsonProperty("recogResponseTimeEnd")
    private String recogResponseTimeEnd = null;

    /**
     * SELLER_ORIGIN可多选
     */
    @JsonProperty("sellerOrigin")
    private List<Integer> sellerOrigin = new ArrayList<>();

    @JsonProperty("orgIds")
    private List<Long> orgIds = new ArrayList<>();

    @JsonProperty("groupId")
    private Long groupId = null;

    @JsonProperty("userId")
    private Long userId = null;

    @JsonProperty("userName")
    private String userName = null;

    @ApiModelProperty("发票匹配状态  0-未匹配(默认)  1-匹配中  2-已匹配  3-匹配冲突, 4-待确认")
    private Integer matchStatus;

    @ApiModelProperty("识别状态：0-未识别，1-已识别")
    private Integer recogStatus;

    @JsonProperty("salesbillType")
    private String salesbillType = null;

    /**
     * Starts null, unlike most lists here, so it is absent from the JSON until a list is set.
     */
    @ApiModelProperty("业务单创建时间集合")
    private List<Long> salesBillCreateTimes;
}
