/*
 * Validates the header of a sales bill interface record as one handler in a FluentValidator chain.
 * validate first checks the receipt type and usingStatus, stopping at the first failure.
 * Invoice-type receipts then go through validateInvReceiptType, which collects every problem into
 * the shared StringBuilder and reports them as one error message. Other receipt types pass. The
 * invoice path needs a "groupId" attribute in the ValidatorContext and resolves the bill type
 * through the injected config metadata cache.
 */
package com.calnelor.phoenix.bill.core.validator.main;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.constant.enums.InvoiceType;
import com.calnelor.phoenix.bill.constant.enums.ReceiptType;
import com.calnelor.phoenix.bill.constant.enums.UsingStatus;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.MsGroupTypeBean;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SalesBillMainInfoValidate extends ValidatorHandler<OrdSalesbillInterfaceEntity> implements Validator<OrdSalesbillInterfaceEntity> {
	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	@Autowired
	private LocalConfigMetadataCacheManager configMetadataCacheManager;

	@Override
	public boolean accept(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
		// Returning true makes this handler run for every record, whatever its receipt or invoice
		// type.
		return true;
	}

	@Override
	public void onException(Exception e, ValidatorContext context,
			OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
		// Exceptions thrown inside validate, such as a failed unboxing of groupId, are recorded as
		// the error message instead of a boolean result.
		context.addErrorMsg(e.getMessage());
	}

	@Override
	public boolean validate(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
		logger.info("========SalesBillMainInfoValidate-单据号-{}===票据类型-{}===发票类型-{}=========",
				ordSalesbillInterfaceEntity.getSalesbillNo(),
				ordSalesbillInterfaceEntity.getReceiptType(),
				ordSalesbillInterfaceEntity.getInvoiceType());
		// One builder is shared with both branch helpers, so all messages for a record end up in a
		// single context error.
		StringBuilder msg = new StringBuilder();
		// 校验票据类型
		String receptType = ordSalesbillInterfaceEntity.getReceiptType();
		if(!ReceiptType.isValidReceiptType(receptType)) {
			// The allowed values are listed in the error text so the caller can see what is
			// accepted.
			List<String> receiptTypeList = Stream.of(ReceiptType.values()).map(t->t.value()).collect(Collectors.toList());
			msg
			.append("--属性【receiptType】票据类型")
			.append("不在可填写范围内，可填写范围为")
			.append(receiptTypeList)
			.append("--");
			context.addErrorMsg(msg.toString());
			return false;
		}
		// 业务单据开票类型的值只能为1开票单据或者0不开票单据
		Integer usingStatus = ordSalesbillInterfaceEntity.getUsingStatus();
		// A null usingStatus passes; only a non-null value other than NOT_USING or USING is
		// rejected.
		if(usingStatus != null && !UsingStatus.NOT_USING.value().equals(usingStatus) && !UsingStatus.USING.value().equals(usingStatus)){
			msg
			.append("--属性【usingStatus】单据开票类型的值只能为1开票单据或者0不开票单据--");
			context.addErrorMsg(msg.toString());
			return false;
		}
		
		// 发票类型票据的信息校验
		if(ReceiptType.INV_RECEIPT.value().equals(receptType)) {
			return validateInvReceiptType(context,ordSalesbillInterfaceEntity,msg);
		}else {
			logger.info("========SalesBillMainInfoValidate- 收据类型票据校验=========");
			logger.info("SalesBillMainInfoValidate-ordSalesbillInterfaceEntity:{}",JsonUtils.writeObjectToFastJson(ordSalesbillInterfaceEntity));
			return validateReceiptType(context,ordSalesbillInterfaceEntity,msg);
		}
	}

	private boolean validateInvReceiptType(ValidatorContext context,OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity,
			StringBuilder msg) {
		// The cast result is unboxed to a primitive long, so a missing attribute throws
		// NullPointerException, which onException turns into an error message.
		long groupId = (Long)(context.getAttribute("groupId"));
		String businessBillType = ordSalesbillInterfaceEntity.getBusinessBillType();
		String invoiceType = ordSalesbillInterfaceEntity.getInvoiceType();
		String sellerAddress = ordSalesbillInterfaceEntity.getSellerAddress();
		String sellerTel = ordSalesbillInterfaceEntity.getSellerTel();
		String sellerBankName = ordSalesbillInterfaceEntity.getSellerBankName();
		String sellerBankAccount = ordSalesbillInterfaceEntity.getSellerBankAccount();
		String sellerTaxNo = ordSalesbillInterfaceEntity.getSellerTaxNo();
		String purchaserAddress = ordSalesbillInterfaceEntity.getPurchaserAddress();
		String purchaserTel = ordSalesbillInterfaceEntity.getPurchaserTel();
		String purchaserBankName = ordSalesbillInterfaceEntity.getPurchaserBankName();
		String purchaserBankAccount = ordSalesbillInterfaceEntity.getPurchaserBankAccount();
		String purchaserName = ordSalesbillInterfaceEntity.getPurchaserName();
		String purchaserTaxNo = ordSalesbillInterfaceEntity.getPurchaserTaxNo();
		String sellerNo = ordSalesbillInterfaceEntity.getSellerNo();
		String sellerName = ordSalesbillInterfaceEntity.getSellerName();
		String purchaserNo = ordSalesbillInterfaceEntity.getPurchaserNo();
		String salesbillType = ordSalesbillInterfaceEntity.getSalesbillType();
		
		logger.info("=================businessBillType-{},invoiceType-{}==================",
				businessBillType,invoiceType);
		// 销方企业编号和纳税人识别号至少填写一项
		if(CommonTools.isEmpty(sellerNo) && CommonTools.isEmpty(sellerTaxNo)) {
			msg.append("--销方信息识别方式失败，请核对销方税号和名称或销方编号--");
		}
		// For AR bills with a normal or electronic invoice, a purchaser name can stand in for the
		// purchaser tax number. Every other combination needs a purchaser number or a tax number.
		if(BusinessBillType.AR.value().equals(businessBillType)
		 && (InvoiceType.NORMAL.value().equals(invoiceType)
		  || InvoiceType.ELECTRONIC.value().equals(invoiceType))) {
			if(CommonTools.isEmpty(purchaserNo) && CommonTools.isEmpty(purchaserName)) {
				msg.append("--购方信息识别方式失败，请核对购方名称或购方编号--");
			}
		}
		else {
			if(CommonTools.isEmpty(purchaserNo) && CommonTools.isEmpty(purchaserTaxNo)) {
				msg.append("--购方信息识别方式失败，请核对购方税号和名称或购方编号--");
			}
		}
		
		StringBuilder sellerAddrTel = new StringBuilder();
		// StringBuilder appends a null value as the four characters "null", so a missing address
		// or phone still adds to the combined length that is checked.
		sellerAddrTel.append(sellerAddress).append(sellerTel);
		
		// 校验地址电话的长度
		if(CommonTools.exceedMaxLength(sellerAddrTel.toString(),101)) {
			msg.append("--销方地址【").append(sellerAddress).append("】,销方电话【").append(sellerTel)
			.append("】,对应的销方地址电话长度超过100--");
		}
		
		StringBuilder purchaserAddrTel = new StringBuilder();
		purchaserAddrTel.append(purchaserAddress).append(purchaserTel);
		if(CommonTools.exceedMaxLength(purchaserAddrTel.toString(),101)) {
			msg.append("--购方地址【").append(purchaserAddress).append("】,购方电话【").append(purchaserTel)
			.append("】,对应的购方地址电话长度超过100--");
		}
		// The four seller fields are all-or-nothing for every invoice type: filling any one of
		// them requires all four.
		if(!CommonTools.isEmpty(sellerAddress) || !CommonTools.isEmpty(sellerTel) 
		|| !CommonTools.isEmpty(sellerBankAccount) || !CommonTools.isEmpty(sellerBankName)) {
			// 销方信息若填写则需全部填写
			if(CommonTools.isEmpty(sellerAddress) 
			|| CommonTools.isEmpty(sellerTel) 
			|| CommonTools.isEmpty(sellerBankAccount)
			|| CommonTools.isEmpty(sellerBankName)) {
				msg.append("--销方地址，电话，银行名称，银行账号信息若填写则该四项信息需全部填写--");
			}
		}
		
		// The purchaser all-or-nothing rule is enforced only for SPECIAL invoices. For other
		// invoice types, partial purchaser details pass.
		if(!CommonTools.isEmpty(purchaserAddress) || !CommonTools.isEmpty(purchaserTel) 
		|| !CommonTools.isEmpty(purchaserBankName) || !CommonTools.isEmpty(purchaserBankAccount)) {
			// 专票时购方信息若填写则需全部填写
			if((CommonTools.isEmpty(purchaserAddress) 
			|| CommonTools.isEmpty(purchaserTel) 
			|| CommonTools.isEmpty(purchaserBankName)
			|| CommonTools.isEmpty(purchaserBankAccount))
			 && InvoiceType.SPECIAL.value().equals(ordSalesbillInterfaceEntity.getInvoiceType())) {
				msg.append("--购方地址，电话，银行名称，银行账号信息若填写则该四项信息需全部填写--");
			}
		}
		
		String reciverUser = ordSalesbillInterfaceEntity.getReceiveUserEmail();
		if(!CommonTools.isEmpty(reciverUser)) {
			String[] reciverUsers = reciverUser.split(";");
			for(int i=0;i<reciverUsers.length;i++) {
				String reciver = reciverUsers[i].trim();
				String[] reciverUsers2 = reciver.split("；");
				for(int j=0;j<reciverUsers2.length;j++) {
					String reciver2 = reciverUsers2[j].trim();
					if(CommonTools.isEmpty(reciver2)) {
						continue;
					}
					Boolean flag = CommonTools.validateEmail(reciver2);
					if(!flag) {
						// The message quotes the whole ASCII-separated segment rather than the
						// single failing address.
						msg.append("--邮箱【").append(reciver).append("】格式不合法--");
					}
				}
			}
		}
		
		//校验再匹配 业务单据类型
		List<MsGroupTypeBean> groupTypeBeans=configMetadataCacheManager.queryGroupObjType(groupId, ObjCodeEnum.BILL.getObjCode());
		logger.debug("objTypeResult is {},need match type is{},groupid:{}",JsonUtils.writeObjectToFastJson(groupTypeBeans),salesbillType,groupId);
		String salesBillTypeId = configMetadataCacheManager.getSalesBillTypeId(groupTypeBeans, salesbillType);
		if(CommonTools.isEmpty(salesBillTypeId)) {
			msg.append("--未查询，匹配到业务单据类型【"+salesbillType+"】--");
		}

		// Any text in msg, including text from the length and email checks, fails the record with
		// the combined message.
		if(!CommonTools.isEmpty(msg.toString())) {
			context.addErrorMsg(msg.toString());
			return false;
		}
		return true;
	}
	
	private boolean validateReceiptType(ValidatorContext context,OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity,
			StringBuilder msg) {
		// 按收据类型无需发票信息要求
		return true;
	}
}
