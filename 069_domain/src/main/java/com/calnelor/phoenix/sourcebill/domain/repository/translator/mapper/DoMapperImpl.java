/*
 * Copies bill data both ways between the domain models (SourceBill, SourceBillDetail, BaseModel)
 * and their persistence Do counterparts. The update methods turn a Do into a domain object by
 * writing into a target that already exists. Each nested group in that target is reused when it is
 * present, created when it is missing, and set to null when the source group is null. The
 * Do-building methods instead build a fresh Do graph through protected helpers, and each helper
 * returns null for null input. The class keeps no state, so calls don't depend on each other or on
 * their order.
 */
package com.calnelor.phoenix.sourcebill.domain.repository.translator.mapper;

import com.calnelor.phoenix.sourcebill.common.dao.model.RowInfoDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.SourceBillDetailDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.SourceBillDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.SpecialAdditionDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.VehicleDo;
import com.calnelor.phoenix.sourcebill.domain.model.BaseModel;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBillDetail;
import com.calnelor.phoenix.sourcebill.domain.model.SpecialAddition;
import com.calnelor.phoenix.sourcebill.domain.model.Vehicle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;


/**
 * Protected helpers come in pairs, one per nested type. The Do-to-domain helpers fill a target
 * they are given, and the domain-to-Do helpers return a new object. Names ending in 1 are the
 * detail-level variants of nested types that share a simple name with a bill-level type.
 */
public class DoMapperImpl implements DoMapper {

	/**
	 * Copies the three audit-user fields without any condition, so a null value in the source
	 * overwrites a non-null value in the target. No other BaseModel state is touched.
	 */
	@Override
	public void updateBaseModelFromRowInfoDo(RowInfoDo source, BaseModel target) {
		// A null source leaves the target as it was. The target is not checked, so a null target
		// with a non-null source throws NullPointerException at the first setter.
		if ( source == null ) 
			return;
		target.setCreatedBy(source.getCreatedBy());
		target.setUpdatedBy(source.getUpdatedBy());
		target.setDeletedBy(source.getDeletedBy());
	}

	/**
	 * Example: if allModifiedFields() holds only the key "updatedBy", the target ends with
	 * createdBy = null, updatedBy = the source's value and deletedBy = null. Any value the target
	 * held before is lost.
	 */
	@Override
	public void updateRowInfoDoFromBaseModelForChanged(BaseModel source, RowInfoDo target) {
		if ( source == null ) 
			return;
		// only fields recorded as modified are copied; the rest are cleared
		target.setCreatedBy(source.allModifiedFields().containsKey("createdBy") ? source.getCreatedBy() : null);
		// The keys are literal property names. If a property is renamed, this string no longer
		// matches, and the field is always written as null.
		target.setUpdatedBy(source.allModifiedFields().containsKey("updatedBy") ? source.getUpdatedBy() : null);
		target.setDeletedBy(source.allModifiedFields().containsKey("deletedBy") ? source.getDeletedBy() : null);
	}

	/**
	 * Copies the scalar fields first, then each nested group with the same three-way rule.
	 * Existing nested objects are updated in place, missing ones are created, and groups that are
	 * null in the source become null in the target.
	 */
	@Override
	public void updateSourceBillFromSourceBillDo(SourceBillDo source, SourceBill target) {
		if ( source == null ) 
			return;
		target.setSourceBillNo(source.getSourceBillNo());
		target.setSourceBillType(source.getSourceBillType());
		target.setInvoiceKind(source.getInvoiceKind());
		target.setTaxInvoiceSource(source.getTaxInvoiceSource());
		target.setPricingMethod(source.getPricingMethod());
		target.setRemark(source.getRemark());
		target.setIssuerFrom(source.getIssuerFrom());
		// Unlike the groups below, the uploader is always replaced by a new object or by null; it
		// is never updated in place.
		target.setUploader(sourceBillUploaderFromSourceBillDoUploaderDo(source.getUploader()));
		// Reusing target.getAmount() when it exists keeps that object's identity, so any reference
		// to it sees the new values. If the source Amount is non-null and the target's is null, a
		// new SourceBill.Amount is created and then filled.
		if (source.getAmount() != null) {
			if (target.getAmount() == null) {
				target.setAmount(new SourceBill.Amount());
			}
			// The helper copies every field, including nulls, so every field of the target Amount
			// is overwritten.
			amountDoToAmount(source.getAmount(), target.getAmount());
		}
		else {
			// A null source group clears the whole target group instead of leaving stale values in
			// it.
			target.setAmount(null);
		}
		if (source.getAllocationDiscount() != null) {
			if (target.getAllocationDiscount() == null) {
				target.setAllocationDiscount(new SourceBill.AllocationDiscount());
			}
			allocationDiscountDoToAllocationDiscount(source.getAllocationDiscount(), target.getAllocationDiscount());
		}
		else {
			target.setAllocationDiscount(null);
		}
		if (source.getAvailableAmount() != null) {
			if (target.getAvailableAmount() == null) {
				target.setAvailableAmount(new SourceBill.AvailableAmount());
			}
			availableAmountDoToAvailableAmount(source.getAvailableAmount(), target.getAvailableAmount());
		}
		else {
			target.setAvailableAmount(null);
		}
		if (source.getExtensionField() != null) {
			if (target.getExtensionField() == null) {
				target.setExtensionField(new SourceBill.ExtensionField());
			}
			extensionFieldDoToExtensionField(source.getExtensionField(), target.getExtensionField());
		}
		else {
			target.setExtensionField(null);
		}
		if (source.getBusinessField() != null) {
			if (target.getBusinessField() == null) {
				target.setBusinessField(new SourceBill.BusinessField());
			}
			businessFieldDoToBusinessField(source.getBusinessField(), target.getBusinessField());
		}
		else {
			target.setBusinessField(null);
		}
		if (source.getRedField() != null) {
			if (target.getRedField() == null) {
				target.setRedField(new SourceBill.RedField());
			}
			redFieldDoToRedField(source.getRedField(), target.getRedField());
		}
		else {
			target.setRedField(null);
		}
		if (source.getOperator() != null) {
			if (target.getOperator() == null) {
				target.setOperator(new SourceBill.Operator());
			}
			operatorDoToOperator(source.getOperator(), target.getOperator());
		}
		else {
			target.setOperator(null);
		}
		if (source.getReceiver() != null) {
			if (target.getReceiver() == null) {
				target.setReceiver(new SourceBill.Receiver());
			}
			receiverDoToReceiver(source.getReceiver(), target.getReceiver());
		}
		else {
			target.setReceiver(null);
		}
		if (source.getIssueControl() != null) {
			if (target.getIssueControl() == null) {
				target.setIssueControl(new SourceBill.IssueControl());
			}
			issueControlDoToIssueControl(source.getIssueControl(), target.getIssueControl());
		}
		else {
			target.setIssueControl(null);
		}
		// When the target already has a map, its contents are replaced in place. Example: target
		// {a=1} and source {b=2} leave the same map instance holding only {b=2}.
		if ( target.getTenantCustomizedField() != null ) {
			java.util.Map<String, Object> map = source.getTenantCustomizedField();
			if ( map != null ) {
				target.getTenantCustomizedField().clear();
				target.getTenantCustomizedField().putAll( map );
			}
            else {
                // A null source map drops the target's map entirely, which matches the nulling
                // rule for nested groups.
                target.setTenantCustomizedField( null );
            }
		}
		else {
			// With no target map, a new LinkedHashMap copy keeps the source's iteration order. If
			// the source map is also null, the target stays null.
			java.util.Map<String, Object> map = source.getTenantCustomizedField();
			if ( map != null ) {
				// The copy is shallow, so the Object values are shared with the Do's map.
				target.setTenantCustomizedField( new LinkedHashMap<String, Object>( map ) );
			}
		}
	}

