/*
 * Supports the file-recognition workflow. It hands files to recognition on a background executor,
 * deletes files together with their invoice and vehicle rows, and finds and flags duplicate
 * invoices. It also counts files per bill, adds vehicle, train and plane detail to FileInfoDto
 * lists, builds PIM sync requests, renders PDFs into page images in object storage, and reads
 * group settings from the purconfig clients. Static methods work only on the lists passed in;
 * instance methods reach the DAOs, repositories and clients. findFile pages the query and then
 * calls fillInvoiceSpecialInfo. buildPimRecogRequest runs fillInvoiceSheetInfo,
 * fillWithPimVehicleInfo and fillAttaInfo in turn. fillInvoiceWarn depends on
 * listSubmitRecInvoices and getAccountDuplicateSet, and both return empty results unless
 * userSelector.isZy is true for the group.
 */
package com.calnelor.phoenix.recog.service.helper;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.purchaser.common.utils.DateUtils;
import com.calnelor.phoenix.oss.Module;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceSyncAttachImage;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceSyncRecognizeMain;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceSyncRecognizeRequest;
import com.calnelor.phoenix.recog.api.constant.BizType;
import com.calnelor.phoenix.recog.api.constant.CheckStatus;
import com.calnelor.phoenix.recog.api.constant.DataPermissionFlag;
import com.calnelor.phoenix.recog.api.constant.DataStatus;
import com.calnelor.phoenix.recog.api.constant.InvoiceSheet;
import com.calnelor.phoenix.recog.api.constant.InvoiceSource;
import com.calnelor.phoenix.recog.api.model.MsCompanyModel;
import com.calnelor.phoenix.recog.api.model.batch.RecStatDto;
import com.calnelor.phoenix.recog.api.model.file.BillStatInfo;
import com.calnelor.phoenix.recog.api.model.file.FileDetailDto;
import com.calnelor.phoenix.recog.api.model.file.FileInfoDto;
import com.calnelor.phoenix.recog.api.model.file.MsFindFileRequest;
import com.calnelor.phoenix.recog.api.model.file.MsRecogPimInvoiceFileInfo;
import com.calnelor.phoenix.recog.api.model.file.PlaneDto;
import com.calnelor.phoenix.recog.api.model.file.TrainDto;
import com.calnelor.phoenix.recog.api.model.file.VehicleInfoDto;
import com.calnelor.phoenix.recog.bean.RecConsumerRequest;
import com.calnelor.phoenix.recog.client.PurconfigClient;
import com.calnelor.phoenix.recog.client.PurconfigItemClient;
import com.calnelor.phoenix.recog.common.UserSelector;
import com.calnelor.phoenix.recog.common.enums.DocumentEnum;
import com.calnelor.phoenix.recog.common.enums.ErrorCodeEnum;
import com.calnelor.phoenix.recog.common.util.CheckUtil;
import com.calnelor.phoenix.recog.common.util.CompareUtils;
import com.calnelor.phoenix.recog.exception.RecException;
import com.calnelor.phoenix.recog.invoker.pconf.ForceDataPermissionInvoker;
import com.calnelor.phoenix.recog.repository.dao.RecFileDao;
import com.calnelor.phoenix.recog.repository.dao.RecInvoiceDao;
import com.calnelor.phoenix.recog.repository.dao.RecInvoiceTrainDao;
import com.calnelor.phoenix.recog.repository.dao.RecInvoiceVehicleDao;
import com.calnelor.phoenix.recog.repository.daoext.RecFileDaoExt;
import com.calnelor.phoenix.recog.repository.daoext.RecInvoiceDaoExt;
import com.calnelor.phoenix.recog.repository.daoext.RecInvoicePlaneDaoExt;
import com.calnelor.phoenix.recog.repository.model.RecBillsInfoEntity;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;
import com.calnelor.phoenix.recog.repository.model.RecFileExample;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceExample;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceTrainEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceTrainExample;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceVehicleEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceVehicleExample;
import com.calnelor.phoenix.recog.repository.repo.BillRepository;
import com.calnelor.phoenix.recog.service.CreateTaskService;
import com.calnelor.purconfig.client.common.utils.JsonUtils;
import com.calnelor.purconfig.client.model.MsGetRecogExtFieldRequest;
import com.calnelor.purconfig.client.model.Response;
import com.calnelor.purconfig.client.model.cfg.CfgDto;
import com.calnelor.purconfig.client.model.config.ConfigItemCodeEnum;
import com.calnelor.purconfig.client.model.config.ConfigItemRequest;
import com.calnelor.purconfig.client.model.config.ConfigItemResponse;
import com.calnelor.purconfig.client.model.config.item.RecogCustomFieldBean;
import com.calnelor.xplatdata.base.BaseEntity;
import com.calnelor.xplatframework.exception.ResultCode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.imageio.ImageIO;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.lang.StringUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Spring singleton; every field is an injected collaborator and no method stores per-call data on
 * the instance, so one instance serves all callers.
 */
@Component
public class FileHelper {

	private static final Logger log = LoggerFactory.getLogger(FileHelper.class);

	@Resource
	private RecFileDaoExt recFileDaoExt;

	@Resource
	private RecInvoiceDao recInvoiceDao;

	@Resource
	private RecInvoiceVehicleDao recInvoiceVehicleDao;

	/**
	 * Read only by fillTrainInfo, which loads train detail rows for invoices.
	 */
	@Resource
	private RecInvoiceTrainDao trainDao;

	/**
	 * Read only by fillPlaneInfo; it returns PlaneDto objects that are attached to the files as
	 * they are.
	 */
	@Resource
	private RecInvoicePlaneDaoExt planeDaoExt;

	@Resource
	private RecInvoiceDaoExt recInvoiceDaoExt;

	@Autowired
	private CreateTaskService createTaskService;

	@Autowired
	private ForceDataPermissionInvoker forceDataPermissionInvoker;

	@Resource
	private RecFileDao recFileDao;

	@Autowired
	private OssUtil ossUtil;

	/**
	 * Runs the bodies of sendToRecog, sendToRecogU and pdfToImgAsync, so those methods return
	 * before the work is done and the caller never sees its outcome.
	 */
	@Autowired
	@Qualifier("asyncExecutor")
	private Executor executor;

	@Autowired
	PurconfigClient purconfigClient;

	@Autowired
	private PurconfigItemClient purconfigItemClient;

	/**
	 * Used only by getAccountDuplicateSet to look up bills and accountant-number duplicates.
	 */
	@Autowired
	private BillRepository billRepository;

	/**
	 * isZy(groupId) decides whether the submitted-duplicate checks in fillInvoiceWarn,
	 * listSubmitRecInvoices and getAccountDuplicateSet run at all.
	 */
	@Autowired
	private UserSelector userSelector;

