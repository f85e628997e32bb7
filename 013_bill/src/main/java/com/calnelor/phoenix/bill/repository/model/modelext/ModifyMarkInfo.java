package com.calnelor.phoenix.bill.repository.model.modelext;

/**
 * Modify mark of one bill as its items carry it (OrdSalesbillItemExtDao.queryModifyMarckCountBySalesbillIdList).
 */
public class ModifyMarkInfo {
    /**
     * 单据id
     */
    private Long salesbillId;

    /**
     * 修改标识
     */
    private Integer modifyMark;

    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public Integer getModifyMark() {
        return modifyMark;
    }

    public void setModifyMark(Integer modifyMark) {
        this.modifyMark = modifyMark;
    }
}