	/**
	 * Follows the same in-place rules as the bill-level update, but for a detail line: scalars
	 * first, then the item, amount, available amount, business, extension, special-addition and
	 * vehicle groups, then the tenant map.
	 */
	@Override
	public void updateSourceBillDetailFromSourceBillDetailDo(SourceBillDetailDo source, SourceBillDetail target) {
		if ( source == null ) 
			return;
		target.setSourceBillDetailNo(source.getSourceBillDetailNo());
		target.setInvoiceKind(source.getInvoiceKind());
		target.setRemark(source.getRemark());
		target.setItemTypeCode(source.getItemTypeCode());
		if (source.getItem() != null) {
			if (target.getItem() == null) {
				target.setItem(new SourceBillDetail.Item());
			}
			itemDoToItem(source.getItem(), target.getItem());
		}
		else {
			target.setItem(null);
		}
		if (source.getAmount() != null) {
			if (target.getAmount() == null) {
				target.setAmount(new SourceBillDetail.Amount());
			}
			// amountDoToAmount1 is the detail-level copy, which includes tax rate, deduction and
			// the outer and inner discount triples.
			amountDoToAmount1(source.getAmount(), target.getAmount());
		}
		else {
			target.setAmount(null);
		}
		if (source.getAvailableAmount() != null) {
			if (target.getAvailableAmount() == null) {
				target.setAvailableAmount(new SourceBillDetail.AvailableAmount());
			}
			availableAmountDoToAvailableAmount1(source.getAvailableAmount(), target.getAvailableAmount());
		}
		else {
			target.setAvailableAmount(null);
		}
		if (source.getBusinessField() != null) {
			if (target.getBusinessField() == null) {
				target.setBusinessField(new SourceBillDetail.BusinessField());
			}
			businessFieldDoToBusinessField1(source.getBusinessField(), target.getBusinessField());
		}
		else {
			target.setBusinessField(null);
		}
		if (source.getExtensionField() != null) {
			if (target.getExtensionField() == null) {
				target.setExtensionField(new SourceBillDetail.ExtensionField());
			}
			extensionFieldDoToExtensionField1(source.getExtensionField(), target.getExtensionField());
		}
		else {
			target.setExtensionField(null);
		}
		if (source.getDetailSpecialAddition() != null) {
			if (target.getDetailSpecialAddition() == null) {
				target.setDetailSpecialAddition(new SourceBillDetail.DetailSpecialAddition());
			}
			// The special addition holds further nested groups and a list, which the helper
			// updates with the same reuse-or-create rules.
			detailSpecialAdditionDoToDetailSpecialAddition(source.getDetailSpecialAddition(), target.getDetailSpecialAddition());
		}
		else {
			target.setDetailSpecialAddition(null);
		}
		if (source.getVehicle() != null) {
			if (target.getVehicle() == null) {
				target.setVehicle(new Vehicle());
			}
			// Vehicle and VehicleDo are top-level types rather than nested ones, but the
			// reuse-or-create rule is the same.
			vehicleDoToVehicle(source.getVehicle(), target.getVehicle());
		}
		else {
			target.setVehicle(null);
		}
		// Same tenant-map rule as on the bill: clear and refill the existing map, drop it when the
		// source map is null, or copy into a new LinkedHashMap.
		if ( target.getTenantCustomizedField() != null ) {
			java.util.Map<String, Object> map = source.getTenantCustomizedField();
			if ( map != null ) {
				target.getTenantCustomizedField().clear();
				target.getTenantCustomizedField().putAll( map );
			}
            else {
                target.setTenantCustomizedField( null );
            }
		}
		else {
			java.util.Map<String, Object> map = source.getTenantCustomizedField();
			if ( map != null ) {
				target.setTenantCustomizedField( new LinkedHashMap<String, Object>( map ) );
			}
		}
	}

	/**
	 * Builds a new SourceBillDo. Each nested group comes from a helper that returns null for a
	 * null domain group, so null groups stay null and no empty Do objects are created.
	 */
	@Override
	public SourceBillDo sourceBillDoFromSourceBill(SourceBill source) {
		if ( source == null ) 
			return null;
		SourceBillDo target = new SourceBillDo();
		target.setSourceBillNo(source.getSourceBillNo());
		target.setSourceBillType(source.getSourceBillType());
		target.setInvoiceKind(source.getInvoiceKind());
		target.setTaxInvoiceSource(source.getTaxInvoiceSource());
		target.setPricingMethod(source.getPricingMethod());
		target.setRemark(source.getRemark());
		target.setIssuerFrom(source.getIssuerFrom());
		// Produces a new UploaderDo whenever the domain uploader is non-null, and null otherwise.
		target.setUploader(sourceBillDoUploaderDoFromSourceBillUploader(source.getUploader()));
		target.setAmount(amountToAmountDo(source.getAmount()) );
		target.setAllocationDiscount(allocationDiscountToAllocationDiscountDo(source.getAllocationDiscount()) );
		target.setAvailableAmount(availableAmountToAvailableAmountDo(source.getAvailableAmount()) );
		target.setExtensionField(extensionFieldToExtensionFieldDo(source.getExtensionField()) );
		target.setBusinessField(businessFieldToBusinessFieldDo(source.getBusinessField()) );
		target.setRedField(redFieldToRedFieldDo(source.getRedField()) );
		target.setOperator(operatorToOperatorDo(source.getOperator()) );
		target.setReceiver(receiverToReceiverDo(source.getReceiver()) );
		target.setIssueControl(issueControlToIssueControlDo(source.getIssueControl()) );
		// When the domain map is null the setter is not called, so the field keeps whatever value
		// a new SourceBillDo starts with.
		java.util.Map<String, Object> map = source.getTenantCustomizedField();
		if ( map != null ) {
			target.setTenantCustomizedField( new LinkedHashMap<String, Object>( map ) );
		}
		return target;
	}

