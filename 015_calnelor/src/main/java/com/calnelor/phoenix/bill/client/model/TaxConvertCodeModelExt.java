/*
 * Adds a Boolean that marks whether this conversion code is the default one, alongside all the
 * fields inherited from TaxConvertCodeModel. The flag stays null until it is set.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class TaxConvertCodeModelExt extends TaxConvertCodeModel{

    @ApiModelProperty("默认税编")
    private Boolean defaultTaxCode;

    public Boolean getDefaultTaxCode() {
        return defaultTaxCode;
    }

    public void setDefaultTaxCode(Boolean defaultTaxCode) {
        this.defaultTaxCode = defaultTaxCode;
    }
}
