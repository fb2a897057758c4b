// Stand-in for the remote-config (Apollo) SDK: where the SDK hands its logs (set by the app at start).
package com.didichuxing.apollo.sdk.log;

public interface ILogDelegate {
    void saveErrorLog(ApolloErrorLog log);

    void saveLog(ApolloLog log);
}
