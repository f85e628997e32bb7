/*
 * Implements BillItemOperationApi by handing each request to BillItemOperationService and
 * returning its result unchanged. changeItem is the only method with logic of its own. It first
 * takes one Redisson multi-lock covering every distinct sales bill id in the request, so
 * concurrent changes to the same bill wait or fail instead of overlapping. It then delegates and
 * releases the lock in a finally block, with wait and lease times taken from RedisLockProperties.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.calnelor.phoenix.bill.client.api.BillItemOperationApi;
import com.calnelor.phoenix.bill.client.model.AntQueryChangeableItemRequest;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoRequest;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoResponse;
import com.calnelor.phoenix.bill.client.model.CenterGoodsSynchroRequest;
import com.calnelor.phoenix.bill.client.model.ChangeableItem;
import com.calnelor.phoenix.bill.client.model.ChangeableItemResult;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.client.model.ItemChangedRequest;
import com.calnelor.phoenix.bill.client.model.ItemRecalculateRequest;
import com.calnelor.phoenix.bill.client.model.ModifyItemGoodsRequest;
import com.calnelor.phoenix.bill.client.model.ParseBillGoodsItemResponse;
import com.calnelor.phoenix.bill.client.model.QueryChangeableItemRequest;
import com.calnelor.phoenix.bill.client.model.QueryGoodsRequest;
import com.calnelor.phoenix.bill.client.model.QueryGoodsResponse;
import com.calnelor.phoenix.bill.configuration.RedisLockProperties;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.services.BillItemOperationService;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@PhoenixBillApiV1
public class BillItemOperationController implements BillItemOperationApi {

    @Autowired
    private BillItemOperationService itemOperationService;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private RedisLockProperties redisLockProperties;

    /**
     * Prefix of the per-bill lock name, with the sales bill id appended, so id 42 locks key
     * bill:changeable:42; any code that must contend with changeItem for a bill has to use this
     * exact key.
     */
    private static final String REDIS_LOCK_KEY = "bill:changeable:";

    @Override
    public BillEditItemInfoResponse saveBillItemEditInfo(@RequestBody BillEditItemInfoRequest request) {
        return itemOperationService.saveBillItemEditInfo(request);
    }

    /**
     * Multipart upload: the bill id and the file arrive as separate request parameters and are
     * passed on in that order.
     */
    @Override
    public ParseBillGoodsItemResponse parseGoodsFile(@RequestParam("salesbillId") Long salesbillId,
                                                     @RequestParam("file") MultipartFile file) {
        return itemOperationService.parseGoodsFile(salesbillId,file);
    }

    @Override
    public Response synchroGood(@RequestBody CenterGoodsSynchroRequest request) {
        return itemOperationService.synchroGood(request);
    }

    @Override
    public QueryGoodsResponse queryGoods(@RequestBody QueryGoodsRequest request) {
        return itemOperationService.queryGoods(request);
    }

    @Override
    public Response<ChangeableItemResult> queryChangeableItems(@RequestBody QueryChangeableItemRequest request) {
        return itemOperationService.queryChangeableItems(request);
    }

    @Override
    public Response<ChangeableItemResult> queryAntChangeableItems(@RequestBody AntQueryChangeableItemRequest request) {
        return itemOperationService.queryAntChangeableItems(request);
    }

    @Override
    public Response<ChangeableItemResult> queryItemGoods(@RequestBody QueryChangeableItemRequest request) {
        return itemOperationService.queryItemGoods(request);
    }

    @Override
    public Response itemRecalculate(@RequestBody ItemRecalculateRequest request) {
        return itemOperationService.itemRecalculate(request);
    }

    /**
     * Locks only when the item list is non-empty; a null or empty list reaches the service with no
     * locking at all.
     */
    @Override
    public Response changeItem(@RequestBody ItemChangedRequest request) {
        RLock multiLock = null;
        // only release the lock once it has actually been acquired
        boolean locked = false;
        try {
            List<ChangeableItem> changeableItemList = request.getChangeableItemList();
            if (!CollectionUtils.isEmpty(changeableItemList)) {
                Integer lockWaitTime = redisLockProperties.getInvoiceCompleteWaitTime();
                Integer lockLeaseTime = redisLockProperties.getInvoiceCompleteLeaseTime();
                // distinct removes repeated bill ids, so items from bills 5, 5 and 7 yield locks
                // on bill:changeable:5 and bill:changeable:7 only.
                List<Long> collect = changeableItemList.stream()
                        .map(c -> c.getSalesbillId())
                        .distinct()
                        .collect(Collectors.toList());
                List<RLock> locks = collect.stream().map(c -> redissonClient.getLock(REDIS_LOCK_KEY + c)).collect(Collectors.toList());
                // The multi-lock groups the per-bill locks so they are acquired together; tryLock
                // waits up to the wait time in seconds, and once held the locks expire after the
                // lease time even if unlock is never reached.
                multiLock = this.redissonClient.getMultiLock(locks.toArray(new RLock[]{}));
                boolean b = multiLock.tryLock(lockWaitTime, lockLeaseTime, TimeUnit.SECONDS);
                locked = b;
                // Failing to get the locks within the wait time ends the call with a failed
                // Response; locked stays false, so the finally block skips unlock.
                if (!b) {
                    return Response.failed("业务单批量修改失败");
                }
            }
            // The service runs while the locks are held; they are released only after it returns
            // or throws.
            return itemOperationService.changeItem(request);
        } catch (Exception e) {
            e.printStackTrace();
            return Response.failed("批量修改异常,"+e.getMessage()+"!");
        } finally {
            if (Objects.nonNull(multiLock) && locked) {
                // Unlock failures are printed and swallowed, so they cannot replace the Response
                // already being returned.
                try {
                    multiLock.unlock();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public Response qianniuItemChange(@RequestBody ItemChangedRequest request) {
        return itemOperationService.qianniuItemChange(request);
    }

    @Override
    public Response modifyItemGoods(@RequestBody ModifyItemGoodsRequest request) {
        return itemOperationService.modifyItemGoods(request);
    }

    /**
     * Returns the service's Include list wrapped in Response, with no locking, although it takes
     * the same request type as changeItem.
     */
    @Override
    public Response<List<Include>> splitQuantityAndIssue(@RequestBody ItemChangedRequest request) {
        return itemOperationService.splitQuantityAndIssue(request);
    }
}
