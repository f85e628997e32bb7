/*
 * Converts sales bill persistence entities to and from two bill-main models, and copies one entity
 * into a new entity. Each single-object method returns null for null input, creates a new target,
 * and copies field by field through setters. Some fields change name on the way, such as the
 * salesbill prefix, the abandon-freeze amounts, the Outter spelling and modify mark against modify
 * status. The model methods also convert create and update times through DateUtil, then pass the
 * target and its source to a map overload as their last step. The list methods loop over the
 * single-object methods, and the class holds no state.
 */
package com.calnelor.phoenix.bill.converters.adapter;

import com.calnelor.phoenix.bill.client.model.ant.BillMain;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so it can be injected wherever the mapper interface is needed.
 * It declares no fields, so calls on one shared instance share no state and can come in any order.
 */
@Component
public class BillMainAdapterMapperImpl implements BillMainAdapterMapper {

	/**
	 * Builds a client-model BillMain from a sales bill entity by copying each listed getter into
	 * the matching setter. Create and update times are the only values converted on the way; every
	 * other value goes across as the getter returns it.
	 */
	@Override
	public BillMain mainEntityMapToBillMain(OrdSalesbillEntity billEntity) {
		// A null entity gives a null result rather than an empty BillMain, so callers must check
		// for null before reading fields.
		if ( billEntity == null ) {
			return null;
		}

		BillMain billMain = new BillMain();

		// The model id is taken from the salesbill id, not from the entity's getId. A model built
		// here and sent back through mainEntityMapToBillEntity therefore comes back with both
		// entity ids equal to the old salesbill id.
		billMain.setId( billEntity.getSalesbillId() );
		billMain.setBillNo( billEntity.getSalesbillNo() );
		billMain.setOriginBillNo( billEntity.getOriginSalesbillNo() );
		billMain.setBillType( billEntity.getSalesbillType() );
		// The entity's abandon-freeze amounts land in the model's plain freeze fields. The
		// with-tax, without-tax and tax-amount parts keep their positions.
		billMain.setFreezeAmountWithTax( billEntity.getAbandonFreezeAmountWithTax() );
		billMain.setFreezeAmountWithoutTax( billEntity.getAbandonFreezeAmountWithoutTax() );
		billMain.setFreezeAmountTaxAmount( billEntity.getAbandonFreezeAmountTaxAmount() );
		// The entity spells these getters Outter while the model spells them Outer. The discount
		// and prepay values go into the model's apportion fields under the same inner or outer
		// side and the same with-tax or without-tax part.
		billMain.setOuterDiscountApportionWithTax( billEntity.getOutterDiscountWithTax() );
		billMain.setOuterDiscountApportionWithoutTax( billEntity.getOutterDiscountWithoutTax() );
		billMain.setInnerDiscountApportionWithTax( billEntity.getInnerDiscountWithTax() );
		billMain.setInnerDiscountApportionWithoutTax( billEntity.getInnerDiscountWithoutTax() );
		billMain.setOuterPrepayApportionWithTax( billEntity.getOutterPrepayAmountWithTax() );
		billMain.setOuterPrepayApportionWithoutTax( billEntity.getOutterPrepayAmountWithoutTax() );
		billMain.setInnerPrepayApportionWithTax( billEntity.getInnerPrepayAmountWithTax() );
		billMain.setInnerPrepayApportionWithoutTax( billEntity.getInnerPrepayAmountWithoutTax() );
		// Modify mark becomes modify status here. This method does not set the model's red-invoice
		// issue reason from the entity's making reason, although the reverse method and
		// convertToBillMain do carry that value.
		billMain.setModifyStatus( billEntity.getModifyMark() );
		billMain.setSellerNo( billEntity.getSellerNo() );
		billMain.setSellerName( billEntity.getSellerName() );
		billMain.setSellerTaxNo( billEntity.getSellerTaxNo() );
		billMain.setSellerTel( billEntity.getSellerTel() );
		billMain.setSellerAddress( billEntity.getSellerAddress() );
		billMain.setSellerBankName( billEntity.getSellerBankName() );
		billMain.setSellerBankAccount( billEntity.getSellerBankAccount() );
		billMain.setSellerGroupId( billEntity.getSellerGroupId() );
		billMain.setSellerId( billEntity.getSellerId() );
		billMain.setPurchaserNo( billEntity.getPurchaserNo() );
		billMain.setPurchaserName( billEntity.getPurchaserName() );
		billMain.setPurchaserTaxNo( billEntity.getPurchaserTaxNo() );
		billMain.setPurchaserTel( billEntity.getPurchaserTel() );
		billMain.setPurchaserAddress( billEntity.getPurchaserAddress() );
		billMain.setPurchaserBankName( billEntity.getPurchaserBankName() );
		billMain.setPurchaserBankAccount( billEntity.getPurchaserBankAccount() );
		billMain.setPurchaserGroupId( billEntity.getPurchaserGroupId() );
		billMain.setPurchaserId( billEntity.getPurchaserId() );
		billMain.setBusinessBillType( billEntity.getBusinessBillType() );
		billMain.setSystemOrig( billEntity.getSystemOrig() );
		billMain.setReceiptType( billEntity.getReceiptType() );
		billMain.setInvoiceType( billEntity.getInvoiceType() );
		billMain.setPriceMethod( billEntity.getPriceMethod() );
		billMain.setAmountWithTax( billEntity.getAmountWithTax() );
		billMain.setAmountWithoutTax( billEntity.getAmountWithoutTax() );
		billMain.setOriginAmount( billEntity.getOriginAmount() );
		billMain.setTaxAmount( billEntity.getTaxAmount() );
		billMain.setAlreadyMakeAmountWithTax( billEntity.getAlreadyMakeAmountWithTax() );
		billMain.setAlreadyMakeAmountWithoutTax( billEntity.getAlreadyMakeAmountWithoutTax() );
		billMain.setAlreadyMakeAmountTaxAmount( billEntity.getAlreadyMakeAmountTaxAmount() );
		billMain.setDiscountWithTaxTotal( billEntity.getDiscountWithTaxTotal() );
		billMain.setDiscountWithoutTaxTotal( billEntity.getDiscountWithoutTaxTotal() );
		billMain.setDiscountTaxAmountTotal( billEntity.getDiscountTaxAmountTotal() );
		billMain.setCooperateFlag( billEntity.getCooperateFlag() );
		billMain.setUploadConfirmFlag( billEntity.getUploadConfirmFlag() );
		billMain.setReceiveConfirmFlag( billEntity.getReceiveConfirmFlag() );
		billMain.setMakeoutStatus( billEntity.getMakeoutStatus() );
		billMain.setStatus( billEntity.getStatus() );
		billMain.setOriginInvoiceNo( billEntity.getOriginInvoiceNo() );
		billMain.setOriginInvoiceCode( billEntity.getOriginInvoiceCode() );
		billMain.setOriginInvoiceType( billEntity.getOriginInvoiceType() );
		billMain.setOriginPaperDrawDate( billEntity.getOriginPaperDrawDate() );
		billMain.setRedNotification( billEntity.getRedNotification() );
		billMain.setCheckerName( billEntity.getCheckerName() );
		billMain.setCashierName( billEntity.getCashierName() );
		billMain.setInvoicerName( billEntity.getInvoicerName() );
		billMain.setReceiveUserEmail( billEntity.getReceiveUserEmail() );
		billMain.setReceiveUserTel( billEntity.getReceiveUserTel() );
		billMain.setCreateUser( billEntity.getCreateUser() );
		billMain.setUpdateUser( billEntity.getUpdateUser() );
		billMain.setSysOrgId( billEntity.getSysOrgId() );
		billMain.setDeleteToken( billEntity.getDeleteToken() );
		billMain.setUsingStatus( billEntity.getUsingStatus() );
		billMain.setSellerTenantId( billEntity.getSellerTenantId() );
		billMain.setPurchaserTenantId( billEntity.getPurchaserTenantId() );
		billMain.setRemark( billEntity.getRemark() );
		billMain.setTaxInvoiceSource( billEntity.getTaxInvoiceSource() );
		// The twenty-five ext fields are copied in order, Ext1 to Ext1, through Ext25 to Ext25.
		// convertToBillMain does not carry them.
		billMain.setExt1( billEntity.getExt1() );
		billMain.setExt2( billEntity.getExt2() );
		billMain.setExt3( billEntity.getExt3() );
		billMain.setExt4( billEntity.getExt4() );
		billMain.setExt5( billEntity.getExt5() );
		billMain.setExt6( billEntity.getExt6() );
		billMain.setExt7( billEntity.getExt7() );
		billMain.setExt8( billEntity.getExt8() );
		billMain.setExt9( billEntity.getExt9() );
		billMain.setExt10( billEntity.getExt10() );
		billMain.setExt11( billEntity.getExt11() );
		billMain.setExt12( billEntity.getExt12() );
		billMain.setExt13( billEntity.getExt13() );
		billMain.setExt14( billEntity.getExt14() );
		billMain.setExt15( billEntity.getExt15() );
		billMain.setExt16( billEntity.getExt16() );
		billMain.setExt17( billEntity.getExt17() );
		billMain.setExt18( billEntity.getExt18() );
		billMain.setExt19( billEntity.getExt19() );
		billMain.setExt20( billEntity.getExt20() );
		billMain.setExt21( billEntity.getExt21() );
		billMain.setExt22( billEntity.getExt22() );
		billMain.setExt23( billEntity.getExt23() );
		billMain.setExt24( billEntity.getExt24() );
		billMain.setExt25( billEntity.getExt25() );
		// Times go through DateUtil.format23 before they are stored, so the model holds them in
		// whatever form that helper returns rather than as the entity's own values.
		billMain.setCreateTime( DateUtil.format23(billEntity.getCreateTime()) );
		billMain.setUpdateTime( DateUtil.format23(billEntity.getUpdateTime()) );

		// Runs after every plain copy. If the map overload writes a field already set above, its
		// value is the one the caller receives.
		map(billMain,billEntity);

		return billMain;
	}

