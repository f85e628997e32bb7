package com.calnelor.phoenix.bill.repository.model.modelext;

/**
 * Number of imported bills of one batch per process flag (OrdSaleBillImportExtDao.queryBillProcessStatusByImportBatchNo).
 */
public class OrdSaleBillImportExtEntity {
    /**
     * 处理标识
     */
    private String processFlag;

    /**
     * 单据数
     */
    private Integer total;

    public String getProcessFlag() {
        return processFlag;
    }

    public void setProcessFlag(String processFlag) {
        this.processFlag = processFlag;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
