/*
 * Abstract base for checks that run on one sales bill item at a time.
 */
package com.calnelor.phoenix.bill.services.validator.detail;

import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseValidator {
	
	private Logger logger = LoggerFactory.getLogger(BaseValidator.class);
	
	/**
	 * Checks the item at position index, given its parent bill and the upload-validate switch; msg
	 * is a caller-owned buffer that receives the failure text.
	 */
	public abstract boolean check(ValidatorContext context, OrdSalesbillInterfaceItemEntity billItem, OrdSalesbillInterfaceEntity bill, boolean switchCheck, StringBuilder msg, int index);
	
	
}
