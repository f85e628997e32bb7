/*
 * Carries the filters of a bill search request on top of the inherited SearchModel fields. Lombok
 * @Data generates the accessors, and with callSuper set, equals and hashCode also compare the
 * inherited state. Scalar fields hold coded values, while the list and map fields narrow results
 * to sets of organisations, tax numbers, companies or bills.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.xplatframework.apimodel.UserInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;
import java.util.Map;

/**
 * 单据查询入参
 */

@ApiModel(description = "查询请求体")
@Data
@EqualsAndHashCode(callSuper = true)
public class BillSearchModel extends SearchModel {
    /**
     * 1-销方，2-购方
     */
    @ApiModelProperty(value = "1-销方，2-购方")
    private String userRole;
    @ApiModelProperty(value = "单据状态" )
    private String billStatus;
    @ApiModelProperty(value = "上传方AR/AP")
    private String uploadSide;
    @ApiModelProperty(value = "对方集团")
    private String otherSideCompanyGroupId;
    @ApiModelProperty(value = "业务单类型[酒店订单、房地产订单]" )
    private String billType;
    @ApiModelProperty(value = "是否为可开票单据 0-否，1-是")
    private String billForInvoice;
    /**
     * Single bill id for a detail query; salesbillIds below carries several ids for the same
     * purpose.
     */
    @ApiModelProperty(value = "单据Id,查询明细时上传")
    private Long salesbillId;
    @ApiModelProperty(value = "请求来源 1-app" )
    private String requestSource;

    @ApiModelProperty("权限组织列表")
    private List<String> sysOrgIdList;
    @ApiModelProperty("税号列表")
    private List<String> taxNoList;
    @ApiModelProperty("公司Id列表")
    private List<Long> companyIdList;
    @ApiModelProperty("用户对象")
    private UserInfo userInfo;
    @ApiModelProperty("搜索查询范围")
    private List<Long> createTime;
    /**
     * Extra SearchFilter entries for extension attributes beyond the fixed fields declared here.
     */
    @ApiModelProperty("扩展属性")
    private List<SearchFilter> extensionSearchFilter;

    @ApiModelProperty("外部公司groupId")
    private List<Long> externalCompanyGroupIds;

    @ApiModelProperty("外部公司税号集合")
    private List<String> externalCompanyTaxNumList;

    @ApiModelProperty(value = "单据Ids,查询明细时上传")
    private List<Long> salesbillIds;
    @ApiModelProperty(value = "是否查询业务单子信息" )
    private Boolean innerHitOpen;
    @ApiModelProperty(value = "是否拆分或者合并" )
    private List<Integer> origins;
    /**
     * Keyed by an Integer, each list holds org ids authorised together with their subordinates;
     * onlyItselfMap below has the same shape but covers only the listed level.
     */
    @ApiModelProperty(value = "多层级组织id授权，包含下级" )
    private Map<Integer,List<Long>> scaleOrgIdMap;
    @ApiModelProperty(value = "多层级组织id授权，仅自身层级" )
    private Map<Integer,List<Long>> onlyItselfMap;
}
