/*
 * Writes header field changes to sales bills selected by id: invoice title details, operator
 * names, company name and process remarks. Every write goes through updateExample, which passes a
 * fresh OrdSalesbillEntity holding only the new values to BizOrderDataService with an id-in
 * condition. When a direct process-remark update touches no rows, the remark also falls back to
 * bills reached through auto bill items. Process-remark writes are scoped to the current user's
 * group.
 */
package com.calnelor.phoenix.bill.services.impl.update;

import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.models.BillUpdateProcessModel;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesBillItemBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesbillItemRalationExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.seller.invoice.client.model.PreInvoiceOperatorInfo;
import com.calnelor.seller.invoice.client.model.PreInvoiceTtitleInfo;
import com.calnelor.seller.invoice.client.model.update.UpdatePreInvoice;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UpdateBillService {

    private static final Logger log = LoggerFactory.getLogger(UpdateBillService.class);

    private final BizOrderDataService bizOrderDataService;
    private final OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao;
    private final OrdAutoSalesbillItemRalationExtDao ordAutoSalesbillItemRalationExtDao;
    /**
     * Supplies the current user, whose positive group id scopes process-remark updates.
     */
    private final UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * AR bills get the title written to the seller columns, and any other business bill type to
     * the purchaser columns. Nothing is written when the id list is null or empty.
     */
    public void updateBillTitle(UpdatePreInvoice updatePreInvoice) {
        List<Long> billIds = updatePreInvoice.getBillIds();
        PreInvoiceTtitleInfo ttitleInfo = updatePreInvoice.getPreInvoiceTtitleInfo();
        String billType = updatePreInvoice.getBusinessBillType();
        OrdSalesbillEntity record = new OrdSalesbillEntity();
        if (BusinessBillType.AR.getValue().equals(billType)) {
            record.setSellerAddress(ttitleInfo.getAddress());
            record.setSellerBankAccount(ttitleInfo.getBankAccount());
            record.setSellerBankName(ttitleInfo.getBankName());
            record.setSellerTel(ttitleInfo.getTel());
        } else {
            record.setPurchaserAddress(ttitleInfo.getAddress());
            record.setPurchaserBankAccount(ttitleInfo.getBankAccount());
            record.setPurchaserBankName(ttitleInfo.getBankName());
            record.setPurchaserTel(ttitleInfo.getTel());
        }
        if (CollectionUtils.isNotEmpty(billIds)) {
            updateExample(record, billIds, null);
        }
    }

    /**
     * Updates the bills whose salesbill id is in billIds with the values set on record, and
     * returns the affected row count. sellerGroupId is passed through to the data service, and the
     * title, person and company updates pass null.
     */
    private int updateExample(OrdSalesbillEntity record, List<Long> billIds, Long sellerGroupId) {
        return bizOrderDataService.updateByConditionSelective(record, criteria -> criteria.andSalesbillIdIn(billIds), sellerGroupId);
    }

    /**
     * Writes the invoicer, checker and cashier names from the operator info to all listed bills.
     */
    public void updateBillPerson(UpdatePreInvoice updatePreInvoice) {
        PreInvoiceOperatorInfo preInvoiceOperatorInfo = updatePreInvoice.getPreInvoiceOperatorInfo();
        OrdSalesbillEntity record = new OrdSalesbillEntity();
        record.setInvoicerName(preInvoiceOperatorInfo.getInvoicerName());
        record.setCheckerName(preInvoiceOperatorInfo.getCheckerName());
        record.setCashierName(preInvoiceOperatorInfo.getCashierName());
        List<Long> billIds = updatePreInvoice.getBillIds();
        updateExample(record, billIds, null);

    }

    /**
     * Writes the new company name to the seller name for AR bills and to the purchaser name
     * otherwise.
     */
    public void updateBillCompany(UpdatePreInvoice updatePreInvoice) {
        List<Long> billIds = updatePreInvoice.getBillIds();
        String billType = updatePreInvoice.getBusinessBillType();
        String newCompanyName = updatePreInvoice.getNewCompanyName();
        OrdSalesbillEntity record = new OrdSalesbillEntity();
        if (BusinessBillType.AR.getValue().equals(billType)) {
            record.setSellerName(newCompanyName);
        } else {
            record.setPurchaserName(newCompanyName);
        }
        updateExample(record, billIds, null);
    }

    /**
     * Handles each model on its own, building its remark and then updating its bills; models with
     * an empty bill list are skipped after the record is built.
     */
    public void updateBillProcessRemark(List<BillUpdateProcessModel> list) {
        for (BillUpdateProcessModel billUpdateProcessModel : list) {
            OrdSalesbillEntity record = new OrdSalesbillEntity();
            String processRemark = billUpdateProcessModel.getProcessRemark();
            // A null or empty remark becomes "", so code "E01" with no remark gives "E01:" rather
            // than "E01:null".
            if (StringUtils.isEmpty(billUpdateProcessModel.getProcessRemark())) {
                processRemark = "";
            }
            // With a non-blank code the remark gets a code prefix, so "E01" and "timeout" give
            // "E01:timeout"; a blank code leaves the remark unchanged.
            if (StringUtils.isNotBlank(billUpdateProcessModel.getProcessCode())) {
                processRemark = String.format("%s:%s", billUpdateProcessModel.getProcessCode(), processRemark);
            }

            record.setProcessRemark(processRemark);
            if (CollectionUtils.isEmpty(billUpdateProcessModel.getBillList())) {
                continue;
            }

            // Uses the current user's group id only when it is above 0. A missing user, a missing
            // group id or 0 all pass null.
            final Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null);

            int update = updateExample(record, billUpdateProcessModel.getBillList(), sellerGroupId);
            // When no rows were updated, the ids are looked up as auto bill items and mapped to
            // their original bill ids through the item relation DAO. The same remark is then
            // written to those bills. If there are no auto items, the model is left as is.
            if (update == 0) {
                log.info("update ord_sales_bill zero {}", JsonUtils.writeObjectToFastJson(billUpdateProcessModel.getBillList()));
                List<Long> autoItemIds = ordAutoSalesBillItemBatchDao.queryAutoBillItemId(billUpdateProcessModel.getBillList());
                if (CollectionUtils.isEmpty(autoItemIds)) {
                    continue;
                }
                List<Long> billIds = ordAutoSalesbillItemRalationExtDao.queryOriginalBillIdByItemId(autoItemIds);
                int updateAutos = updateExample(record, billIds, sellerGroupId);
                log.info("update ord_sales_bill_auto affect {}", updateAutos);
            }
        }
    }

    public UpdateBillService(final BizOrderDataService bizOrderDataService, final OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao,
                             final OrdAutoSalesbillItemRalationExtDao ordAutoSalesbillItemRalationExtDao,
                             final UserInfoHolder<UserInfo> userInfoHolder) {
        this.bizOrderDataService = bizOrderDataService;
        this.ordAutoSalesBillItemBatchDao = ordAutoSalesBillItemBatchDao;
        this.ordAutoSalesbillItemRalationExtDao = ordAutoSalesbillItemRalationExtDao;
        this.userInfoHolder = userInfoHolder;
    }
}
