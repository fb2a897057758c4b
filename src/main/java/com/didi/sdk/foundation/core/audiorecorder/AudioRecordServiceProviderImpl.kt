/*
 * The call order is init, then startRecording, with pause, resume and cancel while recording, and
 * release at the end. startRecording opens the AudioRecord on the caller's thread and hands it to
 * a daemon thread running record. That thread and the public methods share the volatile recording
 * flag, recordDuration and the RecordFlags object, which is touched only inside flags { }.
 * Listener lists live in AudioRecordBizHolder's BizManagers hub, and state, error, duration and
 * upload events are posted through Schedulers.post.
 */
package com.didi.sdk.foundation.core.audiorecorder

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.fragment.app.FragmentActivity
import bizcontext.BizContext
import com.didi.sdk.audiorecorder.model.UploadResponse
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordDurationListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckScene
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOnlineStateManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOrderServingManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizPassportManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizViewServiceDelegate
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionCheckFragment
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker
import com.didi.sdk.foundation.core.audiorecorder.recorder.AudioRecordContextImpl
import com.didi.sdk.foundation.core.audiorecorder.recorder.RecordFlags
import com.didi.sdk.tools.utils.Schedulers
import loader.ServiceRegistry
import uploadservice.AudioUploadService
import java.io.File
import java.io.FileOutputStream

/**
 * The recorder service behind AudioRecordService: records 16-bit mono PCM from the microphone (Android's
 * AudioRecord) on its own thread into segment files under the business context's record directory, and
 * uploads each finished segment through the context's upload service to the config's ASR server url.
 */
class AudioRecordServiceProviderImpl : AudioRecordServiceProvider {

    @Volatile
    var serviceConfig: AudioRecordServiceConfig? = null
        private set

    /**
     * Non-null between init and release; isInitialized and startRecording check it.
     */
    @Volatile
    private var config: AudioRecordConfig? = null
    /**
     * Created by the first init only and kept across release and later init calls.
     */
    private var micPermissionChecker: MicPermissionChecker? = null
    private val flags = RecordFlags()
    @Volatile
    private var recording = false
    /**
     * Milliseconds, kept here too so a value set before init reaches the holder's Config when init
     * runs.
     */
    @Volatile
    private var recordDuration = AudioRecordServiceProvider.RECORD_DURATION_UNLIMITED

    private val managers get() = AudioRecordBizHolder.bizManagers()

    /**
     * Runs the block on the shared RecordFlags while holding its monitor, so flag reads and writes
     * from the recording thread and from callers are serialised.
     */
    private fun <T> flags(block: RecordFlags.() -> T): T = synchronized(flags) { flags.block() }

    override fun init(config: AudioRecordConfig, mgrConfig: AudioRecordServiceConfig) {
        this.config = config
        serviceConfig = mgrConfig
        AudioRecordBizHolder.init(config, mgrConfig)
        // Copies a duration set before init into the freshly built Config.
        AudioRecordBizHolder.config.maxDuration = recordDuration
        // Segments older than the expiry were never uploaded: they are dropped.
        val expired = System.currentTimeMillis() - config.getAudioFileExpiredDurationInMillis()
        // With, say, a 24-hour expiry, a file last modified 25 hours ago is deleted. listFiles
        // returns null for a missing directory, which skips the sweep.
        config.audioFileDir.listFiles()?.filter { it.isFile && it.lastModified() < expired }?.forEach { it.delete() }
        if (micPermissionChecker == null) {
            micPermissionChecker = MicPermissionChecker(
                PermissionActivityProvider(this),
                BizPassportManagerDelegate(PassportManagerProvider(this)),
                BizOnlineStateManagerDelegate(OnlineStateManagerProvider(this)),
                BizOrderServingManagerDelegate(OrderServingManagerProvider(this)),
                BizViewServiceDelegate { serviceConfig?.bizManagers?.viewService },
            )
        }
    }

    override fun release() {
        // cancelRecording only sets flags, so the recording thread may still be finishing and
        // uploading after config is cleared; it holds its own reference to the config.
        cancelRecording()
        micPermissionChecker?.dismissTipsDialog()
        config = null
    }

    override fun isInitialized(): Boolean = config != null

    override fun isRecording(): Boolean = recording

    /**
     * False when idle, even if a pause flag was left set.
     */
    override fun isPaused(): Boolean = recording && flags { isPaused }

    override fun setRecordDuration(duration: Long) {
        recordDuration = duration
        // Before init the holder's Config is not built yet, so only the local copy is kept.
        if (config != null) AudioRecordBizHolder.config.maxDuration = duration
    }

