/*
 * Checks and carries out the abandonment of settlement bills. Both entry points load the bills by
 * id and fail unless every id resolves. antBillCheck then sorts bills into success ids or failure
 * reasons based on bill status, item status and invoiced amount. abandonResultBill also locks all
 * ids through Redisson, rolls back each passing bill inside one transaction, and notifies
 * purchasers of the successful ids over RabbitMQ. It releases the locks only after the transaction
 * completes. changeBillItemPreInfo returns a fixed success message.
 */
package com.calnelor.phoenix.bill.services;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.model.ant.AntBillAbandonCheckResult;
import com.calnelor.phoenix.bill.client.model.ant.AntBillAbandonRequest;
import com.calnelor.phoenix.bill.client.model.ant.AntBillAbandonVo;
import com.calnelor.phoenix.bill.client.model.ant.AntBillItemStatusRequest;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.hepler.RedissonHelper;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.receipt.enums.BillItemStatusEnum;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.redisson.RedissonMultiLock;
import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.util.StopWatch;

/**
 * 结算单作废对接
 */
@Service
public class AntBillServiceImpl implements AntBillService {

  private static final Logger log = LoggerFactory.getLogger(AntBillServiceImpl.class);

  /**
   * Prefix for the per-bill lock key. Example: bill 1001 locks "receipt:ant:abandon:1001".
   */
  private static final String RECEIPT_ANT_ABANDON_KEY = "receipt:ant:abandon:";
  
  @Autowired
  private SalesbillDbManager salesbillDbManager;

  @Autowired
  private RedissonHelper redissonHelper;

  @Autowired
  private ReceiptRabbitMqService receiptRabbitMqService;

  @Autowired
  private UserInfoHolder<UserInfo> userInfoHolder;

  @Autowired
  private AdapterToBizorderProperties adapterToBizorderProperties;

