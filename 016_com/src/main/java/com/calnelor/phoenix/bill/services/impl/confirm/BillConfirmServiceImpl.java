/*
 * Confirms or rejects the sales bills selected by a request condition, acting for a role. Both
 * operations first run the shared pre-check in BillConfirmTools with their operation type and
 * return at once on a failing response. Otherwise they take the bills listed under
 * successSalesBill and push the new status to cooperating parties through CooperationService. They
 * then hand the bills back to BillConfirmTools for the confirm or reject itself.
 */
package com.calnelor.phoenix.bill.services.impl.confirm;

import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.BillConfirmService;
import com.calnelor.phoenix.bill.services.CooperationService;
import com.calnelor.phoenix.bill.services.impl.confirm.tools.BillConfirmTools;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillConfirmServiceImpl implements BillConfirmService{

    private Logger logger = LoggerFactory.getLogger(getClass());


    @Autowired
    private BillConfirmTools confirmTools;

    @Autowired
    CooperationService cooperationService;

    @Override
    public Response confirmBillByCondition( BillRequest billRequest,String role) {
        Response response = confirmTools.preRejectAndConfirmByCondition(billRequest, role,BillOperationType.CONFIRM);
        // A Fail code from the pre-check goes back to the caller unchanged.
        if (Response.Fail.equals(response.getCode())) {
            return response;
        }
        // Unchecked casts: the result must be a Map whose successSalesBill entry is a list of bill
        // entities.
        Map map = (Map) response.getResult();
        List<OrdSalesbillEntity> ordSalesbillEntities = (List<OrdSalesbillEntity>) map.get("successSalesBill");
        // When no bill passed the pre-check, nothing is sent or confirmed and a plain success
        // message is returned.
        if (!CommonTools.isEmpty(ordSalesbillEntities)) {
            // 单据确认状态同步至合作方
            cooperationService.sendSalesBillStatus(ordSalesbillEntities,BillOperationType.CONFIRM,null);
            return confirmTools.confirmBill(ordSalesbillEntities, role);
        }else {
            return Response.ok("确认成功!");
        }
    }

    @Override
    public Response rejectBillByCondition(BillRequest billRequest, String role) {

        logger.info("===========进入rejectBillByCondition方法-request-{}==role-{}========================",billRequest, role);
        Response response = confirmTools.preRejectAndConfirmByCondition(billRequest, role,BillOperationType.REJECT);
        if (Response.Fail.equals(response.getCode())) {
            return response;
        }
        Map map = (Map) response.getResult();
        List<OrdSalesbillEntity> ordSalesbillEntities = (List<OrdSalesbillEntity>) map.get("successSalesBill");
        // Unlike confirm, reject does not test for an empty bill list; the request's description
        // goes both to the partners and to the reject step as the reason.
        String desc = billRequest.getDesc();
        // 单据拒绝状态同步至合作方
        cooperationService.sendSalesBillStatus(ordSalesbillEntities,BillOperationType.REJECT,desc);
        return confirmTools.rejectBill(ordSalesbillEntities, role, desc);

    }

}
