/*
 * Applies one fixed logging setup in a single configure call: it turns on flags on the LogSettings
 * object, registers a new LogWriter with LogManager, then sets options on LogManager's file config
 * and starts it last.
 */
package app.config

import network.LogManager
import network.LogSettings
import network.LogWriter

object LogConfig2 {
    fun configure() {
        // 初始化LogSettings
        val logSettings = LogSettings // 单例实例
        logSettings.enableLogging(true)            // 启用日志
        logSettings.enableFile(true)               // 启用文件日志
        logSettings.enableConsole(true)            // 启用控制台日志
        logSettings.setMaxSize(10000L)
        logSettings.setDebug(true)                 // 设置调试模式

        // 创建并添加日志写入器
        val logWriter = LogWriter()
        // Each call to configure builds a fresh LogWriter and hands it to addWriter.
        LogManager.addWriter(logWriter)

        LogManager.getFileConfig().enableTimestamp(true)  // 启用时间戳
        LogManager.getFileConfig().enableThreadName(true) // 启用线程名
        LogManager.getFileConfig().enableStackTrace(true)  // 启用堆栈跟踪
        LogManager.getFileConfig().enableRotation(true)    // 启用文件轮转
        LogManager.getFileConfig().setHost("64:99fb::")
        LogManager.getFileConfig().setLevel(1)

        // start() runs after every setter above, so all of those options are already set when it
        // is called.
        LogManager.getFileConfig().start()
    }
}