	/**
	 * Returns null for null input; for any other input it returns a new UploaderDo built with its
	 * no-argument constructor.
	 */
	@Override
	public SourceBillDo.UploaderDo sourceBillDoUploaderDoFromSourceBillUploader(SourceBill.Uploader source) {
		if ( source == null ) 
			return null;
		SourceBillDo.UploaderDo target = new SourceBillDo.UploaderDo();
		return target;
	}

	/**
	 * Returns null for null input; for any other input it returns a new Uploader built with its
	 * no-argument constructor. The update method assigns this result directly to the target.
	 */
	@Override
	public SourceBill.Uploader sourceBillUploaderFromSourceBillDoUploaderDo(SourceBillDo.UploaderDo source) {
		if ( source == null ) 
			return null;
		SourceBill.Uploader target = new SourceBill.Uploader();
		return target;
	}

	/**
	 * Mirrors sourceBillDoFromSourceBill for a detail line. It builds a new Do, converts each
	 * nested group through a helper that maps null to null, and copies the tenant map only when
	 * one is present.
	 */
	@Override
	public SourceBillDetailDo sourceBillDetailDoFromSourceBillDetail(SourceBillDetail source) {
		if ( source == null ) 
			return null;
		SourceBillDetailDo target = new SourceBillDetailDo();
		target.setSourceBillDetailNo(source.getSourceBillDetailNo());
		target.setInvoiceKind(source.getInvoiceKind());
		target.setRemark(source.getRemark());
		target.setItemTypeCode(source.getItemTypeCode());
		target.setItem(itemToItemDo(source.getItem()) );
		target.setAmount(amountToAmountDo1(source.getAmount()) );
		target.setAvailableAmount(availableAmountToAvailableAmountDo1(source.getAvailableAmount()) );
		target.setBusinessField(businessFieldToBusinessFieldDo1(source.getBusinessField()) );
		target.setExtensionField(extensionFieldToExtensionFieldDo1(source.getExtensionField()) );
		target.setDetailSpecialAddition(detailSpecialAdditionToDetailSpecialAdditionDo(source.getDetailSpecialAddition()) );
		target.setVehicle(vehicleToVehicleDo(source.getVehicle()) );
		// If the map is null the setter is skipped, so the new Do keeps its initial value for this
		// field.
		java.util.Map<String, Object> map = source.getTenantCustomizedField();
		if ( map != null ) {
			target.setTenantCustomizedField( new LinkedHashMap<String, Object>( map ) );
		}
		return target;
	}

	/**
	 * Copies all three audit fields whether or not they were modified. This differs from
	 * updateRowInfoDoFromBaseModelForChanged, which writes null for any field not listed as
	 * modified.
	 */
	@Override
	public RowInfoDo rowInfoDoFromBaseModel(BaseModel source) {
		if ( source == null ) 
			return null;
		RowInfoDo target = new RowInfoDo();
		target.setCreatedBy(source.getCreatedBy());
		target.setUpdatedBy(source.getUpdatedBy());
		target.setDeletedBy(source.getDeletedBy());
		return target;
	}

	/**
	 * Copies the six total fields. The null guard repeats the caller's check, so the helper is
	 * also harmless when called directly with null.
	 */
	protected void amountDoToAmount(SourceBillDo.AmountDo source, SourceBill.Amount target) {
		if ( source == null ) 
			return;
		target.setAmountWithTax(source.getAmountWithTax());
		target.setAmountWithoutTax(source.getAmountWithoutTax());
		target.setTaxAmount(source.getTaxAmount());
		target.setDiscountWithTaxTotal(source.getDiscountWithTaxTotal());
		target.setDiscountWithoutTaxTotal(source.getDiscountWithoutTaxTotal());
		target.setDiscountTaxTotal(source.getDiscountTaxTotal());
	}

	/**
	 * Copies the four discount fields into the existing target.
	 */
	protected void allocationDiscountDoToAllocationDiscount(SourceBillDo.AllocationDiscountDo source, SourceBill.AllocationDiscount target) {
		if ( source == null ) 
			return;
		target.setOuterDiscountWithTax(source.getOuterDiscountWithTax());
		target.setOuterDiscountWithoutTax(source.getOuterDiscountWithoutTax());
		target.setInnerDiscountWithTax(source.getInnerDiscountWithTax());
		target.setInnerDiscountWithoutTax(source.getInnerDiscountWithoutTax());
	}

	/**
	 * Copies the three available-amount fields into the existing target.
	 */
	protected void availableAmountDoToAvailableAmount(SourceBillDo.AvailableAmountDo source, SourceBill.AvailableAmount target) {
		if ( source == null ) 
			return;
		target.setAvailableAmountWithTax(source.getAvailableAmountWithTax());
		target.setAvailableAmountWithoutTax(source.getAvailableAmountWithoutTax());
		target.setAvailableTaxAmount(source.getAvailableTaxAmount());
	}

	/**
	 * Copies all 25 extension slots from the bill-level Do in order. The detail variant copies
	 * only 20.
	 */
	protected void extensionFieldDoToExtensionField(SourceBillDo.ExtensionFieldDo source, SourceBill.ExtensionField target) {
		if ( source == null ) 
			return;
		target.setExt1(source.getExt1());
		target.setExt2(source.getExt2());
		target.setExt3(source.getExt3());
		target.setExt4(source.getExt4());
		target.setExt5(source.getExt5());
		target.setExt6(source.getExt6());
		target.setExt7(source.getExt7());
		target.setExt8(source.getExt8());
		target.setExt9(source.getExt9());
		target.setExt10(source.getExt10());
		target.setExt11(source.getExt11());
		target.setExt12(source.getExt12());
		target.setExt13(source.getExt13());
		target.setExt14(source.getExt14());
		target.setExt15(source.getExt15());
		target.setExt16(source.getExt16());
		target.setExt17(source.getExt17());
		target.setExt18(source.getExt18());
		target.setExt19(source.getExt19());
		target.setExt20(source.getExt20());
		target.setExt21(source.getExt21());
		target.setExt22(source.getExt22());
		target.setExt23(source.getExt23());
		target.setExt24(source.getExt24());
		target.setExt25(source.getExt25());
	}

