/*
 * Recomputes and saves the parent/child layout of recognized files (bills, invoices, attachments)
 * and copies bill codes onto invoice records. Most entry points load file rows by batch, bill
 * sequence, single file or head/add adjustment. They wrap the rows as HierarchyGenDto groups and
 * pass them to generateHierarchies, which checks every file's bizType before any group is
 * processed. generateHierarchy sorts a group by fileOrder, assigns parent ids, levels and
 * bill/invoice/attachment sequences, then hands the rows to update. update writes them in chunks
 * and then runs updateBillCode. Class-level transactions roll back on any exception, so a
 * RecException thrown part-way undoes earlier writes made in the same call.
 */
package com.calnelor.phoenix.recog.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.recog.api.constant.BizType;
import com.calnelor.phoenix.recog.api.constant.DataStatus;
import com.calnelor.phoenix.recog.api.model.file.HierarchyAdjDto;
import com.calnelor.phoenix.recog.api.model.file.HierarchyAdjInfo;
import com.calnelor.phoenix.recog.api.model.file.HierarchyGenDto;
import com.calnelor.phoenix.recog.api.model.file.HierarchyGenInfo;
import com.calnelor.phoenix.recog.common.util.CompareUtils;
import com.calnelor.phoenix.recog.common.util.EmptyUtils;
import com.calnelor.phoenix.recog.common.util.FileCoordinate;
import com.calnelor.phoenix.recog.common.util.HierarchyUtils;
import com.calnelor.phoenix.recog.common.util.ParentIdUtils;
import com.calnelor.phoenix.recog.common.util.RecCollectionUtils;
import com.calnelor.phoenix.recog.exception.RecException;
import com.calnelor.phoenix.recog.repository.dao.RecBatchDao;
import com.calnelor.phoenix.recog.repository.dao.RecFileDao;
import com.calnelor.phoenix.recog.repository.dao.RecInvoiceDao;
import com.calnelor.phoenix.recog.repository.daoext.RecFileDaoExt;
import com.calnelor.phoenix.recog.repository.daoext.RecInvoiceDaoExt;
import com.calnelor.phoenix.recog.repository.model.RecBatchEntity;
import com.calnelor.phoenix.recog.repository.model.RecBatchExample;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;
import com.calnelor.phoenix.recog.repository.model.RecFileExample;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceExample;
import com.calnelor.phoenix.recog.service.HierarchyService;
import com.calnelor.xplatframework.utils.date.DateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 层级关联服务
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class HierarchyServiceImpl implements HierarchyService {

    private static final Logger log = LoggerFactory.getLogger(HierarchyServiceImpl.class);

    @Autowired
    private RecFileDaoExt recFileDaoExt;

    @Autowired
    private RecBatchDao recBatchDao;

    @Autowired
    private RecFileDao recFileDao;

    @Autowired
    private RecInvoiceDao recInvoiceDao;

    @Autowired
    private RecInvoiceDaoExt recInvoiceDaoExt;

    /**
     * Supplies the fresh ids that generateHierarchy uses as new coordinates, once for each group
     * and again for each later top-level file.
     */
    @Autowired
    private IDGenerator idGenerator;

    /**
     * 生成层级关系
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void generateHierarchies(List<HierarchyGenDto> hierarchyGenDtos, boolean topAsCoordinate, Long userId) {
        // Null or empty input does nothing; it is not treated as an error.
        if (CollectionUtils.isEmpty(hierarchyGenDtos)) {
            return;
        }
        // Validation covers all groups before anything is written. One file with a non-hierarchy
        // bizType therefore skips every group in the call, not only its own. The offending ids are
        // only logged and the method returns normally.
        List<HierarchyGenInfo> checkList = hierarchyGenDtos.stream().map(HierarchyGenDto::getGenInfos)
            .filter(genInfos -> !CollectionUtils.isEmpty(genInfos))
            .flatMap(Collection::stream)
            .filter(genInfo -> !HierarchyUtils.isHierBizType(genInfo.getBizType()))
            .collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(checkList)) {
            checkList.forEach(genInfo -> {
                log.info("文件Id:" + genInfo.getFileId() + "的bizType为" + genInfo.getBizType() + ",不能够计算层级");
            });
            return;
        }
        for (HierarchyGenDto genDto : hierarchyGenDtos) {
            List<HierarchyGenInfo> genInfos = genDto.getGenInfos();
            if (CollectionUtils.isEmpty(genInfos)) {
                continue;
            }
            // The starting coordinate comes from the first info in input order, because
            // generateHierarchy sorts the list only afterwards. With topAsCoordinate false, null
            // is passed as the starting coordinate instead.
            generateHierarchy(genInfos, getInitialCoordinate(genInfos.get(0), topAsCoordinate), userId);
        }

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void adjHierarchies(HierarchyAdjDto hierarchyAdjDto, Long userId) {
        // Each adjustment first rewrites and saves file orders, then rebuilds the groups adjOrder
        // returns, always seeding them from their first info's billSeq.
        List<HierarchyAdjInfo> hierarchyAdjInfos = hierarchyAdjDto.getAdjInfos();
        for (HierarchyAdjInfo hierarchyAdjInfo : hierarchyAdjInfos) {
            List<HierarchyGenDto> hierarchyGenDtos = adjOrder(hierarchyAdjInfo, userId);
            generateHierarchies(hierarchyGenDtos, true, userId);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void adjOrderAndSave(HierarchyAdjDto hierarchyAdjDto, Long userId) {
        // Runs the same order rewrite as adjHierarchies but discards the returned groups, so
        // parent ids and sequences are not recomputed.
        List<HierarchyAdjInfo> hierarchyAdjInfos = hierarchyAdjDto.getAdjInfos();
        for (HierarchyAdjInfo hierarchyAdjInfo : hierarchyAdjInfos) {
            adjOrder(hierarchyAdjInfo, userId);
        }
    }

    private List<HierarchyGenDto> adjOrder(HierarchyAdjInfo hierarchyAdjInfo, Long userId) {
        return adjustOrder(hierarchyAdjInfo, userId);
    }


    /**
     * Moves the files in addFileIds into the head file's batch through HierarchyUtils.insertFiles.
     * It renumbers fileOrder in every batch involved and saves those orders, then returns the
     * groups whose hierarchy must be rebuilt.
     */
    private List<HierarchyGenDto> adjustOrder(HierarchyAdjInfo hierarchyAdjInfo, Long userId) {
        Long headId = hierarchyAdjInfo.getHeadFileId();
        List<Long> addIds = hierarchyAdjInfo.getAddFileIds();
        // Both inputs are required. Every check here throws RecException with code 600, which
        // rolls back the whole transaction.
        if (CollectionUtils.isEmpty(addIds) || null == headId) {
            throw new RecException(600, "addIds或headId不能为空");
        }

        // Loads every file of the head's batch tree, not only the files of the head's own bill.
        List<RecFileEntity> headFilesBatchTree = findBatchTreeByIds(Lists.newArrayList(headId), userId); //头部下面所有树
        if (CollectionUtils.isEmpty(headFilesBatchTree)) {
            throw new RecException(600, "找不到头部文件" + headId);
        }
        if (addIds.contains(headId)) {
            throw new RecException(600, "addIds中不能包含headId");
        }

        List<RecFileEntity> addFiles = findByIds(addIds, userId);
        // Puts the fetched rows into the caller's addIds order, so insertion follows the order the
        // caller asked for.
        HierarchyUtils.orderByIdOrder(addIds, addFiles);
        if (CollectionUtils.isEmpty(addFiles)) {
            throw new RecException(600, "需要添加调整的文件" + addFiles);
        }

        // Records the bill sequences the added files held before the move; they are used below to
        // find bills that lose members.
        List<Long> addBillSeqs = addFiles.stream().map(RecFileEntity::getBillSeq)
            .collect(Collectors.toList());

        // Ids that are both in the head's batch tree and in addIds. They are stripped from the
        // head tree before insertion so each such file appears there once.
        List<Long> repeatIds = HierarchyUtils.getRepeatFileId(headFilesBatchTree.stream()
            .map(RecFileEntity::getId).collect(Collectors.toList()), addIds);

        HierarchyUtils.removeRepeat(headFilesBatchTree, repeatIds); //去掉重复文件Id
        // Sorting by current fileOrder puts the tree in display order before the insert and before
        // adjFileOrder renumbers it.
        headFilesBatchTree.sort(CompareUtils.comparDecimal(RecFileEntity::getFileOrder));
        HierarchyUtils.insertFiles(headFilesBatchTree, headId, addFiles);
        HierarchyUtils.adjFileOrder(headFilesBatchTree);//调整 order，生成
        List<Long> hgIds = Lists.newArrayList(headId);
        hgIds.addAll(addFiles.stream().map(RecFileEntity::getId).collect(Collectors.toList()));

        RecFileEntity headFile = headFilesBatchTree.stream().filter(f -> f.getId().equals(headId))
            .collect(Collectors.toList()).get(0);

        // This is the group rebuilt for the head: the head, the added files, and every file
        // sharing the head's billSeq. For example, with a head billSeq of 7, all files of bill 7
        // plus the moved files. Files with a null billSeq are included only if their id is in
        // hgIds.
        List<RecFileEntity> generateTree = headFilesBatchTree.stream()
            .filter(fe -> hgIds.contains(fe.getId()) || (fe.getBillSeq() != null && fe.getBillSeq().equals(headFile.getBillSeq())))
            .collect(Collectors.toList());

        HierarchyUtils.removeRepeatLong(addIds, repeatIds);
        List<RecFileEntity> addFilesBatchTree = findBatchTreeByIds(addIds, userId);
        Map<Long, List<RecFileEntity>> filesMap = HierarchyUtils.separateTreesByBatchId(addFilesBatchTree);
        List<HierarchyGenDto> adjDtos = new ArrayList<>();
        List<HierarchyGenDto> hierarchyGenDtos = new ArrayList<>();
        // adjDtos hold order-only saves, while hierarchyGenDtos hold groups to regenerate. The
        // whole head batch is renumbered, but at this point only generateTree is queued for
        // rebuilding.
        adjDtos.add(HierarchyUtils.extractHierarchyGenDto(headFilesBatchTree));
        hierarchyGenDtos.add(HierarchyUtils.extractHierarchyGenDto(generateTree));

        /*
            除开generateTree，头部批次中有别的文件。添加的文件中也有属于那个单号的
         */
        Map<Long, List<RecFileEntity>> hfrm = headFilesBatchTree.stream().filter(f ->
            !generateTree.stream().map(RecFileEntity::getId).collect(Collectors.toList())
                .contains(f.getId())).filter(f ->
            addBillSeqs.contains(f.getBillSeq())).collect(Collectors.groupingBy(RecFileEntity::getBillSeq));
        // Other files in the head batch that share a bill with a moved file's old bill are rebuilt
        // bill by bill, since that bill's membership changed.
        for (Long billSeq : hfrm.keySet()) {
            hierarchyGenDtos.add(HierarchyUtils.extractHierarchyGenDto(hfrm.get(billSeq)));
        }

        // For each source batch of the moved files, the moved ids are stripped. Any remaining
        // files are renumbered and queued for an order save; a batch left empty gets no write.
        filesMap.forEach((batchId, files) -> {
            HierarchyUtils.removeRepeat(files, addIds); //去掉已经添加的文件
            if (!CollectionUtils.isEmpty(files)) {
                HierarchyUtils.adjFileOrder(files);
                adjDtos.add(HierarchyUtils.extractHierarchyGenDto(files));
                /*
                    批次中除开要添加的有和添加的单号匹配的
                 */
                Map<Long, List<RecFileEntity>> atMap = files.stream().filter(af -> addFilesBatchTree.stream()
                    .filter(af1 -> addIds.contains(af1.getId())).map(RecFileEntity::getBillSeq)
                    .collect(Collectors.toList()).contains(af.getBillSeq())).
                    collect(Collectors.groupingBy(RecFileEntity::getBillSeq));
                // Leftover files in a source batch that share a billSeq with a moved file are
                // regenerated one bill at a time.
                for (Long atBillSeq : atMap.keySet()) {
                    hierarchyGenDtos.add(HierarchyUtils.extractHierarchyGenDto(atMap.get(atBillSeq)));
                }
            }
        });
        // Order saves go through update, so updateBillCode also runs for these rows. They happen
        // before the caller regenerates the returned groups.
        for (HierarchyGenDto adjDto : adjDtos) {
            update(HierarchyUtils.extractFilesForOrder(adjDto), userId);
        }
        return hierarchyGenDtos;
    }


    @Override
    public void reGenerateByFile(RecFileEntity fileEntity) {
        log.info(" ==x==> 生成层级关系开始 fileId: {} ", fileEntity.getId());
        Long batchId = fileEntity.getBatchId();
        Long userId = fileEntity.getCreateUserId();
        RecBatchEntity batchEntity = recBatchDao.selectByPrimaryKey(batchId);
        // Runs only when the batch exists and its task flag equals "F"; otherwise it just logs the
        // batch.
        if (null != batchEntity && "F".equals(batchEntity.getTaskFinFlag())) {
            Long billSeq = fileEntity.getBillSeq();
            RecFileExample fileExample = new RecFileExample();
            // A file without a bill sequence pulls the normal, unsubmitted ("N") files of its
            // whole batch for the same creator. A file with one pulls all normal files sharing its
            // billSeq.
            if (EmptyUtils.isEmptyBillSeq(billSeq)) {
                fileExample.or().andBatchIdEqualTo(batchId).andCreateUserIdEqualTo(userId)
                    .andSubmittedFlagEqualTo("N").andStatusEqualTo(DataStatus.NOMAL);
            } else {
                fileExample.or().andBillSeqEqualTo(billSeq)
                    .andCreateUserIdEqualTo(userId).andStatusEqualTo(DataStatus.NOMAL);
            }
            List<RecFileEntity> needGenFiles = recFileDao.selectByExample(fileExample);
            if (CollectionUtils.isEmpty(needGenFiles)) {
                return;
            }
            // A single non-hierarchy file ends the method without writing or logging anything.
            for (RecFileEntity file : needGenFiles) {
                if (!HierarchyUtils.isHierBizType(file.getBizType())) {
                    return;
                }
            }
            // All fetched files become one group, seeded from the first file's billSeq.
            generateHierarchies(Lists.newArrayList(HierarchyUtils.extractHierarchyGenDto(needGenFiles)), true, userId);

        } else {
            log.info("批次为空，或者批次未完成，批次：{}", JSON.toJSONString(batchEntity));
        }
    }

    @Override
    public void reGenerateByBatchIds(List<Long> batchIds, Long userId) {
        if (CollectionUtils.isEmpty(batchIds)) {
            throw new RecException(600, "batchIds为空");
        }
        List<HierarchyGenDto> hierarchyGenDtos = new ArrayList<>();
        // Every batch is validated and loaded before any hierarchy is written, so one bad id
        // throws before anything is changed. Each batch must exist with normal status, must not
        // carry task flag "I", must have unsubmitted files, and must have no file with an empty
        // bizType.
        for (Long batchId : batchIds) {
            RecBatchExample batchExample = new RecBatchExample();
            batchExample.or().andIdEqualTo(batchId).andStatusEqualTo(DataStatus.NOMAL);
            List<RecBatchEntity> recBatchEntities = recBatchDao.selectByExample(batchExample);
            if (CollectionUtils.isEmpty(recBatchEntities)) {
                throw new RecException(600, "batchId:" + batchId + " 找不到批次");
            }
            if ("I".equals(recBatchEntities.get(0).getTaskFinFlag())) {
                throw new RecException(600, "batchId:" + batchId + " 批次未结束");
            }
            RecFileExample fileExample = new RecFileExample();
            fileExample.or().andBatchIdEqualTo(batchId).andSubmittedFlagEqualTo("N")
                .andStatusEqualTo(DataStatus.NOMAL);
            List<RecFileEntity> recFileEntities = recFileDao.selectByExample(fileExample);
            if (CollectionUtils.isEmpty(recFileEntities)) {
                throw new RecException(600, "batchId:" + batchId + " 找不到批次下的文件");
            }
            // Only empty bizTypes are rejected here. Any other non-hierarchy type is caught later
            // by generateHierarchies, which then skips every batch without throwing.
            List<RecFileEntity> unRecogFiles = recFileEntities.stream()
                .filter(recFileEntity -> EmptyUtils.isEmptyBizType(recFileEntity.getBizType()))
                .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(unRecogFiles)) {
                throw new RecException(600, "batchId:" + batchId + " 有未识别的文件");
            }
            hierarchyGenDtos.add(HierarchyUtils.extractHierarchyGenDto(recFileEntities));
        }
        // Each batch is one group, and false means no existing billSeq seeds its coordinate.
        generateHierarchies(hierarchyGenDtos, false, userId);
    }

    @Override
    public void reGenerateByBillSeqs(List<Long> billSeqs, Long userId) {
        List<RecFileEntity> files = recFileDaoExt.findTreeByBillSeqs(billSeqs, null);
        if (CollectionUtils.isEmpty(files)) {
            return;
        }
        // The fetched trees are split into groups by HierarchyUtils; each group is seeded from its
        // first info's billSeq.
        List<HierarchyGenDto> hierarchyGenDtos = HierarchyUtils.buildHierarchyGenDtosFromTrees(files, false);
        generateHierarchies(hierarchyGenDtos, true, userId);
    }

    /**
     * 生成层级关系
     */
    private void generateHierarchy(List<HierarchyGenInfo> genInfos, FileCoordinate coordinate, Long userId) {
        log.info("计算层级开始...");
        if (CollectionUtils.isEmpty(genInfos)) {
            return;
        }
        for (HierarchyGenInfo genInfo : genInfos) {
            Integer bizType = genInfo.getBizType();
            if (!HierarchyUtils.isHierBizType(genInfo.getBizType())) {
                log.info("文件Id:" + genInfo.getFileId() + "的bizType为" + bizType + ",不能够计算层级");
                return;
            }
        }
        // Sorts the caller's list in place. Order matters because each file's parent and level are
        // derived only from rows already built in recFileEntities.
        genInfos.sort(CompareUtils.comparDecimal(HierarchyGenInfo::getFileOrder));
        // The first file's coordinate combines the passed coordinate (possibly null), a new id and
        // the first file's bizType.
        FileCoordinate currentCoordinate = FileCoordinate.getInitialCoordinate(coordinate, idGenerator.nextId(), genInfos.get(0).getBizType());
        List<RecFileEntity> recFileEntities = new ArrayList<>();
        for (int i = 0; i < genInfos.size(); i++) {
            HierarchyGenInfo genInfo = genInfos.get(i);
            RecFileEntity recFile = new RecFileEntity();
            recFile.setId(genInfo.getFileId());
            recFile.setBatchId(genInfo.getBatchId());
            recFile.setFileOrder(genInfo.getFileOrder());
            Integer bizType = genInfo.getBizType();
            recFile.setBizType(bizType);

            Long parentId = ParentIdUtils.getParentId(recFile, recFileEntities);
            recFile.setFileLevel(ParentIdUtils.getFileLevel(recFile, recFileEntities));
            recFile.setParentId(parentId);
            // The first file keeps the initial coordinate unchanged; the counter updates below
            // apply only from the second file on.
            if (i != 0) {
                // A later top-level file starts a fresh coordinate with a new id, so it and its
                // children get a new bill sequence.
                if (ParentIdUtils.TOP_PARENT_ID.equals(parentId)) { //顶级文件，重新生成新的FileCoordinate
                    FileCoordinate previousCoordinate = currentCoordinate;
                    currentCoordinate = FileCoordinate.getInitialCoordinate(idGenerator.nextId());
                }
                // An invoice advances the invoice counter and resets the attachment counter to 0.
                // Attachments that follow are therefore numbered from the start under that
                // invoice.
                if (BizType.INVOICE.equals(bizType)) {
                    currentCoordinate.setInvoiceSeq(FileCoordinate.coordinatePlus1(currentCoordinate.getInvoiceSeq()));
                    currentCoordinate.setAttachmentSeq(0L);
                }
                if (BizType.ATTACHMENT.equals(bizType)) {
                    currentCoordinate.setAttachmentSeq(FileCoordinate.coordinatePlus1(currentCoordinate.getAttachmentSeq()));
                }
            }
            // All three sequences are copied after any advancing, so each row stores the
            // coordinate as it stands for that file.
            recFile.setBillSeq(currentCoordinate.getBillSeq());
            recFile.setInvoiceSeq(currentCoordinate.getInvoiceSeq());
            recFile.setAttachmentSeq(currentCoordinate.getAttachmentSeq());
            recFile.setUpdateTime(DateUtil.now());
            recFile.setUpdateUserId(userId);
            // The hang-up status is set to "F" on every regenerated file.
            recFile.setHangUpStatus("F");
            recFileEntities.add(recFile);
        }
        // The whole group is written at once after all rows are built.
        update(recFileEntities, userId);
        log.info("计算层级结束");
    }

    @Override
    public List<RecFileEntity> findTreesByIds(List<Long> ids, Long userId) {
        List<RecFileEntity> recFileEntities = new ArrayList<>();
        // Empty or null ids return a new empty list without querying.
        if (CollectionUtils.isEmpty(ids)) {
            return recFileEntities;
        }
        return recFileDaoExt.findTreesByIds(ids, userId);
    }

    @Override
    public List<RecFileEntity> findBatchTreeByIds(List<Long> ids, Long userId) {
        List<RecFileEntity> recFileEntities = new ArrayList<>();
        if (CollectionUtils.isEmpty(ids)) {
            return recFileEntities;
        }
        return recFileDaoExt.findBatchTreeByIds(ids, userId);
    }

    /**
     * A head without a bill sequence yields all normal files of its batch for the user; otherwise
     * its trees come from findTreesByIds. A missing head throws code 600.
     */
    private List<RecFileEntity> findAdjHeadTreesById(Long id, Long userId) {
        RecFileEntity headEntity = recFileDao.selectByPrimaryKey(id);
        if (null == headEntity) {
            throw new RecException(600, "找不到头部文件" + id);
        }
        if (EmptyUtils.isEmptyBillSeq(headEntity.getBillSeq())) {
            RecFileExample fileExample = new RecFileExample();
            fileExample.or().andBatchIdEqualTo(headEntity.getBatchId())
                .andStatusEqualTo(DataStatus.NOMAL).andCreateUserIdEqualTo(userId);
            return recFileDao.selectByExample(fileExample);
        } else {
            return findTreesByIds(Lists.newArrayList(id), userId);
        }
    }

    @Override
    public List<RecFileEntity> findByIds(List<Long> ids, Long userId) {
        List<RecFileEntity> recFileEntities = new ArrayList<>();
        if (CollectionUtils.isEmpty(ids)) {
            return recFileEntities;
        }
        return recFileDaoExt.findByIds(ids, userId);
    }

    private void update(List<RecFileEntity> recFiles, Long userId) {
        // At most 100 rows go to each updateHangFiles call. The bill-code pass then runs once over
        // the full list after all chunks.
        List<List<RecFileEntity>> recFileLists = RecCollectionUtils.splitEqually(recFiles, 100);
        if (CollectionUtils.isEmpty(recFileLists)) {
            return;
        }
        for (List<RecFileEntity> recFileList : recFileLists) {
            if (CollectionUtils.isEmpty(recFileList)) {
                continue;
            }
            recFileDaoExt.updateHangFiles(recFileList, userId);
        }
        updateBillCode(recFiles, userId);
    }

    /**
     * 更新单号
     */
    @Override
    public void updateBillCode(List<RecFileEntity> fileEntities, Long userId) {
        // 1. 更新发票时，如果发票是顶级层级，单号为空，无关联票没有单号
        // 2. 汇总单单机改变时，要更新【子】发票单号
        if (CollectionUtils.isEmpty(fileEntities)) {
            return;
        }
        List<RecFileEntity> filesToCheck = new ArrayList<>();
        // Bill files in the saved list, whose codes may need copying onto their invoices.
        List<RecFileEntity> fileEntities1 = fileEntities.stream()
            .filter(fileEntity -> BizType.BILL.equals(fileEntity.getBizType())).collect(Collectors.toList());

        // Top-level invoices, whose bill code is cleared because they belong to no bill.
        List<RecFileEntity> fileEntitiesTopInvoice = fileEntities.stream()
            .filter(fileEntity -> BizType.INVOICE.equals(fileEntity.getBizType()) &&
                ParentIdUtils.TOP_PARENT_ID.equals(fileEntity.getParentId())).collect(Collectors.toList());

        filesToCheck.addAll(fileEntitiesTopInvoice);
        // When the list holds at least one bill and at least one invoice, the bills and the list's
        // invoices join the check set.
        for (RecFileEntity recFileEntity : fileEntities1) {
            List<RecFileEntity> fileEntities2 = fileEntities.stream()
                .filter(fileEntity -> BizType.INVOICE.equals(fileEntity.getBizType())).collect(Collectors.toList());

            if (!CollectionUtils.isEmpty(fileEntities2)) {
                filesToCheck.add(recFileEntity);
                filesToCheck.addAll(fileEntities2);
            }
        }
        if (CollectionUtils.isEmpty(filesToCheck)) {
            return;
        }
        // One query fetches the normal-status invoice records for all candidate files; with no
        // records there is nothing to update.
        List<Long> fileIds = filesToCheck.stream().map(RecFileEntity::getId).collect(Collectors.toList());
        RecInvoiceExample example = new RecInvoiceExample();
        example.or().andFileIdIn(fileIds).andStatusEqualTo(DataStatus.NOMAL);
        List<RecInvoiceEntity> invoiceEntities = recInvoiceDao.selectByExample(example);
        if (CollectionUtils.isEmpty(invoiceEntities)) {
            return;
        }
        List<RecInvoiceEntity> updateInvoices = new ArrayList<>();
        List<Long> topInvoiceFileIds = fileEntitiesTopInvoice.stream()
            .map(RecFileEntity::getId).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(topInvoiceFileIds)) {
            List<RecInvoiceEntity> topInvoices = invoiceEntities.stream()
                .filter(invoiceEntity -> topInvoiceFileIds.contains(invoiceEntity.getFileId()))
                .collect(Collectors.toList());
            for (RecInvoiceEntity topInvoice : topInvoices) {
                // Update rows carry only the record id and the new bill code.
                RecInvoiceEntity updateInvoice = new RecInvoiceEntity();
                updateInvoice.setId(topInvoice.getId());
                updateInvoice.setBillCode("");
                updateInvoices.add(updateInvoice);
            }
        }
        List<Long> billFileIds = fileEntities1.stream().map(RecFileEntity::getId).collect(Collectors.toList());
        List<RecInvoiceEntity> billInvoiceEntities = invoiceEntities.stream()
            .filter(recInvoiceEntity -> billFileIds.contains(recInvoiceEntity.getFileId())).collect(Collectors.toList());
        // A bill whose own record has an empty code is skipped, so its invoices keep their codes.
        for (RecInvoiceEntity billInvoiceEntity : billInvoiceEntities) {
            String billCode = billInvoiceEntity.getBillCode();
            if (StringUtils.isEmpty(billCode)) {
                continue;
            }
            Long billFileId = billInvoiceEntity.getFileId();
            // For example, with bill file 10 and code present, the invoices in the check set whose
            // parentId is 10 are selected. Records that already hold that code are left out, so
            // they are not rewritten.
            List<Long> invoiceFileIds = filesToCheck.stream().filter(
                fileEntity -> BizType.INVOICE.equals(fileEntity.getBizType()) && fileEntity.getParentId().equals(billFileId))
                .map(RecFileEntity::getId).collect(Collectors.toList());
            List<RecInvoiceEntity> invoiceEntities1 = invoiceEntities.stream().filter(
                invoiceEntity -> invoiceFileIds.contains(invoiceEntity.getFileId()) && !billCode.equals(invoiceEntity.getBillCode()))
                .collect(Collectors.toList());
            List<RecInvoiceEntity> toUpdateInvoices = new ArrayList<>();
            for (RecInvoiceEntity invoiceEntity : invoiceEntities1) {
                RecInvoiceEntity toUpdateInvoice = new RecInvoiceEntity();
                toUpdateInvoice.setId(invoiceEntity.getId());
                toUpdateInvoice.setBillCode(billCode);
                toUpdateInvoices.add(toUpdateInvoice);
            }
            updateInvoices.addAll(toUpdateInvoices);
        }
        if (CollectionUtils.isEmpty(updateInvoices)) {
            return;
        }
        // All collected changes go out in one updateBillCodes call.
        recInvoiceDaoExt.updateBillCodes(updateInvoices, userId);
    }

    private FileCoordinate getInitialCoordinate(HierarchyGenInfo genInfo, boolean topAsCoordinate) {
        // With true, the coordinate carries only the info's billSeq, and the invoice and
        // attachment sequences are null; with false, no coordinate is passed.
        return topAsCoordinate ? FileCoordinate.build(genInfo.getBillSeq(), null, null) : null;
    }

}