	/**
	 * Calls findRepeatInvoices with sheet matching switched on. Two files with the same code and
	 * number are paired only when CompareUtils.compareFieldValue also accepts their invoice
	 * sheets.
	 */
	public static List<List<FileInfoDto>> findRepeatFilesByInvoiceNoCodeSheet(
		List<FileInfoDto> repeatFiles,
		List<FileInfoDto> originalFiles
	) {
		return findRepeatInvoices(repeatFiles, originalFiles, true);
	}

	/**
	 * The request is built inside the task, so the caller's thread only submits it. The returned
	 * future is dropped, so any failure in createTaskService.sendFile does not reach the caller.
	 */
	public void sendToRecog(final Long fileId, final String clientRecog, final Long userId, final Long groupId) {

		CompletableFuture.runAsync(() -> {
			RecConsumerRequest cRequest = new RecConsumerRequest();
			cRequest.setFileId(fileId);
			cRequest.setResult(clientRecog);
			cRequest.setUserId(userId);
			cRequest.setGroupId(groupId);
			createTaskService.sendFile(cRequest);
		}, executor);
	}

	/**
	 * Fire-and-forget like sendToRecog: the arguments go to createTaskService.sendFileU on the
	 * executor, and no result or error comes back.
	 */
	public void sendToRecogU(final String imageUrl, final Long fileId, final Long userId, final String fileSuffix, final Long groupId) {

		CompletableFuture.runAsync(() -> {
			createTaskService.sendFileU(fileId, userId, imageUrl, fileSuffix, groupId);
		}, executor);
	}

	/**
	 * Gives deleteFilesOnly a transaction. With rollbackFor Exception, checked exceptions also
	 * undo the file, invoice and vehicle deletes together. Calling deleteFilesOnly directly gives
	 * no such boundary unless the caller already has one.
	 */
	@Transactional(rollbackFor = Exception.class)
	public void deleteFiles(List<RecFileEntity> fileEntities, Long userId) {
		this.deleteFilesOnly(fileEntities, userId);
	}

	/**
	 * Deletes in this order: file rows, then invoices by file id, then vehicle rows of those
	 * invoices. An empty or null list does nothing. Every entity must carry an id, because the ids
	 * drive all three steps.
	 */
	public void deleteFilesOnly(List<RecFileEntity> fileEntities, Long userId) {
		if (CollectionUtils.isEmpty(fileEntities)) return;

		List<Long> fileIds = fileEntities.stream().map(BaseEntity::getId).collect(Collectors.toList());
		recFileDaoExt.deleteFiles(fileIds, userId);

		recInvoiceDaoExt.deleteInvoicesByFileIds(fileIds, userId);

		// The lookup filters on file id alone, with no status condition. Invoice rows still in the
		// table after the previous delete step are found, so their vehicle rows can be removed.
		RecInvoiceExample recInvoiceExample = new RecInvoiceExample();
		recInvoiceExample.or().andFileIdIn(fileIds);
		List<RecInvoiceEntity> invoiceEntities = recInvoiceDao.selectByExample(recInvoiceExample);
		// No invoices under these files means no vehicle rows to remove.
		if (CollectionUtils.isEmpty(invoiceEntities)) return;

		List<Long> invoiceIds = invoiceEntities.stream().map(BaseEntity::getId).collect(Collectors.toList());
		recInvoiceDaoExt.deleteVehiclesByInvoiceIds(invoiceIds, userId);
	}

	/**
	 *  查找重复发票
	 * @param repeatFiles  重复文件
	 * @param originalFiles 原始文件
	 * @param isIncludeInvoiceSheet 是否包含发票联次匹配规则
	 * @return
	 */
	public static List<List<FileInfoDto>> findRepeatInvoices(
		List<FileInfoDto> repeatFiles,
		List<FileInfoDto> originalFiles,
		boolean isIncludeInvoiceSheet
	) {
		// Each original file of biz type INVOICE that has both a code and a number starts a group:
		// the original first, then every matching repeat file. A group is kept only if it gathered
		// at least one match. If both lists hold files A and B with the same code and number, the
		// result has two groups, [A,B] and [B,A].
		List<List<FileInfoDto>> outerFiles = new ArrayList<>();

		for (FileInfoDto originalFile : originalFiles) {
			if (!BizType.INVOICE.equals(originalFile.getBizType())) {
				continue;
			}

			String invoiceCode = originalFile.getInvoiceCode();
			String invoiceNo = originalFile.getInvoiceNo();
			String invoiceSheet = originalFile.getInvoiceSheet();

			// Skips empty or null codes and numbers, so the equals calls below never run on a null
			// left-hand side. A repeat file with a null code simply does not match.
			if (StringUtils.isEmpty(invoiceCode) || StringUtils.isEmpty(invoiceNo)) continue;

			List<FileInfoDto> innerFiles = new ArrayList<>();
			innerFiles.add(originalFile);
			for (FileInfoDto repeatFile : repeatFiles) {
				if (!BizType.INVOICE.equals(repeatFile.getBizType())) {
					continue;
				}

				// Stops a file that sits in both lists from matching itself. Each repeat invoice
				// file needs a non-null id here.
				if (repeatFile.getId().equals(originalFile.getId())) continue;

				String invoiceCode1 = repeatFile.getInvoiceCode();
				String invoiceNo1 = repeatFile.getInvoiceNo();
				String invoiceSheet1 = repeatFile.getInvoiceSheet();
				// With sheet matching on, equal code and number are still not enough:
				// CompareUtils.compareFieldValue must accept the two sheet values. With it off,
				// sheets are ignored.
				if (isIncludeInvoiceSheet) {
					if (invoiceCode.equals(invoiceCode1) && invoiceNo.equals(invoiceNo1) && CompareUtils.compareFieldValue(invoiceSheet, invoiceSheet1)) {
						innerFiles.add(repeatFile);
					}
				} else {
					if (invoiceCode.equals(invoiceCode1) && invoiceNo.equals(invoiceNo1)) {
						innerFiles.add(repeatFile);
					}
				}
			}

			if (innerFiles.size() > 1) {
				outerFiles.add(innerFiles);
			}
		}

		return outerFiles;
	}