  @Override
  public Response<AntBillAbandonVo> abandonResultBillCheck(AntBillAbandonRequest request) {
    StopWatch stopWatch = new StopWatch();
    stopWatch.start("结算单作废校验!");
    List<Long> billIds = request.getBillIds();
    LogContext.setLogPoint("businessBillType", "AP");
    //可以作废的结算单
    List<OrdSalesbillEntity> entities =salesbillDbManager.getOrdSalesbill(billIds, null);
    //结算单号全部正确
    if(CollectionUtils.isEmpty(entities) || entities.size()!=billIds.size()){
      return Response.failed("请检查传入的结算单信息是否正确！");
    }
    //查找相关明细数据
    List<OrdSalesbillItemEntity> itemEntities=salesbillDbManager.getSalesBillItemList(billIds, Lists.newArrayList(BillItemStatus.ABANDONED.value(),BillItemStatus.DELETED.value()));
    AntBillAbandonVo abandonVo = antBillCheck(entities, itemEntities);
    // antBillCheck skips bills with a nonzero invoiced amount without recording anything, so this
    // step gives them a failure reason. A bill that also failed inside antBillCheck ends up with
    // two entries.
    List<OrdSalesbillEntity> collect = entities.stream().filter(m -> m.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) != 0)
            .collect(Collectors.toList());
    if (CollectionUtils.isNotEmpty(collect)) {
      List<AntBillAbandonCheckResult> checkResults = collect.stream().map(m -> {
                AntBillAbandonCheckResult checkResult = new AntBillAbandonCheckResult();
                checkResult.setBillId(m.getSalesbillId());
                checkResult.setBillNo(m.getSalesbillNo());
                checkResult.setFailReason("结算单下存在已开发票，请作废发票之后在进行作废!");
                return checkResult;
              }
      ).collect(Collectors.toList());
      if (CollectionUtils.isNotEmpty(abandonVo.getAbandonCheckResults())) {
        abandonVo.getAbandonCheckResults().addAll(checkResults);
      } else {
        abandonVo.setAbandonCheckResults(checkResults);
      }
    }
    stopWatch.stop();
    log.info("协同结算单校验用时:{}", stopWatch.prettyPrint());
    // This check writes nothing. It returns OK even when every bill has a failure entry.
    return Response.ok("校验成功!", abandonVo);
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public Response<AntBillAbandonVo> abandonResultBill(AntBillAbandonRequest request) {
    List<Long> billIds = request.getBillIds();
    StopWatch stopWatch = new StopWatch();
    stopWatch.start("结算单作废数据获取并校验!");
    LogContext.setLogPoint("businessBillType", "AP");
    //可以作废的结算单
    List<OrdSalesbillEntity> entities =salesbillDbManager.getOrdSalesbill(billIds, null);
    //结算单号全部正确
    if(CollectionUtils.isEmpty(entities) || entities.size()!=billIds.size()){
      return Response.failed("请检查传入的结算单信息是否正确！");
    }
    Tuple2<RedissonMultiLock, Boolean> tuple2 = null;
    try {
      //先锁住结算单
      List<RLock> lockList = Lists.newArrayList();
      billIds.forEach(v -> {
        String lockKey = RECEIPT_ANT_ABANDON_KEY + v;
        lockList.add(redissonHelper.getLock(lockKey));
      });
      RLock[] rLocks = lockList.toArray(new RLock[lockList.size()]);
      // All bill locks are taken as one multi-lock. If any one of them cannot be acquired, the
      // whole batch is refused before any data changes.
      tuple2 = redissonHelper.tryMultiLock(rLocks, 10);
      if (!tuple2._2()) {
        return Response.failed("该批次结算单，存在正在作废的单据，请稍后刷新页面再次确认需要作废的结算单数据！");
      }
      AntBillAbandonVo abandonVo = new AntBillAbandonVo();
      List<OrdSalesbillEntity> issuedBills = entities.stream().filter(m -> m.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) != 0)
              .collect(Collectors.toList());
      if (CollectionUtils.isNotEmpty(issuedBills)) {
        List<AntBillAbandonCheckResult> checkResults = issuedBills.stream().map(m -> {
                  AntBillAbandonCheckResult checkResult = new AntBillAbandonCheckResult();
                  checkResult.setBillId(m.getSalesbillId());
                  checkResult.setBillNo(m.getSalesbillNo());
                  checkResult.setFailReason("结算单下存在已开发票，请作废发票之后在进行作废!");
                  return checkResult;
                }
        ).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(abandonVo.getAbandonCheckResults())) {
          abandonVo.getAbandonCheckResults().addAll(checkResults);
        } else {
          abandonVo.setAbandonCheckResults(checkResults);
        }
        // The invoiced bills are removed as the same instances, so they are neither checked nor
        // rolled back below.
        entities.removeAll(issuedBills);
      }
      if (CollectionUtils.isEmpty(entities)) {
        // If every bill was invoiced, the result is OK with failure entries only. The finally
        // block still releases the locks.
        return Response.ok("结算单释放成功!", abandonVo);
      }
      //查找相关明细数据
      List<OrdSalesbillItemEntity> itemEntities = salesbillDbManager.getSalesBillItemList(billIds, Lists.newArrayList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value()));
      // Only the success ids from this check drive the rollback. Its failure entries are not
      // copied into the response.
      AntBillAbandonVo abandonVoCheck = antBillCheck(entities, itemEntities);
      if (CollectionUtils.isNotEmpty(abandonVoCheck.getSuccessIds())) {
        UserInfo user = userInfoHolder.get();
        List<OrdSalesbillEntity> rollbackBillList = entities.stream().filter(r -> abandonVoCheck.getSuccessIds().contains(r.getSalesbillId())).collect(Collectors.toList());
        for (OrdSalesbillEntity bill : rollbackBillList) {
          //依据采方 和 结算单类型判断 是中间态还是小蓝条 回滚不同的来源关联关系
          Boolean validateSourceRelation = adapterToBizorderProperties.getMiddleBillAdapterPurchaserTenantIds().contains(bill.getPurchaserGroupId()) && StringUtils.equals("返利", bill.getSalesbillType());
          Either<String, String> eitherResult = salesbillDbManager.combinationBillRollBack(user, bill.getSalesbillId(), bill, !validateSourceRelation);
          // A Left is recorded as a failure for that bill. The loop then continues with the other
          // bills in the same transaction.
          if (eitherResult.isLeft()) {
            AntBillAbandonCheckResult checkResult = new AntBillAbandonCheckResult();
            checkResult.setBillId(bill.getSalesbillId());
            checkResult.setBillNo(bill.getSalesbillNo());
            checkResult.setFailReason(eitherResult.getLeft());
            abandonVo.getAbandonCheckResults().add(checkResult);
          }else {
            abandonVo.getSuccessIds().add(bill.getSalesbillId());
          }
        }
      }
      //回滚完成 通知采方蓝补单数量信息
      if(CollectionUtils.isNotEmpty(abandonVo.getSuccessIds())) {
        receiptRabbitMqService.sendPurchaser(abandonVo.getSuccessIds());
        receiptRabbitMqService.sendPurchaserItem(null, abandonVo.getSuccessIds());
      }
      log.info("协同结算单作废用时:{}", stopWatch.prettyPrint());
      return Response.ok("结算单释放成功!", abandonVo);
    } finally {
      if (tuple2 != null) {
        RedissonMultiLock multiLock = tuple2._1();
        // With an active transaction, unlocking waits for afterCompletion. Other callers therefore
        // cannot lock these bills until the rollback is committed or undone. Without a
        // transaction, the locks are released immediately.
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
          TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
            @Override
            public void afterCompletion(int status) {
              redissonHelper.unMultiLock(multiLock);
            }
          });
        } else {
          redissonHelper.unMultiLock(multiLock);
        }
      }
    }
  }

  /**
   * 结算单作废相关校验
   * @param entities
   * @return
   */
  private AntBillAbandonVo antBillCheck(List<OrdSalesbillEntity> entities, List<OrdSalesbillItemEntity> itemEntities){
    // Items are grouped by bill id. A bill with no items gets an empty list and passes the
    // invoiced-item check.
    Map<Long, List<OrdSalesbillItemEntity>> collect = itemEntities.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
    Set<Long> successIds = Sets.newHashSet();
    List<AntBillAbandonCheckResult> checkResults = Lists.newArrayList();
    for (OrdSalesbillEntity entity : entities) {
      Long id = entity.getSalesbillId();
      String billNo = entity.getSalesbillNo();
      Integer status = entity.getStatus();
      AntBillAbandonCheckResult checkResult = null;
      //结算单非正常态 不能作废 失败
      if (!BillItemStatusEnum.NORMAL.value().equals(status)) {
        checkResult = new AntBillAbandonCheckResult();
        checkResult.setBillId(id);
        checkResult.setBillNo(billNo);
        checkResult.setFailReason("结算单非正常状态，无法作废!");
        checkResults.add(checkResult);
        continue;
      }
      List<OrdSalesbillItemEntity> itemEntityList = collect.getOrDefault(id, Lists.newArrayList());
      //结算单下商品存在 已开发票
      boolean anyMatch = itemEntityList.stream().anyMatch(item -> item.getStatus().equals(BillItemStatusEnum.MAKE_OUT.value()));
      if (anyMatch) {
        checkResult = new AntBillAbandonCheckResult();
        checkResult.setBillId(id);
        checkResult.setBillNo(billNo);
        checkResult.setFailReason("结算单下存在已开发票，请作废发票之后在进行作废!");
        checkResults.add(checkResult);
        continue;
      }
      //结算单下存在 已开金额
      if (entity.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) != 0) {
        continue;
      }
      successIds.add(id);
    }
    AntBillAbandonVo antBillAbandonVo = new AntBillAbandonVo();
    // The set removes duplicate ids, so the order of the success ids does not follow the request
    // order.
    antBillAbandonVo.setSuccessIds(new ArrayList<>(successIds));
    antBillAbandonVo.setAbandonCheckResults(checkResults);
    return antBillAbandonVo;
  }

  @Override
  public Either<String,String> changeBillItemPreInfo(AntBillItemStatusRequest request){
    // The request is not read; the method always returns this Right.
    return Either.right("修改源明细状态成功！");
  }
}
