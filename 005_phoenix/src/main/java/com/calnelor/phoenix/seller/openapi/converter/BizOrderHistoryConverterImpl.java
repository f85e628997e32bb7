/*
 * Builds and converts sales-bill history records: one method creates the entry written when a
 * business bill is generated, another assembles an entry from separate optional values, and the
 * rest turn history rows into API view data and view data into BillHistoryVO objects. The injected
 * bizOrderHelper supplies two things: a default operator name, and the mapping from an action's
 * text to its value. Each method builds a fresh object from its arguments, and no call depends on
 * an earlier one. Every method returns null for null input. In the list methods a null element
 * becomes a null entry.
 */
package com.calnelor.phoenix.seller.openapi.converter;

import com.calnelor.phoenix.bill.client.model.BillHistoryVO;
import com.calnelor.phoenix.seller.openapi.enums.BillHistoryStatusEnum;
import com.calnelor.phoenix.seller.openapi.models.BizOrderHistoryData;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbill;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbillHistory;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbillHistoryKt;
import com.calnelor.phoenix.seller.openapi.models.User;
import com.calnelor.phoenix.seller.openapi.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BizOrderHistoryConverterImpl implements BizOrderHistoryConverter {

    /**
     * The only dependency. It is used for the operator-name default when building records and for
     * translating the action when reading them.
     */
    private final BizOrderHelper bizOrderHelper;

    @Autowired
    public BizOrderHistoryConverterImpl(BizOrderHelper bizOrderHelper) {
        this.bizOrderHelper = bizOrderHelper;
    }

    @Override
    public OrdSalesbillHistory convert(final OrdSalesbill bill, long historyId, long actionBatch, long userId, String userName) {

        if (bill == null && userName == null) {
            return null;
        }

        OrdSalesbillHistory ordSalesbillHistory = new OrdSalesbillHistory();
        if (bill != null) {
            ordSalesbillHistory.setTargetSalesbillId(bill.getSalesbillId());
            ordSalesbillHistory.setSellerTenantId(bill.getSellerTenantId());
            ordSalesbillHistory.setPurchaserTenantId(bill.getPurchaserTenantId());
        }

        if (userName != null) {
            // The raw userName passes through the helper, so the stored name can differ from the
            // argument.
            ordSalesbillHistory.setOpreateUserName(bizOrderHelper.defaultUserName(userName));
        }

        ordSalesbillHistory.setSalesbillHistoryId(historyId);

        ordSalesbillHistory.setActionBatch(actionBatch);

        ordSalesbillHistory.setCreateUser(userId);

        ordSalesbillHistory.setOperateUserId(userId);

        // 业务单
        ordSalesbillHistory.setAction("bill");

        // Each timestamp comes from its own new Date() call, so createTime and operateTime can
        // differ by a millisecond or so.
        ordSalesbillHistory.setCreateTime(new Date());

        ordSalesbillHistory.setOperateTime(new Date());

        ordSalesbillHistory.setOperateStatus(BillHistoryStatusEnum.NORMAL.getValue());

        if (bill != null) {
            // For a bill numbered SB001 the context reads 生成业务单, 业务单号:【SB001】.
            ordSalesbillHistory.setOperateContext(String.format("生成业务单, 业务单号:【%s】", bill.getSalesbillNo()));
        }

        // customerNo is set to an empty string rather than left unset.
        ordSalesbillHistory.setCustomerNo("");

        return ordSalesbillHistory;
    }

    @Override
    public BizOrderHistoryData convert(OrdSalesbillHistoryKt history) {
        if (history == null) {
            return null;
        }
        // Starts from fixed constructor defaults; a null salesbillHistoryId leaves the default
        // historyId in place.
        final BizOrderHistoryData bizOrderHistoryData = new BizOrderHistoryData(0L, null, null, null, null, false);

        if (history.getSalesbillHistoryId() != null) {
            bizOrderHistoryData.setHistoryId(history.getSalesbillHistoryId());
        }

        // The stored action is descriptive text, and the helper maps it to the value exposed to
        // callers.
        bizOrderHistoryData.setAction(bizOrderHelper.billOperationTypeDescriptionToValue(history.getAction()));

        bizOrderHistoryData.setOperationDesc(history.getOperateContext());

        bizOrderHistoryData.setOperationUser(history.getOpreateUserName());

        // Formats with the pattern yyyy-MM-dd HH:mm:ss; for example, 2:05:09 pm gives the time
        // part 14:05:09.
        bizOrderHistoryData.setOperationTime(DateFormatUtil.formatDate(history.getOperateTime(), "yyyy-MM-dd HH:mm:ss"));

        return bizOrderHistoryData;
    }

    @Override
    public List<OrdSalesbillHistoryKt> convertToKt(List<BillHistoryVO> source) {
        if (source == null) {
            return null;
        }

        List<OrdSalesbillHistoryKt> list = new ArrayList<OrdSalesbillHistoryKt>(source.size());
        for (BillHistoryVO billHistoryVO : source) {
            list.add(convertToKt(billHistoryVO));
        }

        return list;
    }

    @Override
    public OrdSalesbillHistoryKt convertToKt(BillHistoryVO source) {
        if (source == null) {
            return null;
        }

        OrdSalesbillHistoryKt ordSalesbillHistoryKt = new OrdSalesbillHistoryKt(null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null);

        return ordSalesbillHistoryKt;
    }

    @Override
    public List<BillHistoryVO> convertToVo(List<BizOrderHistoryData> source) {
        if (source == null) {
            return null;
        }

        List<BillHistoryVO> list = new ArrayList<BillHistoryVO>(source.size());
        for (BizOrderHistoryData bizOrderHistoryData : source) {
            list.add(convertToVo(bizOrderHistoryData));
        }

        return list;
    }

    @Override
    public BillHistoryVO convertToVo(BizOrderHistoryData source) {
        if (source == null) {
            return null;
        }

        BillHistoryVO billHistoryVO = new BillHistoryVO();

        if (source.getAction() != null) {
            // The action value is turned into text, so 3 becomes "3"; a null action leaves the
            // VO's action unset.
            billHistoryVO.setAction(String.valueOf(source.getAction()));
        }

        billHistoryVO.setOperationDesc(source.getOperationDesc());

        billHistoryVO.setOperationTime(source.getOperationTime());

        // Turns the boolean rollback flag into 1 for true or 0 for false.
        billHistoryVO.setCanRollBack(source.getCanRollBack() ? 1 : 0);

        return billHistoryVO;
    }

    /**
     * Returns null only when all nine arguments are null; otherwise each non-null argument is
     * copied and null ones leave the field unset. Status is always NORMAL, both times are now, and
     * the operator name and seller tenant come from user.
     */
    @Override
    public OrdSalesbillHistory convertCombHistory(Long salesbillHistoryId, User.CURRENT user,
                                                  Long operateUserId, Long createUser, String action, Long actionBatch, String operateContext,
                                                  String customerNo, Long salesBillId) {
        //默认全部为null时候直接返回null
        if (salesbillHistoryId == null && user == null && operateUserId == null &&
                createUser == null && action == null && actionBatch == null && operateContext == null && customerNo == null && salesBillId == null ) {
            return null;
        }
        OrdSalesbillHistory ordSalesbillHistory = new OrdSalesbillHistory();
        if (salesbillHistoryId != null) {
            ordSalesbillHistory.setSalesbillHistoryId(salesbillHistoryId);
        }
        if (operateUserId != null) {
            ordSalesbillHistory.setOperateUserId(operateUserId);
        }
        if (createUser != null) {
            ordSalesbillHistory.setCreateUser(createUser);
        }
        if (action != null) {
            ordSalesbillHistory.setAction(action);
        }
        if (actionBatch != null) {
            ordSalesbillHistory.setActionBatch(actionBatch);
        }
        if (operateContext != null) {
            ordSalesbillHistory.setOperateContext(operateContext);
        }
        if (customerNo != null) {
            ordSalesbillHistory.setCustomerNo(customerNo);
        }
        if (salesBillId != null) {
            //原始业务单id
            ordSalesbillHistory.setSourceSalesbillId(salesBillId);
            // The one salesBillId is written as both the source and the target bill id.
            ordSalesbillHistory.setTargetSalesbillId(salesBillId);
        }

        ordSalesbillHistory.setCreateTime(new Date());
        //opreateUser
        ordSalesbillHistory.setOpreateUserName(user.getName());
        ordSalesbillHistory.setOperateTime(new Date());
        ordSalesbillHistory.setOperateStatus(BillHistoryStatusEnum.NORMAL.getValue());

        //中台租户id
        ordSalesbillHistory.setSellerTenantId(user.getTenantId());
        return ordSalesbillHistory;
    }
}