	/**
	 * Nested scan over vehicles × files. Every file whose invoiceId equals the vehicle's gets its
	 * own copied VehicleInfoDto. When several vehicles share an invoice id, the last one in the
	 * list wins. Each vehicle needs a non-null invoiceId.
	 */
	public static void fillInvoiceVehicleInfo(List<FileInfoDto> fileInfoDtos, List<RecInvoiceVehicleEntity> vehicleEntities) {
		if (CollectionUtils.isEmpty(vehicleEntities) || CollectionUtils.isEmpty(fileInfoDtos)) return;

		for (RecInvoiceVehicleEntity vehicleEntity : vehicleEntities) {
			Long invoiceId = vehicleEntity.getInvoiceId();
			for (FileInfoDto fileInfoDto : fileInfoDtos) {
				Long invoiceId1 = fileInfoDto.getInvoiceId();
				if (invoiceId.equals(invoiceId1)) {
					VehicleInfoDto vehicleInfoDto = new VehicleInfoDto();
					BeanUtils.copyProperties(vehicleEntity, vehicleInfoDto);
					fileInfoDto.setVehicleInfoDto(vehicleInfoDto);
				}
			}
		}
	}

	/**
	 * Copies fileCount and invoiceCount from the matching BillStatInfo onto each BILL-type file,
	 * matched by billSeq. BILL files must have a non-null billSeq. Files of other biz types are
	 * left as they are. If two stats share a billSeq, the later one wins.
	 */
	public static void fillBillStat(List<FileInfoDto> fileInfoDtos, List<BillStatInfo> billStatInfos) {
		if (CollectionUtils.isEmpty(fileInfoDtos) || CollectionUtils.isEmpty(billStatInfos)) return;

		for (int i = 0; i < fileInfoDtos.size(); i++) {
			FileInfoDto fileInfoDto = fileInfoDtos.get(i);
			Integer bizType = fileInfoDto.getBizType();
			Long billSeq = fileInfoDto.getBillSeq();
			if (BizType.BILL.equals(bizType)) {
				for (BillStatInfo billStatInfo : billStatInfos) {
					Long billSeq1 = billStatInfo.getBillSeq();
					if (billSeq.equals(billSeq1)) {
						fileInfoDto.setFileCount(billStatInfo.getFileCount());
						fileInfoDto.setInvoiceCount(billStatInfo.getInvoiceCount());
						fileInfoDtos.set(i, fileInfoDto);
					}
				}
			}
		}
	}

	/**
	 * Groups INVOICE-type files under the key code + "_" + number. For example, code "044" and
	 * number "123" give "044_123". Files with a null code or number are skipped; empty strings are
	 * kept. Lists are never stored empty, so the isEmpty check below works as a "key absent" test.
	 */
	public static Map<String, List<FileInfoDto>> groupByInvoiceCodeNo(List<FileInfoDto> fileInfoDtos) {
		Map<String, List<FileInfoDto>> map = new HashMap<>();
		for (FileInfoDto fileInfoDto : fileInfoDtos) {
			String invoiceCode = fileInfoDto.getInvoiceCode();
			String invoiceNo = fileInfoDto.getInvoiceNo();
			if (null == invoiceCode || null == invoiceNo) continue;
			if (BizType.INVOICE.equals(fileInfoDto.getBizType())) {
				String mapKey = invoiceCode + "_" + invoiceNo;
				List<FileInfoDto> infoDtos = map.get(mapKey);
				if (CollectionUtils.isEmpty(infoDtos)) {
					infoDtos = new ArrayList<>();
					infoDtos.add(fileInfoDto);
					map.put(mapKey, infoDtos);
				} else {
					infoDtos.add(fileInfoDto);
				}
			}
		}
		return map;
	}

	/**
	 * Sets flags on the DTOs in place. Every INVOICE file gets DataPermissionFlag from
	 * CheckUtil.hasDataPermission, using the purchaser tax number, the forced-permission setting
	 * and the two company maps. When isZy holds, invoice files also get a duplicate flag against
	 * invoices already submitted in the group. BILL files get bill-code and accountant-number
	 * duplicate flags.
	 */
	public void fillInvoiceWarn(List<FileInfoDto> fileInfoDtos, Long groupId, Long userId, Map<String, MsCompanyModel> coms, Map<String, MsCompanyModel> group) {
		Set<String> billCodes = fileInfoDtos.stream().filter(f-> BizType.BILL.equals(f.getBizType())).map(FileInfoDto::getBillCode).collect(Collectors.toSet());
		Map<String, RecInvoiceEntity> recInvoiceEntityMap = Maps.newHashMap();
		List<RecInvoiceEntity> invoiceEntities = listSubmitRecInvoices(groupId);
		if (!CollectionUtils.isEmpty(invoiceEntities)) {
			for (RecInvoiceEntity invoiceEntity : invoiceEntities) {
				// The key joins code and number with no separator, for example "12" + "34" gives
				// "1234". This differs from the key in groupByInvoiceCodeNo. putIfAbsent keeps the
				// first entity per key; only whether the key is present matters below.
				String key = invoiceEntity.getInvoiceCode() + invoiceEntity.getInvoiceNo();
				recInvoiceEntityMap.putIfAbsent(key, invoiceEntity);
			}
		}

		Set<String> accountNoDuplicateSet = this.getAccountDuplicateSet(groupId, userId, billCodes);

		for (FileInfoDto fileInfoDto : fileInfoDtos) {
			if (BizType.INVOICE.equals(fileInfoDto.getBizType())) {
				// 判断购方 数据权限
				String purchaserTaxNo = fileInfoDto.getPurchaserTaxNo();
				// hasDataPermission calls the invoker once for every invoice file in the loop, not
				// once per call of this method.
				if (CheckUtil.hasDataPermission(purchaserTaxNo, this.hasDataPermission(groupId), coms, group)) {
					fileInfoDto.setDataPermissionFlag(DataPermissionFlag.YES);
				} else {
					fileInfoDto.setDataPermissionFlag(DataPermissionFlag.NO);
				}

				// 影像提交后发票重复性提示
				if(userSelector.isZy(groupId)) {
					String key = fileInfoDto.getInvoiceCode() + fileInfoDto.getInvoiceNo();
					// Stored as a string. It is YES when a submitted invoice in the group has the
					// same code-plus-number key.
					fileInfoDto.setInvoiceDuplicateFlag(String.valueOf(null != recInvoiceEntityMap.get(key) ? DataPermissionFlag.YES : DataPermissionFlag.NO));
				}
			}

			if(userSelector.isZy(groupId) && BizType.BILL.equals(fileInfoDto.getBizType())) {
				// Counts the group's submitted invoices that carry this bill's code. Every
				// submitted invoice needs a non-null billCode here. Two matching invoices give
				// YES; one or none gives NO.
				long count = invoiceEntities.stream().filter(invoice -> invoice.getBillCode().equals(fileInfoDto.getBillCode())
				).count();
				fileInfoDto.setBillCodeDuplicateFlag(count > 1 ? DataPermissionFlag.YES : DataPermissionFlag.NO);

				// YES when getAccountDuplicateSet reported this bill number.
				fileInfoDto.setAccountantNoDuplicateFlag(accountNoDuplicateSet.contains(fileInfoDto.getBillCode()) ? DataPermissionFlag.YES : DataPermissionFlag.NO);
			}
		}
	}

