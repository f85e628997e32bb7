/*
 * Wraps a list of ContractInfoExtVO entries together with an allowance string as one serializable
 * result. Equality and hashing cover both fields; the list part goes through List.equals and
 * List.hashCode, which compare elements in order using ContractInfoExtVO.equals, and that in turn
 * looks only at each element's checkWaitAmount flag.
 */
package com.calnelor.phoenix.contract.module.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

public class ContractInfoExtWapperVO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 合同信息列表
     */
    @ApiModelProperty("合同信息列表")
    private List<ContractInfoExtVO> list;

    /**
     * 容差
     */
    @ApiModelProperty("容差")
    private String allowance;

    /**
     * Returns the stored list itself, so changes made through it are seen by this object and by
     * equals and hashCode.
     */
    public List<ContractInfoExtVO> getList() {
        return list;
    }

    public String getAllowance() {
        return allowance;
    }

    public void setList(final List<ContractInfoExtVO> list) {
        this.list = list;
    }

    /**
     * The allowance is kept as text, so equality is textual: 0.1 and 0.10 are different values
     * here.
     */
    public void setAllowance(final String allowance) {
        this.allowance = allowance;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ContractInfoExtWapperVO)) return false;
        final ContractInfoExtWapperVO other = (ContractInfoExtWapperVO) o;
        if (!other.canEqual(this)) return false;
        final Object this$list = this.getList();
        final Object other$list = other.getList();
        if (this$list == null ? other$list != null : !this$list.equals(other$list)) return false;
        final Object this$allowance = this.getAllowance();
        final Object other$allowance = other.getAllowance();
        if (this$allowance == null ? other$allowance != null : !this$allowance.equals(other$allowance)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ContractInfoExtWapperVO;
    }

    /**
     * Uses the same 59-and-43 scheme in the field order of equals; a null list and a null
     * allowance give 1*59+43=102, then 102*59+43=6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $list = this.getList();
        result = result * PRIME + ($list == null ? 43 : $list.hashCode());
        final Object $allowance = this.getAllowance();
        result = result * PRIME + ($allowance == null ? 43 : $allowance.hashCode());
        return result;
    }

    public String toString() {
        return "ContractInfoExtWapperVO(list=" + this.getList() + ", allowance=" + this.getAllowance() + ")";
    }
}