	/**
	 * Converts a list of entities by sending each one through mainEntityMapToBillMain, so the
	 * renaming, time formatting and map step apply to every element.
	 */
	@Override
	public List<BillMain> mainEntitiesMapToBillMains(List<OrdSalesbillEntity> billEntities) {
		// A null list gives null, not an empty list. An empty list gives a new empty list.
		if ( billEntities == null ) {
			return null;
		}

		// The list is pre-sized to the input size, and results keep input order. A null element
		// yields a null entry, because the single-object method returns null for it.
		List<BillMain> list = new ArrayList<BillMain>( billEntities.size() );
		for ( OrdSalesbillEntity ordSalesbillEntity : billEntities ) {
			list.add( mainEntityMapToBillMain( ordSalesbillEntity ) );
		}

		return list;
	}

	/**
	 * Builds a sales bill entity from a client-model BillMain, reversing the renames of
	 * mainEntityMapToBillMain. Here the model's red-invoice issue reason is stored as the entity's
	 * making reason.
	 */
	@Override
	public OrdSalesbillEntity mainEntityMapToBillEntity(BillMain billMain) {
		// A null model gives a null entity, so nothing is written for it.
		if ( billMain == null ) {
			return null;
		}

		OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

		// The model id fills the salesbill id here and the entity id a few lines below. Both
		// entity identifiers come from the same source value, so they are equal after this method.
		ordSalesbillEntity.setSalesbillId( billMain.getId() );
		ordSalesbillEntity.setSalesbillNo( billMain.getBillNo() );
		ordSalesbillEntity.setOriginSalesbillNo( billMain.getOriginBillNo() );
		ordSalesbillEntity.setSalesbillType( billMain.getBillType() );
		ordSalesbillEntity.setAbandonFreezeAmountWithTax( billMain.getFreezeAmountWithTax() );
		ordSalesbillEntity.setAbandonFreezeAmountWithoutTax( billMain.getFreezeAmountWithoutTax() );
		ordSalesbillEntity.setAbandonFreezeAmountTaxAmount( billMain.getFreezeAmountTaxAmount() );
		ordSalesbillEntity.setOutterDiscountWithTax( billMain.getOuterDiscountApportionWithTax() );
		ordSalesbillEntity.setOutterDiscountWithoutTax( billMain.getOuterDiscountApportionWithoutTax() );
		ordSalesbillEntity.setInnerDiscountWithTax( billMain.getInnerDiscountApportionWithTax() );
		ordSalesbillEntity.setInnerDiscountWithoutTax( billMain.getInnerDiscountApportionWithoutTax() );
		ordSalesbillEntity.setOutterPrepayAmountWithTax( billMain.getOuterPrepayApportionWithTax() );
		ordSalesbillEntity.setOutterPrepayAmountWithoutTax( billMain.getOuterPrepayApportionWithoutTax() );
		ordSalesbillEntity.setInnerPrepayAmountWithTax( billMain.getInnerPrepayApportionWithTax() );
		ordSalesbillEntity.setInnerPrepayAmountWithoutTax( billMain.getInnerPrepayApportionWithoutTax() );
		ordSalesbillEntity.setModifyMark( billMain.getModifyStatus() );
		// The model's red-invoice issue reason becomes the entity's making reason.
		// mainEntityMapToBillMain does not copy it back, so a round trip through the two
		// client-model methods drops it.
		ordSalesbillEntity.setMakingReason( billMain.getRedInvIssueReason() );
		ordSalesbillEntity.setId( billMain.getId() );
		ordSalesbillEntity.setSellerNo( billMain.getSellerNo() );
		ordSalesbillEntity.setSellerName( billMain.getSellerName() );
		ordSalesbillEntity.setSellerTaxNo( billMain.getSellerTaxNo() );
		ordSalesbillEntity.setSellerTel( billMain.getSellerTel() );
		ordSalesbillEntity.setSellerAddress( billMain.getSellerAddress() );
		ordSalesbillEntity.setSellerBankName( billMain.getSellerBankName() );
		ordSalesbillEntity.setSellerBankAccount( billMain.getSellerBankAccount() );
		ordSalesbillEntity.setSellerGroupId( billMain.getSellerGroupId() );
		ordSalesbillEntity.setSellerId( billMain.getSellerId() );
		ordSalesbillEntity.setPurchaserNo( billMain.getPurchaserNo() );
		ordSalesbillEntity.setPurchaserName( billMain.getPurchaserName() );
		ordSalesbillEntity.setPurchaserTaxNo( billMain.getPurchaserTaxNo() );
		ordSalesbillEntity.setPurchaserTel( billMain.getPurchaserTel() );
		ordSalesbillEntity.setPurchaserAddress( billMain.getPurchaserAddress() );
		ordSalesbillEntity.setPurchaserBankName( billMain.getPurchaserBankName() );
		ordSalesbillEntity.setPurchaserBankAccount( billMain.getPurchaserBankAccount() );
		ordSalesbillEntity.setPurchaserGroupId( billMain.getPurchaserGroupId() );
		ordSalesbillEntity.setPurchaserId( billMain.getPurchaserId() );
		ordSalesbillEntity.setBusinessBillType( billMain.getBusinessBillType() );
		// Tax invoice source is set here among the bill-type fields, while the forward method sets
		// it later. The order makes no difference, because each setter writes a separate field.
		ordSalesbillEntity.setTaxInvoiceSource( billMain.getTaxInvoiceSource() );
		ordSalesbillEntity.setSystemOrig( billMain.getSystemOrig() );
		ordSalesbillEntity.setReceiptType( billMain.getReceiptType() );
		ordSalesbillEntity.setInvoiceType( billMain.getInvoiceType() );
		ordSalesbillEntity.setPriceMethod( billMain.getPriceMethod() );
		ordSalesbillEntity.setAmountWithTax( billMain.getAmountWithTax() );
		ordSalesbillEntity.setAmountWithoutTax( billMain.getAmountWithoutTax() );
		ordSalesbillEntity.setOriginAmount( billMain.getOriginAmount() );
		ordSalesbillEntity.setTaxAmount( billMain.getTaxAmount() );
		ordSalesbillEntity.setAlreadyMakeAmountWithTax( billMain.getAlreadyMakeAmountWithTax() );
		ordSalesbillEntity.setAlreadyMakeAmountWithoutTax( billMain.getAlreadyMakeAmountWithoutTax() );
		ordSalesbillEntity.setAlreadyMakeAmountTaxAmount( billMain.getAlreadyMakeAmountTaxAmount() );
		ordSalesbillEntity.setDiscountWithTaxTotal( billMain.getDiscountWithTaxTotal() );
		ordSalesbillEntity.setDiscountWithoutTaxTotal( billMain.getDiscountWithoutTaxTotal() );
		ordSalesbillEntity.setDiscountTaxAmountTotal( billMain.getDiscountTaxAmountTotal() );
		ordSalesbillEntity.setCooperateFlag( billMain.getCooperateFlag() );
		ordSalesbillEntity.setUploadConfirmFlag( billMain.getUploadConfirmFlag() );
		ordSalesbillEntity.setReceiveConfirmFlag( billMain.getReceiveConfirmFlag() );
		ordSalesbillEntity.setMakeoutStatus( billMain.getMakeoutStatus() );
		ordSalesbillEntity.setStatus( billMain.getStatus() );
		ordSalesbillEntity.setOriginInvoiceNo( billMain.getOriginInvoiceNo() );
		ordSalesbillEntity.setOriginInvoiceCode( billMain.getOriginInvoiceCode() );
		ordSalesbillEntity.setOriginInvoiceType( billMain.getOriginInvoiceType() );
		ordSalesbillEntity.setOriginPaperDrawDate( billMain.getOriginPaperDrawDate() );
		ordSalesbillEntity.setRedNotification( billMain.getRedNotification() );
		ordSalesbillEntity.setCheckerName( billMain.getCheckerName() );
		ordSalesbillEntity.setCashierName( billMain.getCashierName() );
		ordSalesbillEntity.setInvoicerName( billMain.getInvoicerName() );
		ordSalesbillEntity.setReceiveUserEmail( billMain.getReceiveUserEmail() );
		ordSalesbillEntity.setReceiveUserTel( billMain.getReceiveUserTel() );
		ordSalesbillEntity.setCreateUser( billMain.getCreateUser() );
		ordSalesbillEntity.setUpdateUser( billMain.getUpdateUser() );
		ordSalesbillEntity.setSysOrgId( billMain.getSysOrgId() );
		ordSalesbillEntity.setDeleteToken( billMain.getDeleteToken() );
		ordSalesbillEntity.setUsingStatus( billMain.getUsingStatus() );
		ordSalesbillEntity.setSellerTenantId( billMain.getSellerTenantId() );
		ordSalesbillEntity.setPurchaserTenantId( billMain.getPurchaserTenantId() );
		ordSalesbillEntity.setRemark( billMain.getRemark() );
		ordSalesbillEntity.setExt1( billMain.getExt1() );
		ordSalesbillEntity.setExt2( billMain.getExt2() );
		ordSalesbillEntity.setExt3( billMain.getExt3() );
		ordSalesbillEntity.setExt4( billMain.getExt4() );
		ordSalesbillEntity.setExt5( billMain.getExt5() );
		ordSalesbillEntity.setExt6( billMain.getExt6() );
		ordSalesbillEntity.setExt7( billMain.getExt7() );
		ordSalesbillEntity.setExt8( billMain.getExt8() );
		ordSalesbillEntity.setExt9( billMain.getExt9() );
		ordSalesbillEntity.setExt10( billMain.getExt10() );
		ordSalesbillEntity.setExt11( billMain.getExt11() );
		ordSalesbillEntity.setExt12( billMain.getExt12() );
		ordSalesbillEntity.setExt13( billMain.getExt13() );
		ordSalesbillEntity.setExt14( billMain.getExt14() );
		ordSalesbillEntity.setExt15( billMain.getExt15() );
		ordSalesbillEntity.setExt16( billMain.getExt16() );
		ordSalesbillEntity.setExt17( billMain.getExt17() );
		ordSalesbillEntity.setExt18( billMain.getExt18() );
		ordSalesbillEntity.setExt19( billMain.getExt19() );
		ordSalesbillEntity.setExt20( billMain.getExt20() );
		ordSalesbillEntity.setExt21( billMain.getExt21() );
		ordSalesbillEntity.setExt22( billMain.getExt22() );
		ordSalesbillEntity.setExt23( billMain.getExt23() );
		ordSalesbillEntity.setExt24( billMain.getExt24() );
		ordSalesbillEntity.setExt25( billMain.getExt25() );
		// Times are read back with DateUtil.parse. What the entity receives for a null or
		// unreadable string depends on that helper, not on this method.
		ordSalesbillEntity.setCreateTime( DateUtil.parse(billMain.getCreateTime()) );
		ordSalesbillEntity.setUpdateTime( DateUtil.parse(billMain.getUpdateTime()) );

		// Passes the populated entity first and the source model second, the reverse of the order
		// in the forward method. Java picks the overload from the static argument types.
		map(ordSalesbillEntity,billMain);

		return ordSalesbillEntity;
	}

