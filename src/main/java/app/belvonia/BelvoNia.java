/*
 * Holds one snapshot of a map overlay's display data as a plain mutable object: a state and flash
 * code, two optional text lines, a progress segment between two route points, an icon point, a
 * heading and several ids. The nested builder collects the same values through chained setters,
 * and build() copies them into a new instance. Getters only return the public fields, and nothing
 * here checks ranges, nulls or how the fields fit together, so callers must keep them consistent.
 */
package app.belvonia;

import androidx.annotation.Nullable;

import com.didi.map.outer.model.LatLng;

public class BelvoNia {

    /**
     * The display-state codes are plain ints 0 to 4 with no enum behind them; state and setState
     * accept any int. STATE_SHOW is 0, so an instance whose state was never set reads as
     * STATE_SHOW.
     */
    public static final int STATE_SHOW = 0;
    public static final int STATE_UPDATE = 1;
    public static final int STATE_HIDE = 2;
    public static final int STATE_WILL_SHOW = 3;
    public static final int STATE_NO_ACTION = 4;

    /**
     * The flash codes 0 to 3 are stored in flashState. FLASH_NONE is 0, so an unset flashState
     * reads as no flashing.
     */
    public static final int FLASH_NONE = 0;
    public static final int FLASH_START = 1;
    public static final int FLASH_STOP = 2;
    public static final int FLASH_ONGOING = 3;

    /**
     * 当前展示的状态 {@link #STATE_SHOW / #STATE_UPDATE / #STATE_HIDE / #STATE_WILL_SHOW}
     */
    public int state;
    /**
     * 是否开始闪烁
     */
    public int flashState;

    /**
     * May be null. toString prints a null value as the text null inside the quotes, e.g.
     * topContent='null'.
     */
    @Nullable
    public String topContent;

    @Nullable
    public String bottomContent;

    /**
     * 进度条起点位置
     */
    @Nullable
    public LatLng startPos;
    /**
     * 进度条起点在Route中的位置
     */
    public int startCoorIdx;
    /**
     * 进度条进度
     */
    public float progress;
    /**
     * 进度条终点位置
     */
    @Nullable
    public LatLng endPos;
    /**
     * 进度条终点在Route中的位置
     */
    public int endCoorIdx;
    /**
     * 车头朝向
     */
    public float bearing;
    /**
     * 禁停图标在Route中位置
     */
    public int iconCoorIdx;
    /**
     * icon的position
     */
    public LatLng iconPos;

    /**
     * 事件id
     */
    public int eventId;
    /**
     * 算路ID
     */
    public long routeId;
    /**
     * 透传的link id
     */
    public long linkId;

    /**
     * 更新不好不重新执行动画
     */
    public boolean forceUpdate;

    /**
     * Each getter returns its field directly. The fields are public as well, so any holder of the
     * object can change a value between two reads.
     */
    public int getState() {
        return state;
    }

    @Nullable
    public String getTopContent() {
        return topContent;
    }

    @Nullable
    public String getBottomContent() {
        return bottomContent;
    }

    @Nullable
    public LatLng getStartPos() {
        return startPos;
    }

    public int getStartCoorIdx() {
        return startCoorIdx;
    }

    public float getProgress() {
        return progress;
    }

    @Nullable
    public LatLng getEndPos() {
        return endPos;
    }

    public int getEndCoorIdx() {
        return endCoorIdx;
    }

    public float getBearing() {
        return bearing;
    }

    public int getIconCoorIdx() {
        return iconCoorIdx;
    }

    public LatLng getIconPos() {
        return iconPos;
    }

    public int getEventId() {
        return eventId;
    }

