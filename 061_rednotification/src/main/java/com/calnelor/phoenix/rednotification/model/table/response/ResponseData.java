/*
 * Response payload carrying company, amount, invoice and terminal data. Lombok's @Data generates
 * the getters and setters that Jackson uses, and the class-level NON_NULL rule drops any field
 * still null from the JSON. Each @JsonProperty name matches its field name, so the JSON keys match
 * the fields.
 */
package com.calnelor.phoenix.rednotification.model.table.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.phoenix.rednotification.model.table.vo.BankControlVo;
import com.calnelor.phoenix.rednotification.model.table.vo.PrintTerminalInfoVo;
import com.calnelor.phoenix.rednotification.model.table.vo.RedNoCompareInfoVo;
import com.calnelor.phoenix.rednotification.model.table.vo.TerminalInfoVo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
@ApiModel(description = "数据")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseData{

    /**
     * Both id lists start empty rather than null, so under NON_NULL they still appear as empty
     * arrays unless a caller sets them to null.
     */
    @JsonProperty("preInvoiceIds")
    private List<Long> preInvoiceIds = new ArrayList<Long>();

    @JsonProperty("leftPreInvoiceIds")
    private List<Long> leftPreInvoiceIds = new ArrayList<Long>();

    @JsonProperty("companyName")
    private String companyName = null;

    @ApiModelProperty(value = "最新公司名称")
    private String newCompanyName;

    @JsonProperty("companyId")
    private Long companyId = null;

    @JsonProperty("sellerTaxNo")
    private String sellerTaxNo = null;

    @JsonProperty("invoiceCount")
    private Integer invoiceCount = null;

    /**
     * Amounts are held as strings, so their format and precision are whatever the producer wrote;
     * nothing here checks them as numbers.
     */
    @JsonProperty("amountWithTax")
    private String amountWithTax = null;
    @JsonProperty("amountWithoutTax")
    private String amountWithoutTax = null;
    @JsonProperty("taxAmount")
    private String taxAmount = null;
    @ApiModelProperty(value = "发票类型")
    private String invoiceType;

    @JsonProperty("terminalList")
    private List<TerminalInfoVo> terminalList = new ArrayList<TerminalInfoVo>();

    /**
     * Unlike terminalList, this list has no initializer, so it is left out of the JSON until it is
     * assigned.
     */
    @ApiModelProperty(value = "打印终端列表")
    @JsonProperty("printerTerminalList")
    private List<PrintTerminalInfoVo> printerTerminalList;

    @ApiModelProperty(value = "蓝字发票号码")
    private String invoiceNo;

    @ApiModelProperty(value = "蓝字发票代码")
    private String invoiceCode;

    /**
     * A primitive boolean is never null, so NON_NULL never hides it; it is written as false unless
     * it is set.
     */
    @ApiModelProperty(value = "是否跳转发票详情")
    private boolean forwardFlag;

    @ApiModelProperty(value="单点登陆路径")
    private String ssoUrl;

    @ApiModelProperty(value = "蓝字发票状态")
    private Integer status;

    @ApiModelProperty(value = "红字信息比对信息")
    private RedNoCompareInfoVo redNoCompareInfoVo;

    @ApiModelProperty(value = "是否替换电话号码格式")
    private String updateTelNoMessage;

    @ApiModelProperty("银行信息")
    private List<BankControlVo> list;

}
