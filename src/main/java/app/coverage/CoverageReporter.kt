/*
 * Sends class names collected during coverage tracking, skipping names already reported and kept
 * in MMKV under REPORTED_CACHE_KEY. reportClassInfo loads that cache and filters the incoming list
 * against it. When more than maxReportCount names remain, it splits them into batches. It hands
 * each batch to reportClasses, which serializes, compresses and Base64-encodes the batch, sends it
 * as one event, then adds it to the same cache set and writes the set back. Because that set is
 * shared across batches, each write stores everything reported so far. trackClassInfo only times
 * ClassInfoTracker.track.
 */
package app.coverage

import android.util.Base64
import app.abi.AbiSettings
import app.codec.CoverageCodec
import app.event.ReportSender
import app.abi.LoggerFactory
import app.tracker.ClassInfoTracker
import com.tencent.mmkv.MMKV

object CoverageReporter {
    const val TAG = "jvmti_coverage"
    const val REPORTED_CACHE_KEY = "reported_cache_key"


    fun reportClasses(
        data: HashSet<String>,
        mmkv: MMKV,
        reportedClassCache: MutableSet<String>
    ) {
        // An empty set sends nothing and leaves the cache untouched.
        if (data.isNotEmpty()) {
            LoggerFactory.getInstance().info(TAG,"needReportData count: ${data.size}")
            val reportData =
                Base64.encodeToString(CoverageCodec.compress(CoverageCodec.serialize(data)), Base64.NO_WRAP)
            // Length counts Base64 characters, so 3072 characters logs as 3.0 KB.
            LoggerFactory.getInstance().info(TAG,"reportData（base64String） size: ${reportData.length / 1024F} KB")
            val event = mapOf(
                "ability_coverage_class_info" to reportData,
                "ability_coverage_compress_size" to "${reportData.length / 1024F} KB",
                "ability_coverage_version" to AbiSettings.getVersion()
            )
            ReportSender.send(event)
            // Runs only after send returns, so a throwing send leaves this batch unmarked for a
            // later call.
            reportedClassCache.addAll(data)
            mmkv.encode(REPORTED_CACHE_KEY, reportedClassCache)
        }

    }

    /**
     * 将 HashSet 按指定大小分割成多个子集
     */
    fun splitIntoBatches(classSet: HashSet<String>, limitSize: Int): List<HashSet<String>> {
        val batches = mutableListOf<HashSet<String>>()
        val totalSize = classSet.size
        // For example, 4500 names with a limit of 2000 give ceil(2.25) = 3 batches: indices
        // 0–2000, 2000–4000 and 4000–4500.
        val numBatches = Math.ceil(totalSize.toDouble() / limitSize).toInt()

        for (i in 0 until numBatches) {
            val fromIndex = i * limitSize
            val toIndex = minOf((i + 1) * limitSize, totalSize)
            // The set is not modified inside the loop, so each toList keeps the same order and
            // batches never overlap.
            val batchSet = HashSet(
                classSet.toList()
                    .subList(fromIndex, toIndex)
            )
            batches.add(batchSet)
        }

        return batches
    }

    fun trackClassInfo(dataList: MutableList<String>) {
        val startTime = System.currentTimeMillis()
        ClassInfoTracker.track(dataList)
        LoggerFactory.getInstance().info(TAG,"track class info total cost ${System.currentTimeMillis() - startTime} ms")
    }

    fun reportClassInfo(dataList: MutableList<String>, mmkv: MMKV) {
        val startTime = System.currentTimeMillis()
        LoggerFactory.getInstance().info(TAG,"trace class size: ${dataList.size}")
        // A missing key yields an empty set, so every name counts as new.
        val reportedCache = mmkv.decodeStringSet(REPORTED_CACHE_KEY, mutableSetOf())
        // Collecting into a HashSet also drops names repeated in dataList.
        val needReportData = dataList.filterTo(HashSet()) { it !in reportedCache }
        LoggerFactory.getInstance().info(TAG,"needReportData size: ${needReportData.size}")
        if (needReportData.isNotEmpty()) {
            // Exactly 2000 names still go out in a single call.
            if (needReportData.size > maxReportCount) {
                val batches = splitIntoBatches(needReportData, maxReportCount)
                batches.forEachIndexed { index, batch ->
                    LoggerFactory.getInstance().info(TAG,"分片上传 ---> index: ${index + 1} total: ${batches.size}")
                    reportClasses(batch, mmkv, reportedCache)
                }
            } else {
                reportClasses(needReportData, mmkv, reportedCache)
            }
        }
        LoggerFactory.getInstance().info(TAG,"handle and report class info cost: ${System.currentTimeMillis() - startTime} ms")
    }

    const val maxReportCount = 2000
}
