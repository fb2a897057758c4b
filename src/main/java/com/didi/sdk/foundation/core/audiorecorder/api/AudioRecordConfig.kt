/*
 * Declares the settings a recorder implementation must supply: storage directory, file name,
 * server URL and server host type. It also gives overridable defaults for file expiry, segment
 * length, sample rate and upload retries. The IntDef annotations let lint reject ints outside the
 * listed codes.
 */
package com.didi.sdk.foundation.core.audiorecorder.api

import androidx.annotation.IntDef
import androidx.annotation.IntRange
import java.io.File

/**
 * @Description : 声音录制配置项
 */
interface AudioRecordConfig {

  companion object {

    const val SAMPLE_RATE_TYPE_8K = 1

    const val SAMPLE_RATE_TYPE_16K = 2

    /**
     * 14 * 24 * 3600 = 1,209,600 s; times 1000L gives 1,209,600,000 ms, i.e. 14 days, as a Long.
     */
    const val DEFAULT_AUDIO_FILE_EXPIRED_DURATION_IN_MILLIS = 14 * 24 * 3600 * 1000L

    /**
     * 60,000 ms, which lies inside the 10,000..900,000 range declared on
     * getAudioSegmentDurationInMillis.
     */
    const val DEFAULT_AUDIO_SEGMENT_DURATION_IN_MILLIS = 60 * 1000

    const val DEFAULT_MAX_AUDIO_FILE_UPLOAD_RETRY_COUNT = 5

  }

  /**
   * SOURCE retention means the check exists only for lint at compile time and is dropped from the
   * bytecode.
   */
  @Retention(AnnotationRetention.SOURCE)
  @IntDef(
    value = [SAMPLE_RATE_TYPE_8K, SAMPLE_RATE_TYPE_16K]
  )
  annotation class SampleRateType

  /**
   * 声音服务端服务部署的地址类型
   */
  @Retention(AnnotationRetention.RUNTIME)
  @IntDef(
    value = [AsrServerHostType.ASR_SERER_HOST_TYPE_KF, AsrServerHostType.ASR_SERER_HOST_TYPE_HH]
  )
  /**
   * Unlike SampleRateType, this annotation has RUNTIME retention, so it stays readable via
   * reflection.
   */
  annotation class AsrServerHostType {
    companion object {
      const val ASR_SERER_HOST_TYPE_KF = 0
      const val ASR_SERER_HOST_TYPE_HH = 1
    }
  }

  /**
   * 获取文件存储的目录
   * @return File
   */
  val audioFileDir: File

  /**
   * 音频文件过期时间, 默认14天
   */
  @IntRange(from = 3600 * 1000)
  fun getAudioFileExpiredDurationInMillis(): Long {
    return DEFAULT_AUDIO_FILE_EXPIRED_DURATION_IN_MILLIS
  }

  val audioFileName: String

  @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
  @SampleRateType
  val sampleRateType: Int
    get() {
      // Implementers get 8K unless they override this getter.
      return SAMPLE_RATE_TYPE_8K
    }

  /**
   * 文件分段的持续时间, 毫秒为单位, 默认六万毫秒
   */
  @IntRange(from = 10 * 1000, to = 15 * 60 * 1000)
  fun getAudioSegmentDurationInMillis(): Int {
    return DEFAULT_AUDIO_SEGMENT_DURATION_IN_MILLIS
  }

  val asrServerUrl: String

  /**
   * This member has no default, so every implementation must return one of the two host type
   * codes.
   */
  @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
  @AsrServerHostType
  fun getAsrServerHostType(): Int

  /**
   * 最大重试次数
   */
  @IntRange(from = 1)
  fun getMaxUploadRetryCount(): Int {
    // A value of 5 satisfies the declared minimum of 1.
    return DEFAULT_MAX_AUDIO_FILE_UPLOAD_RETRY_COUNT
  }
}
