/*
 * Stores, lists, fetches and soft-deletes file attachments of sales bills. uploadAttachment
 * validates the request, finds the matching normal-status bill for the caller's tenant, then
 * inserts one row per usable attachment in a manual-commit batch session; deleteAttachment marks
 * rows deleted in a batch session the same way. downloadAttachment selects by file id and
 * attachmentList by bill id, both only for rows in normal status. Both pass the rows to toResult,
 * which turns an empty result into a failure and otherwise copies each row into a BillAttachment.
 * Every public method catches exceptions, logs them and returns a failed Response instead of
 * throwing.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.BillAttachment;
import com.calnelor.phoenix.bill.client.model.UploadAttachmentRequest;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.constant.enums.UserRole;
import com.calnelor.phoenix.bill.core.service.BillAttachmentService;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAttachmentDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAttachmentEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAttachmentExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSession;
import org.apache.skywalking.apm.toolkit.trace.Trace;
import org.apache.skywalking.apm.toolkit.trace.TraceContext;
import org.mybatis.spring.SqlSessionTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillAttachmentServiceImpl implements BillAttachmentService {

    private Logger logger = LoggerFactory.getLogger(BillAttachmentServiceImpl.class);

    @Autowired
    private OrdSalesbillAttachmentDao ordSalesbillAttachmentDao;
    @Autowired
    private OrdSalesbillDao ordSalesbillDao;
    @Autowired
    private SqlSessionTemplate sqlSessionTemplate;
    @Autowired
    private IDGenerator idGenerator;

    @Override
    @Trace
    public Response uploadAttachment(UploadAttachmentRequest uploadAttachmentRequest) {
        String traceId = TraceContext.traceId();
        logger.info("traceId:{}, salesBillNo:{}", traceId, uploadAttachmentRequest.getSalesbillNo());
        logger.info("单据附件列表:{}", uploadAttachmentRequest.getAttachmentList());
        // Checks run in this order and the first one that fails decides the message; the session
        // is not yet opened, so nothing needs closing.
        if (CollectionUtils.isEmpty(uploadAttachmentRequest.getAttachmentList())) {
            return Response.failed("上传失败，无上传附件");
        }
        if (uploadAttachmentRequest.getUserRole() == null) {
            return Response.failed("上传失败，请指定上传方");
        }
        if (uploadAttachmentRequest.getTenantId() == null) {
            return Response.failed("上传失败，请指定上传方租户id");
        }
        if (CommonTools.isEmpty(uploadAttachmentRequest.getSalesbillNo())) {
            return Response.failed("上传失败，未指定单据号");
        }
        SqlSession sqlSession = null;
        try {
            OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
            OrdSalesbillExample.Criteria criteria = ordSalesbillExample.createCriteria()
                        .andSalesbillNoEqualTo(uploadAttachmentRequest.getSalesbillNo())
                        .andStatusEqualTo(SalesBillStatus.NORMAL.value());
            // Only the SELLER role matches on the seller group; any other role value is treated as
            // the purchaser side, so the tenant must own the bill on that side for it to be found.
            if (UserRole.SELLER.intValue() == uploadAttachmentRequest.getUserRole().intValue()) {
                criteria.andSellerGroupIdEqualTo(uploadAttachmentRequest.getTenantId());
            } else {
                criteria.andPurchaserGroupIdEqualTo(uploadAttachmentRequest.getTenantId());
            }
            OrdSalesbillEntity ordSalesbillEntity = ordSalesbillDao.selectOneByExample(ordSalesbillExample);
            if (ordSalesbillEntity == null) {
                return Response.failed(CommonTools.format("上传失败,未查询到此单据{}", uploadAttachmentRequest.getSalesbillNo()));
            }
            long salesBillId = ordSalesbillEntity.getSalesbillId();
            // BATCH executor with autocommit off: the inserts below are queued and reach the
            // database together at commit, and if an exception skips the commit, closing the
            // session leaves none of them saved.
            sqlSession = sqlSessionTemplate.getSqlSessionFactory().openSession(ExecutorType.BATCH, false);
            List<BillAttachment> list = uploadAttachmentRequest.getAttachmentList();
            OrdSalesbillAttachmentDao batchDao = sqlSession.getMapper(OrdSalesbillAttachmentDao.class);
            // success counts inserted rows and total counts all submitted entries, so skipped
            // entries appear as failures in the message; e.g. 5 entries with 2 missing a file path
            // report total 5, success 3, failed 2.
            int success = 0;
            int total = list.size();
            for (BillAttachment attachment : list) {
                // An entry without a file name or path is skipped: it is not inserted and not
                // reported individually.
                if (CommonTools.isEmpty(attachment.getFileName()) || CommonTools.isEmpty(attachment.getFilePath())) {
                    continue;
                }
                OrdSalesbillAttachmentEntity entity = new OrdSalesbillAttachmentEntity();
                BeanUtils.copyProperties(attachment, entity);
                entity.setStatus(SalesBillStatus.NORMAL.value());
                // 生成id
                long fileId = idGenerator.nextId();
                entity.setAttachmentId(fileId);
                entity.setSalesbillNo(uploadAttachmentRequest.getSalesbillNo());
                entity.setCreateTime(DateTools.currentTime());
                entity.setSalesbillId(salesBillId);
                entity.setCreateUser(123L);
                entity.setUpdateUser(123L);
                entity.setUpateTime(DateTools.currentTime());
                entity.setFileId(fileId);
                batchDao.insert(entity);
                success++;
            }
            // A single commit flushes and saves the whole batch; the counts returned reflect
            // insert calls made, not affected-row results.
            sqlSession.commit();
            sqlSession.clearCache();
            return Response.ok(CommonTools.format("附件上传成功, 总共:{}条,成功:{}条,失败:{}条。", total, success, (total - success)));
        } catch (Exception e) {
            logger.error("单据号:[{}],上传单据附件发生异常", uploadAttachmentRequest.getSalesbillNo(), e);
            return Response.failed("上传失败");
        } finally {
            // sqlSession stays null when validation or the bill lookup returns early, hence the
            // null check before closing.
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
    }

    @Override
    @Trace
    public Response downloadAttachment(List<Long> fileIds) {
        if (CommonTools.isEmpty(fileIds)) {
            return Response.failed("查询失败，未指定附件id");
        }
        try {
            OrdSalesbillAttachmentExample example = new OrdSalesbillAttachmentExample();
            // Only rows in normal status are returned, so soft-deleted attachments are not found
            // here even when their id is requested.
            example.createCriteria().andFileIdIn(fileIds)
                    .andStatusEqualTo(SalesBillStatus.NORMAL.value());
            List<OrdSalesbillAttachmentEntity> attachmentList = ordSalesbillAttachmentDao.selectByExample(example);
            return toResult(attachmentList); 
        } catch (Exception e) {
            logger.error("查询单据附件发生异常", e);
            return Response.failed("查询附件失败");
        } 
    }

    @Override
    @Trace
    public Response deleteAttachment(List<Long> fileIds) {
        if (CommonTools.isEmpty(fileIds)) {
            return Response.failed("删除失败，未指定附件id");
        }
        // The session is opened before the try block, and the finally block closes it on both
        // success and failure.
        SqlSession sqlSession = sqlSessionTemplate.getSqlSessionFactory().openSession(ExecutorType.BATCH, false);
        try {
            OrdSalesbillAttachmentDao dao = sqlSession.getMapper(OrdSalesbillAttachmentDao.class);
            for (Long id : fileIds) {
                OrdSalesbillAttachmentEntity entity = new OrdSalesbillAttachmentEntity();
                // Each id is written as the primary key attachmentId; the selective update changes
                // only status, update time and update user and leaves the rest of the row intact.
                entity.setAttachmentId(id);
                entity.setStatus(SalesBillStatus.DELETED.value());
                entity.setUpateTime(DateTools.currentTime());
                entity.setUpdateUser(0L);
                dao.updateByPrimaryKeySelective(entity);
            }
            // The batched updates are sent at commit; no affected-row count is checked, so ids
            // that match no row still lead to the success response.
            sqlSession.commit();
            sqlSession.clearCache();
        } catch (Exception e) {
            logger.error("删除附件发生异常", e);
            return Response.failed("删除附件失败");
        } finally {
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
        return Response.ok("删除附件成功");
    }

    @Override
    @Trace
    public Response attachmentList(Long salesBillId) {
        if (salesBillId == null) {
            return Response.failed("查询失败，未指定单据id");
        }
        try {
            OrdSalesbillAttachmentExample example = new OrdSalesbillAttachmentExample();
            // Filters by internal bill id rather than bill number, and excludes deleted rows.
            example.createCriteria().andSalesbillIdEqualTo(salesBillId)
                    .andStatusEqualTo(SalesBillStatus.NORMAL.value());
            List<OrdSalesbillAttachmentEntity> attachmentList = ordSalesbillAttachmentDao.selectByExample(example);
            return toResult(attachmentList); 
        } catch (Exception e) {
            logger.error("查询单据附件发生异常", e);
            return Response.failed("查询失败");
        }
    }

    /**
     * Shared by downloadAttachment and attachmentList: an empty list yields a failed response,
     * otherwise an OK response whose result is a new list of BillAttachment copies in the same
     * order.
     */
    private Response toResult(List<OrdSalesbillAttachmentEntity> attachmentList) {
        if (CommonTools.isEmpty(attachmentList)) {
            return Response.failed("未查询到附件");
        }
        List<BillAttachment> resultList = Lists.newArrayList();
        for (OrdSalesbillAttachmentEntity attachmentEntity : attachmentList) {
            BillAttachment attachment = new BillAttachment();
            BeanUtils.copyProperties(attachmentEntity, attachment);
            resultList.add(attachment);
        }
        Response response = Response.ok("查询成功");
        response.setResult(resultList);
        return response;
    }
}