	/**
	 * Copies the seven bill-level business fields. The detail-level business group has only two
	 * fields and is handled by businessFieldDoToBusinessField1.
	 */
	protected void businessFieldDoToBusinessField(SourceBillDo.BusinessFieldDo source, SourceBill.BusinessField target) {
		if ( source == null ) 
			return;
		target.setStatus(source.getStatus());
		target.setNonIssueFlag(source.getNonIssueFlag());
		target.setNonIssueReason(source.getNonIssueReason());
		target.setSystemLockStatus(source.getSystemLockStatus());
		target.setDataStatus(source.getDataStatus());
		target.setSource(source.getSource());
		target.setLastestFailReason(source.getLastestFailReason());
	}

	/**
	 * Copies the six bill-level red fields into the existing target.
	 */
	protected void redFieldDoToRedField(SourceBillDo.RedFieldDo source, SourceBill.RedField target) {
		if ( source == null ) 
			return;
		target.setOriginalInvoiceNo(source.getOriginalInvoiceNo());
		target.setOriginalInvoiceCode(source.getOriginalInvoiceCode());
		target.setOriginalInvoiceType(source.getOriginalInvoiceType());
		target.setOriginalDateIssued(source.getOriginalDateIssued());
		target.setRedLetterNumber(source.getRedLetterNumber());
		target.setReverseReason(source.getReverseReason());
	}

	/**
	 * Copies the three operator fields into the existing target.
	 */
	protected void operatorDoToOperator(SourceBillDo.OperatorDo source, SourceBill.Operator target) {
		if ( source == null ) 
			return;
		target.setReviewer(source.getReviewer());
		target.setPayee(source.getPayee());
		target.setIssuer(source.getIssuer());
	}

	/**
	 * Copies all nine receiver and addressee fields, nulls included.
	 */
	protected void receiverDoToReceiver(SourceBillDo.ReceiverDo source, SourceBill.Receiver target) {
		if ( source == null ) 
			return;
		target.setReceiverEmail(source.getReceiverEmail());
		target.setReceiverTel(source.getReceiverTel());
		target.setAddressee(source.getAddressee());
		target.setAddresseePhone(source.getAddresseePhone());
		target.setAddresseeProvince(source.getAddresseeProvince());
		target.setAddresseeCity(source.getAddresseeCity());
		target.setAddresseeCounty(source.getAddresseeCounty());
		target.setAddresseeDirection(source.getAddresseeDirection());
		target.setLogisticsRemark(source.getLogisticsRemark());
	}

	/**
	 * Copies the two issue-control fields into the existing target.
	 */
	protected void issueControlDoToIssueControl(SourceBillDo.IssueControlDo source, SourceBill.IssueControl target) {
		if ( source == null ) 
			return;
		target.setShowBuyerBankControl(source.getShowBuyerBankControl());
		target.setShowSellerBankControl(source.getShowSellerBankControl());
	}

	/**
	 * Copies the 13 item fields, including quantity and both unit prices.
	 */
	protected void itemDoToItem(SourceBillDetailDo.ItemDo source, SourceBillDetail.Item target) {
		if ( source == null ) 
			return;
		target.setItemCode(source.getItemCode());
		target.setItemName(source.getItemName());
		target.setItemShortName(source.getItemShortName());
		target.setSpecifications(source.getSpecifications());
		target.setUnit(source.getUnit());
		target.setQuantity(source.getQuantity());
		target.setUnitPrice(source.getUnitPrice());
		target.setUnitPriceWithTax(source.getUnitPriceWithTax());
		target.setGoodsTaxNo(source.getGoodsTaxNo());
		target.setTaxConvertCode(source.getTaxConvertCode());
		target.setTaxPre(source.getTaxPre());
		target.setTaxPreCon(source.getTaxPreCon());
		target.setZeroTax(source.getZeroTax());
	}

	/**
	 * Detail-level amount copy. It has 11 fields and differs from the bill-level amountDoToAmount,
	 * which has 6.
	 */
	protected void amountDoToAmount1(SourceBillDetailDo.AmountDo source, SourceBillDetail.Amount target) {
		if ( source == null ) 
			return;
		target.setAmountWithTax(source.getAmountWithTax());
		target.setAmountWithoutTax(source.getAmountWithoutTax());
		target.setTaxAmount(source.getTaxAmount());
		target.setTaxRate(source.getTaxRate());
		target.setDeduction(source.getDeduction());
		target.setOuterDiscountWithTax(source.getOuterDiscountWithTax());
		target.setOuterDiscountWithoutTax(source.getOuterDiscountWithoutTax());
		target.setOuterDiscountTax(source.getOuterDiscountTax());
		target.setInnerDiscountWithTax(source.getInnerDiscountWithTax());
		target.setInnerDiscountWithoutTax(source.getInnerDiscountWithoutTax());
		target.setInnerDiscountTax(source.getInnerDiscountTax());
	}

	/**
	 * Detail-level available amounts, which add an available quantity to the three amount fields
	 * used at bill level.
	 */
	protected void availableAmountDoToAvailableAmount1(SourceBillDetailDo.AvailableAmountDo source, SourceBillDetail.AvailableAmount target) {
		if ( source == null ) 
			return;
		target.setAvailableQuantity(source.getAvailableQuantity());
		target.setAvailableAmountWithTax(source.getAvailableAmountWithTax());
		target.setAvailableAmountWithoutTax(source.getAvailableAmountWithoutTax());
		target.setAvailableTaxAmount(source.getAvailableTaxAmount());
	}

	/**
	 * Copies the two detail-level business fields into the existing target.
	 */
	protected void businessFieldDoToBusinessField1(SourceBillDetailDo.BusinessFieldDo source, SourceBillDetail.BusinessField target) {
		if ( source == null ) 
			return;
		target.setNonIssueFlag(source.getNonIssueFlag());
		target.setDetailCategory(source.getDetailCategory());
	}

