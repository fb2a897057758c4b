package tts.engine;

import java.io.UnsupportedEncodingException;

/**
 * 端上合成引擎接口
 */

public interface SynthEngine {
    /**
     * 获取引擎当前版本
     */
    String getVersion();

    /**
     * 合成文本的格式化，比如gbk格式
     *
     * @return utf-8/gbk/...
     */
    String getEncodeFormat();

    /**
     * 引擎错误码转变成上层格式错误码
     */
    int convertErrorCode(int engineErrorCode);

    /**
     * 引擎模型加载
     */
    int refresh(long engineHandle, String curModel, String newModel);

    /**
     * 启动引擎
     */
    int initEngine(String dictLangFile, String optionsStr, String inputModelPath, long[] vEngineHandle, String engineType);

    /**
     * 设置合成数据的回调
     */
    void setOnNewDataListener(DataCallback listener);

    /**
     * 引擎模型部分结构体反初始化
     */
    int doMainUninit(long engineHandle);

    /**
     * 获取引擎模型配置文件
     */
    String getModelConfig(String inputModelPath);

    /**
     * 引擎模型部分结构体初始化
     */
    int doMainInit(String inputModelPath, long engineHandle);

    /**
     * 调用合成接口进行合成
     *
     * @throws UnsupportedEncodingException
     */
    int synthesize(long engineHandle, String text, int flag) throws UnsupportedEncodingException;

    /**
     * 引擎参数设置
     */
    int setTtsParam(long engineHandle, int type, long value);

    /**
     * 获取引擎当前模型
     */
    String getModelType();

    /**
     * 引擎反初始化
     */
    int uninitEngine(long engineHandle);

    /**
     * 获取模型合成采样率
     */
    int getSampleRate();

    /**
     * 检查模型是否有效
     */
    int checkModelMd5(String modelCkPath);
}
