/*
 * Screens the String fields of a sales bill header or of one of its items against a character rule
 * set. A field that contains a listed illegal substring, or that GBK cannot encode, marks the
 * header as FAIL and gets a note in its remark. Listed substrings are replaced in place. reflect
 * first checks the configured group-id list, then gets the rules through getCheckToos, which reads
 * the Redis cache first and falls back to the remote tax API. It then calls replaceCheckChar for
 * each declared field. The CharResult it returns can be passed into later reflect calls so the
 * rules are not fetched again.
 */
package com.calnelor.phoenix.bill.core.tools

import com.calnelor.phoenix.bill.core.enums.ProcessFlag
import com.calnelor.phoenix.bill.core.helper.TaxwareOpenApiHelper
import com.calnelor.phoenix.bill.core.utils.JsonUtils
import com.calnelor.phoenix.bill.models.CharResult
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity

import java.lang.reflect.Field
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

import org.apache.commons.lang.StringUtils
import org.redisson.api.RBucket
import org.redisson.api.RedissonClient
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Component

@Component
class CheckCharToos(private val redissonClient: RedissonClient, private val taxwareOpenApiHelper: TaxwareOpenApiHelper) {
    /**
     * Matched by substring, so a field is skipped when its name appears anywhere in this text, and
     * text that contains all skips every field. Defaults to empty.
     */
    @Value("\${fileds.filter.list:}")
    private lateinit var filterFileds: String
    /**
     * When empty, all checking is off. Otherwise the bill's group id is matched by substring, so
     * id 12 passes when the text holds 123.
     */
    @Value("\${gbk.groupId.filter.list:}")
    private lateinit var groupIdFilter: String

    private val log: Logger = LoggerFactory.getLogger(CheckCharToos::class.java)

    /**
     * Redis key under which the raw rule JSON is cached.
     */
    private val key="taxware_char_filter_list";

    val url = "/global/taxware/v1/check/invoices/illegal-character";


    /**
     * Returns null when checking does not apply or no rules can be obtained. Otherwise it returns
     * the rule set it used, even after a failure, so callers can pass it back as result for the
     * next item.
     */
    fun reflect(obj:OrdSalesbillInterfaceEntity, item: OrdSalesbillInterfaceItemEntity?, result: CharResult?):CharResult?{
        if (StringUtils.isEmpty(groupIdFilter)){
            return null;
        }
        var groupId="";
        // AR bills are checked by seller group and all others by purchaser group. A missing id
        // becomes empty, and any filter text contains the empty string.
        if ("AR"==obj.businessBillType){
            groupId=obj.sellerGroupId?.toString()?:"";
        }else{
            groupId=obj.purchaserGroupId?.toString()?:"";
        }


        if (!StringUtils.isEmpty(groupIdFilter)){//生效groupId

            if (!groupIdFilter.contains(groupId)){
                return null;
            }
        }
        val resultObj:CharResult= result?: getCheckToos()?:return null




        // Item fields are checked when an item is given, header fields otherwise. Failures are
        // always recorded on the header obj.
        if (item!=null){
            var fields=item?.javaClass?.declaredFields
            fields?.forEach {f:Field ->
                f.isAccessible=true
               // Stops at the first failing field, so later fields are neither checked nor
               // replaced.
               if(!replaceCheckChar(obj,item,f,resultObj)){

                   return resultObj;
               }
            }
        }else{
            var fields=obj?.javaClass?.declaredFields
            fields?.forEach {f:Field ->
                f.isAccessible=true;
                if(!replaceCheckChar(obj,null,f,resultObj)){
                    return resultObj;
                }
            }
        }

        return resultObj;




    }


    /**
     * Returns true when the field is null, not a String, filtered out, or passes every check.
     * Otherwise it flags obj as FAIL and returns false. The order is illegal substrings, then
     * replacements, then the GBK test.
     */
    fun replaceCheckChar(obj:OrdSalesbillInterfaceEntity, item: OrdSalesbillInterfaceItemEntity?, f:Field,result: CharResult):Boolean{
        val invalids=result.result.invalidList?:ArrayList()
        val replaceMap=result.result.replaceableMap?:HashMap()
        var value="";


        if (item!=null){
            if (f.get(item)==null){
                return true
            }
            if (f.get(item) is String?){
                value=f.get(item) as String
            }else{
                return true;
            }

            if (filterFileds.contains(f.name)){
                return true;
            }
            if (filterFileds.contains("all")){
                return true;
            }
        }else{
            if (f.get(obj)==null){
                return true
            }
            if (f.get(obj) is String?){
                value=f.get(obj) as String
            }else{
                return true;
            }
            if (filterFileds.contains(f.name)){
                return true;
            }
            if (filterFileds.contains("all")){
                return true;
            }
        }


        // Returning inside forEach leaves replaceCheckChar itself, so only the first matching
        // illegal substring is reported.
        invalids.forEach {i->
            if (value.contains(i)){
                obj.processFlag=ProcessFlag.FAIL.value();
                obj.processRemark=obj.processRemark+value+" 里含有非法字符:"+i
                return false
            }
        }

        // Each replacement works on the already-replaced value and is written back to the field at
        // once.
        replaceMap.forEach { k: String, v: String ->

            if (value.contains(k)){
                value=value.replace(k,v);

                if (item!=null){
                    f.set(item,  f.type.getConstructor(f.type)?.newInstance(value))
                }else{
                    f.set(obj,f.type.getConstructor(f.type)?.newInstance(value))
                }



            }
        }

        // Runs after replacement, so a replacement can turn a character GBK cannot encode into one
        // it can.
        if (!isGBK(value)){
            obj.processFlag=ProcessFlag.FAIL.value();
            obj.processRemark=obj.processRemark+value+" 里含有非GBK字符"
            return false;
        }

        return true;

    }
    /**
     * Empty text, and any exception while encoding, both count as GBK.
     */
    fun isGBK(value:String):Boolean{
        try{
            if (StringUtils.isEmpty(value)){
                return true;
            }
            if (Charset.forName("GBK")?.newEncoder()?.canEncode(value)!!){
                return true;
            }
            log.info("非GBK字符：{}",value)
            return false;
        }catch (e:Exception){
            return true;
        }

    }



    /**
     * Cached JSON is returned without checking its code. On a cache miss, only a response whose
     * code is TXWR000000 is cached for ten minutes and returned. Any error, including a failed
     * parse, is logged and gives null.
     */
    fun getCheckToos():CharResult?{
        try {
            var bucket: RBucket<String>? = redissonClient?.getBucket(key)
            if (bucket!!.get()!= null) {
                var result=JsonUtils.writeFastJsonToObject(bucket!!.get(), CharResult::class.java)
                log.info("获取缓存非法字符：response:{}",result)
                return result;
            }

            var response=  taxwareOpenApiHelper.getTaxwareResult(url, "GET")
            log.info("获取税件非法字符：response:{}",response)
            if (response!=null){
                var result=JsonUtils.writeFastJsonToObject(response, CharResult::class.java)
                if (result.code!=null&&result.code=="TXWR000000"){
                    bucket!!.set(response,10, TimeUnit.MINUTES);
                    return result;
                }
            }

        }catch (e:Exception){
            log.error("获取税件非法字符异常",e)
        }

return null;
    }

}
