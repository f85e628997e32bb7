/*
 * Request and response beans for company–tenant association records, grouped under Request and
 * Response holders: Query carries lookup criteria, Update carries a new switch selection with
 * optional history start dates and a remark, and Info returns one association with a History per
 * Switch key. The classes hold no logic, so validation and formatting come only from their
 * annotations. Switch sets appear as Strings in Query, a List<Integer> in Update and an int in
 * History, all described by the same power-of-two values.
 */
package com.calnelor.api.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.calnelor.domain.company.Switch;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotEmpty;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 公司租户关联申请相关类定义
 *
 */
public interface CompanyTenantRelModel {

    interface Request {
        @ApiModel("公司租户关联申请查询参数")
        @Setter
        @Getter
        class Query {
            @ApiModelProperty("租户id")
            private Long tenantId;

            @ApiModelProperty("租户名称")
            private String tenantName;

            @ApiModelProperty("租户code")
            private String tenantCode;

            @ApiModelProperty("公司id")
            private Long companyId;

            @ApiModelProperty("企业编码")
            private String companyCode;

            @ApiModelProperty("企业名称")
            private String companyName;

            @ApiModelProperty("税号")
            private String taxNum;

            @ApiModelProperty("所属租户id")
            private Long hostTenantId;

            @ApiModelProperty("所属租户名称")
            private String hostTenantName;

            @ApiModelProperty("所属租户code")
            private String hostTenantCode;

            /**
             * Per its label every switch in the set must be on, whereas anySwitches needs only
             * one; with the noted values, invoice data plus statements is 1 + 4 = 5.
             */
            @ApiModelProperty(value = "所有开关组合开启",
                    notes = "发票数据:1, 包含历史发票:2, 结算单:4, 包含历史结算单:8, 税控终端&税控设备: 16")
            private String allSwitches;

            @ApiModelProperty(value = "任意开关组合开启",
                    notes = "发票数据:1, 包含历史发票:2, 结算单:4, 包含历史结算单:8, 税控终端&税控设备: 16")
            private String anySwitches;

            /**
             * A primitive, so an absent parameter binds as false rather than null.
             */
            @ApiModelProperty("本账号是所属租户")
            private boolean thisIsHost;

        }

        @ApiModel("修改公司租户关联配置参数")
        @Getter
        @Setter
        @ToString
        class Update {

            @NotEmpty(message = "必须勾选一个开关")
            @ApiModelProperty(value = "开关组合",
                    notes = "发票数据:1, 包含历史发票:2, 结算单:4, 包含历史结算单:8, 税控终端&税控设备: 16")
            private List<Integer> switches;

            @DateTimeFormat(pattern = "yyyy-MM-dd")
            @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
            @ApiModelProperty("共享历史发票起始日期")
            private Date invoiceStartDate;

            @DateTimeFormat(pattern = "yyyy-MM-dd")
            @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
            @ApiModelProperty("共享历史结算单起始日期")
            private Date statementStartDate;

            @ApiModelProperty("备注")
            private String remark;

        }
    }

    interface Response {

        @ApiModel("公司租户关联关系详情")
        @Getter
        @Setter
        class Info {
            @ApiModelProperty("关联公司id")
            private Long companyId;

            @ApiModelProperty("关联公司名称")
            private String companyName;

            @ApiModelProperty("关联公司税号")
            private String taxNum;

            @ApiModelProperty("关联租户id")
            private Long tenantId;

            @ApiModelProperty("关联租户名称")
            private String tenantName;

            @ApiModelProperty("所属租户id")
            private Long hostTenantId;

            @ApiModelProperty("所属租户名称")
            private String hostTenantName;

            /**
             * Keyed by Switch, each entry is a History giving that switch's combined flags, start
             * dates and grant time.
             */
            @ApiModelProperty("公司租户关联关系修改记录Map")
            private Map<Switch, History> histories;
        }

        @ApiModel("公司租户关联关系修改记录")
        @Getter
        @Setter
        class History {

            /**
             * A single int rather than a list, so a combination is the sum of the noted flags,
             * e.g. invoice data with historical invoices is 1 + 2 = 3.
             */
            @ApiModelProperty(value = "开关组合",
                    notes = "发票数据:1, 包含历史发票:2, 结算单:4, 包含历史结算单:8, 税控终端&税控设备: 16")
            private int switches;

            @ApiModelProperty("共享历史发票起始日期")
            @DateTimeFormat(pattern = "yyyy-MM-dd")
            @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
            private Date invoiceStartDate;

            @ApiModelProperty("共享历史结算单起始日期")
            @DateTimeFormat(pattern = "yyyy-MM-dd")
            @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
            private Date statementStartDate;

            /**
             * Unlike the start dates, the grant time keeps hours, minutes and seconds, still in
             * GMT+8.
             */
            @ApiModelProperty("授权时间")
            @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
            @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
            private Date grantTime;
        }
    }
}
