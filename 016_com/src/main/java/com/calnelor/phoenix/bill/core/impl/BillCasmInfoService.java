/*
 * Copies a counterparty's (客商) contact and bank details onto matching sales bills in bulk and
 * records one history row for the change. updateCasmInfoBatch checks the type and the
 * identification and skips requests that carry no detail to change. It then settles which
 * identifier is used and runs ordSalesbillExtDao.batchUpdateBillByCasm once or twice. Last, it
 * inserts an OrdSalesbillHistoryEntity built from the current user. queryUndoBill passes straight
 * through to the extension DAO.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.phoenix.bill.client.model.CasmInfo;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillHistoryDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.Date;
import java.util.List;
import java.util.Map;

import net.wicp.tams.common.apiext.StringUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillCasmInfoService {

    @Autowired
    private OrdSalesbillExtDao ordSalesbillExtDao;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private OrdSalesbillHistoryDao ordSalesbillHistoryDao;

    @Autowired
    private OrdSalesbillDao ordSalesbillDao;

    @Autowired
    private IDGenerator idGenerator;

    public Response updateCasmInfoBatch(CasmInfo casmInfo) {
        // cas_type must be 1, 2 or 3; null or any other value is rejected.
        if (casmInfo.getCas_type() == null || !(casmInfo.getCas_type() == 1 || casmInfo.getCas_type() == 2 || casmInfo.getCas_type() == 3)) {
            return Response.from(Response.Fail, "客商类型需在如下值:1-客户2-供应商3-客户和供应商");
        }
        // Identification needs either identifier_no, or both tax_no and enterpriseName.
        if (casmInfo == null || !((!StringUtil.isNull(casmInfo.getIdentifier_no())) || (!StringUtil.isNull(casmInfo.getTax_no()) && !StringUtil.isNull(casmInfo.getEnterpriseName())))) {
            return Response.from(Response.Fail, "需要传入客商编号或企业税号名称需要传入");
        }
        // If address, tel, bank name, bank account and email are all empty per StringUtil.isNull,
        // the call succeeds without touching any bill or history.
        if (StringUtil.isNull(casmInfo.getAddress()) && StringUtil.isNull(casmInfo.getTel()) &&
                StringUtil.isNull(casmInfo.getBank_name()) && StringUtil.isNull(casmInfo.getBank_account())
                && StringUtil.isNull(casmInfo.getEmail())) {
            return Response.ok("无需修改");
        }
        // Only one identification route is kept: with an identifier, the tax number and name are
        // cleared; otherwise the identifier is cleared, so only one of them is non-null in the
        // update.
        if (StringUtil.isNotNull(casmInfo.getIdentifier_no())) {
            casmInfo.setTax_no(null);
            casmInfo.setEnterpriseName(null);
        } else {
            casmInfo.setIdentifier_no(null);
        }
        // Type 3 (customer and supplier) runs the update twice, as type 1 and then as type 2, and
        // leaves casmInfo with cas_type 2; the caller's object is changed in place.
        if (casmInfo.getCas_type() == 3) {
            casmInfo.setCas_type(1);
            ordSalesbillExtDao.batchUpdateBillByCasm((Map<String, Object>) JSONObject.toJSON(casmInfo));
            casmInfo.setCas_type(2);
            ordSalesbillExtDao.batchUpdateBillByCasm((Map<String, Object>) JSONObject.toJSON(casmInfo));
        } else {
            ordSalesbillExtDao.batchUpdateBillByCasm((Map<String, Object>) JSONObject.toJSON(casmInfo));
        }
        UserInfo userInfo = userInfoHolder.get();

        // One history row is written for the whole batch, not one per bill, and its bill and
        // tenant ids are set to -1.
        OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
        ordSalesbillHistoryEntity.setAction(BillOperationType.UPDATE.value().toString());
        ordSalesbillHistoryEntity.setActionBatch(idGenerator.nextId());
        ordSalesbillHistoryEntity.setCreateTime(new Date());
        // Without a current user the name is empty and both user ids are -1.
        ordSalesbillHistoryEntity.setOpreateUserName(userInfo == null ? "" : userInfo.getUserName());
        ordSalesbillHistoryEntity.setOperateUserId(userInfo == null ? -1L : userInfo.getUserId());
        ordSalesbillHistoryEntity.setCreateUser(userInfo == null ? -1L : userInfo.getUserId());
        ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
        ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
        String desc = String.format("【客商修改】【客商编号:%s,企业税号:%s,企业名称:%s】【电话:%s,银行:%s,账号:%s,邮箱:%s,地址:%s】",
                casmInfo.getIdentifier_no(), casmInfo.getTax_no(), casmInfo.getEnterpriseName(),
                casmInfo.getTel(), casmInfo.getBank_name(), casmInfo.getBank_account(), casmInfo.getEmail(),
                casmInfo.getAddress());
        // The description is cut to its first 500 characters.
        ordSalesbillHistoryEntity.setOperateContext(desc.length() > 500 ? desc.substring(0, 500) : desc);
        ordSalesbillHistoryEntity.setCustomerNo(StringUtil.hasNull(casmInfo.getIdentifier_no(), ""));
        ordSalesbillHistoryEntity.setSourceSalesbillId(-1L);
        ordSalesbillHistoryEntity.setTargetSalesbillId(-1L);
        ordSalesbillHistoryEntity.setSellerTenantId(-1L);
        ordSalesbillHistoryEntity.setPurchaserTenantId(-1L);
        ordSalesbillHistoryDao.insert(ordSalesbillHistoryEntity);
        return Response.ok("sucess");
    }

    public List<Long> queryUndoBill(List<Long> oriBillList) {
        List<Long> retList = ordSalesbillExtDao.queryUndoBill(oriBillList);
        return retList;
    }


}
