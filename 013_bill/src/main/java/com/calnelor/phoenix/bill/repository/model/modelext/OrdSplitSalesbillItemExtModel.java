/*
 * Carries one batch number, a list of batch numbers, an isAuto value and a map from Long keys to
 * MakeOutVo values, all exposed only through getters and setters.
 */
package com.calnelor.phoenix.bill.repository.model.modelext;

import java.util.List;
import java.util.Map;

public class OrdSplitSalesbillItemExtModel {

    private Long batchNo;

    /**
     * This field is primitive, so it defaults to 0 rather than null.
     */
    private int isAuto;

    private List<Long> batchNos;

    private Map<Long, MakeOutVo> map;

    public Long getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(Long batchNo) {
        this.batchNo = batchNo;
    }

    public int getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

    public List<Long> getBatchNos() {
        return batchNos;
    }

    public void setBatchNos(List<Long> batchNos) {
        this.batchNos = batchNos;
    }

    public Map<Long, MakeOutVo> getMap() {
        return map;
    }

    public void setMap(Map<Long, MakeOutVo> map) {
        this.map = map;
    }
}
