/*
 * Carries batch data for split sales-bill items: a single batch number, a list of batch numbers,
 * an auto flag and a map from Long keys to MakeOutVo entries. Each is exposed through plain
 * getters and setters with no checks.
 */
package com.calnelor.phoenix.bill.repository.model.modelext;

import com.calnelor.phoenix.bill.repository.model.modelext.MakeOutVo;

import java.util.List;
import java.util.Map;

public class OrdSplitSalesbillItemExtModel {
    private Long batchNo;
    //是否自动开票
    private int isAuto;
    private List<Long> batchNos;

    public Map<Long, MakeOutVo> getMap() {
        return map;
    }

    public void setMap(Map<Long, MakeOutVo> map) {
        this.map = map;
    }

    /**
     * Set only through setMap, so it stays null until a caller supplies a map.
     */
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
}
