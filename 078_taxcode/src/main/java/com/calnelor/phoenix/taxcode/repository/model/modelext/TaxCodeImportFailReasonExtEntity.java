/*
 * Records why one imported row failed. A reason and the raw data are kept separately for the
 * main-data section and the tax code section, so a failure report can show both, and toString
 * prints all four values for logging.
 */
package com.calnelor.phoenix.taxcode.repository.model.modelext;

/**
 * 
 * 导入失败原因实体
 * 
 */
public class TaxCodeImportFailReasonExtEntity {
	
    private String mainReason; // 主数据模块失败原因
    private String itemReason; // 税编模块失败原因
    private String mainData; // 主数据模块列数据
    private String itemData; // 税编模块行数据


    public String getMainReason() {
		return mainReason;
	}

	public void setMainReason(String mainReason) {
		this.mainReason = mainReason;
	}

	public String getItemReason() {
		return itemReason;
	}

	public void setItemReason(String itemReason) {
		this.itemReason = itemReason;
	}

	public String getMainData() {
		return mainData;
	}

	public void setMainData(String mainData) {
		this.mainData = mainData;
	}

	public String getItemData() {
		return itemData;
	}

	public void setItemData(String itemData) {
		this.itemData = itemData;
	}

	@Override
    public String toString() {
        // Each value is wrapped in single quotes, as in mainReason='x'; StringBuffer.append writes
        // a null field as the text null.
        final StringBuffer sb = new StringBuffer("TaxCodeImportFailReasonExtEntity{");
        sb.append("mainReason='").append(mainReason).append('\'');
        sb.append(", itemReason='").append(itemReason).append('\'');
        sb.append(", mainData='").append(mainData).append('\'');
        sb.append(", itemData='").append(itemData).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
