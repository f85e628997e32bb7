/*
 * Static helpers that treat a flat list of RecFileEntity, where list position gives tree order, as
 * a file tree. Files can be inserted after a given id, have fileOrder renumbered to their
 * positions, and be grouped by billSeq or batchId. buildHierarchyGenDtosFromTrees chains grouping
 * by billSeq, sorting by fileOrder, optional renumbering and conversion to HierarchyGenDto, while
 * extractFiles and extractFilesForOrder convert back. assembleFileInfo nests a flat FileInfoDto
 * list into levels through subFiles, using findLastLevel to pick parents. Most helpers change the
 * lists passed in place; the class holds no fields.
 */
package com.calnelor.phoenix.recog.common.util;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.recog.api.constant.BizType;
import com.calnelor.phoenix.recog.api.constant.FileLevel;
import com.calnelor.phoenix.recog.api.model.file.FileInfoDto;
import com.calnelor.phoenix.recog.api.model.file.HierarchyGenDto;
import com.calnelor.phoenix.recog.api.model.file.HierarchyGenInfo;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.util.CollectionUtils;

public class HierarchyUtils {


    /**
     * Only static members, so instances are never needed.
     */
    private HierarchyUtils(){}

    /**
     *  文件树插入节点
     *  由调用方确认fileId 是否在 fileTree中存在
     * @param fileTree
     * @param fileId
     * @param addFiles
     */
    public static void insertFiles(List<RecFileEntity> fileTree,Long fileId,List<RecFileEntity> addFiles){
        if(CollectionUtils.isEmpty(fileTree)){return ;}
        if(CollectionUtils.isEmpty(addFiles)){return ;}
        // findIndex gives -1 when fileId is absent, so the caller must ensure it exists or
        // fileTree.get(index) throws IndexOutOfBoundsException.
        int index = findIndex(fileTree,fileId);
        for(RecFileEntity addFile:addFiles){
            // Added files take the anchor file's batchId, joining its batch.
            addFile.setBatchId(fileTree.get(index).getBatchId());
        }
        //如果是最后一个
        if(fileTree.size() == index + 1){
            fileTree.addAll(addFiles);
        }else{
            fileTree.addAll(index + 1, addFiles);
        }
    }

    /**
     * 返回 fileId 在文件中的位置
     * @param files
     * @param fileId
     * @return
     */
    public static int findIndex(List<RecFileEntity> files,Long fileId){
        // Linear scan returning the first match on id; an empty list, a null fileId or no match
        // gives -1.
        if(CollectionUtils.isEmpty(files) || fileId == null){return -1;}
        for(int i = 0 ; i < files.size() ; i++){
            if(fileId.equals(files.get(i).getId())){
                return i;
            }
        }
        return -1;
    }

    /**
     * 将一个文件树的FileOrder 重新排列
     * @param fileEntities
     */
    public static void adjFileOrder(List<RecFileEntity> fileEntities){
        if(CollectionUtils.isEmpty(fileEntities)){return;}
        for(int i = 0; i < fileEntities.size(); i++){
            // fileOrder becomes the 0-based position, so a list of three gets 0, 1, 2; the list
            // must already be in the wanted order.
            fileEntities.get(i).setFileOrder(new BigDecimal(i));
        }
    }

    /**
     *  文件树拆分，根据bill_seq 分组
     *
     * @param fileEntities
     * @return
     */
    public static Map<Long,List<RecFileEntity>> separateTreesByBillSeq(List<RecFileEntity> fileEntities){
        Map<Long,List<RecFileEntity>> fileMap = new HashMap<>();
        if(CollectionUtils.isEmpty(fileEntities)){return fileMap;}
        List<RecFileEntity> files;
        for(RecFileEntity fileEntity :fileEntities){
            Long billSeq = fileEntity.getBillSeq();
            // files is null the first time a billSeq is seen; a null billSeq is also a valid
            // HashMap key, and each group keeps input order.
            files = fileMap.get(billSeq);
            if(CollectionUtils.isEmpty(files)){
                List<RecFileEntity> separatedFiles = new ArrayList();
                separatedFiles.add(fileEntity);
                fileMap.put(billSeq,separatedFiles);
            }else{
                files.add(fileEntity);
            }
        }
        return fileMap;
    }

