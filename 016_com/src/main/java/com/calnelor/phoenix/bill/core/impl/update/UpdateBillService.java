/*
 * Writes partial updates to sales bill rows chosen by the bill ids in an UpdatePreInvoice request.
 * Each public method sets only a few fields on a new OrdSalesbillEntity and hands it, with the
 * ids, to updateExample. updateExample matches rows by id and calls updateByExampleSelective, so
 * columns left null on the record keep their stored values. For title and company-name changes,
 * the bill type picks which side is written: AR writes the seller columns, and any other value,
 * including null, writes the purchaser columns.
 */
package com.calnelor.phoenix.bill.core.impl.update;

import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.seller.invoice.client.model.PreInvoiceOperatorInfo;
import com.calnelor.seller.invoice.client.model.PreInvoiceTtitleInfo;
import com.calnelor.seller.invoice.client.model.update.UpdatePreInvoice;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UpdateBillService {

    private static final Logger logger = LoggerFactory.getLogger(UpdateBillService.class);


    @Autowired
    OrdSalesbillDao ordSalesbillDao;

    /**
     * 更新单据抬头
     *
     * @param updatePreInvoice
     */
    public void updateBillTitle(UpdatePreInvoice updatePreInvoice) {
        List<Long> billIds = updatePreInvoice.getBillIds();
        PreInvoiceTtitleInfo ttitleInfo = updatePreInvoice.getPreInvoiceTtitleInfo();
        String billType = updatePreInvoice.getBusinessBillType();
        OrdSalesbillEntity record = new OrdSalesbillEntity();
        // The constant is on the left, so a null billType does not throw and falls into the
        // purchaser branch. For example, "AR" writes the address, bank and phone to the seller
        // columns.
        if (BusinessBillType.AR.value().equals(billType)) {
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
        // billIds must not be null, because size() is called on it, and an empty list skips the
        // update entirely.
        if (billIds.size() > 0) {
            updateExample(record, billIds);
        }
    }

    /**
     * 通用修改
     *
     * @param record  修改对象
     * @param billIds 修改条件
     */
    private void updateExample(OrdSalesbillEntity record, List<Long> billIds) {
        OrdSalesbillExample example = new OrdSalesbillExample();
        // Selects every row whose salesbill id is in billIds, and ids with no matching row are
        // simply not updated.
        example.createCriteria().andSalesbillIdIn(billIds);
        ordSalesbillDao.updateByExampleSelective(record, example);
    }

    /**
     * 更新经办人
     *
     * @param updatePreInvoice
     */
    public void updateBillPerson(UpdatePreInvoice updatePreInvoice) {
        // The operator info must be non-null. A null name among the three is left unchanged in the
        // row rather than cleared.
        PreInvoiceOperatorInfo preInvoiceOperatorInfo = updatePreInvoice.getPreInvoiceOperatorInfo();
        OrdSalesbillEntity record = new OrdSalesbillEntity();
        record.setInvoicerName(preInvoiceOperatorInfo.getInvoicerName());
        record.setCheckerName(preInvoiceOperatorInfo.getCheckerName());
        record.setCashierName(preInvoiceOperatorInfo.getCashierName());
        List<Long> billIds = updatePreInvoice.getBillIds();
        updateExample(record, billIds);
    }

    /**
     * 更新销方或购方名称
     *
     * @param updatePreInvoice
     */
    public void updateBillCompany(UpdatePreInvoice updatePreInvoice) {
        List<Long> billIds = updatePreInvoice.getBillIds();
        String billType = updatePreInvoice.getBusinessBillType();
        String newCompanyName = updatePreInvoice.getNewCompanyName();
        OrdSalesbillEntity record = new OrdSalesbillEntity();
        // With billType "AR" only sellerName changes. Otherwise only purchaserName changes.
        if (BusinessBillType.AR.value().equals(billType)) {
            record.setSellerName(newCompanyName);

        } else {
            record.setPurchaserName(newCompanyName);

        }
        updateExample(record, billIds);
    }
}
