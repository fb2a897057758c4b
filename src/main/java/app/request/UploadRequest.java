/*
 * Describes one file upload: a tag, a retry count, a MIME type, a name, and a single source given
 * as a path, a byte array or an OkInputStream. The nested builder collects the tag, retry count,
 * MIME type and file name. build checks that the file name and tag are set. withFile, withContent
 * and withStream each call build and then attach their one source, so only that source field is
 * filled on the result.
 */
package app.request;

import com.squareup.okhttp.internal.io.OkInputStream;

import java.io.File;

/**
 * 上传文件请求信息封装类，支持Builder传参方式
 */

public class UploadRequest {
    public Object tag;

    /**
     * Left at 0 unless withRetryCount sets it.
     */
    public int retryCount;//重试次数

    public String mimeType;

    /**
     * Set by build to the builder's file name.
     */
    public String name;

    /**
     * Stays null unless withFile fills it with the file's absolute path.
     */
    public String fileName;// 文件绝对路径

    public byte[] content;// 文件内容

    public OkInputStream stream;//文件IO流

    public UploadRequest() {
    }

    public Object getTag() {
        return tag;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public OkInputStream getStream() {
        return stream;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getName() {
        return name;
    }

    public byte[] getContent() {
        return content;
    }

    public String getFileName() {
        return fileName;
    }


    public static class UploadRequestBuilder {
        public String fileName;
        public int retryCount;
        public String mimeType;
        public Object tag;

        public UploadRequestBuilder withFileName(String fileName) {
            // Rejects null at once, before build, so the failure points at the call that passed
            // it.
            if (fileName == null) {
                throw new NullPointerException("fileName param is null");
            }
            this.fileName = fileName;
            return this;
        }

        public UploadRequestBuilder withTag(Object tag) {
            if (tag == null) {
                throw new NullPointerException("request param is null");
            }
            this.tag = tag;
            return this;
        }

        public UploadRequestBuilder withRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public UploadRequestBuilder withMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        /**
         * @return 返回UploadRequest
         * 注意，其中fileName,tag 字段都为必传字段，如果没有调用相关方法，运行时会抛出NullPointerException
         */
        public final UploadRequest build() {
            UploadRequest request = new UploadRequest();
            request.tag = tag;
            request.retryCount = retryCount;
            request.name = fileName;
            request.mimeType = mimeType;

            if (fileName == null) {
                throw new NullPointerException("fileName param is null");
            }

            if (tag == null) {
                throw new NullPointerException("request param is null");
            }
            return request;
        }

        /**
         * @param file 文件
         * @return 返回UploadRequest
         */
        public UploadRequest withFile(File file) {
            // The null check runs before build, so a null file throws even when the builder itself
            // is complete.
            if (file == null) {
                throw new NullPointerException("file is null");
            }
            UploadRequest request = build();
            // Overwrites the null fileName left by build. The name field keeps the builder's file
            // name, which can differ from this absolute path.
            request.fileName = file.getAbsolutePath();
            return request;
        }

        /**
         * @param fileContent 文件内容
         * @return 返回UploadRequest
         */
        public UploadRequest withContent(byte[] fileContent) {
            if (fileContent == null) {
                throw new NullPointerException("fileContent is null");
            }
            UploadRequest request = build();
            request.content = fileContent;
            return request;
        }

        /**
         * @param stream 文件IO流
         * @return 返回UploadRequest
         */
        public UploadRequest withStream(OkInputStream stream) {
            if (stream == null) {
                throw new NullPointerException("stream is null");
            }
            UploadRequest request = build();
            request.stream = stream;
            return request;
        }
    }
}
