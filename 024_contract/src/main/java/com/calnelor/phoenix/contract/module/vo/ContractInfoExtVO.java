/*
 * Extends ContractVo with one flag, checkWaitAmount. Its equals compares only that flag and never
 * consults super.equals, so any two instances with the same flag are equal whatever their
 * inherited fields hold.
 */
package com.calnelor.phoenix.contract.module.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("合同数据")
public class ContractInfoExtVO extends ContractVo {
    private static final long serialVersionUID = 1L;

    /**checkWaitAmount 是否需要校验开票金额*/
    @ApiModelProperty("是否需要校验开票金额")
    private boolean checkWaitAmount;

    public boolean isCheckWaitAmount() {
        return checkWaitAmount;
    }

    public void setCheckWaitAmount(final boolean checkWaitAmount) {
        this.checkWaitAmount = checkWaitAmount;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ContractInfoExtVO)) return false;
        final ContractInfoExtVO other = (ContractInfoExtVO) o;
        if (!other.canEqual(this)) return false;
        if (this.isCheckWaitAmount() != other.isCheckWaitAmount()) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ContractInfoExtVO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // The hash depends only on the flag: 1*59+79=138 when true and 1*59+97=156 when false.
        result = result * PRIME + (this.isCheckWaitAmount() ? 79 : 97);
        return result;
    }

    /**
     * Prints only the flag; inherited fields are not included.
     */
    public String toString() {
        return "ContractInfoExtVO(checkWaitAmount=" + this.isCheckWaitAmount() + ")";
    }
}
