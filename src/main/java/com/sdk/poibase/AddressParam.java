package com.sdk.poibase;

/** The address pages' entry parameters. */
public class AddressParam<T1, T2> implements Cloneable {
    public int addressType;
    public boolean isGlobalRequest;
    public transient UserInfoCallback getUserInfoCallback;

    @SuppressWarnings("unchecked")
    @Override
    public AddressParam<T1, T2> clone() {
        try {
            return (AddressParam<T1, T2>) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The signed-in user, as the host knows it. */
    public interface UserInfoCallback {
        String getUid();

        String getToken();

        String getPhone();
    }
}