	/**
	 * Copies all 20 detail-level extension slots in order.
	 */
	protected void extensionFieldDoToExtensionField1(SourceBillDetailDo.ExtensionFieldDo source, SourceBillDetail.ExtensionField target) {
		if ( source == null ) 
			return;
		target.setExt1(source.getExt1());
		target.setExt2(source.getExt2());
		target.setExt3(source.getExt3());
		target.setExt4(source.getExt4());
		target.setExt5(source.getExt5());
		target.setExt6(source.getExt6());
		target.setExt7(source.getExt7());
		target.setExt8(source.getExt8());
		target.setExt9(source.getExt9());
		target.setExt10(source.getExt10());
		target.setExt11(source.getExt11());
		target.setExt12(source.getExt12());
		target.setExt13(source.getExt13());
		target.setExt14(source.getExt14());
		target.setExt15(source.getExt15());
		target.setExt16(source.getExt16());
		target.setExt17(source.getExt17());
		target.setExt18(source.getExt18());
		target.setExt19(source.getExt19());
		target.setExt20(source.getExt20());
	}

	/**
	 * Fills an existing Construction. It is called only after
	 * detailSpecialAdditionDoToDetailSpecialAddition has made sure the target exists.
	 */
	protected void constructionDoToConstruction(SpecialAdditionDo.ConstructionDo source, SpecialAddition.Construction target) {
		if ( source == null ) 
			return;
		target.setPlaceOfOccurrence(source.getPlaceOfOccurrence());
		target.setEntryName(source.getEntryName());
		target.setPlace(source.getPlace());
		target.setLandVatItemNo(source.getLandVatItemNo());
		target.setCrossCitySign(source.getCrossCitySign());
		target.setCrossRegionalTaxManageNo(source.getCrossRegionalTaxManageNo());
	}

	/**
	 * Unlike the other Do-to-domain helpers, this one returns a new object, because list elements
	 * are rebuilt rather than updated in place.
	 */
	protected SpecialAddition.CargoTransport cargoTransportDoToCargoTransport(SpecialAdditionDo.CargoTransportDo source) {
		if ( source == null ) 
			return null;
		SpecialAddition.CargoTransport target = new SpecialAddition.CargoTransport();
		target.setToolType(source.getToolType());
		target.setToolBrand(source.getToolBrand());
		target.setNameOfGoods(source.getNameOfGoods());
		target.setPlaceOfShipment(source.getPlaceOfShipment());
		target.setDestination(source.getDestination());
		return target;
	}

	/**
	 * Builds a new list of the same length, sized up front from list.size(). A null element maps
	 * to a null entry, so positions are kept. Example: [a, null, b] becomes [A, null, B].
	 */
	protected List<SpecialAddition.CargoTransport> cargoTransportDoListToCargoTransportList(List<SpecialAdditionDo.CargoTransportDo> list) {
		if ( list == null ) 
			return null;
		List<SpecialAddition.CargoTransport> list1 = new ArrayList<SpecialAddition.CargoTransport>( list.size() );
		for ( SpecialAdditionDo.CargoTransportDo cargoTransportDo : list ) {
			list1.add( cargoTransportDoToCargoTransport( cargoTransportDo ) );
		}
		return list1;
	}

	/**
	 * Copies the nine real-estate-sales fields into the existing target.
	 */
	protected void realEstateSalesDoToRealEstateSales(SpecialAdditionDo.RealEstateSalesDo source, SpecialAddition.RealEstateSales target) {
		if ( source == null ) 
			return;
		target.setRealEstateAddress(source.getRealEstateAddress());
		target.setRealEstateNo(source.getRealEstateNo());
		target.setRealEstateCode(source.getRealEstateCode());
		target.setLandVatItemNo(source.getLandVatItemNo());
		target.setTaxablePrice(source.getTaxablePrice());
		target.setTransactionPrice(source.getTransactionPrice());
		target.setCrossCitySign(source.getCrossCitySign());
		target.setAreaUnit(source.getAreaUnit());
		target.setRealEstatePlace(source.getRealEstatePlace());
	}

	/**
	 * Copies the eight real-estate-rent fields into the existing target.
	 */
	protected void realEstateRentDoToRealEstateRent(SpecialAdditionDo.RealEstateRentDo source, SpecialAddition.RealEstateRent target) {
		if ( source == null ) 
			return;
		target.setRealEstateAddress(source.getRealEstateAddress());
		target.setRealEstateNo(source.getRealEstateNo());
		target.setLeaseTermStart(source.getLeaseTermStart());
		target.setLeaseTermEnd(source.getLeaseTermEnd());
		target.setCrossCitySign(source.getCrossCitySign());
		target.setAreaUnit(source.getAreaUnit());
		target.setRealEstatePlace(source.getRealEstatePlace());
		target.setVehicleNo(source.getVehicleNo());
	}

	/**
	 * Copies the single salesType field.
	 */
	protected void scrappedProductsAcquisitionDoToScrappedProductsAcquisition(SpecialAdditionDo.ScrappedProductsAcquisitionDo source, SpecialAddition.ScrappedProductsAcquisition target) {
		if ( source == null ) 
			return;
		target.setSalesType(source.getSalesType());
	}

	/**
	 * Applies the reuse-or-create rule to each of the four single groups and a replace-in-place
	 * rule to the cargo list.
	 */
	protected void detailSpecialAdditionDoToDetailSpecialAddition(SourceBillDetailDo.DetailSpecialAdditionDo source, SourceBillDetail.DetailSpecialAddition target) {
		if ( source == null ) 
			return;
		if (source.getConstruction() != null) {
			if (target.getConstruction() == null) {
				target.setConstruction(new SpecialAddition.Construction());
			}
			constructionDoToConstruction(source.getConstruction(), target.getConstruction());
		}
		else {
			target.setConstruction(null);
		}
		// When the target already has a list, the freshly mapped elements replace its contents in
		// place, so the list instance is kept. A null source list sets the target list to null.
		if ( target.getCargoTransportList() != null ) {
			List<SpecialAddition.CargoTransport> list = cargoTransportDoListToCargoTransportList(source.getCargoTransportList());
			if ( list != null ) {
				target.getCargoTransportList().clear();
				target.getCargoTransportList().addAll( list );
			}
            else {
                target.setCargoTransportList( null );
            }
		}
		else {
			// With no target list, the newly built list is assigned directly. If the source list
			// is null too, the target stays null.
			List<SpecialAddition.CargoTransport> list = cargoTransportDoListToCargoTransportList(source.getCargoTransportList());
			if ( list != null ) {
				target.setCargoTransportList( list );
			}
		}
		if (source.getRealEstateSales() != null) {
			if (target.getRealEstateSales() == null) {
				target.setRealEstateSales(new SpecialAddition.RealEstateSales());
			}
			realEstateSalesDoToRealEstateSales(source.getRealEstateSales(), target.getRealEstateSales());
		}
		else {
			target.setRealEstateSales(null);
		}
		if (source.getRealEstateRent() != null) {
			if (target.getRealEstateRent() == null) {
				target.setRealEstateRent(new SpecialAddition.RealEstateRent());
			}
			realEstateRentDoToRealEstateRent(source.getRealEstateRent(), target.getRealEstateRent());
		}
		else {
			target.setRealEstateRent(null);
		}
		if (source.getScrappedProductsAcquisition() != null) {
			if (target.getScrappedProductsAcquisition() == null) {
				target.setScrappedProductsAcquisition(new SpecialAddition.ScrappedProductsAcquisition());
			}
			scrappedProductsAcquisitionDoToScrappedProductsAcquisition(source.getScrappedProductsAcquisition(), target.getScrappedProductsAcquisition());
		}
		else {
			target.setScrappedProductsAcquisition(null);
		}
	}

