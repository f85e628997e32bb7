/*
 * Validates the items of one sales bill as a fork/join task and returns the error messages from
 * the validation service. A task whose item list is longer than THRESHOLD splits it into chunks of
 * at most THRESHOLD items, runs one child task per chunk through invokeAll and joins their
 * messages in chunk order. A task at or below THRESHOLD converts the bill and its items to
 * interface entities and calls checkItems once. Every chunk fits the threshold, so children never
 * split again and the task tree is only one level deep.
 */
package com.calnelor.phoenix.bill.listeners.event;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.core.constants.BillConstants;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillValidateService;
import com.calnelor.phoenix.bill.services.validator.bill.BillSplitValidator;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RecursiveTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

public class BillItemsValidateTask extends RecursiveTask<List<String>> {

  private static final Logger log = LoggerFactory.getLogger(BillItemsValidateTask.class);

  /**
   * Chunk size is the item maximum divided by the processor count, rounded down by integer
   * division; for example, a maximum of 1000 over 8 processors would give chunks of 125.
   */
  private static final int THRESHOLD = BillSplitValidator.BILL_ITEM_MAX / BillConstants.AVAILABLE_PROCESSORS;

  private final BillMapper billMapper;

  private final BillValidateService billValidateService;

  private final OrdSalesbillEntity ordSalesbillEntity;

  private final OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity;

  private final List<OrdSalesbillItemEntity> srcBillItemList;

  private final Long groupId;

  private final boolean parallelFlag;

  public BillItemsValidateTask(BillMapper billMapper,
      BillValidateService billValidateService,
      OrdSalesbillEntity ordSalesbillEntity,
      OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity,
      List<OrdSalesbillItemEntity> srcBillItemList,
      Long groupId
  ) {
    this.billMapper = billMapper;
    this.billValidateService = billValidateService;
    this.ordSalesbillEntity = ordSalesbillEntity;
    this.ordSalesbillInterfaceEntity = ordSalesbillInterfaceEntity;
    this.srcBillItemList = srcBillItemList;
    this.groupId = groupId;
    // Decided once, at construction: with a threshold of 125, a list of 130 items sets the flag,
    // and compute then splits it into chunks of 125 and 5.
    this.parallelFlag = srcBillItemList.size() > THRESHOLD;
    log.info("AVAILABLE_PROCESSORS {} parallelFlag {}",BillConstants.AVAILABLE_PROCESSORS,parallelFlag);
  }

  @Override
  protected List<String> compute() {
    // Stays empty when validation passes, so an empty result means every item passed.
    final List<String> errorCollection = Lists.newArrayList();
    if (!parallelFlag) {

      final OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity = billMapper.convertBillEntity2BillInterfaceEntity(ordSalesbillEntity);

      final String validteMsg = validate(ordSalesbillInterfaceEntity, this.srcBillItemList, groupId);
      log.info("compute validteMsg {}",validteMsg);
      // validate returns null on success, and hasText also rejects empty or blank text, so only
      // real error text is collected.
      if (StringUtils.hasText(validteMsg)) {
        errorCollection.add(validteMsg);
      }
    } else {
      List<BillItemsValidateTask> billItemsValidateTaskList = Lists.newArrayList();

      List<List<OrdSalesbillItemEntity>> partitionSrcItemList = Lists.partition(this.srcBillItemList, THRESHOLD);

      for (int i = 0; i < partitionSrcItemList.size(); i++) {
        BillItemsValidateTask billItemsValidateTask = new BillItemsValidateTask(
            billMapper,
            billValidateService,
            ordSalesbillEntity,
            ordSalesbillInterfaceEntity,
            partitionSrcItemList.get(i),
            groupId
        );

        billItemsValidateTaskList.add(billItemsValidateTask);
      }

      // invokeAll forks all children and returns once each is done, or rethrows the first
      // unchecked exception, so the join calls below don't wait.
      Collection<BillItemsValidateTask> validatedTasks = invokeAll(billItemsValidateTaskList);

      for (BillItemsValidateTask billItemsRelLogTask : validatedTasks) {
        List<String> computeResult = billItemsRelLogTask.join();
        if (!CollectionUtils.isEmpty(computeResult)) {
          errorCollection.addAll(computeResult);
        }
      }
    }
    return errorCollection;
  }



  public Integer getThreshold() {
    return THRESHOLD;
  }

  public boolean isParallelFlag() {
    return parallelFlag;
  }

  /**
   * Converts this chunk's items, passes the group id under the key "groupId" and an empty builder
   * to checkItems as an UPDATE check, and returns the text the service wrote into the builder when
   * the check fails, or null when it passes.
   */
  private String validate(OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, List<OrdSalesbillItemEntity> partitionItemList, Long groupId) {

    List<OrdSalesbillInterfaceItemEntity> ordSalesbillInterfaceItemEntityList = billMapper.convertBillItemEntityList2BillInterfaceEntityList(partitionItemList);

    Map<String, Long> groupIdMap = Maps.newHashMap();
    groupIdMap.put("groupId", groupId);
    StringBuilder stringBuilder = new StringBuilder();

    boolean checkItemResult = billValidateService.checkItems(
        ordSalesbillInterfaceEntity,
        ordSalesbillInterfaceItemEntityList,
        stringBuilder,
        groupIdMap,
        ValidateType.UPDATE.value());

    if (!checkItemResult) {
      return stringBuilder.toString();
    }
    return null;
  }


}