    public long getRouteId() {
        return routeId;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public long getLinkId() {
        return linkId;
    }

    public int getFlashState() {
        return flashState;
    }

    /**
     * Prints state through forceUpdate in declaration order but leaves out progress and bearing,
     * so a log line will not show those two values. For example, state 2 with flashState 0 starts
     * "BelvoNia{state=2, flashState=0, ...".
     */
    @Override
    public String toString() {
        return "BelvoNia{" +
                "state=" + state +
                ", flashState=" + flashState +
                ", topContent='" + topContent + '\'' +
                ", bottomContent='" + bottomContent + '\'' +
                ", startPos=" + startPos +
                ", startCoorIdx=" + startCoorIdx +
                ", endPos=" + endPos +
                ", endCoorIdx=" + endCoorIdx +
                ", iconCoorIdx=" + iconCoorIdx +
                ", iconPos=" + iconPos +
                ", eventId=" + eventId +
                ", routeId=" + routeId +
                ", linkId=" + linkId +
                ", forceUpdate=" + forceUpdate +
                '}';
    }

    /**
     * Mirrors the outer fields one to one. Any field left unset keeps the Java default (0, 0f, 0L,
     * null or false), so a bare new BelvoNiaBuilder().build() yields state STATE_SHOW, flashState
     * FLASH_NONE, progress 0 and null positions.
     */
    public static class BelvoNiaBuilder {

        public int state;

        @Nullable
        public String topContent;

        @Nullable
        public String bottomContent;

        @Nullable
        public LatLng startPos;
        public int startCoorIdx;
        public float progress;
        @Nullable
        public LatLng endPos;
        public int endCoorIdx;
        public float bearing;
        public int iconCoorIdx;
        public LatLng iconPos;
        public int eventId;
        public long routeId;
        public long linkId;
        public int flashState;

        public boolean forceUpdate;

        /**
         * Each setter stores its argument unchanged and returns this, so calls chain, e.g.
         * setState(STATE_HIDE).setEventId(7).build().
         */
        public BelvoNiaBuilder setState(int state) {
            this.state = state;
            return this;
        }

        public BelvoNiaBuilder setFlashState(int flashState) {
            this.flashState = flashState;
            return this;
        }

        public BelvoNiaBuilder setTopContent(@Nullable String topContent) {
            this.topContent = topContent;
            return this;
        }

        public BelvoNiaBuilder setBottomContent(@Nullable String bottomContent) {
            this.bottomContent = bottomContent;
            return this;
        }

        public BelvoNiaBuilder setStartPos(@Nullable LatLng startPos) {
            this.startPos = startPos;
            return this;
        }

        public BelvoNiaBuilder setStartCoorIdx(int startCoorIdx) {
            this.startCoorIdx = startCoorIdx;
            return this;
        }

        public BelvoNiaBuilder setProgress(float progress) {
            this.progress = progress;
            return this;
        }

        public BelvoNiaBuilder setEndPos(@Nullable LatLng endPos) {
            this.endPos = endPos;
            return this;
        }

        public BelvoNiaBuilder setEndCoorIdx(int endCoorIdx) {
            this.endCoorIdx = endCoorIdx;
            return this;
        }

        public BelvoNiaBuilder setBearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public BelvoNiaBuilder setIconCoorIdx(int iconCoorIdx) {
            this.iconCoorIdx = iconCoorIdx;
            return this;
        }

        public BelvoNiaBuilder setIconPos(LatLng iconPos) {
            this.iconPos = iconPos;
            return this;
        }

        public BelvoNiaBuilder setEventId(int eventId) {
            this.eventId = eventId;
            return this;
        }

        public BelvoNiaBuilder setRouteId(long routeId) {
            this.routeId = routeId;
            return this;
        }

        public BelvoNiaBuilder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public BelvoNiaBuilder setLinkId(long linkId) {
            this.linkId = linkId;
            return this;
        }

        /**
         * Each call creates a new instance and copies all sixteen builder fields into it. LatLng
         * values are copied as references, so the built object and the builder point at the same
         * position objects. The builder is not reset afterwards and can be changed and built
         * again.
         */
        public BelvoNia build() {
            BelvoNia event = new BelvoNia();
            event.state = this.state;
            event.topContent = this.topContent;
            event.bottomContent = this.bottomContent;
            event.startPos = this.startPos;
            event.startCoorIdx = this.startCoorIdx;
            event.progress = this.progress;
            event.endPos = this.endPos;
            event.endCoorIdx = this.endCoorIdx;
            event.bearing = this.bearing;
            event.iconPos = this.iconPos;
            event.iconCoorIdx = this.iconCoorIdx;
            event.flashState = this.flashState;
            event.eventId = this.eventId;
            event.routeId = this.routeId;
            event.linkId = this.linkId;
            event.forceUpdate = this.forceUpdate;
            return event;
        }
    }
}
