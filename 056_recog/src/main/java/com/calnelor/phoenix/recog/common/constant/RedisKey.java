/*
 * Redis key prefixes, each built on RECOG_PREFIX and ending in a separator, so appending a suffix
 * gives a full key such as phoenix:recog:batchId: followed by the id.
 */
package com.calnelor.phoenix.recog.common.constant;

/**
 * Redis缓存key规则
 *
 */
public class RedisKey {

  public static final String RECOG_PREFIX = "phoenix:recog:";
  /**
   * These concatenations of constants are compile-time constants inlined into callers, so changing
   * one requires recompiling those callers. batchId ends in a colon, while the prefixes below end
   * in a dot.
   */
  public static final String BATCH_ID_PREFIX = RECOG_PREFIX +"batchId:";
  public static final String CLIENT_RECOG_PREFIX = RECOG_PREFIX +"clientRecog.";
  public static final String GENERATE_BY_FILE_PREFIX = RECOG_PREFIX +"generateByFileUserId.";
  public static final String DEAL_WITH_CONFLICT_PREFIX = RECOG_PREFIX +"dealWithConflictUserId.";
  public static final String DATA_PERMISSION_INVOKE_PREFIX = RECOG_PREFIX +"datePermissionInvoke.";
  public static final String DATA_PERMISSION_PREFIX = RECOG_PREFIX +"datePermission.";
  public static final String UNSUBMIT_FILES_VERSIONS_PREFIX = RECOG_PREFIX +"unSubmitFilesVersions.";
  public static final String UNSUBMIT_FILES_PREFIX = RECOG_PREFIX +"unSubmitFiles.";
  public static final String FILES_STAT_PREFIX = RECOG_PREFIX +"filesStat.";
  public static final String BAD_TASK_CALLBACK = RECOG_PREFIX +"callback.";

  public static final String VERIFTY_PULL = RECOG_PREFIX+"veriftyPull.";
  public static final String GETWAY_TOKEN = RECOG_PREFIX+"token.";
    private RedisKey() {
  }

}
