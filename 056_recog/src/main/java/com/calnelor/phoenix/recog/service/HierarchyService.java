package com.calnelor.phoenix.recog.service;

import com.calnelor.phoenix.recog.api.model.file.HierarchyAdjDto;
import com.calnelor.phoenix.recog.api.model.file.HierarchyGenDto;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;

import java.util.List;

/**
 * This builds and rebuilds the parent-child trees of uploaded files. findTreesByIds and
 * findBatchTreeByIds return tree structures, while findByIds returns a flat list that the caller
 * must assemble into layers. Regeneration can start from a single root file, from batch ids or
 * from bill sequence numbers. Most methods also take the acting user id.
 */
public interface HierarchyService {
    /**
     * 生成层次关系 从文件模型解析为层次模型
     *
     * @param genDtoList {@link HierarchyGenDto}
     */
    void generateHierarchies(List<HierarchyGenDto> genDtoList, boolean reGenerate, Long userId);

    /**
     * 整合文件模型，生成多层次结构
     * 新的层次结构将持久化
     *
     * @param adjDto {@link HierarchyAdjDto}
     */
    void adjHierarchies(HierarchyAdjDto adjDto, Long userId);

    /**
     * 整合文件模型，生成多层次结构，并保持
     * 持久化时，自动排序
     *
     * @param adjDto {@link HierarchyAdjDto}
     */
    void adjOrderAndSave(HierarchyAdjDto adjDto, Long userId);

    /**
     * 按照fileIds批量查询，获取树状结构
     *
     * @param fileIds fileId列表
     * @param userId 用户id
     * @return 树状结构文件
     */
    List<RecFileEntity> findTreesByIds(List<Long> fileIds, Long userId);

    /**
     * 按照以rootId为根的树批量查询，解析出树状关系
     *
     * @param rootIds rootId列表
     * @param userId 用户id
     * @return 层次结构 List<RecFileEntity>
     */
    List<RecFileEntity> findBatchTreeByIds(List<Long> rootIds, Long userId);

    /**
     * 批量查询【非递归】需要用查询条件自行拼凑层次结构
     *
     * @param fileIds fileId集合
     * @return 非树状结构，按照所给ids批量查询
     */
    List<RecFileEntity> findByIds(List<Long> fileIds, Long userId);

    /**
     * 根据某一节点重新生成所属结构
     *
     * @param recFileEntity root节点文件
     */
    void reGenerateByFile(RecFileEntity recFileEntity);

    /**
     * 根据批次重新生成每一个单据所属结构
     *
     * @param batchIds 批次id列表
     */
    void reGenerateByBatchIds(List<Long> batchIds, Long userId);

    /**
     * 根据billSeqs重新生成layer关系
     */
    void reGenerateByBillSeqs(List<Long> billSeqs, Long userId);

    /**
     * 用于层次调整后，根据调整生成的树更新层次关系
     *
     * @param recFileEntities 层次结构中更改过的项目
     * @param currUserId 当前用户id
     */
    void updateBillCode(List<RecFileEntity> recFileEntities, Long currUserId);

}
