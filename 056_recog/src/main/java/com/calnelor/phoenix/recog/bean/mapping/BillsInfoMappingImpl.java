/*
 * Implements the bill mapper by hand as a Spring component, so injecting BillsInfoMapping resolves
 * to this class. The list method walks the entities in order and passes each one to the per-item
 * method. That method builds a fresh MsBillInfo and copies sixteen fields through matching getters
 * and setters.
 */
package com.calnelor.phoenix.recog.bean.mapping;

import com.calnelor.phoenix.pim.client.model.MsBillInfo;
import com.calnelor.phoenix.recog.repository.model.RecBillsInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class BillsInfoMappingImpl implements BillsInfoMapping {

	@Override
	public List<MsBillInfo> copyToMsBillInfos(List<RecBillsInfoEntity> recBillsInfoEntity) {
		// A null list yields null rather than an empty list, so callers must handle both cases.
		if (recBillsInfoEntity == null) {
			return null;
		}

		// The output list is sized to the input and keeps the same order and length; a null
		// element becomes a null entry.
		List<MsBillInfo> list = new ArrayList<MsBillInfo>(recBillsInfoEntity.size());
		for (RecBillsInfoEntity recBillsInfoEntity1 : recBillsInfoEntity) {
			list.add(recBillsInfoEntityToMsBillInfo(recBillsInfoEntity1));
		}

		return list;
	}

	protected MsBillInfo recBillsInfoEntityToMsBillInfo(RecBillsInfoEntity recBillsInfoEntity) {
		if (recBillsInfoEntity == null) {
			return null;
		}

		// Any MsBillInfo field not set below keeps the default that its constructor gives it.
		MsBillInfo msBillInfo = new MsBillInfo();

		msBillInfo.setBillNo(recBillsInfoEntity.getBillNo());
		msBillInfo.setAccountantNo(recBillsInfoEntity.getAccountantNo());
		msBillInfo.setAccountantYear(recBillsInfoEntity.getAccountantYear());
		msBillInfo.setSupplierName(recBillsInfoEntity.getSupplierName());
		msBillInfo.setSupplierCode(recBillsInfoEntity.getSupplierCode());
		msBillInfo.setCompanyCode(recBillsInfoEntity.getCompanyCode());
		msBillInfo.setCompanyName(recBillsInfoEntity.getCompanyName());
		msBillInfo.setCompanyTaxNo(recBillsInfoEntity.getCompanyTaxNo());
		msBillInfo.setSection(recBillsInfoEntity.getSection());
		msBillInfo.setBillAmount(recBillsInfoEntity.getBillAmount());
		msBillInfo.setChargeUpStatus(recBillsInfoEntity.getChargeUpStatus());
		msBillInfo.setShareScale(recBillsInfoEntity.getShareScale());
		msBillInfo.setBussinessType(recBillsInfoEntity.getBussinessType());
		msBillInfo.setSubmitUserName(recBillsInfoEntity.getSubmitUserName());
		msBillInfo.setReimbursementStatus(recBillsInfoEntity.getReimbursementStatus());
		msBillInfo.setOrgId(recBillsInfoEntity.getOrgId());

		return msBillInfo;
	}
}
