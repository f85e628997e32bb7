/*
 * Provides two manual maintenance operations on sales bills: moving a batch of bills between
 * status 4 and 5, and re-sending the latest stored upload payload for bills to the message queue.
 * changeBillStatus checks both status codes with validStatus, resolves bill numbers to ids within
 * the current user's group, then updates the bill rows and their item rows. For 4→5 it first asks
 * the invoice client which ids may move. rePushBill rebuilds headers and a JSON body from the
 * interface tables and publishes them to "phoenix.bill.upload". No mutable state is held;
 * collaborators come through the constructor.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.ChangeBillStatusModel;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.CustomInvoiceClient;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillInterfaceDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillInterfaceItemDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.seller.invoice.client.model.QueryPreModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class MaintanceManagerService {

  private final static Logger log = LoggerFactory.getLogger(MaintanceManagerService.class);

  /**
   * Status codes accepted by validStatus. Code 3 passes validation, but changeBillStatus only
   * handles 4→5 and 5→4, so any pair involving 3 is refused later as unsupported.
   */
  private final static int[] status = {3, 4, 5};

  private final BizOrderDataService bizOrderDataService;
  private final BizOrderItemDataService bizOrderItemDataService;
  private final CustomInvoiceClient customInvoiceClient;
  private final OrdSalesbillInterfaceDao ordSalesbillInterfaceDao;
  private final RabbitmqService rabbitmqService;
  private final OrdSalesbillInterfaceItemDao ordSalesbillInterfaceItemDao;
  private final UserInfoHolder<UserInfo> userInfoHolder;


  /**
   * Bill numbers are trimmed and only matched against NORMAL bills. A number with no match is
   * skipped silently, while a number with two or more matches aborts the whole request before any
   * update is made.
   */
  public Response changeBillStatus(ChangeBillStatusModel model) {
    log.info("运维团队手动变更状态入参:{}", JsonUtils.writeObjectToFastJson(model));
    if (CommonTools.isEmpty(model.getSalesbillNos())) {
      return Response.failed("单号不能为空");
    }
    String curResult = validStatus(model.getCurentStatus());
    String targetResult = validStatus(model.getTargetStatus());
    // A valid status yields "", so the joined message contains only the failing part or parts.
    if (!CommonTools.isEmpty(curResult) || !CommonTools.isEmpty(targetResult)) {
      return Response.failed(curResult + targetResult);
    }
    // Null when no user is held or the group id is not positive. This value is passed to every
    // query and update below.
    Long groupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r->r>0).orElse(null);
    ArrayList<Long> listSalesbillIds = Lists.newArrayList();
    for (String billNo : model.getSalesbillNos()) {
      // If the same number is listed twice, its id is added twice; the IN conditions below make
      // this harmless.
      List<OrdSalesbillEntity> ordSalesbillEntityList = bizOrderDataService.selectByCondition(criteria -> criteria.andSalesbillNoEqualTo(billNo.trim()).andStatusEqualTo(SalesBillStatus.NORMAL.value()),groupId);
      if (ordSalesbillEntityList.size() > 1) {
        return Response.failed("单号:" + billNo + "存在多条");
      }
      if (ordSalesbillEntityList.size() == 1) {
        listSalesbillIds.add(ordSalesbillEntityList.get(0).getSalesbillId());
      }
    }
    if (listSalesbillIds.isEmpty()) {
      return Response.failed("未找到对应的单据");
    }
    if (model.getCurentStatus() == 4 && model.getTargetStatus() == 5) { //从待开票到已开票操作
      QueryPreModel queryPreModel = new QueryPreModel();
      queryPreModel.setSalesBillIds(listSalesbillIds);
      Response response = customInvoiceClient.customQueryPreInvoice(queryPreModel);
      // Code 1 is taken as success. Only the ids the client returns are updated, not every found
      // id. For example, if ids [10, 11, 12] were found and the client returns [10, 12], bill 11
      // stays unchanged. An empty result is reported as pending pre-made invoices.
      if (response.getCode() == 1) {
        ArrayList<Long> alreadyList = (ArrayList<Long>) response.getResult();
        if (CommonTools.isEmpty(alreadyList)) {
          return Response.failed("未找到符合条件单据，原因是存在待开的预制发票");
        }
        OrdSalesbillEntity record = new OrdSalesbillEntity();
        record.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
        record.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_2.value());
        // These are selective updates, so only the fields set on the record change. Bills get
        // ALREADY_MAKE and MAKEOUTSTATUS_2, and their items then get status 3.
        bizOrderDataService.updateByConditionSelective(record, criteria -> criteria.andSalesbillIdIn(alreadyList),groupId);
        OrdSalesbillItemEntity itemrecord = new OrdSalesbillItemEntity();
        itemrecord.setStatus(3);
        bizOrderItemDataService.updateByConditionSelective(itemrecord, criteria -> criteria.andSalesbillIdIn(alreadyList),groupId);
      } else {
        return Response.failed("查询预制发票失败");
      }
    } else if (model.getCurentStatus() == 5 && model.getTargetStatus() == 4) { //从已开票到待开票操作
      // The reverse move has no remote check. It updates every found id, setting bills to
      // WAITING_MAKE_INVOICE and MAKEOUTSTATUS_0 and items to status 2.
      OrdSalesbillEntity record = new OrdSalesbillEntity();
      record.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
      record.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_0.value());
      bizOrderDataService.updateByConditionSelective(record, criteria -> criteria.andSalesbillIdIn(listSalesbillIds),groupId);
      OrdSalesbillItemEntity itemrecord = new OrdSalesbillItemEntity();
      itemrecord.setStatus(2);
      bizOrderItemDataService.updateByConditionSelective(itemrecord, criteria -> criteria.andSalesbillIdIn(listSalesbillIds),groupId);
    } else {
      // This branch covers every other pair, including same-to-same requests such as 4→4.
      return Response.failed("当前操作" + model.getCurentStatus() + "-->" + model.getTargetStatus() + "目前不支持");
    }

    return Response.ok("执行成功");
  }

  /**
   * Returns "" when the code is 3, 4 or 5, and an error message otherwise. The null check must
   * come first, because the comparison below unboxes the Integer and would throw
   * NullPointerException on null.
   */
  public String validStatus(Integer billStatus) {
    boolean checkresult = false;
    if (billStatus == null) {
      return "变更单据状态  curentStatus 和 targetStatus 必须填写";
    }
    for (int statu : status) {
      if (billStatus == statu) {
        checkresult = true;
      }
    }
    if (!checkresult) {
      return "变更单据状态 不在范围内 必须是3,4,5";
    }
    return "";
  }

  /**
   * All given numbers are queried together, sorted by interface id in descending order, and only
   * the first row is used. With several numbers, only one bill is re-pushed. For example, if A has
   * row 7 and B has row 9, only row 9 is sent.
   */
  public Response rePushBill(ChangeBillStatusModel model) {
    // 1.根据单号查找原单
    List<String> salesbillNos = model.getSalesbillNos();
    if (CommonTools.isEmpty(salesbillNos)) {
      return Response.failed("单号不能为空");
    }
    OrdSalesbillInterfaceExample ordSalesbillInterfaceExample = new OrdSalesbillInterfaceExample();
    ordSalesbillInterfaceExample.createCriteria().andSalesbillNoIn(salesbillNos);
    ordSalesbillInterfaceExample.setOrderByClause("salesbill_inteface_id desc");
    List<OrdSalesbillInterfaceEntity> ordSalesbillInterfaceEntities = ordSalesbillInterfaceDao.selectByExampleWithBLOBs(ordSalesbillInterfaceExample);
    if (CommonTools.isEmpty(ordSalesbillInterfaceEntities)) {
      return Response.failed("未找到对应的单据");
    }
    // 取最新的一条
    OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity = ordSalesbillInterfaceEntities.get(0);
    // header
    HashMap<String, Object> headers = Maps.newHashMap();
    // Fixed defaults are taken from the stored row. Any headers supplied in the model are merged
    // afterwards and replace keys of the same name; for example, passing "status" overrides "1".
    headers.put("versionNo", "4.0");
    headers.put("systemOrig", ordSalesbillInterfaceEntity.getSystemOrig());
    headers.put("status", "1");
    headers.put("customNo", ordSalesbillInterfaceEntity.getCustomerNo());
    headers.put("groupId", ordSalesbillInterfaceEntity.getSellerGroupId());
    headers.put("orgId", ordSalesbillInterfaceEntity.getSysOrgId());
    headers.put("userId", ordSalesbillInterfaceEntity.getCreateUser());
    headers.put("businessBillType", ordSalesbillInterfaceEntity.getBusinessBillType());
    if (!CollectionUtils.isEmpty(model.getHeaders())) {
      headers.putAll(model.getHeaders());
    }
    // body
    OrdSalesbillInterfaceItemExample ordSalesbillInterfaceItemExample = new OrdSalesbillInterfaceItemExample();
    // Detail rows are tied to the chosen interface row by its id, not by bill number, so details
    // from older rows of the same bill are excluded.
    ordSalesbillInterfaceItemExample.createCriteria().andSalesbillIntefaceIdEqualTo(ordSalesbillInterfaceEntity.getSalesbillIntefaceId());
    List<OrdSalesbillInterfaceItemEntity> ordSalesbillInterfaceItemEntities = ordSalesbillInterfaceItemDao.selectByExampleWithBLOBs(ordSalesbillInterfaceItemExample);
    HashMap<String, Object> body = Maps.newHashMap();
    // The stored origData JSON text is parsed into a map, so the message nests objects rather than
    // embedding quoted strings.
    body.put("salesBillMain", JsonUtils.writeFastJsonToMap(ordSalesbillInterfaceEntity.getOrigData()));
    List<Map> salesBillDetails = Lists.newArrayList();
    for (OrdSalesbillInterfaceItemEntity ordSalesbillInterfaceItemEntity : ordSalesbillInterfaceItemEntities) {
      Map map = JsonUtils.writeFastJsonToMap(ordSalesbillInterfaceItemEntity.getOrigData());
      salesBillDetails.add(map);
    }
    body.put("salesBillDetails", salesBillDetails);
    ArrayList<HashMap<String, Object>> bodys = Lists.newArrayList(body);
    // The single body is wrapped in a one-element list, so the queue receives a JSON array. That
    // string and the headers are sent as they are, and success is reported without waiting for any
    // consumer.
    String bodyArray = JsonUtils.writeObjectToFastJson(bodys);

    // 2.重推
    rabbitmqService.send("phoenix.bill.upload", bodyArray, headers);
    return Response.ok("执行成功");
  }

  /**
   * Spring injects every collaborator through this single constructor, which only assigns the
   * fields.
   */
  public MaintanceManagerService(final BizOrderDataService bizOrderDataService,
      final BizOrderItemDataService bizOrderItemDataService,
      final CustomInvoiceClient customInvoiceClient,
      final OrdSalesbillInterfaceDao ordSalesbillInterfaceDao,
      final RabbitmqService rabbitmqService,
      final OrdSalesbillInterfaceItemDao ordSalesbillInterfaceItemDao,
      final UserInfoHolder<UserInfo> userInfoHolder) {
    this.bizOrderDataService = bizOrderDataService;
    this.bizOrderItemDataService = bizOrderItemDataService;
    this.customInvoiceClient = customInvoiceClient;
    this.ordSalesbillInterfaceDao = ordSalesbillInterfaceDao;
    this.rabbitmqService = rabbitmqService;
    this.ordSalesbillInterfaceItemDao = ordSalesbillInterfaceItemDao;
    this.userInfoHolder = userInfoHolder;
  }
}