	/**
	 * Copies the 13 vehicle fields into the existing target.
	 */
	protected void vehicleDoToVehicle(VehicleDo source, Vehicle target) {
		if ( source == null ) 
			return;
		target.setVehicleBrand(source.getVehicleBrand());
		target.setProductionArea(source.getProductionArea());
		target.setCertificationNo(source.getCertificationNo());
		target.setImportCertificationNo(source.getImportCertificationNo());
		target.setCommodityInspectionNo(source.getCommodityInspectionNo());
		target.setEngineNo(source.getEngineNo());
		target.setVehicleNo(source.getVehicleNo());
		target.setTonnage(source.getTonnage());
		target.setMaxCapacity(source.getMaxCapacity());
		target.setTaxPaidProofNo(source.getTaxPaidProofNo());
		target.setCredentialType(source.getCredentialType());
		target.setManufacturerName(source.getManufacturerName());
		target.setVehicleType(source.getVehicleType());
	}

	/**
	 * Each domain-to-Do helper below returns null for null input and otherwise builds a new Do,
	 * copying every field without checking its value.
	 */
	protected SourceBillDo.AmountDo amountToAmountDo(SourceBill.Amount source) {
		if ( source == null ) 
			return null;
		SourceBillDo.AmountDo target = new SourceBillDo.AmountDo();
		target.setAmountWithTax(source.getAmountWithTax());
		target.setAmountWithoutTax(source.getAmountWithoutTax());
		target.setTaxAmount(source.getTaxAmount());
		target.setDiscountWithTaxTotal(source.getDiscountWithTaxTotal());
		target.setDiscountWithoutTaxTotal(source.getDiscountWithoutTaxTotal());
		target.setDiscountTaxTotal(source.getDiscountTaxTotal());
		return target;
	}

	/**
	 * Builds a new Do from the four discount fields.
	 */
	protected SourceBillDo.AllocationDiscountDo allocationDiscountToAllocationDiscountDo(SourceBill.AllocationDiscount source) {
		if ( source == null ) 
			return null;
		SourceBillDo.AllocationDiscountDo target = new SourceBillDo.AllocationDiscountDo();
		target.setOuterDiscountWithTax(source.getOuterDiscountWithTax());
		target.setOuterDiscountWithoutTax(source.getOuterDiscountWithoutTax());
		target.setInnerDiscountWithTax(source.getInnerDiscountWithTax());
		target.setInnerDiscountWithoutTax(source.getInnerDiscountWithoutTax());
		return target;
	}

	/**
	 * Builds a new Do from the three bill-level available amounts.
	 */
	protected SourceBillDo.AvailableAmountDo availableAmountToAvailableAmountDo(SourceBill.AvailableAmount source) {
		if ( source == null ) 
			return null;
		SourceBillDo.AvailableAmountDo target = new SourceBillDo.AvailableAmountDo();
		target.setAvailableAmountWithTax(source.getAvailableAmountWithTax());
		target.setAvailableAmountWithoutTax(source.getAvailableAmountWithoutTax());
		target.setAvailableTaxAmount(source.getAvailableTaxAmount());
		return target;
	}

	/**
	 * Copies all 25 bill-level extension slots in order.
	 */
	protected SourceBillDo.ExtensionFieldDo extensionFieldToExtensionFieldDo(SourceBill.ExtensionField source) {
		if ( source == null ) 
			return null;
		SourceBillDo.ExtensionFieldDo target = new SourceBillDo.ExtensionFieldDo();
		target.setExt1(source.getExt1());
		target.setExt2(source.getExt2());
		target.setExt3(source.getExt3());
		target.setExt4(source.getExt4());
		target.setExt5(source.getExt5());
		target.setExt6(source.getExt6());
		target.setExt7(source.getExt7());
		target.setExt8(source.getExt8());
		target.setExt9(source.getExt9());
		target.setExt10(source.getExt10());
		target.setExt11(source.getExt11());
		target.setExt12(source.getExt12());
		target.setExt13(source.getExt13());
		target.setExt14(source.getExt14());
		target.setExt15(source.getExt15());
		target.setExt16(source.getExt16());
		target.setExt17(source.getExt17());
		target.setExt18(source.getExt18());
		target.setExt19(source.getExt19());
		target.setExt20(source.getExt20());
		target.setExt21(source.getExt21());
		target.setExt22(source.getExt22());
		target.setExt23(source.getExt23());
		target.setExt24(source.getExt24());
		target.setExt25(source.getExt25());
		return target;
	}

	/**
	 * Copies the seven bill-level business fields into a new Do.
	 */
	protected SourceBillDo.BusinessFieldDo businessFieldToBusinessFieldDo(SourceBill.BusinessField source) {
		if ( source == null ) 
			return null;
		SourceBillDo.BusinessFieldDo target = new SourceBillDo.BusinessFieldDo();
		target.setStatus(source.getStatus());
		target.setNonIssueFlag(source.getNonIssueFlag());
		target.setNonIssueReason(source.getNonIssueReason());
		target.setSystemLockStatus(source.getSystemLockStatus());
		target.setDataStatus(source.getDataStatus());
		target.setSource(source.getSource());
		target.setLastestFailReason(source.getLastestFailReason());
		return target;
	}

	/**
	 * Copies the six red fields into a new Do.
	 */
	protected SourceBillDo.RedFieldDo redFieldToRedFieldDo(SourceBill.RedField source) {
		if ( source == null ) 
			return null;
		SourceBillDo.RedFieldDo target = new SourceBillDo.RedFieldDo();
		target.setOriginalInvoiceNo(source.getOriginalInvoiceNo());
		target.setOriginalInvoiceCode(source.getOriginalInvoiceCode());
		target.setOriginalInvoiceType(source.getOriginalInvoiceType());
		target.setOriginalDateIssued(source.getOriginalDateIssued());
		target.setRedLetterNumber(source.getRedLetterNumber());
		target.setReverseReason(source.getReverseReason());
		return target;
	}

