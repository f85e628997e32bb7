/*
 * Carries one bill submission, with its department shares and invoice image addresses. The three
 * chained setters at the end return this, so a caller can add the user and group after binding, as
 * in request.userId(7L).userName("a").groupId(3L).
 */
package com.calnelor.phoenix.recog.api.model;

import java.util.List;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * A bill and the addresses of its invoice images: the first file of the batch is the bill, the
 * invoices hang under it. submitType: 0 delete, 1 create, 2 update.
 */
@Data
@ApiModel(description = "单据上传请求")
public class MSBillUploadRequest {

    @ApiModelProperty(value = "单据号", required = true)
    private String billNo;

    /**
     * Its annotation requires it when submitType is 2; billNo then carries the bill's new number.
     */
    @ApiModelProperty(value = "原单据号(修改时必填)")
    private String originalBillNo;

    @ApiModelProperty(value = "提交类型：0-删除，1-新增，2-修改", required = true)
    private Integer submitType;

    @ApiModelProperty(value = "业务类型", required = true)
    private Integer bussinessType;

    /**
     * Each entry pairs a department code with its share.
     */
    @ApiModelProperty(value = "部门和分摊比例", required = true)
    private List<MSSectionDTO> sections;

    @ApiModelProperty(value = "发票影像地址", required = true)
    private List<String> invoiceUrls;

    @ApiModelProperty(value = "提交人账号", required = true)
    private String submitUserAccount;

    @ApiModelProperty(value = "提交人名称")
    private String submitUserName;

    @ApiModelProperty(value = "组织id")
    private Long orgId;

    @ApiModelProperty(value = "用户id")
    private Long userId;

    @ApiModelProperty(value = "用户名")
    private String userName;

    @ApiModelProperty(value = "集团id")
    private Long groupId;

    /**
     * Lombok's generated setters return void, while these return this so calls can chain; both
     * kinds write the same field.
     */
    public MSBillUploadRequest userId(Long userId) {
        this.userId = userId;
        return this;
    }

    public MSBillUploadRequest userName(String userName) {
        this.userName = userName;
        return this;
    }

    public MSBillUploadRequest groupId(Long groupId) {
        this.groupId = groupId;
        return this;
    }
}