    override fun startRecording() {
        // Returns silently when not initialised, when no business context is registered under the
        // alias, when already recording, or when audio is disabled or locked. Only a missing
        // permission and AudioRecord failures reach the error listeners.
        val cfg = config ?: return
        val ctx = ServiceRegistry.load(BizContext::class.java).get(AudioRecordContextImpl.BUSINESS_ALIAS) ?: return
        if (recording || !ctx.isAudioEnabled || ctx.isRecordingLocked) return
        if (!MicPermissionCheckFragment.isGranted(ctx.appContext)) {
            onError(ERROR_NO_PERMISSION)
            return
        }
        // 16 kHz only for the 16K type; any other type records at 8 kHz.
        val sampleRate = if (cfg.sampleRateType == AudioRecordConfig.SAMPLE_RATE_TYPE_16K) 16000 else 8000
        // sampleRate / 5 bytes is 100 ms of 16-bit mono, e.g. 3200 bytes at 16 kHz; the larger of
        // this and the platform minimum is used.
        val bufferSize = maxOf(AudioRecord.getMinBufferSize(sampleRate, CHANNEL, ENCODING), sampleRate / 5)
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, CHANNEL, ENCODING, bufferSize)
        // A failed AudioRecord is released at once so it does not keep holding the microphone.
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            onError(ERROR_INIT)
            return
        }
        record.startRecording()
        if (record.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
            record.release()
            onError(ERROR_START)
            return
        }
        // Resets the flags to STARTED alone, clearing any pause, stop or error from the previous
        // run, before the thread starts reading them.
        flags { flags = RecordFlags.FLAG_STARTED }
        recording = true
        // Two bytes per mono sample, so 32000 bytes per second at 16 kHz.
        Thread({ record(record, cfg, ctx, sampleRate * 2) }, RecordFlags.MODULE_NAME).apply { isDaemon = true }.start()
        notifyState { it.onAudioRecordStart() }
    }

    /** Reads until stopped or the record duration is reached; a new file every segment duration. */
    private fun record(record: AudioRecord, cfg: AudioRecordConfig, ctx: BizContext, bytesPerSecond: Int) {
        // Bytes per segment: a 60000 ms segment at 32000 B/s is 1,920,000 bytes.
        val segmentBytes = cfg.getAudioSegmentDurationInMillis().toLong() * bytesPerSecond / 1000
        // One read is a tenth of a second, 3200 bytes at 16 kHz.
        val buffer = ByteArray(bytesPerSecond / 10)
        var total = 0L
        var file: File? = null
        var out: FileOutputStream? = null
        try {
            while (!flags { isStopped }) {
                // While paused, the AudioRecord is stopped and the loop polls every IDLE_MS. The
                // segment file stays open, so audio after resume goes into the same segment.
                if (flags { isPaused }) {
                    if (record.recordingState == AudioRecord.RECORDSTATE_RECORDING) record.stop()
                    Thread.sleep(IDLE_MS)
                    continue
                }
                if (record.recordingState != AudioRecord.RECORDSTATE_RECORDING) record.startRecording()
                val n = record.read(buffer, 0, buffer.size)
                // A negative result is an AudioRecord error code and ends the recording.
                if (n < 0) {
                    onError(ERROR_READ)
                    break
                }
                if (n == 0) {
                    Thread.sleep(IDLE_MS)
                    continue
                }
                // A segment file is opened on the first non-empty read, named from the configured
                // file name and the current time in ms.
                if (out == null) {
                    file = File(ctx.recordDirectory, "${cfg.audioFileName}_${System.currentTimeMillis()}.pcm")
                    file.parentFile?.mkdirs()
                    out = FileOutputStream(file)
                }
                out.write(buffer, 0, n)
                // seconds is taken before n is added, so the listener fires only when total
                // crosses a whole second: at 32000 B/s, going from 28800 to 32000 bytes reports 1.
                val seconds = (total / bytesPerSecond).toInt()
                total += n
                if ((total / bytesPerSecond).toInt() != seconds) {
                    val duration = (total / bytesPerSecond).toInt()
                    Schedulers.post { managers.durationListeners.forEach { it.onDurationChanged(duration) } }
                }
                // Once the file reaches segmentBytes it is closed and uploaded, and the next read
                // opens a new one.
                if (file!!.length() >= segmentBytes) {
                    out.close()
                    out = null
                    upload(file, cfg, ctx, 1)
                }
                // recordDuration is in ms: with 60000 at 32000 B/s the loop ends once total
                // reaches 1,920,000 bytes; a value of 0 or less never ends it here.
                if (recordDuration > 0 && total * 1000 / bytesPerSecond >= recordDuration) break
            }
        } catch (e: Exception) {
            AudioRecordBizHolder.logger().log("AudioRecordServiceProviderImpl -> recording failed", e)
            onError(ERROR_READ)
        } finally {
            record.stop()
            record.release()
            out?.close()
            // out is still non-null here only when a segment was open, so a partial segment is
            // uploaded.
            if (out != null) upload(file!!, cfg, ctx, 1)
            flags { setStopped() }
            // Cleared only after the flags say stopped and the AudioRecord is released, so a new
            // startRecording cannot begin while this thread holds the microphone.
            recording = false
            notifyState { it.onAudioRecordStop() }
        }
    }

    /** errno 0 drops the file; a failure, or a server asking to retry, tries again up to the retry count. */
    private fun upload(file: File, cfg: AudioRecordConfig, ctx: BizContext, attempt: Int) {
        // Metadata sent with the file comes from the business context; a null user id or extra
        // info is sent as an empty string.
        val params = hashMapOf<String, Any>(
            "audio" to file, "caller" to ctx.caller, "business_id" to ctx.businessId, "device_id" to ctx.deviceId,
            "uid" to (ctx.userId ?: ""), "app_id" to ctx.appId, "client_type" to ctx.clientType,
            "timezone_offset" to ctx.timezoneOffset, "version_code" to ctx.versionCode,
            "env" to ctx.environment, "host_type" to cfg.getAsrServerHostType(), "extra_info" to (ctx.extraInfo ?: ""),
        )
        ctx.uploadService.upload(cfg.asrServerUrl, params, object : AudioUploadService.UploadCallback {
            override fun onSuccess(response: UploadResponse) {
                // errno 0 deletes the local file before listeners hear of success; retry 1 takes
                // the same path as a transport failure.
                when {
                    response.errno == 0 -> {
                        file.delete()
                        notifyUpload { it.onUploadSuccess(file) }
                    }
                    response.retry == 1 -> onFailed()
                    else -> notifyUpload { it.onUploadFailed(file) }
                }
            }

            override fun onFailed() {
                // attempt starts at 1, so with a retry count of 3 the file is sent at most three
                // times; after the final failure the file stays on disk.
                if (attempt < cfg.getMaxUploadRetryCount()) upload(file, cfg, ctx, attempt + 1)
                else notifyUpload { it.onUploadFailed(file) }
            }
        })
    }

    private fun onError(code: Int) {
        // The error flag is set at once; listeners hear of the error later through
        // Schedulers.post.
        flags { setError() }
        Schedulers.post { managers.errorListeners.forEach { it.onError(code) } }
    }

    private fun notifyState(block: (AudioRecordStateListener) -> Unit) =
        Schedulers.post { managers.stateListeners.forEach(block) }

    private fun notifyUpload(block: (AudioRecordUploadListener) -> Unit) =
        Schedulers.post { managers.uploadListeners.forEach(block) }

    override fun pauseRecording() {
        // Only changes flags; the recording thread sees the pause on its next loop pass and stops
        // the AudioRecord.
        if (!recording || flags { isPaused }) return
        flags { setPaused() }
        notifyState { it.onAudioRecordPause() }
    }

    override fun resumeRecording() {
        if (!recording || !flags { isPaused }) return
        // Clears only the paused bit; the thread restarts the AudioRecord before its next read.
        flags { clearFlags(RecordFlags.FLAG_PAUSED) }
        notifyState { it.onAudioRecordResume() }
    }

    /** Stops recording; what was recorded so far is still uploaded. */
    override fun cancelRecording() {
        // Marks the run cancelled and stopped; the thread ends after its current pass. Does
        // nothing when idle.
        if (recording) flags { setCancelled(); setStopped() }
    }

    override fun addStateListener(listener: AudioRecordStateListener) {
        managers.stateListeners.add(listener)
    }

    override fun removeStateListener(listener: AudioRecordStateListener) {
        managers.stateListeners.remove(listener)
    }

    override fun addErrorListener(listener: AudioRecordErrorListener) {
        managers.errorListeners.add(listener)
    }

    override fun removeErrorListener(listener: AudioRecordErrorListener) {
        managers.errorListeners.remove(listener)
    }

    override fun addDurationListener(durationListener: AudioRecordDurationListener) {
        managers.durationListeners.add(durationListener)
    }

    override fun removeDurationListener(listener: AudioRecordDurationListener) {
        managers.durationListeners.remove(listener)
    }

    override fun addUploadListener(listener: AudioRecordUploadListener) {
        managers.uploadListeners.add(listener)
    }

    override fun removeUploadListener(processingListener: AudioRecordUploadListener) {
        managers.uploadListeners.remove(processingListener)
    }

    override fun checkRecordPermission(activity: FragmentActivity?, callback: MicPermissionCheckCallback?) {
        // This check and the two below do nothing before the first init, because the checker is
        // created there.
        micPermissionChecker?.checkMicPermission(MicPermissionCheckScene.SCENE_DEFAULT, activity, callback)
    }

    override fun checkMicPermission(scene: Int, activity: FragmentActivity?, callback: MicPermissionCheckCallback?) {
        micPermissionChecker?.checkMicPermission(scene, activity, callback)
    }

    override fun requestMicPermission(scene: Int, activity: FragmentActivity?, callback: MicPermissionCheckCallback?) {
        micPermissionChecker?.requestMicPermission(scene, activity, callback)
    }

    companion object {
        private const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
        private const val IDLE_MS = 20L

        /** Start errors MicPermissionChecker treats as a missing permission. */
        const val ERROR_NO_PERMISSION = 5
        const val ERROR_INIT = 6
        const val ERROR_START = 7
        const val ERROR_READ = 9
    }
}