    /**
     *  拆分文件树-根据批次号
     * @param fileEntities
     * @return
     */
    public static Map<Long,List<RecFileEntity>> separateTreesByBatchId(List<RecFileEntity> fileEntities){
        Map<Long,List<RecFileEntity>> fileMap = new HashMap<>();
        if(CollectionUtils.isEmpty(fileEntities)){return fileMap;}
        // Collectors.groupingBy rejects a null key with NullPointerException, so every batchId
        // must be set.
        return fileEntities.stream().collect(Collectors.groupingBy(RecFileEntity::getBatchId));
    }


    /**
     *  根据文件树组装生成信息
     * @param trees
     * @param reSortOrder 是否需要对order重排
     * @return
     */
    public static List<HierarchyGenDto> buildHierarchyGenDtosFromTrees(List<RecFileEntity> trees, boolean reSortOrder){
        Map<Long,List<RecFileEntity>> treesMap = separateTreesByBillSeq(trees);
        List<HierarchyGenDto> hierarchyGenDtos = new ArrayList<>();
        // HashMap iteration gives no fixed order of groups in the result; each group is sorted in
        // place with the CompareUtils comparator on fileOrder.
        treesMap.forEach((bilSeq,files)->{
            files.sort(CompareUtils.comparDecimal(RecFileEntity::getFileOrder));
            // After sorting, orders are replaced by positions, so a group of three gets 0, 1, 2
            // whatever its earlier values.
            if(reSortOrder){
                adjFileOrder(files);
            }
            hierarchyGenDtos.add(extractHierarchyGenDto(files));
        });
        return hierarchyGenDtos;
    }
    /**
     * 组装成层级信息
     * @param fileEntities
     * @return
     */
    public static HierarchyGenDto extractHierarchyGenDto(List<RecFileEntity> fileEntities){
        HierarchyGenDto hierarchyGenDto = new HierarchyGenDto();
        // Empty input returns a dto whose genInfos was never set.
        if(CollectionUtils.isEmpty(fileEntities)){
            return hierarchyGenDto;
        }
        List<HierarchyGenInfo> infos = new ArrayList<>();
        // One HierarchyGenInfo per file in list order; the entity id goes into fileId.
        fileEntities.forEach(file->{
            HierarchyGenInfo genInfo = new HierarchyGenInfo();
            genInfo.setFileId(file.getId());
            genInfo.setBatchId(file.getBatchId());
            genInfo.setBillSeq(file.getBillSeq());
            genInfo.setFileOrder(file.getFileOrder());
            genInfo.setBizType(file.getBizType());
            infos.add(genInfo);
        });
        hierarchyGenDto.setGenInfos(infos);
        return hierarchyGenDto;
    }

    public static List<RecFileEntity> extractFiles(HierarchyGenDto hierarchyGenDto){
        List<HierarchyGenInfo> genInfos = hierarchyGenDto.getGenInfos();
        List<RecFileEntity> recFileEntities = new ArrayList<>();
        if(CollectionUtils.isEmpty(genInfos)){return recFileEntities;}
        for(HierarchyGenInfo genInfo:genInfos){
            RecFileEntity entity = new RecFileEntity();
            // copyProperties fills same-named properties, but the info calls the id fileId, so it
            // is set separately.
            BeanUtils.copyProperties(genInfo,entity);
            entity.setId(genInfo.getFileId());
            recFileEntities.add(entity);
        }
        return recFileEntities;
    }

    /**
     * Fills only batchId, id, fileOrder and hangUpStatus "F"; all other entity fields stay unset.
     */
    public static List<RecFileEntity> extractFilesForOrder(HierarchyGenDto hierarchyGenDto){
        List<HierarchyGenInfo> genInfos = hierarchyGenDto.getGenInfos();
        List<RecFileEntity> recFileEntities = new ArrayList<>();
        if(CollectionUtils.isEmpty(genInfos)){return recFileEntities;}
        for(HierarchyGenInfo genInfo:genInfos){
            RecFileEntity entity = new RecFileEntity();
            entity.setBatchId(genInfo.getBatchId());
            entity.setId(genInfo.getFileId());
            entity.setHangUpStatus("F");
            entity.setFileOrder(genInfo.getFileOrder());
            recFileEntities.add(entity);
        }
        return recFileEntities;
    }