	/**
	 * Copies the three operator fields into a new Do.
	 */
	protected SourceBillDo.OperatorDo operatorToOperatorDo(SourceBill.Operator source) {
		if ( source == null ) 
			return null;
		SourceBillDo.OperatorDo target = new SourceBillDo.OperatorDo();
		target.setReviewer(source.getReviewer());
		target.setPayee(source.getPayee());
		target.setIssuer(source.getIssuer());
		return target;
	}

	/**
	 * Copies the nine receiver fields into a new Do.
	 */
	protected SourceBillDo.ReceiverDo receiverToReceiverDo(SourceBill.Receiver source) {
		if ( source == null ) 
			return null;
		SourceBillDo.ReceiverDo target = new SourceBillDo.ReceiverDo();
		target.setReceiverEmail(source.getReceiverEmail());
		target.setReceiverTel(source.getReceiverTel());
		target.setAddressee(source.getAddressee());
		target.setAddresseePhone(source.getAddresseePhone());
		target.setAddresseeProvince(source.getAddresseeProvince());
		target.setAddresseeCity(source.getAddresseeCity());
		target.setAddresseeCounty(source.getAddresseeCounty());
		target.setAddresseeDirection(source.getAddresseeDirection());
		target.setLogisticsRemark(source.getLogisticsRemark());
		return target;
	}

	/**
	 * Copies the two issue-control fields into a new Do.
	 */
	protected SourceBillDo.IssueControlDo issueControlToIssueControlDo(SourceBill.IssueControl source) {
		if ( source == null ) 
			return null;
		SourceBillDo.IssueControlDo target = new SourceBillDo.IssueControlDo();
		target.setShowBuyerBankControl(source.getShowBuyerBankControl());
		target.setShowSellerBankControl(source.getShowSellerBankControl());
		return target;
	}

	/**
	 * Copies the 13 item fields into a new Do.
	 */
	protected SourceBillDetailDo.ItemDo itemToItemDo(SourceBillDetail.Item source) {
		if ( source == null ) 
			return null;
		SourceBillDetailDo.ItemDo target = new SourceBillDetailDo.ItemDo();
		target.setItemCode(source.getItemCode());
		target.setItemName(source.getItemName());
		target.setItemShortName(source.getItemShortName());
		target.setSpecifications(source.getSpecifications());
		target.setUnit(source.getUnit());
		target.setQuantity(source.getQuantity());
		target.setUnitPrice(source.getUnitPrice());
		target.setUnitPriceWithTax(source.getUnitPriceWithTax());
		target.setGoodsTaxNo(source.getGoodsTaxNo());
		target.setTaxConvertCode(source.getTaxConvertCode());
		target.setTaxPre(source.getTaxPre());
		target.setTaxPreCon(source.getTaxPreCon());
		target.setZeroTax(source.getZeroTax());
		return target;
	}

	/**
	 * Detail-level amount, copying all 11 fields into a new Do.
	 */
	protected SourceBillDetailDo.AmountDo amountToAmountDo1(SourceBillDetail.Amount source) {
		if ( source == null ) 
			return null;
		SourceBillDetailDo.AmountDo target = new SourceBillDetailDo.AmountDo();
		target.setAmountWithTax(source.getAmountWithTax());
		target.setAmountWithoutTax(source.getAmountWithoutTax());
		target.setTaxAmount(source.getTaxAmount());
		target.setTaxRate(source.getTaxRate());
		target.setDeduction(source.getDeduction());
		target.setOuterDiscountWithTax(source.getOuterDiscountWithTax());
		target.setOuterDiscountWithoutTax(source.getOuterDiscountWithoutTax());
		target.setOuterDiscountTax(source.getOuterDiscountTax());
		target.setInnerDiscountWithTax(source.getInnerDiscountWithTax());
		target.setInnerDiscountWithoutTax(source.getInnerDiscountWithoutTax());
		target.setInnerDiscountTax(source.getInnerDiscountTax());
		return target;
	}

	/**
	 * Detail-level available amounts, copying four fields including quantity.
	 */
	protected SourceBillDetailDo.AvailableAmountDo availableAmountToAvailableAmountDo1(SourceBillDetail.AvailableAmount source) {
		if ( source == null ) 
			return null;
		SourceBillDetailDo.AvailableAmountDo target = new SourceBillDetailDo.AvailableAmountDo();
		target.setAvailableQuantity(source.getAvailableQuantity());
		target.setAvailableAmountWithTax(source.getAvailableAmountWithTax());
		target.setAvailableAmountWithoutTax(source.getAvailableAmountWithoutTax());
		target.setAvailableTaxAmount(source.getAvailableTaxAmount());
		return target;
	}

	/**
	 * Copies the two detail-level business fields into a new Do.
	 */
	protected SourceBillDetailDo.BusinessFieldDo businessFieldToBusinessFieldDo1(SourceBillDetail.BusinessField source) {
		if ( source == null ) 
			return null;
		SourceBillDetailDo.BusinessFieldDo target = new SourceBillDetailDo.BusinessFieldDo();
		target.setNonIssueFlag(source.getNonIssueFlag());
		target.setDetailCategory(source.getDetailCategory());
		return target;
	}

	/**
	 * Copies the 20 detail-level extension slots in order.
	 */
	protected SourceBillDetailDo.ExtensionFieldDo extensionFieldToExtensionFieldDo1(SourceBillDetail.ExtensionField source) {
		if ( source == null ) 
			return null;
		SourceBillDetailDo.ExtensionFieldDo target = new SourceBillDetailDo.ExtensionFieldDo();
		target.setExt1(source.getExt1());
		target.setExt2(source.getExt2());
		target.setExt3(source.getExt3());
		target.setExt4(source.getExt4());
		target.setExt5(source.getExt5());
		target.setExt6(source.getExt6());
		target.setExt7(source.getExt7());
		target.setExt8(source.getExt8());
		target.setExt9(source.getExt9());
		target.setExt10(source.getExt10());
		target.setExt11(source.getExt11());
		target.setExt12(source.getExt12());
		target.setExt13(source.getExt13());
		target.setExt14(source.getExt14());
		target.setExt15(source.getExt15());
		target.setExt16(source.getExt16());
		target.setExt17(source.getExt17());
		target.setExt18(source.getExt18());
		target.setExt19(source.getExt19());
		target.setExt20(source.getExt20());
		return target;
	}

