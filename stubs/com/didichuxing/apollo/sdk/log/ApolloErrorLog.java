// Stand-in for the remote-config (Apollo) SDK: an error the SDK reports to its log delegate.
package com.didichuxing.apollo.sdk.log;

public class ApolloErrorLog {
    private final String tag;
    private final String type;

    public ApolloErrorLog(String tag, String type) {
        this.tag = tag;
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }
}