	/**
	 * Looks up the bills by code, gathers their accountant numbers, and asks the repository for
	 * duplicate-accountant bills of this user. It returns the input bill numbers whose accountant
	 * number shows up in that answer. The result is empty when isZy is false, when no bill codes
	 * were given, or when either query returns nothing.
	 */
	private Set<String> getAccountDuplicateSet(Long groupId, Long userId, Set<String> billCodes) {
		Set<String> billSet = Sets.newHashSet();
		if(userSelector.isZy(groupId) && !CollectionUtils.isEmpty(billCodes)) {
			List<RecBillsInfoEntity> billsInfoEntities = billRepository.selectByBillNos(new ArrayList<>(billCodes));
			if(!CollectionUtils.isEmpty(billsInfoEntities)) {
				List<String> accountNos = billsInfoEntities.stream().map(RecBillsInfoEntity::getAccountantNo).collect(Collectors.toList());
				List<RecBillsInfoEntity> actBills = billRepository.selectDuplicateActByUserIdAndActNos(userId, accountNos);
				if(!CollectionUtils.isEmpty(actBills)) {
					// Collectors.toMap throws IllegalStateException if two returned bills share an
					// accountant number, and NullPointerException if a bill number is null. The
					// repository's answer must hold each accountant number at most once.
					Map<String, String> actBillMap = actBills.stream().collect(Collectors.toMap(
							RecBillsInfoEntity::getAccountantNo, RecBillsInfoEntity::getBillNo));
					for(RecBillsInfoEntity billsInfoEntity : billsInfoEntities) {
						if(actBillMap.get(billsInfoEntity.getAccountantNo()) != null) {
							billSet.add(billsInfoEntity.getBillNo());
						}
					}
				}
			}
		}
		return billSet;
	}

	/**
	 * Runs two queries: files of the root org whose submitted flag is "Y", then invoices of those
	 * file ids. It never returns null. The empty list it returns when isZy is false, or when
	 * nothing is found, is Collections.emptyList, which cannot be modified.
	 */
	private List<RecInvoiceEntity> listSubmitRecInvoices(Long groupId) {
		if (!userSelector.isZy(groupId)) {
			return Collections.emptyList();
		}
		RecFileExample recFileExample = new RecFileExample();
		recFileExample.createCriteria().andRootOrgIdEqualTo(groupId).andSubmittedFlagEqualTo("Y");
		List<RecFileEntity> recFileEntities = recFileDao.selectByExample(recFileExample);
		if (CollectionUtils.isEmpty(recFileEntities)) {
			return Collections.emptyList();
		}
		List<Long> fileIds = recFileEntities.stream().map(BaseEntity::getId).collect(Collectors.toList());
		RecInvoiceExample example = new RecInvoiceExample();
		example.createCriteria()
				.andFileIdIn(fileIds);
		List<RecInvoiceEntity> recInvoiceEntities = recInvoiceDao.selectByExample(example);
		if (CollectionUtils.isEmpty(recInvoiceEntities)) {
			return Collections.emptyList();
		}

		return recInvoiceEntities;
	}

	/**
	 * Passes the group id as a string, so a null group id becomes the text "null".
	 */
	public boolean hasDataPermission(Long groupId) {
		return forceDataPermissionInvoker.invoke(String.valueOf(groupId));
	}

	/**
	 * Copies the fields the PIM file info needs. The three amounts are turned into strings with
	 * toString, so none of them may be null. The paper date is formatted as an eight-digit
	 * yyyyMMdd string.
	 */
	public static MsRecogPimInvoiceFileInfo buildPimInvoiceFromFileInfo(FileInfoDto dto){
		MsRecogPimInvoiceFileInfo invoiceFileInfo = new MsRecogPimInvoiceFileInfo();
		Date pdd = dto.getPaperDrewDate();
		invoiceFileInfo.setPaperDrewDate(DateUtils.toDateStr(pdd, "yyyyMMdd"));
		invoiceFileInfo.setAmountWithoutTax(dto.getAmountWithoutTax().toString());
		invoiceFileInfo.setTaxAmount(dto.getTaxAmount().toString());
		invoiceFileInfo.setAmountWithTax(dto.getAmountWithTax().toString());
		invoiceFileInfo.setPurchaserTaxNo(dto.getPurchaserTaxNo());
		invoiceFileInfo.setSellerTaxNo(dto.getSellerTaxNo());
		invoiceFileInfo.setMachineCode(dto.getMachineCode());
		invoiceFileInfo.setCheckCode(dto.getCheckCode());
		invoiceFileInfo.setCipherText(dto.getCipherText());
		invoiceFileInfo.setRecogInvoiceId(dto.getId());
		invoiceFileInfo.setBillCode(dto.getBillCode());
		invoiceFileInfo.setRemark(dto.getRemark());
		return invoiceFileInfo;
	}

	/**
	 * Groups files by billSeq, which must be non-null because groupingBy rejects null keys. For
	 * each bill it counts all files, invoice files, and invoice files whose check status is
	 * CHECK_OK, CHECK_FAIL or CHECK_ING. Example: bill 7 has two invoices, one OK and one failed,
	 * plus an attachment. That gives fileCount 3, invoiceCount 2, success 1, fail 1, checking 0.
	 * Output order follows the grouping map, not the input.
	 */
	public static  List<BillStatInfo> collectBillStatInfo(List<FileInfoDto> fileInfoDtos) {
		List<BillStatInfo> billStatInfos = new ArrayList<>();
		if (CollectionUtils.isEmpty(fileInfoDtos)) return billStatInfos;
		return fileInfoDtos
				.stream()
				.collect(Collectors.groupingBy(
						FileInfoDto::getBillSeq,
						Collectors.collectingAndThen(Collectors.toList(), list -> {
							int fileCount = list.size();
							// This count calls equals on the file's own biz type, so a file with a
							// null biz type throws here. The counts below put the constant first
							// and do not throw.
							int invoiceCount = list
									.stream()
									.filter(
										fileInfoDto -> fileInfoDto.getBizType().equals(BizType.INVOICE)
									)
									.collect(Collectors.toList())
                                    .size();

							int checkSuccessCount = list
									.stream()
									.filter(
											fileInfoDto -> BizType.INVOICE.equals(fileInfoDto.getBizType()) && CheckStatus.CHECK_OK.equals(fileInfoDto.getCheckStatus())
									)
									.collect(Collectors.toList())
									.size();

							int checkFailCount = list
									.stream()
									.filter(
											fileInfoDto -> BizType.INVOICE.equals(fileInfoDto.getBizType()) && CheckStatus.CHECK_FAIL.equals(fileInfoDto.getCheckStatus())
									)
									.collect(Collectors.toList())
									.size();

							int checkIngCount = list
									.stream()
									.filter(
											fileInfoDto -> BizType.INVOICE.equals(fileInfoDto.getBizType()) && CheckStatus.CHECK_ING.equals(fileInfoDto.getCheckStatus())
									)
									.collect(Collectors.toList())
									.size();

							BillStatInfo billStatInfo = new BillStatInfo();
							// Every list from groupingBy holds at least one file, so index 0
							// exists, and every file in it shares the same billSeq.
							billStatInfo.setBillSeq(list.get(0).getBillSeq());
							billStatInfo.setFileCount(fileCount);
							billStatInfo.setInvoiceCount(invoiceCount);
							billStatInfo.setCheckSuccessCount(checkSuccessCount);
							billStatInfo.setCheckFailCount(checkFailCount);
							billStatInfo.setCheckIngCount(checkIngCount);
							return billStatInfo;
						}))
					)
				.values()
				.stream()
				.collect(Collectors.toList());
	}


