/*
 * MyBatis mapper for batch statements. completeBatch changes the given ids for one user and
 * returns a row count. findToCompleteBatchId lists ids within a start and end date window. The two
 * find queries return count rows per batch.
 */
package com.calnelor.phoenix.recog.repository.daoext;

import com.calnelor.phoenix.recog.api.model.batch.UnRecogDto;
import com.calnelor.phoenix.recog.api.model.batch.UnRecogLevel1Dto;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface RecBatchDaoExt extends BaseDao{
    /**
     * 发票复核进度 完成批次
     * @param ids
     * @return
     */
	int completeBatch(
			@Param("ids") List<Long> ids,
			@Param("userId") Long userId);
	/**
	 * 发票复核进度 获取待完成的批次
	 * @param start
	 * @param end
	 * @return
	 */
	List<Long> findToCompleteBatchId(
			@Param("start") Date start,
			@Param("end") Date end);
	
	/**
	 * 根据批次计算未识别的发票信息
	 * @param batchIds
	 * @param userId
	 * @return
	 */
	public List<UnRecogDto> findUnRecogCount(
			@Param("ids") List<Long> batchIds,
			@Param("userId") Long userId);
	/**
	 * The list is bound as seqs rather than batchSeqs, just as findUnRecogCount binds batchIds as
	 * ids, so the statements must refer to those names.
	 */
	public List<UnRecogLevel1Dto> findUnRecogLevel1Count(
			@Param("seqs") List<Long> batchSeqs, 
			@Param("userId") Long userId);
}
