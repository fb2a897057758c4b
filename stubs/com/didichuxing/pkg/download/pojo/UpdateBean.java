package com.didichuxing.pkg.download.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the offline-package download SDK's update reply; PkgsBean is one package (type, key). */
public class UpdateBean {

    public static class PkgsBean implements Parcelable {
        private String type;
        private String key;

        public PkgsBean(String type, String key) {
            this.type = type;
            this.key = key;
        }

        public String getType() {
            return type;
        }

        public String getKey() {
            return key;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(key);
        }

        public static final Creator<PkgsBean> CREATOR = new Creator<PkgsBean>() {
            @Override
            public PkgsBean createFromParcel(Parcel in) {
                return new PkgsBean(in.readString(), in.readString());
            }

            @Override
            public PkgsBean[] newArray(int size) {
                return new PkgsBean[size];
            }
        };

        @Override
        public String toString() {
            return "PkgsBean{type=" + type + ", key=" + key + "}";
        }
    }
}