	/**
	 * With loadTrees, reloads every file of each bill seen in the input through
	 * findFileByBillSeqs, so statistics cover whole bills rather than only the given page.
	 * Repeated billSeqs are passed through unchanged. Without it, the input list is returned as
	 * is. Empty input gives a new empty list.
	 */
	public List<FileInfoDto> getFileInfoDtoToStat(List<FileInfoDto> fileInfoDtos, boolean loadTrees) {
		List<FileInfoDto> dtos = new ArrayList<>();
		if (CollectionUtils.isEmpty(fileInfoDtos)) return dtos;

		if (loadTrees) {
			List<Long> billSeqs = fileInfoDtos.stream().map(FileInfoDto::getBillSeq).collect(Collectors.toList());
			return recFileDaoExt.findFileByBillSeqs(billSeqs, null);
		} else {
			return fileInfoDtos;
		}
	}

	/**
	 * Builds the sync request. reqFrom is 32 for invoice source GX and 31 otherwise, and msgId
	 * comes from submitPimId. recEndTime and the three amounts are dereferenced, so they must be
	 * non-null. A non-empty specialInvoiceFlag that is not numeric throws NumberFormatException.
	 * Attachments go on the request; everything else goes on the main record, which is attached
	 * last.
	 */
	public MsPimInvoiceSyncRecognizeRequest buildPimRecogRequest(FileDetailDto fileInfoDto) {
		MsPimInvoiceSyncRecognizeRequest recognizeRequest = new MsPimInvoiceSyncRecognizeRequest();
		MsPimInvoiceSyncRecognizeMain recognizeMain = new MsPimInvoiceSyncRecognizeMain();
		if (InvoiceSource.GX.equals(fileInfoDto.getInvoiceSource())) {
			recognizeRequest.setReqFrom(32);
		} else {
			recognizeRequest.setReqFrom(31);
		}
		recognizeRequest.setMsgId(fileInfoDto.getSubmitPimId());
		// 字段赋值
		Long fileId = fileInfoDto.getId();
		String invoiceType = fileInfoDto.getInvoiceType();
		String invoiceNo = fileInfoDto.getInvoiceNo();
		String invoiceCode = fileInfoDto.getInvoiceCode();
		String billCode = fileInfoDto.getBillCode();
		String purchaserName = fileInfoDto.getPurchaserName();
		String purchaserTaxNo = fileInfoDto.getPurchaserTaxNo();
		String purchaserAddress = fileInfoDto.getPurchaserAddress();
		String purchaserTel = fileInfoDto.getPurchaserTel();
		String purchaserAddrTel = fileInfoDto.getPurchaserAddrTel();
		String purchaserBankInfo = fileInfoDto.getPurchaserBankInfo();
		String sellerName = fileInfoDto.getSellerName();
		String sellerTaxNo = fileInfoDto.getSellerTaxNo();
		String sellerAddress = fileInfoDto.getSellerAddress();
		String sellerTel = fileInfoDto.getSellerTel();
		String sellerAddrTel = fileInfoDto.getSellerAddrTel();
		String sellerBankInfo = fileInfoDto.getSellerBankInfo();
		String specialInvoiceFlag = fileInfoDto.getSpecialInvoiceFlag();
		Long rootOrgId = fileInfoDto.getRootOrgId();
		Long orgId = fileInfoDto.getOrgId();
		BigDecimal amountWithoutTax = fileInfoDto.getAmountWithoutTax();
		BigDecimal taxAmount = fileInfoDto.getTaxAmount();
		BigDecimal amountWithTax = fileInfoDto.getAmountWithTax();
		String amountWithTaxChn = fileInfoDto.getAmountWithTaxChn();
		Date paperDrewDate = fileInfoDto.getPaperDrewDate();
		String machineCode = fileInfoDto.getMachineCode();
		String checkCode = fileInfoDto.getCheckCode();
		String cipherText = fileInfoDto.getCipherText();
		String payee = fileInfoDto.getPayee();
		String drawer = fileInfoDto.getDrawer();
		String reviewer = fileInfoDto.getReviewer();
		long recEndTime = fileInfoDto.getRecEndTime().getTime();
		String createUserName = fileInfoDto.getCreateUser();
		Long createUserId = fileInfoDto.getCreateUserId();
		String remark = fileInfoDto.getRemark();
		recognizeMain.setInvoiceType(invoiceType);
		recognizeMain.setInvoiceNo(invoiceNo);
		recognizeMain.setInvoiceCode(invoiceCode);
		recognizeMain.setBussinessNo(billCode);
		recognizeMain.setPurchaserName(purchaserName);
		recognizeMain.setPurchaserTaxNo(purchaserTaxNo);
		recognizeMain.setPurchaserAddress(purchaserAddress);
		recognizeMain.setPurchaserTel(purchaserTel);
		recognizeMain.setPurchaserAddrTel(purchaserAddrTel);
		if (StringUtils.isNotEmpty(specialInvoiceFlag)) {
			recognizeMain.setSpecialInvoiceFlag(Integer.parseInt(specialInvoiceFlag));
		}
		recognizeMain.setPurchaserBankNameAccount(purchaserBankInfo);

		recognizeMain.setSellerName(sellerName);
		recognizeMain.setSellerTaxNo(sellerTaxNo);
		recognizeMain.setSellerAddress(sellerAddress);
		recognizeMain.setSellerTel(sellerTel);
		recognizeMain.setSellerAddrTel(sellerAddrTel);
		recognizeMain.setPurchaserBankNameAccount(sellerBankInfo);

		recognizeMain.setPurchaserGroupId(rootOrgId);
		recognizeMain.setPurchaserOrgId(orgId);

		recognizeMain.setAmountWithoutTax(amountWithoutTax.toString());
		recognizeMain.setTaxAmount(taxAmount.toString());
		recognizeMain.setAmountWithTax(amountWithTax.toString());
		recognizeMain.setAmountWithTaxCapital(amountWithTaxChn);
		recognizeMain.setPaperDrewDate(DateUtils.toDateStr(paperDrewDate, "yyyyMMdd"));
		recognizeMain.setMachineCode(machineCode);
		recognizeMain.setCheckCode(checkCode);
		recognizeMain.setCipherText(cipherText);
		recognizeMain.setCashierName(payee);
		recognizeMain.setCheckerName(reviewer);
		recognizeMain.setInvoicerName(drawer);
		recognizeMain.setRecogInvoiceId(fileId);
		recognizeMain.setRecogResponseTime(recEndTime);
		recognizeMain.setRecogUserId(createUserId);
		recognizeMain.setRecogUserName(createUserName);
		recognizeMain.setRemark(remark);

		// Adds the image URL that matches the sheet. The vehicle step then adds detail only for
		// type "v", and the attachment step queries the file's cascade.
		fillInvoiceSheetInfo(recognizeMain, fileInfoDto);

		// 如果 车票
		fillWithPimVehicleInfo(recognizeMain, fileInfoDto);

		// 关联附件
		fillAttaInfo(recognizeRequest, fileInfoDto);

		recognizeMain.setBizTag1(fileInfoDto.getBizTag1());
		recognizeMain.setBizTag2(fileInfoDto.getBizTag2());
		recognizeMain.setBizTag3(fileInfoDto.getBizTag3());

		recognizeRequest.setInvoiceMain(recognizeMain);
		return recognizeRequest;
	}

