/*
 * Abstract contract for a fused location provider, plus a lazily built process-wide singleton.
 * getInstance creates the implementation on its first call: V3FusionLocationProvider when
 * ApolloProxy reports v3 enabled, otherwise DefaultFusionProvider. Later calls return the stored
 * instance. Implementations take sensor input (GNSS and GPS status, NMEA, Wi-Fi, VDR trajectory
 * and link data), configuration and lifecycle calls. They hand results to the LocationCallback
 * given to setListener, which dispatchLocation feeds.
 */
package fusion;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;

import com.didi.flp.utils.ApolloProxy;
import com.didi.flp.v3.V3FusionLocationProvider;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;

import java.util.Map;

public abstract class FusionLocationProvider {
    /**
     * Volatile so that the unlocked first check in getInstance never sees a partly constructed
     * provider from another thread.
     */
    public static volatile FusionLocationProvider instance;

    public static final int LOC_ERROR_NO_RESULT = 0;

    public static final int TUNNEL_STATUS_EXIT = 0;
    /**
     * Tunnel stage codes: exit 0, ready 1, in 2.
     */
    public static final int TUNNEL_STATUS_READY = 1;
    public static final int TUNNEL_STATUS_IN = 2;

    public static final int ORDER_STATE_DRIVER_ONLINE = 0;
    public static final int ORDER_STATE_DRIVER_OFFLINE = 1;
    public static final int ORDER_STATE_GET_ORDER = 2;
    public static final int ORDER_STATE_ARRIVE_PICKUP = 3;
    public static final int ORDER_STATE_PICKUP_PASSENGERS = 4;
    public static final int ORDER_STATE_ARRIVE_DESTINATION = 5;
    public static final int ORDER_STATE_CANCEL = 6;

    /**
     * The context matters only on the call that creates the instance, and only in the v3 branch;
     * later calls ignore it.
     */
    public static FusionLocationProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (FusionLocationProvider.class) {
                // Checked again under the lock so that two threads racing past the first check
                // build only one provider.
                if (instance == null) {
                    // The flag is read once, at creation, so a later change does not switch an
                    // existing provider.
                    if (ApolloProxy.getInstance().isV3Enabled()) {
                        instance = new V3FusionLocationProvider(context);
                        LogHelper.INSTANCE.log("[FusionLocationProvider] getInstance => v3");
                    } else {
                        instance = new DefaultFusionProvider();
                        LogHelper.INSTANCE.log("[FusionLocationProvider] getInstance => Default");
                    }
                }
            }
        }
        return instance;
    }

    //【需要】注入WiFi定位数据
    public abstract void setWifiLocation(DidiWifiLocation wifiLocation);

    //【需要】注入状态
    public abstract void setStatus(int status);

    public abstract void setMode(int type);

    //【需要】单次请求源
    @Deprecated
    public abstract void registerCallback(LocationProviderBase.LocationSource source);

    //判断gps定位是否侦听中
    public abstract boolean isRunning();

    //【需要】和abtest配置更新
    public abstract void updateConfig(boolean overseaOrder, Map<String, String> data);

    //【需要】设置定位数据初始值
    abstract public void setLocation(Location location);

    //【需要】设置Listener
    abstract public void setListener(LocationCallback callback);

    //【需要】监听
    abstract public void start();

    //【可选】注入VDR粗轨迹点
    abstract public void setTrajectory(GeoPoint[] pairMatchList);

    //【可选】注入VDR连接信息
    abstract public void setLinkInfo(VDRLinkInfo linkInfo);

    //【必须】onGnssStatus正常接入
    abstract public void onGnssStatus(GnssStatus status, long loseTime);

    //【必须】
    abstract public void onGpsStatus(GpsStatus status, long loseTime);

    //【置空】如果没有使用nmea，这里不用调用
    abstract public void onNmeaSentence(long timestamp, String nmea);

    //是否准备完成可以回调位置
    abstract public int getStatus();

    /**
     * DefaultFusionProvider leaves both stop and release empty, so any work they do belongs to the
     * chosen implementation.
     */
    abstract public void stop();

    //中止并释放资源
    abstract public void release();

    /**
     * 上报指标
     */
    abstract public void reportEvent(int reqType, String result, String serviceInfo);

    //输出结果Location
    abstract public void dispatchLocation(Location location);

    /**
     * 上报轨迹
     */
    abstract public void reportSamples(long[] samples, long endTime);

    abstract public void setRawData(byte[] rawData);

    abstract public void setSessionId(String sessionId);

    abstract public void setRetryCount(int tag);

    abstract public void setInterval(long millSeconds);

    abstract public void setLevel(int level);

    abstract public void setLogger(LogInterface logger);

    //请空所有状态值
    abstract public void reset();

    abstract public void setSmoothing(int time);

    /**
     * DefaultFusionProvider returns null here, so callers must handle a missing link.
     */
    abstract public VDRLinkInfo getLinkInfo();
}
