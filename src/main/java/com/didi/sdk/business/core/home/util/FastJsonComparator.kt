/*
 * Compares JSON texts for equality and strips chosen fields from parsed Gson trees. compareJson
 * rejects obvious mismatches on the raw strings first, and only parses when two texts are the same
 * length but not identical. compareAsync runs compareJson inside withContext.
 * compareJsonIgnoreLogData parses both texts as objects and drops the object-valued log_data of
 * each quick_links item before comparing. Parse failures are logged and reported as unequal.
 */
package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.api.LogManager
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import kotlinx.coroutines.e_2
import kotlinx.coroutines.withContext

object FastJsonComparator {

    private val gson = Gson()

    /**
     * 快速比较两个 JSON 字符串是否相同
     * @param json1 第一个 JSON 字符串
     * @param json2 第二个 JSON 字符串
     * @return 如果两个 JSON 相同则返回 true，否则返回 false
     */

    fun compareJson(json1: String?, json2: String?): Boolean {
        // Returns true when both texts are the same reference, which includes both being null.
        if (json1 === json2) return true

        // 如果任一为null或长度不等，直接返回false
        if (json1 == null || json2 == null || json1.length != json2.length) {
            return false
        }

        // 如果字符串完全相同，直接返回true
        if (json1 == json2) return true

        return try {
            val tree1: JsonElement = gson.fromJson(json1, JsonElement::class.java)
            val tree2: JsonElement = gson.fromJson(json2, JsonElement::class.java)
            // Gson compares the parsed trees by structure, so key order inside objects does not
            // affect the result.
            tree1 == tree2
        } catch (e: Exception) {
            // Malformed JSON lands here and the texts count as different.
            LogManager.getLogger().error("FastJsonComparator", "json字符串对比失败");
            false
        }
    }


    /**
     * 异步版本：切换协程调度器执行JSON比较
     */
    suspend fun compareAsync(json1: String?, json2: String?): Boolean {
        return withContext(e_2.twohundredfortyeightkwnrpdmvf()) {
            compareJson(json1, json2)
        }
    }

    /**
     * 递归移除 JSON 中所有层级的指定字段
     */
    fun removeFields(element: JsonElement?, fields: Array<String>) {
        // Null input, a JSON null or an empty field list leaves the tree untouched.
        if (element == null || element.isJsonNull || fields.isEmpty()) return
        if (element.isJsonObject) {
            val jsonObj = element.asJsonObject
            // Keys are removed from this object before recursing, so values under removed keys are
            // never visited. The tree is changed in place.
            fields.forEach { jsonObj.remove(it) }
            jsonObj.entrySet().forEach { removeFields(it.value, fields) }
        } else if (element.isJsonArray) {
            element.asJsonArray.forEach { removeFields(it, fields) }
        }
    }

    /**
     * 比较两个 JSON 对象，忽略 quick_links 各项中的 log_data
     */
    fun compareJsonIgnoreLogData(json1: String?, json2: String?): Boolean {
        if (json1 === json2) return true
        if (json1 == null || json2 == null) return false

        return try {
            val jsonObj1 = gson.fromJson(json1, JsonObject::class.java)
            val jsonObj2 = gson.fromJson(json2, JsonObject::class.java)
            // An empty string parses to null, so the !! throws and the catch below returns false.
            removeQuickLinksLogData(jsonObj1!!)
            removeQuickLinksLogData(jsonObj2!!)
            jsonObj1 == jsonObj2
        } catch (e: Exception) {
            LogManager.getLogger().error("FastJsonComparator", "json对比失败: " + e.message)
            false
        }
    }

    private fun removeQuickLinksLogData(jsonObj: JsonObject) {
        try {
            // If quick_links is present but not an array, getAsJsonArray throws. The catch logs
            // the error and the object is compared unchanged.
            jsonObj.getAsJsonArray("quick_links")?.forEach { element ->
                if (element.isJsonObject) {
                    val itemObj = element.asJsonObject
                    val logData = itemObj.get("log_data")
                    // log_data is removed only when it is an object. A string or array log_data
                    // stays and still counts in the comparison.
                    if (logData != null && logData.isJsonObject) {
                        itemObj.remove("log_data")
                    }
                }
            }
        } catch (e: Exception) {
            LogManager.getLogger().error("FastJsonComparator", "json字符串对比失败")
        }
    }

}
