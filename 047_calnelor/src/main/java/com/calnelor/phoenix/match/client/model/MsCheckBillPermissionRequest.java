/*
 * Carries the sales bill numbers to check permission for, on top of whatever MsGetBase holds.
 * equals, hashCode and toString read only this list, so two requests with the same numbers in the
 * same order compare equal whatever their inherited values are.
 */
package com.calnelor.phoenix.match.client.model;

import java.util.List;

import org.springframework.validation.annotation.Validated;

/**
 * 
* @ClassName: MsCheckBillPermissionRequest 
* @Description:校验cas全局订单拥有权限
*
 */
@Validated
public class MsCheckBillPermissionRequest extends MsGetBase {

	private List<String> salesbillNos;

	public List<String> getSalesbillNos() {
		return salesbillNos;
	}

	public void setSalesbillNos(List<String> salesbillNos) {
		this.salesbillNos = salesbillNos;
	}

	 @Override
	 public boolean equals(final Object o) {
	 if (o == this) return true;
	 if (!(o instanceof MsCheckBillPermissionRequest)) return false;
	 final MsCheckBillPermissionRequest other = (MsCheckBillPermissionRequest) o;
	 if (!other.canEqual(this)) return false;
	 final Object this$salesbillNos = this.getSalesbillNos();
	 final Object other$salesbillNos = other.getSalesbillNos();
	 if (this$salesbillNos == null ? other$salesbillNos != null : !this$salesbillNos.equals(other$salesbillNos))
	 return false;
	 return true;
	 }
	
	 protected boolean canEqual(final Object other) {
	 return other instanceof MsCheckBillPermissionRequest;
	 }
	
	 @Override
	 public int hashCode() {
	 // A null list adds 43 and an empty list adds its List hash of 1, so the two hash to 1*59+43 =
	 // 102 and 1*59+1 = 60.
	 final int PRIME = 59;
	 int result = 1;
	 final Object $salesbillNos = this.getSalesbillNos();
	 result = result * PRIME + ($salesbillNos == null ? 43 : $salesbillNos.hashCode());
	 return result;
	 }
	
	@Override
	public String toString() {
		return "MsCheckBillPermissionRequest(salesbillNos=" + this.getSalesbillNos() + ")";
	}

}