    /**
     * 重新按照id 顺序排序
     * @param ids
     * @param fileEntities
     */
    public static void orderByIdOrder(List<Long> ids,List<RecFileEntity> fileEntities){
        // Result follows the order of ids; files whose id is not in ids are dropped, and an id
        // listed twice adds its file twice. A file with null id throws NullPointerException.
        List<RecFileEntity> newFiles = new ArrayList<>();
        for(Long id: ids){
            for(RecFileEntity fileEntity:fileEntities){
                if(fileEntity.getId().equals(id)){
                    newFiles.add(fileEntity);
                }
            }
        }
        // Clearing and refilling keeps the same list instance, so callers holding it see the new
        // order.
        fileEntities.clear();
        fileEntities.addAll(newFiles);
    }

    /**
     * Same reordering as orderByIdOrder, for FileInfoDto lists.
     */
    public static void orderFileInfoDtoByIdOrder(List<Long> ids,List<FileInfoDto> fileInfoDtos){
        List<FileInfoDto> newFiles = new ArrayList<>();
        for(Long id: ids){
            for(FileInfoDto infoDto:fileInfoDtos){
                if(infoDto.getId().equals(id)){
                    newFiles.add(infoDto);
                }
            }
        }
        fileInfoDtos.clear();
        fileInfoDtos.addAll(newFiles);
    }

    /**
     * 获取文件类型，如果文件类型为空，则默认为附件
     * @param bizType
     * @return
     */
    public static Integer getFileBizType(Integer bizType){
        // A null type maps to BizType.ATTACHMENT.
        return bizType == null?BizType.ATTACHMENT:bizType;
    }

    /**
     * 最多取三个标签
     * @param tags
     * @return
     */
    public static String getTags(List<List<String>> tags) {
        // Null or empty input returns null rather than an empty JSON array.
        if(CollectionUtils.isEmpty(tags)){
            return null;
        }
        // With five inner lists only the first three are serialised.
        if(tags.size() > 3){
            return JSON.toJSONString(tags.subList(0,3));
        }else{
            return JSON.toJSONString(tags);
        }
    }

    /**
     * 判断查重类型是否在层级中存在
     * @param bizType
     * @return
     */
    public static boolean isHierBizType(Integer bizType){
        // Calling equals on the constants makes a null bizType give false.
        return BizType.ATTACHMENT.equals(bizType) || BizType.INVOICE.equals(bizType) || BizType.BILL.equals(bizType);
    }

    /**
     * 返回两个列表中重复的id
     * @param ids1
     * @param ids2
     * @return
     */
    public static List<Long> getRepeatFileId(List<Long> ids1, List<Long> ids2){
        List<Long> repeatIds = new ArrayList<>();
        if(CollectionUtils.isEmpty(ids1) || CollectionUtils.isEmpty(ids2)){
            return repeatIds;
        }
        // Each id1 is added once per equal id2, so duplicates in ids2 repeat it in the result;
        // order follows ids1.
        for(Long id1:ids1){
            for(Long id2:ids2){
                if(id1.equals(id2)){
                    repeatIds.add(id1);
                }
            }
        }
        return repeatIds;
    }

    /**
     * 去重
     * @param source
     * @param target
     */
    public static void removeRepeat(List<RecFileEntity> source,List<Long> target){
        if(CollectionUtils.isEmpty(source) || CollectionUtils.isEmpty(target)){
            return;
        }
        // Removes in place every entity whose id appears in target; contains is a linear scan.
        source.removeIf(s -> target.contains(s.getId()));
    }

    /**
     * long 去重
     * @param s
     * @param t
     */
    public static void removeRepeatLong(List<Long> s,List<Long> t){
        if(CollectionUtils.isEmpty(s) || CollectionUtils.isEmpty(t)){
            return;
        }
        // Same in-place removal for plain Long values.
        s.removeIf(sc->t.contains(sc));
    }

