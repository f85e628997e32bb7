/*
 * Keeps the current user's id, name and tenant in an inheritable thread-local: init sets the user,
 * clear removes it, and each getter falls back to a system default when no user is set.
 */
package com.calnelor.phoenix.seller.openapi.models

class User private constructor(
    val id : Long,
    val name : String,
    val tenantId: Long) {
    companion object CURRENT{

        /**
         * Threads started while a user is set begin with that same user.
         */
        private val context : InheritableThreadLocal<User> = InheritableThreadLocal()

        const val SYSTEM_ID : Long = -1
        const val SYSTEM_NAME : String = "系统"
        const val KEY_ID : String = "userId"
        const val KEY_NAME : String = "userName"
        const val SYSTEM_TENANT_ID : Long = 172
        const val KEY_TENANT_ID : String = "tenantId"

        fun getId() : Long {
            return context.get()?.id ?: SYSTEM_ID;
        }

        fun getName() : String {
            return context.get()?.name ?: SYSTEM_NAME;
        }

        fun getTenantId() : Long {
            return context.get()?.tenantId ?: SYSTEM_TENANT_ID;
        }

        fun init(id: Long, name: String?, tenantId: Long){
            // A null name is stored as an empty string, so getName returns empty rather than
            // SYSTEM_NAME.
            context.set(User(id,name ?:"", tenantId))
        }

        fun clear(){
            context.remove()
        }

    }
}
