/*
 * Extends the uploaded bill main record with a processing flag, a processing remark and a sales
 * bill id, all set and read through plain accessors.
 */
package com.calnelor.phoenix.bill.repository.model.modelext;

import com.calnelor.phoenix.bill.client.model.UploadBillMain;

public class UploadBillMainExt extends UploadBillMain {

	private String processFlag;
    private String processRemark;
    private Long salesBillId;

	public String getProcessRemark() {
		return processRemark;
	}

	public void setProcessRemark(String processRemark) {
		this.processRemark = processRemark;
	}

	public String getProcessFlag() {
		return processFlag;
	}

	public void setProcessFlag(String processFlag) {
		this.processFlag = processFlag;
	}

	public Long getSalesBillId() {
		return salesBillId;
	}

	public void setSalesBillId(Long salesBillId) {
		this.salesBillId = salesBillId;
	}
	@Override
	public String toString() {
		// Prints only the three added fields and none from the parent class. The Long id is quoted
		// like the strings, for example salesBillId='12'.
		return "UploadBillMainExt{" +
				"processFlag='" + processFlag + '\'' +
				", processRemark='" + processRemark + '\'' +
				", salesBillId='" + salesBillId + '\'' +
				'}';
	}
}