    /**
     * Files must come in depth-first order. Levels 1 and null become roots, level 2 attaches to
     * the latest level-1 entry, level 3 to the latest level-2. Example with levels [2,3,1,3]: f0
     * gets a placeholder level-1 parent; f1 goes under f0; f2 is a root; f3 also goes under f0,
     * the last level-2 entry. Result is [placeholder, f2].
     */
    public static List<FileInfoDto> assembleFileInfo(List<FileInfoDto> files){
        List<FileInfoDto> resultFiles = new ArrayList<>();
        List<FileInfoDto> addedFiles = new ArrayList<>();
        for(int i = 0 ; i< files.size() ;i++){
            FileInfoDto file = files.get(i);
            // A level matching none of the constants is not placed in the result but is still
            // added to addedFiles.
            Integer level = file.getFileLevel();
            if(i==0) {
                //层级为一级或者层级为null
                if (FileLevel.LEVEL_1.equals(level) || FileLevel.LEVEL_NULL.equals(level)) {
                    resultFiles.add(file);
                }
                //层级为二级
                if (FileLevel.LEVEL_2.equals(level)) {
                    // A first file below level 1 gets empty placeholder parents. These are also put
                    // in addedFiles, so later files can attach to them.
                    FileInfoDto newLevel0 = new FileInfoDto();
                    // Placeholders have only a level set, so they carry no id.
                    newLevel0.setFileLevel(FileLevel.LEVEL_1);
                    resultFiles.add(newLevel0);
                    newLevel0.setSubFiles(Lists.newArrayList(file));
                    addedFiles.add(newLevel0);
                }
                //层级为三级
                if (FileLevel.LEVEL_3.equals(level)) {
                    FileInfoDto newLevel0 = new FileInfoDto();
                    FileInfoDto newLevel1 = new FileInfoDto();
                    newLevel0.setFileLevel(FileLevel.LEVEL_1);
                    resultFiles.add(newLevel0);
                    newLevel1.setFileLevel(FileLevel.LEVEL_2);
                    newLevel0.setSubFiles(Lists.newArrayList(newLevel1));
                    newLevel1.setSubFiles(Lists.newArrayList(file));
                    addedFiles.add(newLevel0);
                    addedFiles.add(newLevel1);
                }
            }else{
                //层级为一级或者层级为null
                if (FileLevel.LEVEL_1.equals(level) || FileLevel.LEVEL_NULL.equals(level)) {
                    resultFiles.add(file);
                }
                //层级为二级
                if (FileLevel.LEVEL_2.equals(level)) {
                    FileInfoDto fileInfoDto = findLastLevel(addedFiles,FileLevel.LEVEL_1);
                    // With no earlier level-1 entry, continue skips the later add, so this file is
                    // dropped and cannot serve as a parent.
                    if(null == fileInfoDto){continue;}
                    List<FileInfoDto> fileInfoDtos = fileInfoDto.getSubFiles();
                    // An existing but empty subFiles list is also replaced by a new one.
                    if(CollectionUtils.isEmpty(fileInfoDtos)){
                        fileInfoDtos = new ArrayList<>();
                        fileInfoDto.setSubFiles(fileInfoDtos);
                    }
                    fileInfoDtos.add(file);
                }
                //层级为三级
                if (FileLevel.LEVEL_3.equals(level)) {
                    FileInfoDto fileInfoDto = findLastLevel(addedFiles,FileLevel.LEVEL_2);
                    // Same skip as for level 2 when no level-2 entry exists yet.
                    if(null == fileInfoDto){continue;}
                    List<FileInfoDto> fileInfoDtos = fileInfoDto.getSubFiles();
                    if(CollectionUtils.isEmpty(fileInfoDtos)){
                        fileInfoDtos = new ArrayList<>();
                        fileInfoDto.setSubFiles(fileInfoDtos);
                    }
                    fileInfoDtos.add(file);
                }
        }
            // Every placed file, roots included, is recorded so findLastLevel can pick it as
            // parent for later files.
            addedFiles.add(file);
        }
        return resultFiles;
    }

    private static FileInfoDto findLastLevel(List<FileInfoDto> files,Integer level){
        // Scanning backwards makes the most recently added entry of the level win; entries with
        // null level are skipped and null comes back when none match.
        for(int i = files.size() -1 ;i >= 0;i--){
            FileInfoDto fileInfoDto = files.get(i);
            Integer fileLevel = fileInfoDto.getFileLevel();
            if(fileLevel != null && fileLevel.equals(level)){
                return fileInfoDto;
            }
        }
        return null;
    }
}
