// Stand-in for the push transport SDK's pushed message (named by push.transport.PushListener only).
package com.didiglobal.rabbit.trans.pb;

public final class PushMsg {
}
