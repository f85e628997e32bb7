/*
 * Confirms or rejects the sales bills matched by a search request for the given role. Both paths
 * first run the shared pre-check, return its response unchanged when it fails, and read the passed
 * bills from its "successSalesBill" entry. Confirm sends some bills to SAP locking instead of the
 * general confirm: AP-role bills of configured cooperative purchaser groups. Reject sends a status
 * notice for every bill, clears the apply-invalid flag on configured-group AP bills, and then
 * rejects the whole list.
 */
package com.calnelor.phoenix.bill.core.impl.confirm;

import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.constant.enums.CooperateFlag;
import com.calnelor.phoenix.bill.core.impl.confirm.tools.BillConfirmTools;
import com.calnelor.phoenix.bill.core.service.BillConfirmService;
import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.xplatframework.model.Response;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class BillConfirmServiceImpl implements BillConfirmService {

    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private BillConfirmTools confirmTools;

    @Autowired
    private OrdSalesbillDao salesbillDao;

    @Autowired
    CooperationService cooperationService;

    /**
     * Comma-separated purchaser group ids. Only the whole string is trimmed, so each entry must
     * equal String.valueOf of a group id exactly, with no spaces around the commas.
     */
    @Value("${fiber.bill.groupId.AP}")
    private String fiberGroupId;

    /**
     * Split the same way as the group ids, so entries are matched exactly against
     * getSalesbillType.
     */
    @Value("${fiber.bill.filter.businessType}") //配置中的业务类型不走锁单
    private String fiberFilterBusinessType;

    @Override
    public Response confirmBillByCondition(BillRequest billRequest, String role) {
        logger.info("===========进入confirmBillByCondition方法-request-{}==role-{}=========================", billRequest, role);

        Response response = confirmTools.preRejectAndConfirmByCondition(billRequest, role, BillOperationType.CONFIRM);
        // A failed pre-check, which includes the case where no bill passed, ends the call with the
        // tools' own message and summary map.
        if (Response.Fail.equals(response.getCode())) {
            return response;
        }
        Map map = (Map) response.getResult();
        List<OrdSalesbillEntity> ordSalesbillEntities = (List<OrdSalesbillEntity>) map.get("successSalesBill");

        //针对为fiber的AP单进行单独处理，调用SAP锁单接口
        String[] split = fiberGroupId.trim().split(",");
        List<String> list = Arrays.asList(split);
        String[] filterBusinessTypes = fiberFilterBusinessType.trim().split(",");
        List<String> filterTypeList = Arrays.asList(filterBusinessTypes);
        // The AP test uses the caller's role, not the bill's own type. For any other role nothing
        // is locked and every bill takes the general path.
        List<OrdSalesbillEntity> collect = ordSalesbillEntities.stream().filter(ordSalesbillEntity ->
                list.contains(String.valueOf(ordSalesbillEntity.getPurchaserGroupId())) &&
                        BusinessBillType.AP.value().equals(role) &&
                        CooperateFlag.COOPERATE.value().equals(ordSalesbillEntity.getCooperateFlag()) &&
                        !filterTypeList.contains(ordSalesbillEntity.getSalesbillType())//过滤配置的业务类型
        ).collect(Collectors.toList());

        logger.info("fiberBillConfirm:{}", JsonUtils.writeObjectToFastJson(collect));
        //锁单处理
        if (!CommonTools.isEmpty(collect)) {
            for (OrdSalesbillEntity ordSalesbillEntity : collect) {
                cooperationService.sendSapLockRequest(ordSalesbillEntity);
                // The loop walks the separate collect list while removing from the source list, so
                // there is no concurrent modification. A locked bill is neither status-notified
                // nor confirmed here.
                ordSalesbillEntities.remove(ordSalesbillEntity); //锁单的数据不再走通用确认
            }
        }

        //除去锁单的数据后：
        if (!CommonTools.isEmpty(ordSalesbillEntities)) {
            cooperationService.sendSalesBillStatus(ordSalesbillEntities, BillOperationType.CONFIRM, null);
            return confirmTools.confirmBill(ordSalesbillEntities, role);  //通用处理
        }

        return Response.ok("确认成功!");
    }

    @Override
    public Response rejectBillByCondition(BillRequest billRequest, String role) {
        logger.info("===========进入rejectBillByCondition方法-request-{}==role-{}========================", billRequest, role);
        Response response = confirmTools.preRejectAndConfirmByCondition(billRequest, role, BillOperationType.REJECT);
        if (Response.Fail.equals(response.getCode())) {
            return response;
        }
        Map map = (Map) response.getResult();
        List<OrdSalesbillEntity> ordSalesbillEntities = (List<OrdSalesbillEntity>) map.get("successSalesBill");

        //针对为fiber的AP单进行单独处理，驳回时重置作废申请标识为0
        String desc = billRequest.getDesc();
        // The status notice goes out for all passed bills before the group filter, so fiber bills
        // are notified too.
        cooperationService.sendSalesBillStatus(ordSalesbillEntities, BillOperationType.REJECT, desc);

        String[] split = fiberGroupId.trim().split(",");
        List<String> list = Arrays.asList(split);
        // Unlike confirm, this filter reads each bill's own business type and ignores both the
        // cooperate flag and the excluded bill types.
        List<OrdSalesbillEntity> collect = ordSalesbillEntities.stream().filter(ordSalesbillEntity ->
                list.contains(String.valueOf(ordSalesbillEntity.getPurchaserGroupId())) &&
                        BusinessBillType.AP.value().equals(ordSalesbillEntity.getBusinessBillType())
        ).collect(Collectors.toList());


        logger.info("fiberBillReject:{}", JsonUtils.writeObjectToFastJson(collect));
        if (!CommonTools.isEmpty(collect)) {
            // Only these in-memory entities change. They are the same objects passed to rejectBill
            // below, so the handler receives them with the flag already at 0.
            collect.stream().forEach(bill -> bill.setApplyInvalidFlag(0));
        }
        return confirmTools.rejectBill(ordSalesbillEntities, role, desc);
    }
}
