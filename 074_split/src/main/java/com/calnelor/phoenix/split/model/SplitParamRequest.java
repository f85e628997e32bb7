/*
 * Request body for a split call: a list of pre-invoice split parameters, a routing key, an
 * optional rule code and a transaction id, with Bean Validation constraints on the required
 * fields.
 */
package com.calnelor.phoenix.split.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@ApiModel
public class SplitParamRequest{

    @ApiModelProperty(value = "拆票信息", required = true)
    @NotNull(message = "拆票信息不能为空")
    @Valid
    private List<SplitPreInvoiceParam> createPreInvoiceParams;

    @ApiModelProperty(value = "路由key", required = true)
    @NotBlank(message = "路由key不能为空")
    private String routingKey;

    /**
     * Carries no constraint, so null or blank passes validation.
     */
    @ApiModelProperty(value = "规则code, 为空表示使用默认的")
    private String ruleCode;

    /**
     * Has no annotations, so it is neither documented in the API model nor validated.
     */
    private String txId;

    public List<SplitPreInvoiceParam> getCreatePreInvoiceParams(){
        return createPreInvoiceParams;
    }

    public void setCreatePreInvoiceParams(List<SplitPreInvoiceParam> createPreInvoiceParams){
        this.createPreInvoiceParams = createPreInvoiceParams;
    }

    public String getRoutingKey(){
        return routingKey;
    }

    public void setRoutingKey(String routingKey){ this.routingKey = routingKey; }

    public String getRuleCode(){ return ruleCode; }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public String getTxId() {
        return txId;
    }

    public void setTxId(String txId) {
        this.txId = txId;
    }
}
