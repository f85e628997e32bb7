/*
 * Builds the Redis key strings used elsewhere for locks, caches and task tracking by appending an
 * identifier to a fixed namespaced prefix. This gives each kind of entry its own key space per
 * user, file, group or task. The hierarchy lock key instead derives from the file ids in a
 * request, so requests naming the same files map to one key.
 */
package com.calnelor.phoenix.recog.common.util;

import com.calnelor.phoenix.recog.api.model.file.HierarchyGenDto;
import com.calnelor.phoenix.recog.api.model.file.HierarchyGenInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;

/**
 * 工具类 key
 *
 */
public class RedisKeyUtils {

    private RedisKeyUtils() {
    }

    private static final String BATCH_KEY = "phoenix:recog:batchId::";

    private static final String CLIENT_RECOG_KEY = "phoenix:recog:clientRecog.";

    private static final String HIER_LOCK_KEY = "phoenix:recog:generateByFileUserId.";

    private static final String DEALWITH_CONFLIC_LOCK_KEY = "phoenix:recog:dealWithConflictUserId.";

    private static final String DATE_INVOKE_KEY = "phoenix:recog:datePermissionInvoke.";

    private static final String DATE_KEY = "phoenix:recog:datePermission.";

    private static final String UNSUBMIT_FILES_KEY = "phoenix:recog:unSubmitFiles.";

    private static final String TOKEN_4_KEY = "phoenix:recog:token.";

    private static final String UNSUBMIT_FILES_VERSIONS_KEY = "phoenix:recog:unSubmitFilesVersions.";

    private static final String FILES_STAT_KEY = "phoenix:recog:filesStat.";

    private static final String CALLBACK_KEY = "phoenix:recog:callback.";

    private static final String VERIFTY_PULL_KEY = "phoenix:recog:veriftyPull.";

    public static String getBatchKey(String batchId) {
        return BATCH_KEY + batchId;
    }

    public static String getClientRecogKey(Long fileId) {
        return CLIENT_RECOG_KEY + fileId;
    }

    public static String getHierUserLockKey(Long loginUserId) {
        return HIER_LOCK_KEY + loginUserId;
    }

    public static String getDealWithConflicLockKey(Long loginUserId) {
        return DEALWITH_CONFLIC_LOCK_KEY + loginUserId;
    }

    public static String getDatePermissionInvokeKey(String groupId) {
        return DATE_INVOKE_KEY + groupId;
    }

    public static String getDatePermissionKey(String taxNo, Long rootId, Long orgId, Long groupId, Long userId) {
        // Parts are joined with underscores, and string concatenation writes any null id as
        // "null". For example, taxNo T with ids 1, 2, 3, 4 yields the prefix followed by
        // T_1_2_3_4.
        return DATE_KEY + taxNo + "_" + rootId + "_" + orgId + "_" + groupId + "_" + userId;
    }

    /**
     * 取前200个文件id排序后拼接作为锁key，无文件信息时返回随机key
     */
    public static String getHierLockKey(List<HierarchyGenDto> hierarchyGenInfoDtos) {
        // A fresh random key is the fallback for empty input, so such calls never contend with
        // each other or with any real key.
        String uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        if (CollectionUtils.isEmpty(hierarchyGenInfoDtos)) {
            return uuid;
        }
        List<HierarchyGenInfo> hierarchyGenInfoList = new ArrayList<>();
        for (HierarchyGenDto hierarchyGenInfoDto : hierarchyGenInfoDtos) {
            // Entries with no genInfos are skipped rather than failing the whole key.
            if (!CollectionUtils.isEmpty(hierarchyGenInfoDto.getGenInfos())) {
                hierarchyGenInfoList.addAll(hierarchyGenInfoDto.getGenInfos());
            }
        }
        if (CollectionUtils.isEmpty(hierarchyGenInfoList)) {
            return uuid;
        }
        // Limit runs before sorting, so the first 200 entries in list order are chosen and only
        // their ids are sorted. For ids 7, 3, 5 the key is 3,5,7, the same whatever their input
        // order. No prefix is added, and duplicate ids stay duplicated.
        return hierarchyGenInfoList.stream().limit(200).map(HierarchyGenInfo::getFileId).sorted().map(Object::toString)
                .collect(Collectors.joining(","));
    }

    public static String getUnSubmitFilesKey(Long userId) {
        return UNSUBMIT_FILES_KEY + userId;
    }

    /**
     * @return tokenKey
     */
    public static String getToken4Key() {
        // No identifier is appended, so every caller shares this single key.
        return TOKEN_4_KEY;
    }


    public static String getUnSubmitFilesVersionsKey(Long userId) {
        return UNSUBMIT_FILES_VERSIONS_KEY + userId;
    }

    public static String getFilesStatKey(Long userId) {
        return FILES_STAT_KEY + userId;
    }

    /**
     * 获取回调key
     *
     * @param taskId
     * @return
     */
    public static String getCallbackKey(String taskId) {
        return CALLBACK_KEY + taskId;
    }

    /**
     * 获取验真拉取key
     *
     * @param taskId
     * @return
     */
    public static String getPullVeriftyKey(String taskId) {
        return VERIFTY_PULL_KEY + taskId;
    }
}
