package app.map.callbacks;

/**
 * 错误回调接口
 */
public interface ErrorCallback {
    
    /**
     * 线程异常回调
     * @param thread 异常线程
     * @param throwable 异常信息
     */
    void onThreadFailure(Thread thread, Throwable throwable);
}