	/**
	 * Converts a list of models by sending each one through mainEntityMapToBillEntity, so every
	 * element gets the same id, reason and time handling.
	 */
	@Override
	public List<OrdSalesbillEntity> mainMapToBillEntities(List<BillMain> billMains) {
		// A null list gives null, and an empty list gives a new empty list. Null elements become
		// null entries in the same positions.
		if ( billMains == null ) {
			return null;
		}

		List<OrdSalesbillEntity> list = new ArrayList<OrdSalesbillEntity>( billMains.size() );
		for ( BillMain billMain : billMains ) {
			list.add( mainEntityMapToBillEntity( billMain ) );
		}

		return list;
	}

	/**
	 * Makes a new entity and copies the listed fields from the old one, with no renaming, no time
	 * conversion and no map call. Each getter's return value goes straight into the new entity's
	 * setter.
	 */
	@Override
	public OrdSalesbillEntity clone(OrdSalesbillEntity old) {
		// A null source gives null rather than a blank entity.
		if ( old == null ) {
			return null;
		}

		OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

		// Unlike the model-to-entity method, the entity id and the salesbill id are copied
		// separately here. Differing values in the source stay different in the copy.
		ordSalesbillEntity.setId( old.getId() );
		ordSalesbillEntity.setSalesbillId( old.getSalesbillId() );
		ordSalesbillEntity.setSalesbillNo( old.getSalesbillNo() );
		ordSalesbillEntity.setOriginSalesbillNo( old.getOriginSalesbillNo() );
		ordSalesbillEntity.setSellerNo( old.getSellerNo() );
		ordSalesbillEntity.setSellerName( old.getSellerName() );
		ordSalesbillEntity.setSellerTaxNo( old.getSellerTaxNo() );
		ordSalesbillEntity.setSellerTel( old.getSellerTel() );
		ordSalesbillEntity.setSellerAddress( old.getSellerAddress() );
		ordSalesbillEntity.setSellerBankName( old.getSellerBankName() );
		ordSalesbillEntity.setSellerBankAccount( old.getSellerBankAccount() );
		ordSalesbillEntity.setSellerGroupId( old.getSellerGroupId() );
		ordSalesbillEntity.setSellerId( old.getSellerId() );
		ordSalesbillEntity.setPurchaserNo( old.getPurchaserNo() );
		ordSalesbillEntity.setPurchaserName( old.getPurchaserName() );
		ordSalesbillEntity.setPurchaserTaxNo( old.getPurchaserTaxNo() );
		ordSalesbillEntity.setPurchaserTel( old.getPurchaserTel() );
		ordSalesbillEntity.setPurchaserAddress( old.getPurchaserAddress() );
		ordSalesbillEntity.setPurchaserBankName( old.getPurchaserBankName() );
		ordSalesbillEntity.setPurchaserBankAccount( old.getPurchaserBankAccount() );
		ordSalesbillEntity.setPurchaserGroupId( old.getPurchaserGroupId() );
		ordSalesbillEntity.setPurchaserId( old.getPurchaserId() );
		ordSalesbillEntity.setBusinessBillType( old.getBusinessBillType() );
		ordSalesbillEntity.setTaxInvoiceSource( old.getTaxInvoiceSource() );
		ordSalesbillEntity.setSystemOrig( old.getSystemOrig() );
		ordSalesbillEntity.setSalesbillType( old.getSalesbillType() );
		ordSalesbillEntity.setReceiptType( old.getReceiptType() );
		ordSalesbillEntity.setInvoiceType( old.getInvoiceType() );
		ordSalesbillEntity.setPriceMethod( old.getPriceMethod() );
		ordSalesbillEntity.setAmountWithTax( old.getAmountWithTax() );
		ordSalesbillEntity.setAmountWithoutTax( old.getAmountWithoutTax() );
		ordSalesbillEntity.setOriginAmount( old.getOriginAmount() );
		ordSalesbillEntity.setTaxAmount( old.getTaxAmount() );
		ordSalesbillEntity.setAlreadyMakeAmountWithTax( old.getAlreadyMakeAmountWithTax() );
		ordSalesbillEntity.setAlreadyMakeAmountWithoutTax( old.getAlreadyMakeAmountWithoutTax() );
		ordSalesbillEntity.setAlreadyMakeAmountTaxAmount( old.getAlreadyMakeAmountTaxAmount() );
		ordSalesbillEntity.setAbandonFreezeAmountWithTax( old.getAbandonFreezeAmountWithTax() );
		ordSalesbillEntity.setAbandonFreezeAmountWithoutTax( old.getAbandonFreezeAmountWithoutTax() );
		ordSalesbillEntity.setAbandonFreezeAmountTaxAmount( old.getAbandonFreezeAmountTaxAmount() );
		ordSalesbillEntity.setDiscountWithTaxTotal( old.getDiscountWithTaxTotal() );
		ordSalesbillEntity.setDiscountWithoutTaxTotal( old.getDiscountWithoutTaxTotal() );
		ordSalesbillEntity.setDiscountTaxAmountTotal( old.getDiscountTaxAmountTotal() );
		ordSalesbillEntity.setOutterDiscountWithTax( old.getOutterDiscountWithTax() );
		ordSalesbillEntity.setOutterDiscountWithoutTax( old.getOutterDiscountWithoutTax() );
		ordSalesbillEntity.setInnerDiscountWithTax( old.getInnerDiscountWithTax() );
		ordSalesbillEntity.setInnerDiscountWithoutTax( old.getInnerDiscountWithoutTax() );
		ordSalesbillEntity.setOutterPrepayAmountWithTax( old.getOutterPrepayAmountWithTax() );
		ordSalesbillEntity.setOutterPrepayAmountWithoutTax( old.getOutterPrepayAmountWithoutTax() );
		ordSalesbillEntity.setInnerPrepayAmountWithTax( old.getInnerPrepayAmountWithTax() );
		ordSalesbillEntity.setInnerPrepayAmountWithoutTax( old.getInnerPrepayAmountWithoutTax() );
		ordSalesbillEntity.setCooperateFlag( old.getCooperateFlag() );
		ordSalesbillEntity.setUploadConfirmFlag( old.getUploadConfirmFlag() );
		ordSalesbillEntity.setReceiveConfirmFlag( old.getReceiveConfirmFlag() );
		ordSalesbillEntity.setMakeoutStatus( old.getMakeoutStatus() );
		ordSalesbillEntity.setStatus( old.getStatus() );
		ordSalesbillEntity.setModifyMark( old.getModifyMark() );
		// Cooperate modify status is copied only by this method. Neither client-model conversion
		// reads or writes it.
		ordSalesbillEntity.setCooperateModifyStatus( old.getCooperateModifyStatus() );
		ordSalesbillEntity.setOriginInvoiceNo( old.getOriginInvoiceNo() );
		ordSalesbillEntity.setOriginInvoiceCode( old.getOriginInvoiceCode() );
		ordSalesbillEntity.setOriginInvoiceType( old.getOriginInvoiceType() );
		ordSalesbillEntity.setOriginPaperDrawDate( old.getOriginPaperDrawDate() );
		ordSalesbillEntity.setRedNotification( old.getRedNotification() );
		ordSalesbillEntity.setCheckerName( old.getCheckerName() );
		ordSalesbillEntity.setCashierName( old.getCashierName() );
		ordSalesbillEntity.setInvoicerName( old.getInvoicerName() );
		ordSalesbillEntity.setReceiveUserEmail( old.getReceiveUserEmail() );
		ordSalesbillEntity.setReceiveUserTel( old.getReceiveUserTel() );
		// Create and update times are passed through as the getters return them, with no DateUtil
		// call. The copy holds the same values as the source, not reformatted ones.
		ordSalesbillEntity.setCreateTime( old.getCreateTime() );
		ordSalesbillEntity.setCreateUser( old.getCreateUser() );
		ordSalesbillEntity.setUpdateTime( old.getUpdateTime() );
		ordSalesbillEntity.setUpdateUser( old.getUpdateUser() );
		ordSalesbillEntity.setSysOrgId( old.getSysOrgId() );
		ordSalesbillEntity.setDeleteToken( old.getDeleteToken() );
		ordSalesbillEntity.setUsingStatus( old.getUsingStatus() );
		// The customer number, the addressee and logistic fields and direction appear only in this
		// method. A round trip through a model would not keep them, but a clone does.
		ordSalesbillEntity.setCustomerNo( old.getCustomerNo() );
		ordSalesbillEntity.setAddressee( old.getAddressee() );
		ordSalesbillEntity.setAddresseeTel( old.getAddresseeTel() );
		ordSalesbillEntity.setAddresseeProvince( old.getAddresseeProvince() );
		ordSalesbillEntity.setAddresseeCity( old.getAddresseeCity() );
		ordSalesbillEntity.setAddresseeCounty( old.getAddresseeCounty() );
		ordSalesbillEntity.setDirection( old.getDirection() );
		ordSalesbillEntity.setLogisticRemark( old.getLogisticRemark() );
		ordSalesbillEntity.setSellerTenantId( old.getSellerTenantId() );
		ordSalesbillEntity.setPurchaserTenantId( old.getPurchaserTenantId() );
		ordSalesbillEntity.setRemark( old.getRemark() );
		ordSalesbillEntity.setExt1( old.getExt1() );
		ordSalesbillEntity.setExt2( old.getExt2() );
		ordSalesbillEntity.setExt3( old.getExt3() );
		ordSalesbillEntity.setExt4( old.getExt4() );
		ordSalesbillEntity.setExt5( old.getExt5() );
		ordSalesbillEntity.setExt6( old.getExt6() );
		ordSalesbillEntity.setExt7( old.getExt7() );
		ordSalesbillEntity.setExt8( old.getExt8() );
		ordSalesbillEntity.setExt9( old.getExt9() );
		ordSalesbillEntity.setExt10( old.getExt10() );
		ordSalesbillEntity.setExt11( old.getExt11() );
		ordSalesbillEntity.setExt12( old.getExt12() );
		ordSalesbillEntity.setExt13( old.getExt13() );
		ordSalesbillEntity.setExt14( old.getExt14() );
		ordSalesbillEntity.setExt15( old.getExt15() );
		ordSalesbillEntity.setExt16( old.getExt16() );
		ordSalesbillEntity.setExt17( old.getExt17() );
		ordSalesbillEntity.setExt18( old.getExt18() );
		ordSalesbillEntity.setExt19( old.getExt19() );
		ordSalesbillEntity.setExt20( old.getExt20() );
		ordSalesbillEntity.setExt21( old.getExt21() );
		ordSalesbillEntity.setExt22( old.getExt22() );
		ordSalesbillEntity.setExt23( old.getExt23() );
		ordSalesbillEntity.setExt24( old.getExt24() );
		ordSalesbillEntity.setExt25( old.getExt25() );
		// These trailing fields, from operator id to mapping event id, are also copied only here.
		// They include making reason, which the client-model conversion to a model does not carry.
		ordSalesbillEntity.setOperatorId( old.getOperatorId() );
		ordSalesbillEntity.setSellerTitleId( old.getSellerTitleId() );
		ordSalesbillEntity.setPurchaserTitleId( old.getPurchaserTitleId() );
		ordSalesbillEntity.setAuditStatus( old.getAuditStatus() );
		ordSalesbillEntity.setSystemOrigType( old.getSystemOrigType() );
		ordSalesbillEntity.setApplyInvalidFlag( old.getApplyInvalidFlag() );
		ordSalesbillEntity.setMatchStatus( old.getMatchStatus() );
		ordSalesbillEntity.setMakingReason( old.getMakingReason() );
		ordSalesbillEntity.setImportBatchNo( old.getImportBatchNo() );
		ordSalesbillEntity.setPosDate( old.getPosDate() );
		ordSalesbillEntity.setChannel( old.getChannel() );
		ordSalesbillEntity.setProcessRemark( old.getProcessRemark() );
		ordSalesbillEntity.setPurchaserType( old.getPurchaserType() );
		ordSalesbillEntity.setActive( old.getActive() );
		ordSalesbillEntity.setGeneration( old.getGeneration() );
		ordSalesbillEntity.setHasBalance( old.getHasBalance() );
		ordSalesbillEntity.setUniqueKey( old.getUniqueKey() );
		ordSalesbillEntity.setRootBizorderId( old.getRootBizorderId() );
		ordSalesbillEntity.setStates( old.getStates() );
		ordSalesbillEntity.setMappingEventId( old.getMappingEventId() );

		// No map overload is called, so the result holds only the fields listed above.
		return ordSalesbillEntity;
	}

