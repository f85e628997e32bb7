/*
 * Works out where a file sits in a parent/child tree from the files that came before it in the
 * same list, using biz types to tell siblings from parents. getParentId and getFileLevel both walk
 * the earlier files from the last one back and stop at the first match. A file with the same biz
 * type is a sibling, so its parent id or level is copied. A file whose type isParentBizType
 * accepts is the parent, so its id is used or its level plus one. Bill files, empty histories and
 * unmatched walks land at the top, and the two static type lists hold the parent rules both walks
 * share.
 */
package com.calnelor.phoenix.recog.common.util;

import com.calnelor.phoenix.recog.api.constant.BizType;
import com.calnelor.phoenix.recog.api.constant.FileLevel;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;

import java.util.Arrays;
import java.util.List;

import org.springframework.util.CollectionUtils;

/**
 * 获取父id工具类
 *
 */
public class ParentIdUtils {
    /**
     * Parent id given to files at the root of the hierarchy.
     */
    public static final Long TOP_PARENT_ID = 1L;

    /**
     * Parent id given to files whose biz type is outside the hierarchy.
     */
    public static final Long NLL_PARENT_ID = 0L;

    /**
     * An attachment may hang under either a bill or an invoice.
     */
    private static List<Integer> attaParentTypes= Arrays.asList(new Integer[]{BizType.BILL, BizType.INVOICE});

    /**
     * An invoice may only hang under a bill.
     */
    private static List<Integer> invoiceParentTypes= Arrays.asList(new Integer[]{BizType.BILL});

    private ParentIdUtils() {
    }

    /**
     * 根据curFile和preFiles对象列表确定curFile的parentId
     * <p>
     * 
     * 规则：从之前的文件列表中从后往前遍历，parentId的确定分两种情况：
     * 1、如果当前curFile 和之前文件 preFile bizType相等，那么 curFile 和 preFile 是同级别文件，设置curFile的父id 为 preFile的父id。
     * 2、如果当前curFile 和当前preFile bizType不相等，那么curFile 和 preFile 不是同级别文件，根据子父级别文件概念检查，如果preFile为curFile的父级别文件，那么设置curFile的父id 为 preFile的id, 否则继续遍历
     * 
     * 非结构化文件返回NLL_PARENT_ID；bill类文件、preFiles为空或没有匹配到父级文件时，默认parentId = 1
     *
     * @param curFile 当前文件
     * @param preFiles 之前文件列表
     */
    public static Long getParentId(RecFileEntity curFile, List<RecFileEntity> preFiles) {
        Integer curBizType = curFile.getBizType();
        // Runs before the empty-list check, so a non-hierarchical type gets 0 even when there are
        // no earlier files.
        if(!HierarchyUtils.isHierBizType(curBizType)) { //非结构化文件返回NLL_PARENT_ID
            return NLL_PARENT_ID;
        }

        if (curFile == null || CollectionUtils.isEmpty(preFiles)) {
            return TOP_PARENT_ID;
        }

        if (BizType.BILL.equals(curBizType)) {
            return TOP_PARENT_ID;
        }

        // Walking from the end makes the nearest earlier file win; for example, with preFiles
        // [bill id 10, invoice id 11 parent 10] and an attachment as curFile, i=1 hits the
        // invoice, isParentBizType(ATTACHMENT, INVOICE) is true, and 11 is returned.
        for (int i = preFiles.size() - 1; i >= 0; --i) {
            RecFileEntity preFile = preFiles.get(i);
            Integer preBizType = preFile.getBizType();
            Long preFileId = preFile.getId();
            Long preFileParentId = preFile.getParentId();

            // The same-type check comes first, so a sibling met before any parent decides the
            // result.
            if (curBizType.equals(preBizType)) {
                return preFileParentId;
            }
            if (isParentBizType(curBizType, preBizType)) {
                return preFileId;
            }
        }
        // Reached when no earlier file is a sibling or parent, such as an invoice preceded only by
        // attachments.
        return TOP_PARENT_ID;
    }

    /**
     * 根据curFile和preFiles对象列表确定curFile的fileLevel
     * <p>
     * 
     * 规则：从之前的文件列表中从后往前遍历，fileLevel的确定分为两种情况：
     * 
     * 1、如果当前curFile 和之前文件 preFile bizType相等，那么 curFile 和 preFile 是同级别文件，设置curFile的fileLevel 为 preFile的fileLevel。
     * 2、如果当前curFile 和当前preFile bizType不相等，那么curFile 和 preFile 不是同级别文件，根据子父级别文件概念检查，如果preFile为curFile的父级别文件，那么设置curFile的fileLevel 为 preFile的fileLevel + 1, 否则继续遍历
     * <p>
     * 
     * @param curFile
     *            当前文件
     * @param preFiles
     *            之前文件列表
     */
    public static Integer getFileLevel(RecFileEntity curFile, List<RecFileEntity> preFiles) {

        Integer curBizType = curFile.getBizType();
        if (curFile == null || CollectionUtils.isEmpty(preFiles)) {
            return FileLevel.LEVEL_1;
        }

        if (BizType.BILL.equals(curBizType)) {
            return FileLevel.LEVEL_1;
        }

        // Same backward walk as getParentId; with a bill at level L followed by an invoice at L+1,
        // an attachment stops at the invoice and gets L+2.
        for (int i = preFiles.size() - 1; i >= 0; --i) {
            RecFileEntity preFile = preFiles.get(i);
            Integer preBizType = preFile.getBizType();
            Integer preFileLevel = preFile.getFileLevel();
            if (curBizType.equals(preBizType)) {
                return preFileLevel;
            }
            if (isParentBizType(curBizType, preBizType)) {
                return preFileLevel + 1;
            }
        }
        return FileLevel.LEVEL_1;
    }
    
    /**
     * Only attachment and invoice have parent types; any other current type, bill included, yields
     * false.
     */
    public static boolean isParentBizType(Integer curBizType, Integer bizType) {
        if(BizType.ATTACHMENT.equals(curBizType)) {
           return attaParentTypes.contains(bizType);
        } else if(BizType.INVOICE.equals(curBizType)){
            return invoiceParentTypes.contains(bizType);
        }
        return false;
    }    
}