	/**
	 * Sheet INVOICE fills the invoice image URL and DEDUCTION fills the deduction image URL. Any
	 * other sheet value, including null, sets neither.
	 */
	private static void fillInvoiceSheetInfo(MsPimInvoiceSyncRecognizeMain mainInfo, FileInfoDto fileInfoDto) {
		String invoiceSheet = fileInfoDto.getInvoiceSheet();
		if (InvoiceSheet.INVOICE.equals(invoiceSheet)) {
			mainInfo.setRecogInvoiceImageUrl(fileInfoDto.getFileUrl());
		}

		if (InvoiceSheet.DEDUCTION.equals(invoiceSheet)) {
			mainInfo.setRecogDeductionImageUrl(fileInfoDto.getFileUrl());
		}
	}

	/**
	 * Acts only for invoice type "v" with a VehicleInfoDto already attached. organizationCode is
	 * taken from the purchaser tax number. maxCapacity is turned into a string with toString, so
	 * it must be non-null.
	 */
	private static void fillWithPimVehicleInfo(MsPimInvoiceSyncRecognizeMain mainInfo, FileInfoDto fileInfoDto) {
		if (!"v".equals(fileInfoDto.getInvoiceType())) {
			return;
		}
		VehicleInfoDto vehicleInfoDto = fileInfoDto.getVehicleInfoDto();

		if (null == vehicleInfoDto) {
			return;
		}

		mainInfo.setVehicleType(vehicleInfoDto.getVehicleType());
		mainInfo.setVehicleBrand(vehicleInfoDto.getVehicleBrand());
		mainInfo.setProductionArea(vehicleInfoDto.getProductionArea());
		mainInfo.setCertNo(vehicleInfoDto.getCertificateNo());
		mainInfo.setInspectionNo(vehicleInfoDto.getInspectionNo());
		mainInfo.setEngineNo(vehicleInfoDto.getEngineNo());

		mainInfo.setOrganizationCode(fileInfoDto.getPurchaserTaxNo());
		mainInfo.setVin(vehicleInfoDto.getVin());
		mainInfo.setTonnage(vehicleInfoDto.getTonnage());
		mainInfo.setTaxPaidProof(vehicleInfoDto.getTaxPaidProof());

		mainInfo.setMaxCapacity(vehicleInfoDto.getMaxCapacity().toString());
		mainInfo.setTaxAuthName(vehicleInfoDto.getTaxAuthName());
		mainInfo.setTaxAuthCode(vehicleInfoDto.getTaxAuthCode());
	}