	/**
	 * Builds the receipt-package BillMain from a sales bill entity. The copies and renames match
	 * mainEntityMapToBillMain, with two differences: the making reason is carried as the
	 * red-invoice issue reason, and the ext fields are not copied.
	 */
	@Override
	public com.calnelor.receipt.vo.BillMain convertToBillMain(OrdSalesbillEntity salesbillEntity) {
		// A null entity gives a null receipt model.
		if ( salesbillEntity == null ) {
			return null;
		}

		// The fully qualified name is needed because the imported BillMain in this file is the
		// client-model class with the same simple name.
		com.calnelor.receipt.vo.BillMain billMain = new com.calnelor.receipt.vo.BillMain();

		billMain.setId( salesbillEntity.getSalesbillId() );
		billMain.setBillNo( salesbillEntity.getSalesbillNo() );
		billMain.setOriginBillNo( salesbillEntity.getOriginSalesbillNo() );
		billMain.setBillType( salesbillEntity.getSalesbillType() );
		billMain.setFreezeAmountWithTax( salesbillEntity.getAbandonFreezeAmountWithTax() );
		billMain.setFreezeAmountWithoutTax( salesbillEntity.getAbandonFreezeAmountWithoutTax() );
		billMain.setFreezeAmountTaxAmount( salesbillEntity.getAbandonFreezeAmountTaxAmount() );
		billMain.setOuterDiscountApportionWithTax( salesbillEntity.getOutterDiscountWithTax() );
		billMain.setOuterDiscountApportionWithoutTax( salesbillEntity.getOutterDiscountWithoutTax() );
		billMain.setInnerDiscountApportionWithTax( salesbillEntity.getInnerDiscountWithTax() );
		billMain.setInnerDiscountApportionWithoutTax( salesbillEntity.getInnerDiscountWithoutTax() );
		billMain.setOuterPrepayApportionWithTax( salesbillEntity.getOutterPrepayAmountWithTax() );
		billMain.setOuterPrepayApportionWithoutTax( salesbillEntity.getOutterPrepayAmountWithoutTax() );
		billMain.setInnerPrepayApportionWithTax( salesbillEntity.getInnerPrepayAmountWithTax() );
		billMain.setInnerPrepayApportionWithoutTax( salesbillEntity.getInnerPrepayAmountWithoutTax() );
		billMain.setModifyStatus( salesbillEntity.getModifyMark() );
		// Unlike mainEntityMapToBillMain, the making reason is passed on here as the red-invoice
		// issue reason.
		billMain.setRedInvIssueReason( salesbillEntity.getMakingReason() );
		billMain.setSellerNo( salesbillEntity.getSellerNo() );
		billMain.setSellerName( salesbillEntity.getSellerName() );
		billMain.setSellerTaxNo( salesbillEntity.getSellerTaxNo() );
		billMain.setSellerTel( salesbillEntity.getSellerTel() );
		billMain.setSellerAddress( salesbillEntity.getSellerAddress() );
		billMain.setSellerBankName( salesbillEntity.getSellerBankName() );
		billMain.setSellerBankAccount( salesbillEntity.getSellerBankAccount() );
		billMain.setSellerGroupId( salesbillEntity.getSellerGroupId() );
		billMain.setSellerId( salesbillEntity.getSellerId() );
		billMain.setPurchaserNo( salesbillEntity.getPurchaserNo() );
		billMain.setPurchaserName( salesbillEntity.getPurchaserName() );
		billMain.setPurchaserTaxNo( salesbillEntity.getPurchaserTaxNo() );
		billMain.setPurchaserTel( salesbillEntity.getPurchaserTel() );
		billMain.setPurchaserAddress( salesbillEntity.getPurchaserAddress() );
		billMain.setPurchaserBankName( salesbillEntity.getPurchaserBankName() );
		billMain.setPurchaserBankAccount( salesbillEntity.getPurchaserBankAccount() );
		billMain.setPurchaserGroupId( salesbillEntity.getPurchaserGroupId() );
		billMain.setPurchaserId( salesbillEntity.getPurchaserId() );
		billMain.setBusinessBillType( salesbillEntity.getBusinessBillType() );
		billMain.setSystemOrig( salesbillEntity.getSystemOrig() );
		billMain.setReceiptType( salesbillEntity.getReceiptType() );
		billMain.setInvoiceType( salesbillEntity.getInvoiceType() );
		billMain.setPriceMethod( salesbillEntity.getPriceMethod() );
		billMain.setAmountWithTax( salesbillEntity.getAmountWithTax() );
		billMain.setAmountWithoutTax( salesbillEntity.getAmountWithoutTax() );
		billMain.setOriginAmount( salesbillEntity.getOriginAmount() );
		billMain.setTaxAmount( salesbillEntity.getTaxAmount() );
		billMain.setAlreadyMakeAmountWithTax( salesbillEntity.getAlreadyMakeAmountWithTax() );
		billMain.setAlreadyMakeAmountWithoutTax( salesbillEntity.getAlreadyMakeAmountWithoutTax() );
		billMain.setAlreadyMakeAmountTaxAmount( salesbillEntity.getAlreadyMakeAmountTaxAmount() );
		billMain.setDiscountWithTaxTotal( salesbillEntity.getDiscountWithTaxTotal() );
		billMain.setDiscountWithoutTaxTotal( salesbillEntity.getDiscountWithoutTaxTotal() );
		billMain.setDiscountTaxAmountTotal( salesbillEntity.getDiscountTaxAmountTotal() );
		billMain.setCooperateFlag( salesbillEntity.getCooperateFlag() );
		billMain.setUploadConfirmFlag( salesbillEntity.getUploadConfirmFlag() );
		billMain.setReceiveConfirmFlag( salesbillEntity.getReceiveConfirmFlag() );
		billMain.setMakeoutStatus( salesbillEntity.getMakeoutStatus() );
		billMain.setStatus( salesbillEntity.getStatus() );
		billMain.setOriginInvoiceNo( salesbillEntity.getOriginInvoiceNo() );
		billMain.setOriginInvoiceCode( salesbillEntity.getOriginInvoiceCode() );
		billMain.setOriginInvoiceType( salesbillEntity.getOriginInvoiceType() );
		billMain.setOriginPaperDrawDate( salesbillEntity.getOriginPaperDrawDate() );
		billMain.setRedNotification( salesbillEntity.getRedNotification() );
		billMain.setCheckerName( salesbillEntity.getCheckerName() );
		billMain.setCashierName( salesbillEntity.getCashierName() );
		billMain.setInvoicerName( salesbillEntity.getInvoicerName() );
		billMain.setReceiveUserEmail( salesbillEntity.getReceiveUserEmail() );
		billMain.setReceiveUserTel( salesbillEntity.getReceiveUserTel() );
		billMain.setCreateUser( salesbillEntity.getCreateUser() );
		billMain.setUpdateUser( salesbillEntity.getUpdateUser() );
		billMain.setSysOrgId( salesbillEntity.getSysOrgId() );
		billMain.setDeleteToken( salesbillEntity.getDeleteToken() );
		billMain.setUsingStatus( salesbillEntity.getUsingStatus() );
		billMain.setSellerTenantId( salesbillEntity.getSellerTenantId() );
		billMain.setPurchaserTenantId( salesbillEntity.getPurchaserTenantId() );
		billMain.setRemark( salesbillEntity.getRemark() );
		// The list ends with tax invoice source and does not copy Ext1 to Ext25, so the receipt
		// model gets none of those values from this method.
		billMain.setTaxInvoiceSource( salesbillEntity.getTaxInvoiceSource() );
		// Times use the same DateUtil.format23 conversion as the client-model method, so both
		// model types hold them in the same form.
		billMain.setCreateTime( DateUtil.format23(salesbillEntity.getCreateTime()) );
		billMain.setUpdateTime( DateUtil.format23(salesbillEntity.getUpdateTime()) );

		// The target's static type is the receipt BillMain, so Java picks the map overload for
		// that type, which need not be the one used by mainEntityMapToBillMain.
		map(billMain,salesbillEntity);

		return billMain;
	}

	/**
	 * Converts a list of entities to receipt models by sending each one through convertToBillMain,
	 * so every element drops the ext fields and carries the red-invoice issue reason.
	 */
	@Override
	public List<com.calnelor.receipt.vo.BillMain> convertToBillMains(List<OrdSalesbillEntity> salesbillEntityList) {
		// A null list gives null, and an empty list gives a new empty list.
		if ( salesbillEntityList == null ) {
			return null;
		}

		// The list is pre-sized to the input size and keeps input order. A null entity becomes a
		// null entry, because convertToBillMain returns null for it.
		List<com.calnelor.receipt.vo.BillMain> list = new ArrayList<com.calnelor.receipt.vo.BillMain>( salesbillEntityList.size() );
		for ( OrdSalesbillEntity ordSalesbillEntity : salesbillEntityList ) {
			list.add( convertToBillMain( ordSalesbillEntity ) );
		}

		return list;
	}
}