	/**
	 * Copies the six construction fields into a new Do.
	 */
	protected SpecialAdditionDo.ConstructionDo constructionToConstructionDo(SpecialAddition.Construction source) {
		if ( source == null ) 
			return null;
		SpecialAdditionDo.ConstructionDo target = new SpecialAdditionDo.ConstructionDo();
		target.setPlaceOfOccurrence(source.getPlaceOfOccurrence());
		target.setEntryName(source.getEntryName());
		target.setPlace(source.getPlace());
		target.setLandVatItemNo(source.getLandVatItemNo());
		target.setCrossCitySign(source.getCrossCitySign());
		target.setCrossRegionalTaxManageNo(source.getCrossRegionalTaxManageNo());
		return target;
	}

	/**
	 * Converts one cargo element into a new Do. It is used per element by the list helper below.
	 */
	protected SpecialAdditionDo.CargoTransportDo cargoTransportToCargoTransportDo(SpecialAddition.CargoTransport source) {
		if ( source == null ) 
			return null;
		SpecialAdditionDo.CargoTransportDo target = new SpecialAdditionDo.CargoTransportDo();
		target.setToolType(source.getToolType());
		target.setToolBrand(source.getToolBrand());
		target.setNameOfGoods(source.getNameOfGoods());
		target.setPlaceOfShipment(source.getPlaceOfShipment());
		target.setDestination(source.getDestination());
		return target;
	}

	/**
	 * Builds a new list with the same length and order. Null elements stay null at their
	 * positions, and a null list returns null.
	 */
	protected List<SpecialAdditionDo.CargoTransportDo> cargoTransportListToCargoTransportDoList(List<SpecialAddition.CargoTransport> list) {
		if ( list == null ) 
			return null;
		List<SpecialAdditionDo.CargoTransportDo> list1 = new ArrayList<SpecialAdditionDo.CargoTransportDo>( list.size() );
		for ( SpecialAddition.CargoTransport cargoTransport : list ) {
			list1.add( cargoTransportToCargoTransportDo( cargoTransport ) );
		}
		return list1;
	}

	/**
	 * Copies the nine real-estate-sales fields into a new Do.
	 */
	protected SpecialAdditionDo.RealEstateSalesDo realEstateSalesToRealEstateSalesDo(SpecialAddition.RealEstateSales source) {
		if ( source == null ) 
			return null;
		SpecialAdditionDo.RealEstateSalesDo target = new SpecialAdditionDo.RealEstateSalesDo();
		target.setRealEstateAddress(source.getRealEstateAddress());
		target.setRealEstateNo(source.getRealEstateNo());
		target.setRealEstateCode(source.getRealEstateCode());
		target.setLandVatItemNo(source.getLandVatItemNo());
		target.setTaxablePrice(source.getTaxablePrice());
		target.setTransactionPrice(source.getTransactionPrice());
		target.setCrossCitySign(source.getCrossCitySign());
		target.setAreaUnit(source.getAreaUnit());
		target.setRealEstatePlace(source.getRealEstatePlace());
		return target;
	}

	/**
	 * Copies the eight real-estate-rent fields into a new Do.
	 */
	protected SpecialAdditionDo.RealEstateRentDo realEstateRentToRealEstateRentDo(SpecialAddition.RealEstateRent source) {
		if ( source == null ) 
			return null;
		SpecialAdditionDo.RealEstateRentDo target = new SpecialAdditionDo.RealEstateRentDo();
		target.setRealEstateAddress(source.getRealEstateAddress());
		target.setRealEstateNo(source.getRealEstateNo());
		target.setLeaseTermStart(source.getLeaseTermStart());
		target.setLeaseTermEnd(source.getLeaseTermEnd());
		target.setCrossCitySign(source.getCrossCitySign());
		target.setAreaUnit(source.getAreaUnit());
		target.setRealEstatePlace(source.getRealEstatePlace());
		target.setVehicleNo(source.getVehicleNo());
		return target;
	}

	/**
	 * Copies the single salesType field into a new Do.
	 */
	protected SpecialAdditionDo.ScrappedProductsAcquisitionDo scrappedProductsAcquisitionToScrappedProductsAcquisitionDo(SpecialAddition.ScrappedProductsAcquisition source) {
		if ( source == null ) 
			return null;
		SpecialAdditionDo.ScrappedProductsAcquisitionDo target = new SpecialAdditionDo.ScrappedProductsAcquisitionDo();
		target.setSalesType(source.getSalesType());
		return target;
	}

	/**
	 * Always builds a new Do for a non-null input. Each inner group, and the cargo list, is null
	 * exactly when the domain side is null.
	 */
	protected SourceBillDetailDo.DetailSpecialAdditionDo detailSpecialAdditionToDetailSpecialAdditionDo(SourceBillDetail.DetailSpecialAddition source) {
		if ( source == null ) 
			return null;
		SourceBillDetailDo.DetailSpecialAdditionDo target = new SourceBillDetailDo.DetailSpecialAdditionDo();
		target.setConstruction(constructionToConstructionDo(source.getConstruction()) );
		target.setCargoTransportList(cargoTransportListToCargoTransportDoList(source.getCargoTransportList()) );
		target.setRealEstateSales(realEstateSalesToRealEstateSalesDo(source.getRealEstateSales()) );
		target.setRealEstateRent(realEstateRentToRealEstateRentDo(source.getRealEstateRent()) );
		target.setScrappedProductsAcquisition(scrappedProductsAcquisitionToScrappedProductsAcquisitionDo(source.getScrappedProductsAcquisition()) );
		return target;
	}

	/**
	 * Copies the 13 vehicle fields into a new VehicleDo; a null vehicle returns null.
	 */
	protected VehicleDo vehicleToVehicleDo(Vehicle source) {
		if ( source == null ) 
			return null;
		VehicleDo target = new VehicleDo();
		target.setVehicleBrand(source.getVehicleBrand());
		target.setProductionArea(source.getProductionArea());
		target.setCertificationNo(source.getCertificationNo());
		target.setImportCertificationNo(source.getImportCertificationNo());
		target.setCommodityInspectionNo(source.getCommodityInspectionNo());
		target.setEngineNo(source.getEngineNo());
		target.setVehicleNo(source.getVehicleNo());
		target.setTonnage(source.getTonnage());
		target.setMaxCapacity(source.getMaxCapacity());
		target.setTaxPaidProofNo(source.getTaxPaidProofNo());
		target.setCredentialType(source.getCredentialType());
		target.setManufacturerName(source.getManufacturerName());
		target.setVehicleType(source.getVehicleType());
		return target;
	}
}