	/**
	 * Loads the file and its cascade by id and keeps only ATTACHMENT rows. Each one becomes an
	 * attach image with imageFrom 0 and a "yyyy-MM-dd HH:mm:ss" creation time. A null id, or no
	 * attachments, leaves the request's attachment list unset.
	 */
	private void fillAttaInfo(MsPimInvoiceSyncRecognizeRequest request, FileInfoDto fileInfoDto) {
		Long fileId = fileInfoDto.getId();
		if (fileId == null) {
			return;
		}
		List<RecFileEntity> fileEntities = recFileDaoExt.findCascadesByIds(Lists.newArrayList(fileId), null);

		List<RecFileEntity> attrs =
				fileEntities.stream().filter(fileEntity -> BizType.ATTACHMENT.equals(fileEntity.getBizType())).
				collect(Collectors.toList());

			if (CollectionUtils.isEmpty(attrs)) {
				return;
			}

			List<MsPimInvoiceSyncAttachImage> invoiceAttachImages = new ArrayList<>();

			for (RecFileEntity attr : attrs) {
				MsPimInvoiceSyncAttachImage msPimInvoiceSyncAttachImage = new MsPimInvoiceSyncAttachImage();
				msPimInvoiceSyncAttachImage.setImageId(attr.getId());
				msPimInvoiceSyncAttachImage.setImageFrom(0);
				msPimInvoiceSyncAttachImage.setImageUrl(attr.getFileUrl());
				msPimInvoiceSyncAttachImage.setImageStatus(attr.getStatus());
				msPimInvoiceSyncAttachImage.setCreateTime(DateUtils.toDateStr(attr.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
				msPimInvoiceSyncAttachImage.setCreateUserId(attr.getCreateUserId());
				invoiceAttachImages.add(msPimInvoiceSyncAttachImage);
			}
			request.setInvoiceAttachImages(invoiceAttachImages);

	}

	/**
	 * 功能说明：填充 机动车、火车、飞机发票信息
	 *
	 * @param fileInfoDtos
	 * @return void
	 */
	public void fillInvoiceSpecialInfo(List<FileInfoDto> fileInfoDtos) {
		// Adds detail by changing the DTOs in place, which is how callers such as findFile see the
		// result. The log line is written even when the input is empty.
		log.info(" ==x==> 填充特殊发票信息（机动车、火车票、飞机票）开始");

		if (CollUtil.isEmpty(fileInfoDtos)) return;

		List<Long> carInvoiceIds = new ArrayList<>();
		List<Long> planeInvoiceIds = new ArrayList<>();
		List<Long> trainInvoiceIds = new ArrayList<>();

		// Keyed by invoiceId. Files that share an invoiceId, including null, collapse to the last
		// one, and only that file receives detail.
		Map<Long, FileInfoDto> map = new HashMap<>();

		for (FileInfoDto file : fileInfoDtos) {
			Long invoiceId = file.getInvoiceId();

			String invoiceType = file.getInvoiceType();

			map.put(invoiceId, file);

			// Car, plane and train ids are chosen by comparing the invoice type with DocumentEnum
			// INVOICE_J, INVOICE_F and INVOICE_H. Types that match none are left without detail.
			if (DocumentEnum.INVOICE_J.getInvoiceType().equals(invoiceType)) {
				carInvoiceIds.add(invoiceId);
			}

			if (DocumentEnum.INVOICE_F.getInvoiceType().equals(invoiceType)) {
				planeInvoiceIds.add(invoiceId);
			}

			if (DocumentEnum.INVOICE_H.getInvoiceType().equals(invoiceType)) {
				trainInvoiceIds.add(invoiceId);
			}
		}

		// 填充 车票信息
		fillCarInfo(map, carInvoiceIds);

		// 填充 列车票信息
		fillTrainInfo(map, trainInvoiceIds);

		// 填充 飞机票信息
		fillPlaneInfo(map, planeInvoiceIds);

		fileInfoDtos = CollUtil.newArrayList(map.values());
	}

	/**
	 * 填充 车票信息
	 *
	 * @param map
	 * @param carInvoiceIds
	 * @return void
	 */
	private void fillCarInfo(Map<Long, FileInfoDto> map, List<Long> carInvoiceIds) {
		// Only vehicle rows with status NOMAL are read. Each matched file gets a fresh copy made
		// with hutool BeanUtil. If an invoice has several rows, the last one wins.
		if (CollUtil.isEmpty(carInvoiceIds)) return;

		RecInvoiceVehicleExample recInvoiceVehicleExample = new RecInvoiceVehicleExample();
		recInvoiceVehicleExample.or().andInvoiceIdIn(carInvoiceIds).andStatusEqualTo(DataStatus.NOMAL);
		List<RecInvoiceVehicleEntity> cars = recInvoiceVehicleDao.selectByExample(recInvoiceVehicleExample);
		cars.forEach(car -> {

			FileInfoDto file = map.get(car.getInvoiceId());

			if (null != file) {
				VehicleInfoDto vehicleInfoDto = new VehicleInfoDto();
				BeanUtil.copyProperties(car, vehicleInfoDto);
				file.setVehicleInfoDto(vehicleInfoDto);
				map.put(car.getInvoiceId(), file);
			}
		});
	}

	/**
	 * 填充 列车票信息
	 *
	 * @param map
	 * @param trainInvoiceIds
	 * @return void
	 */
	private void fillTrainInfo(Map<Long, FileInfoDto> map, List<Long> trainInvoiceIds) {
		// Same pattern as fillCarInfo, for NOMAL-status train rows copied into a new TrainDto.
		if (CollUtil.isEmpty(trainInvoiceIds)) return;

		RecInvoiceTrainExample trainExample = new RecInvoiceTrainExample();
		trainExample.or().andInvoiceIdIn(trainInvoiceIds).andStatusEqualTo(DataStatus.NOMAL);
		List<RecInvoiceTrainEntity> trains = trainDao.selectByExample(trainExample);
		trains.forEach(train -> {

			FileInfoDto file = map.get(train.getInvoiceId());

			if (null != file) {
				TrainDto trainDto = new TrainDto();
				BeanUtil.copyProperties(train, trainDto);
				file.setTrainDto(trainDto);
				map.put(train.getInvoiceId(), file);
			}
		});
	}

	/**
	 * 填充 飞机票信息
	 *
	 * @param map
	 * @param planeInvoiceIds
	 * @return void
	 */
	private void fillPlaneInfo(Map<Long, FileInfoDto> map, List<Long> planeInvoiceIds) {
		// The PlaneDto objects from the DAO are attached directly, without a copy, so the file and
		// the query result share one object.
		if (CollUtil.isEmpty(planeInvoiceIds)) return;

		List<PlaneDto> planes = planeDaoExt.selectPlaneByInvoiceIds(planeInvoiceIds);
		planes.forEach(plane -> {
			FileInfoDto file = map.get(plane.getInvoiceId());
			if (null != file) {
				file.setPlaneDto(plane);
				map.put(plane.getInvoiceId(), file);
			}
		});
	}

	/**
	 * Returns an empty VehicleInfoDto, never null, when no NOMAL-status row exists for the
	 * invoice.
	 */
	public VehicleInfoDto getVehicleInfo(Long invoiceId) {
		RecInvoiceVehicleExample recInvoiceVehicleExample = new RecInvoiceVehicleExample();
		recInvoiceVehicleExample.or().andInvoiceIdEqualTo(invoiceId).andStatusEqualTo(DataStatus.NOMAL);

		RecInvoiceVehicleEntity recInvoiceVehicleEntity = recInvoiceVehicleDao.selectOneByExample(recInvoiceVehicleExample);
		VehicleInfoDto vehicleInfoDto = new VehicleInfoDto();
		if (null != recInvoiceVehicleEntity) {
			vehicleInfoDto = new VehicleInfoDto();
			BeanUtil.copyProperties(recInvoiceVehicleEntity, vehicleInfoDto);
		}
		return vehicleInfoDto;
	}

	/**
	 * 功能说明：查询文件返回集合，根据参数自动分页
	 *
	 * @param request
	 * @return java.util.List<com.calnelor.phoenix.recog.api.model.file.FileInfoDto>
	 */
	public List<FileInfoDto> findFile(MsFindFileRequest request){
		// The default order "file.UPDATE_TIME desc" is written back into the caller's request
		// object.
		String orderBy = request.getOrderBy();
		request.setOrderBy(orderBy == null ? "file.UPDATE_TIME desc" : orderBy);
		// With count false, no total-count query runs. PageHelper applies the page to the next
		// MyBatis query on this thread, so findFilesSelective must follow with nothing in between.
		// The detail queries in fillInvoiceSpecialInfo then run without paging. page and pageSize
		// must be non-null.
		PageHelper.startPage(
			request.getPage().intValue(),
			request.getPageSize().intValue(),
			false
		);

		List<FileInfoDto> infoDtos = recFileDaoExt.findFilesSelective(request);
		fillInvoiceSpecialInfo(infoDtos);
		return infoDtos;
	}

	/**
	 * 功能说明：判断是否需要批量提交
	 *
	 * @param submittedFlag
	 * @param userId
	 * @return java.lang.String
	 */
	public String needBatchOrder(String submittedFlag, Long userId) {

		// An already submitted flag ("Y" in any case) never needs a batch order. Otherwise the
		// answer is "Y" only when the stat query reports unrecognized files for the user. A null
		// stat gives "N".
		if ("Y".equalsIgnoreCase(submittedFlag)) {
			return "N";
		}

		// 是否存在未识别的文件
		RecStatDto statDto = recFileDaoExt.findStat(
			null, null, "N", userId
		);

		int count = 0;
		if (null != statDto) {
			count = statDto.getUnRecognizedCount();
		}

		return 0 != count ? "Y" : "N";
	}

	/**
	 * 功能说明：pdf 转图片
	 *
	 * @param url
	 * @param id
	 * @return void
	 */
	public void pdfToImgAsync(String url, final Long id) {

		// 是 pdf 才转换
		if (!StrUtil.endWithIgnoreCase(url, ".pdf")) return;

		log.info(" ==x==> 启动 pdf转图片 功能");

		CompletableFuture.runAsync(() -> {

			// Takes the name after the last "/". For ".../x/inv.pdf" this gives "inv.pdf", and
			// page i is uploaded as "inv-0.jpg", "inv-1.jpg" and so on.
			String imageUrl =  StrUtil.subAfter(url,"/",true);
			InputStream in = null;
			ImageOutputStream imOut = null;
			PDDocument pdDocument = null;

			try {
				in = new URL(url).openConnection().getInputStream();
				pdDocument = PDDocument.load(in);

				// Each page is rendered at 300 dpi as RGB and encoded as JPEG in memory before
				// upload, so a large page is held in memory in full.
				float dpi = 300;
				PDFRenderer pdfRenderer = new PDFRenderer(pdDocument);
				int pageCount = pdDocument.getNumberOfPages();

				StringBuilder fileUrlHandleTotal = new StringBuilder();
				RecFileEntity fileEntity = new RecFileEntity();

				for (int i = 0; i < pageCount; i++) {
					BufferedImage image = pdfRenderer.renderImageWithDPI(i, dpi, ImageType.RGB);
					ByteArrayOutputStream bs = new ByteArrayOutputStream();
					imOut = ImageIO.createImageOutputStream(bs);
					ImageIO.write(image, "jpg", imOut);
					ByteArrayInputStream is = new ByteArrayInputStream(bs.toByteArray());

					String key = ossUtil.uploadFileByInputStream(StrUtil.replaceIgnoreCase(imageUrl, ".pdf", "-" + i +".jpg"), is, Module.PURCHASER, true);
					String filrUrl = ossUtil.fileKeyToDownloadUrlViaPlatform(key);
					// The first page's URL becomes fileUrlHandle. All page URLs are joined with
					// commas into fileUrlHandleTotal, for example "u0,u1,u2". A zero-page document
					// writes an empty total and no first-page URL.
					if (0 == i) {
						fileEntity.setFileUrlHandle(filrUrl);
						fileUrlHandleTotal.append(filrUrl);
					} else {
						fileUrlHandleTotal.append(",").append(filrUrl);
					}
				}

				fileEntity.setId(id);
				fileEntity.setUpdateTime(new Date());
				fileEntity.setFileUrlHandleTotal(fileUrlHandleTotal.toString());

				// One selective update by id writes the URLs and the update time after all pages
				// are uploaded. If any page fails, the row is not updated, but pages already
				// uploaded stay in storage.
				recFileDao.updateByPrimaryKeySelective(fileEntity);
				log.info(" ==x==> pdf转图片的 fileId:{} url:{} count:{}", id, fileEntity.getFileUrlHandle(), pageCount);
			} catch (Exception ex) {
				log.error("==x==> Convert pdf to image error : {}", ex);
			}
			finally {
				try {
					if (in != null) {
						in.close();
					}
					if (imOut != null) {
						imOut.close();
					}
					if (pdDocument != null) {
						pdDocument.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}, executor);
	}

	/**
	 * Errors from the client are wrapped as RecException CLIENT_ERR. A response with code 1 and a
	 * non-null result gives a name-to-value map; any other response returns null. A repeated name
	 * keeps the later value, and a null value throws on toString.
	 */
	public HashMap<String, String> getTagRule(Long groupId) {
		MsGetRecogExtFieldRequest request = new MsGetRecogExtFieldRequest()
			.groupId(String.valueOf(groupId));
		Response<List<CfgDto>> response;
		try {
			response = purconfigClient.getRecogExtField(request);
		} catch (Exception e) {
			log.error("调用PurconfigClient.getRecogExtField异常", e);
			throw new RecException(ErrorCodeEnum.CLIENT_ERR);
		}
		if (Integer.valueOf(1).equals(response.getCode())
			&& null != response.getResult()) {
			List<CfgDto> cfgDtos = response.getResult();
			HashMap<String, String> tagRuleMap = new HashMap<>();
			cfgDtos.forEach(s -> {
				String s1 = tagRuleMap.put(s.getName(), s.getValue().toString());
			});
			return tagRuleMap;
		}
		return null;
	}

	/**
	 * 功能说明：获取【影像采集】自定义字段配置项
	 *
	 * @param groupId
	 * @return com.calnelor.purconfig.client.model.config.item.RecogCustomFieldBean
	 */
	public RecogCustomFieldBean getRecogCustomField(Long groupId) {
		try {
			ConfigItemRequest request = new ConfigItemRequest();
			request.setGroupId(groupId);
			request.setConfigItemCode(ConfigItemCodeEnum.RECOG_CUSTOM_FIELD);
			log.info("##### 调用规则配置服务获取 影像采集 自定义字段配置 ：request:{}", JsonUtils.writeObjectToJson(request));
			ConfigItemResponse response = purconfigItemClient.getConfigItem(request);
			log.info("##### 调用规则配置服务获取 影像采集 自定义字段配置 ：response:{}", JsonUtils.writeObjectToJson(response));
			if (!ResultCode.SUCCESS.code().equals(response.getCode())) {
				log.error("##### 调用规则配置服务获取 发票查验票种配置 异常 ：response:{}，返回：{}", JsonUtils.writeObjectToJson(response));
			}
			RecogCustomFieldBean customFieldBean =
				JsonUtils
					.writeJsonToObject(response.getResult().getConfigContent(), RecogCustomFieldBean.class);
			return customFieldBean;
		} catch (Exception e) {
			log.info("##### 调用规则配置服务获取 影像采集 自定义字段配置 异常：{}", e);
			return null;
		}
	}
}
