/*
 * Request base type that makes the PageBean paging fields serialisable for subclasses.
 */
package com.calnelor.phoenix.contract.base;

import com.calnelor.phoenix.contract.pagination.PageBean;

import java.io.Serializable;

public class BaseReq extends PageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "BaseReq()";
	}

	@Override
	public boolean equals(final Object o) {
		// Two BaseReq instances are equal once each passes the other's canEqual. That makes the
		// constant hashCode of 1 consistent with equals.
		if (o == this) return true;
		if (!(o instanceof BaseReq)) return false;
		final BaseReq other = (BaseReq) o;
		if (!other.canEqual(this)) return false;
		return true;
	}

	@Override
	protected boolean canEqual(final Object other) {
		return other instanceof BaseReq;
	}

	@Override
	public int hashCode() {
		int result = 1;
		return result;
	}
}
