/*
 * Spring component that keeps the current UserInfo in a TransmittableThreadLocal. Callers put a
 * user, read it with get or test it with available, and call clearContext when they are done.
 * emptyUser reports the call stack and supplies a fallback user.
 */
package com.calnelor.phoenix.bill.services.adapter.common

import com.alibaba.ttl.TransmittableThreadLocal
import com.calnelor.phoenix.bill.core.utils.DingDingUtils
import com.calnelor.xplatframework.apimodel.UserInfo
import org.springframework.stereotype.Component

@Component
class TransmittableUserInfoHolder(val dingDingUtils: DingDingUtils) {

    /**
     * One slot per thread; as a TransmittableThreadLocal it can follow tasks into TTL-wrapped
     * thread pools.
     */
    private val contextThreadLocal = TransmittableThreadLocal<UserInfo?>()

    fun available(): Boolean {
        return contextThreadLocal.get() != null
    }

    fun put(userInfo: UserInfo) {
        contextThreadLocal.set(userInfo)
    }

    fun get(): UserInfo? {
        return contextThreadLocal.get()
    }

    /**
     * Without this, a pooled thread keeps the previous user for its next task.
     */
    fun clearContext() {
        contextThreadLocal.remove()
    }

    // Reports the calling stack and returns a placeholder system user
    fun emptyUser(): UserInfo {
        // Sends the first 15 frames, each as a "|class-method" line, in a markdown warning, then
        // returns a new user with group and user id 0; the holder itself is not changed.
        val stackTrace = Thread.currentThread().stackTrace
        val sb = StringBuilder()
        stackTrace.forEachIndexed { index, it ->
            if (index < 15) sb.append("|" + it.className + "-" + it.methodName + "\r\n")
        }
        val stackTraceElement = stackTrace[2]
        dingDingUtils.sendMsgMarkDownWarn("phoenix-bill", "userInfo is null", sb.toString())
        val tmp = UserInfo()
        tmp.groupId = 0L
        tmp.userId = 0L
        tmp.userName = "系统"
        return tmp
    }
}
