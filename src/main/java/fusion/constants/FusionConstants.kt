/*
 * Shared compile-time constants, all top-level `const` values with no state. They cover header
 * names and source tags, integer cache-kind codes, the cache directory name and size multipliers,
 * string error codes, component keys, a JavaScript metrics template, and sensitive-parameter and
 * event names.
 */
package fusion.constants

/**
 * Fusion 相关常量
 */
const val FUSION_HEADER_ACCESS_ORIGIN = "Access-Control-Allow-Origin"
const val VERSION = 202206
/**
 * Header key whose value is one of the three source strings that follow: net, cache or offline.
 */
const val FUSION_HEADER_KEY = "fusion_source"
const val FUSION_HEADER_SOURCE_NET = "net"
const val FUSION_HEADER_SOURCE_CACHE = "cache"
const val FUSION_HEADER_SOURCE_OFFLINE = "offline"

/**
 * Five consecutive codes from 1 to 5; each value differs, so any one can be matched on its own.
 */
const val OFFLINE = 1
const val DISK = 2
const val HTTP = 3
const val SYSTEM = 4
const val ACTIVE = 5

//Fusion HybridData本地缓存目录
const val HYBRID_DIR = "fusioncache"
const val FUSION_UA = "FusionKit/2.0.0"
const val MAX_DIR_LEN_M = 150 // 150M
/**
 * Multiplying the 150 above by 0.1f gives 15, as the note says; the low-memory multiplier of 0.0f
 * makes that product 0.
 */
const val MAX_SIZE_MULTIPLIER = 0.1f // 150M * 0.1f = 15M
const val LOW_MEMORY_MAX_SIZE_MULTIPLIER = 0.0f

/**
 * Error codes are kept as strings, numbered 400 to 403.
 */
const val ERROR_CODE_NO_INTERFACE = "400"

const val ERROR_CODE_INVALID_ARGUMENTS = "401"

const val ERROR_CODE_CALLBACK = "402"

const val ERROR_CODE_NO_MODULE = "403"

const val WHITE_CHECKER = "whiteChecker"

const val WEB_DELEGATE = "webDelegate"

const val WEB_ASSEMBLER = "webAssembler"


const val PRELOAD_TAG = "[PreLoadBackground]"

const val FUSION_OFFLINE_DOWNLOAD_EVENT_MSG = 10023

const val FUSION_OFFLINE_DOWNLOAD_EVENT = "1"

const val FUSION_OFFLINE_DEF_EVENT = "0"

const val FUSION_OFFLINE_EVENT_TYPE = "fusion_offline_event_type"

const val FUSION_OFFLINE_EVENT_BROADCAST_RECEIVER = "fusion_offline_event"

/**
 * Format template with eight placeholders filled in order; webviewLoadTime takes its %s unquoted,
 * so a number fits there, while the other seven sit inside quotes as strings.
 */
const val UPLOAD_JS = """javascript:(function () { 
                             window.FKMetrics={}; 
                              window.FKMetrics.webviewLoadTime = %s;
                               window.FKMetrics.behavior_id='%s'; 
                               window.FKMetrics.launch_state='%s'; 
                               window.FKMetrics.net_state='%s'; 
                               window.FKMetrics.brand='%s'; 
                               window.FKMetrics.async_load='%s'; 
                               window.FKMetrics.login_state='%s'; 
                               window.FKMetrics.prior_start_web='%s'; 
                              })();"""

const val FUSION_URL_SENSITIVE_PARAM = "fusion_url_sensitive_param"
const val FUSION_URL_SENSITIVE_VALUE = "param_value"
const val FUSION_URL_SENSITIVE_KEY = "param_key"

const val DEBUG_MONITOR_ENABLE = "webview_debug_monitor_enable"
const val TRACE_ID_LENGTH = 11

//Fusion Tech事件
const val OMEGA_EVENT_SENSITIVE_PARAM_MONITOR = "tech_sensitive_param_monitor"
//敏感参数监控 Attrs 参数
const val ATTRS_SENSITIVE_PARAM_MONITOR_FROM = "from"
const val ATTRS_SENSITIVE_PARAM_MONITOR_FROM_VALUE = 1
const val ATTRS_SENSITIVE_PARAM_MONITOR_PATH = "path"
const val ATTRS_SENSITIVE_PARAM_MONITOR_PARAM = "param"

// Fusion Tech事件
const val FUSION_WEB_PERFORMANCE_EVENT = "tech_fusion_web_performace"
// Fusion TechEntry-Index
const val ENTRY_METADATA = 0
const val ENTRY_BODY = 1
/**
 * Equals the count of entry indices above, 0 and 1.
 */
const val ENTRY_COUNT = 2
