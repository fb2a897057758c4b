/*
 * Provides static helpers that write byte arrays or streams to file paths, delete files chosen by
 * their modification time, turn a Uri into a path or stream, copy streams and read text files.
 * Byte writes go through writeStreamToFile into copy, which moves 8 KB chunks into a
 * FileOutputStream. Text reads run readTextFile, then readAll, then readText. No state is shared
 * between calls. Apart from the top-level closeQuietly extension, the methods sit in companion
 * objects marked @JvmStatic, so Java calls them as statics, and most failures come back as false
 * or null rather than as exceptions.
 */
package com.didi.sdk.tools.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader
import java.io.StringWriter

class IOUtil {

    /**
     * [IOUtil.File] 用于进行文件写入及删除的辅助类
     *
     * 提供了各种可以对文件进行直接操作的辅助方法
     */
    class File {

        companion object {

            /**
             * 将字节数组写入文件
             * 该方法会尝试打开目标文件并写入
             * 如果文件不存在会尝试创建，如果文件已经存在该方法会覆写该文件
             * 如果写入成功返回 **true**
             *
             * @params bytes 要写入的字节数组
             * @params fileName 要写入的目标文件名
             */
            @JvmStatic
            fun writeBytesToFile(bytes: ByteArray?, fileName: String?): Boolean =
                writeStreamToFile(bytes?.let { ByteArrayInputStream(it) }, fileName)

            /**
             * 将输入流写入文件
             * 该方法会尝试打开目标文件并写入
             * 如果文件不存在会尝试创建，如果文件已经存在该方法会覆写该文件
             * 如果写入成功返回 **true**
             *
             * @params in 要写入的输入流对象
             * @params fileName 要写入的目标文件名
             */
            @JvmStatic
            fun writeStreamToFile(`in`: InputStream?, fileName: String?): Boolean {
                // A null stream or file name returns false before any file is opened or created.
                if (`in` == null || fileName == null) return false

                var result = false
                // runCatching swallows any exception from opening or copying, so result becomes
                // true only after copy returns. use closes the FileOutputStream, but the input
                // stream is left open for the caller to close.
                runCatching {
                    FileOutputStream(fileName).use {
                        IOUtil.copy(`in`, it)
                        result = true
                    }
                }
                return result
            }

            /**
             * 将字节数组写入 Uri 所指向的文件
             * 该方法会尝试打开目标文件并写入
             * 如果文件不存在会尝试创建，如果文件已经存在该方法会覆写该文件
             * 如果写入成功返回 **true**
             *
             * @params uri 要写入的目标文件的 Uri 地址
             * @params data 要写入的字节数组
             */
            @JvmStatic
            fun writeBytesToUri(uri: Uri, data: ByteArray?): Boolean {
                // Only the Uri's path is used, so the write goes straight to the file system and
                // not through a ContentResolver.
                val path = uri.path
                var stream: BufferedOutputStream? = null
                try {
                    stream = BufferedOutputStream(FileOutputStream(path))
                    // The whole array is written through the buffer, and flush pushes it to the
                    // file before true is returned.
                    stream.write(data)
                    stream.flush()
                    stream.close()
                    return true
                } catch (e: IOException) {
                    e.printStackTrace()
                    return false
                } finally {
                    if (stream != null) {
                        try {
                            stream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            /**
             * 递归删除指定文件
             * 该方法会递归访问文件夹中的所有文件，并根据传入的接受条件来判断是否要删除
             * 一旦满足[acceptAction]所执行的逻辑那么对应的文件就会被删除
             *
             * @params file 如果该文件是文件夹则递归访问文件夹，如果是文件则尝试删除
             * @params acceptAction 接受函数，作用是将待删除文件的最后修改时间传递进来进行校验
             */
            @JvmStatic
            fun deleteRecursively(file: java.io.File?, acceptAction: (Long) -> Boolean) {
                // A null or missing file does nothing.
                if (file == null || !file.exists()) return

                // Directories are walked depth-first but never removed. Only regular files reach
                // deleteIfAccepted, so emptied folders remain.
                if (file.isDirectory) {
                    // listFiles returns null on an I/O error, and that directory is then skipped.
                    file.listFiles()?.forEach { deleteRecursively(it, acceptAction) }
                } else {
                    deleteIfAccepted(file, acceptAction)
                }
            }

            /**
             * 尝试删除文件
             * 该方法会校验参数 [acceptAction] 来判定是否需要删除
             * 一旦校验成功则尝试删除，即使删除操作失败也不会影响后续文件的操作
             *
             * @params file 要删除的目标文件
             * @params acceptAction 传递函数，需要返回一个布尔值
             */
            @JvmStatic
            private fun deleteIfAccepted(file: java.io.File, acceptAction: (Long) -> Boolean) {
                // acceptAction gets lastModified in milliseconds since the epoch. For example, {
                // it < now - 86_400_000 } deletes files older than one day. The exists check
                // covers a file that vanished during the walk.
                if (!file.exists() || !acceptAction(file.lastModified())) return

                // The result of delete is ignored, so a failed delete leaves the file and the walk
                // carries on.
                file.delete()
            }
        }
    }

    /**
     * [IOUtil.ResourceHelper] 用于进行各种资源操作的辅助类
     *
     * 提供了 Android 系统中资源操作的常用方法
     */
    class ResourceHelper {

        companion object {

            /**
             * 关闭传入的资源，具体的关闭操作交由 [closeQuietly] 扩展完成
             *
             * @params s 要关闭的资源
             */
            @JvmStatic
            fun closeQuietly(s: Closeable?): Closeable? =
                s.closeQuietly()

            /**
             * 打开指定 Uri 所指向的流
             * 如果找不到对应的文件则直接返回 null
             *
             * @params context 上下文 Context 对象，用于查询 Uri 所对应的内容提供者
             * @params uri 要打开的文件 Uri 地址
             */
            @JvmStatic
            fun openUriStream(context: Context, uri: Uri): InputStream? = try {
                // Only FileNotFoundException becomes null, and other exceptions reach the caller.
                // The caller owns the returned stream and must close it.
                context.contentResolver.openInputStream(uri)
            } catch (e: FileNotFoundException) {
                null
            }
        }
    }

    companion object {

        /**
         * 查询 Uri 的文件路径
         *
         * @params context 上下文对象，用于查询 Uri 所指向的内容提供者的文件路径
         * @params uri 要查询的文件 Uri 地址
         */
        @JvmStatic
        fun queryFilePath(context: Context, uri: Uri): String? {
            // A file-scheme Uri returns its path directly, with no provider query.
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                return uri.path
            }

            // The query asks only for the "_data" column. A null cursor or an empty result yields
            // null.
            val cursor = context.contentResolver.query(uri, arrayOf("_data"), null, null, null)
            if (cursor == null || !cursor.moveToFirst()) {
                cursor?.close()
                return null
            }

            try {
                // A provider may ignore the projection, so the path column is looked up by name.
                val index = cursor.getColumnIndex("_data")
                // A provider without that column gives index -1, which yields null.
                return if (index < 0) null else cursor.getString(index)
            } finally {
                cursor.close()
            }
        }

        /**
         * 将输入流全部写入输出流，结束后刷新输出流，返回写入的字节数
         */
        @JvmStatic
        fun copy(`in`: InputStream, out: OutputStream): Int {
            // For example, a 20,000-byte stream is read as 8192, 8192 and 3616 bytes, then -1, and
            // 20000 is returned.
            val buffer = ByteArray(8192)
            var total = 0
            try {
                var read = `in`.read(buffer)
                while (read != -1) {
                    total += read
                    out.write(buffer, 0, read)
                    read = `in`.read(buffer)
                }
            } finally {
                // flush runs even when a read or write throws. Neither stream is closed here.
                out.flush()
            }
            return total
        }

        /**
         * 读取文本文件并去掉首尾空白，读取失败时返回 null
         */
        @JvmStatic
        fun readTextFile(path: String): String? = runCatching {
            // FileReader uses the platform default charset. Any exception, such as a missing file,
            // yields null, and trim turns "abc\n" into "abc".
            readAll(FileReader(path))?.trim()
        }.getOrNull()

        // 读取全部内容后关闭 reader
        private fun readAll(reader: Reader): String? = reader.use { readText(it) }

        /**
         * Chunks of up to 1024 chars are appended to a StringWriter until end of input, so an
         * empty file gives an empty string.
         */
        private fun readText(reader: Reader): String? {
            val buffer = CharArray(1024)
            val writer = StringWriter()
            var read = reader.read(buffer)
            while (read != -1) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return writer.toString()
        }
    }
}

/**
 * Returns the receiver, or null, so the call can be chained. Any exception thrown by close is
 * discarded.
 */
fun Closeable?.closeQuietly(): Closeable? = this?.also { runCatching { it.close() } }
