/*
 * Carries the outcome of an import as a status flag string and a record count, with plain
 * accessors.
 */
package com.calnelor.phoenix.taxcode.repository.model.modelext;

public class ImportResultEntity  {

    private String processFlag;         // 处理状态
    /**
     * As a primitive int, the count reads 0 when never set, while an unset flag reads null.
     */
    private int total; //总数据

    public String getProcessFlag() {
        return processFlag;
    }

    public void setProcessFlag(String processFlag) {
        this.processFlag = processFlag;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
