/*
 * Sends face-auth query and sign requests through an RPC service and hands the parsed result to an
 * AbsHttpCallback. Each request method first adds SDK extras to the param and then builds the
 * request map. When the remote encrypt switch for the face business type is on, that map is the
 * param's JSON encrypted under a freshly generated key, with the key sent alongside; otherwise the
 * params are plain. The key is copied into a local right after the build, and the same switch
 * picks the encrypted or plain endpoint. A response that decrypts to empty text is reported as
 * code 2, and a transport IOException as code 1.
 */
package face.auth;

import params.AuthParamConverter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.security.diface.protocol.AuthCheckParam;
import com.didi.security.diface.protocol.AuthResult;
import com.didi.security.diface.protocol.AuthSynParam;
import com.didi.security.diface.protocol.AuthSyncResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import json.JsonUtils;

import response.ResponseDecryptor;

import api.AuthApi;

import server.ServerConfig;

import utils.ContextUtilsKt;

import sdk.SdkInfo;

import crypto.CryptoUtils;

public class FaceAuthClient {
    public static final String QUERY_UNSIGNED_ENCRYPT_PATH = "/dd_face_auth_query_unsigned_encrypt";
    public static final String SIGN_ENCRYPT_PATH = "/dd_face_auth_sign_encrypt";
    public static final String QUERY_UNSIGNED_PATH = "/dd_face_auth_query_unsigned";
    public static final String SIGN_PATH = "/dd_face_auth_sign";
    /**
     * Holds the application context taken in the constructor; it is handed to each new
     * RpcServiceFactory.
     */
    public Context context;

    public FaceAuthClient(Context context){
        this.context = context.getApplicationContext();
    }
    /**
     * Stays null until an encrypted request is built. Each encrypted build replaces it; a
     * response is decrypted with the key its own request was sent with.
     */
    public byte[] queryKey = null;
    /**
     * Counterpart of queryKey for sign requests, written only by buildSignParams when encryption
     * is on.
     */
    public byte[] signKey = null;

    // Accessors used by the response callbacks to decrypt with the request's key
    public static byte[] getQueryKey(FaceAuthClient client) {
        return client.queryKey;
    }

    public static byte[] getSignKey(FaceAuthClient client) {
        return client.signKey;
    }

    /**
     * In encrypted mode, returns a two-entry map: enReq is the param's JSON string encrypted with
     * a new queryKey, and key is that key in the form CryptoUtils.encodeKey gives. Overwriting the
     * field is a side effect, so a caller must read the key right after this call. In plain mode
     * the field keeps its earlier value.
     */
    public final Map<String,Object> buildQueryParams(AuthCheckParam param){
        if(ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString())){
            Map<String,Object> params = new HashMap<>();
            // 转成加密参数
            JSONObject json = AuthParamConverter.convertToJSONObject(param);
            this.queryKey = CryptoUtils.generateKey();
            params.put("enReq", CryptoUtils.encrypt(json.toString(), queryKey));
            params.put("key", CryptoUtils.encodeKey(queryKey));
            return params;
        } else {
            return AuthParamConverter.buildPlainParams(param);
        }
    }
    /**
     * Same scheme as buildQueryParams, but for AuthSynParam and the signKey field.
     */
    public final Map<String,Object> buildSignParams(AuthSynParam param){
        if(ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString())){
            Map<String,Object> params = new HashMap<>();
            // 转成加密参数
            JSONObject json = AuthParamConverter.convertToJSONObject(param);
            this.signKey = CryptoUtils.generateKey();
            params.put("enReq", CryptoUtils.encrypt(json.toString(), signKey));
            params.put("key",CryptoUtils.encodeKey(signKey));
            return params;
        } else {
            return AuthParamConverter.buildPlainParams(param);
        }
    }


    /**
     * Extras are added to param before the map is built, so in encrypted mode they travel inside
     * enReq. sessionId is added only when SdkInfo returns a OneSdkParam, and channel is always
     * "1".
     */
    public void sign(AuthSynParam param, final AbsHttpCallback<AuthSyncResult> callback) {
        // 添加sdk信息
        param.buildExtra("q", SdkInfo.getQ());
        param.buildExtra("sdkVersion", SdkInfo.getSdkVersion());
        param.buildExtra("clientOS", "Android"+ ContextUtilsKt.getOsVersion());
        OneSdkParam oneSdkParam = SdkInfo.getOneSdkParam();
        if(oneSdkParam != null){
            param.buildExtra("sessionId", oneSdkParam.oneId);
        }

        param.buildExtra("channel", "1");

        Map<String,Object> params = buildSignParams(param);
        // Must follow buildSignParams, because reading the field any earlier would return the key
        // from the previous build.
        final byte[] key = getSignKey(this);

        // A new factory and service are created for each call, aimed at the URL that getSignUrl
        // returns.
        RpcServiceFactory factory = new RpcServiceFactory(context);
        AuthApi rpcService = factory.newRpcService(AuthApi.class, getSignUrl());
        rpcService.request(params, null,
                new RpcService.Callback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The key this request was sent with, even if another request has
                        // replaced the field since.
                        String origin = ResponseDecryptor.decrypt(response,key);
                        // TextUtils.isEmpty is true for both null and "", so either outcome of
                        // decryption is reported as code 2.
                        if(TextUtils.isEmpty(origin)){
                            callback.onFailed(2,"server error");
                        } else {
                            // Only a non-empty decrypted string reaches parsing, and its JSON is
                            // mapped onto AuthSyncResult.
                            AuthSyncResult authResult = JsonUtils.fromJson(origin, AuthSyncResult.class);
                            callback.onSuccess(authResult);
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        // Transport failures use code 1 and pass the exception message, which can
                        // be null.
                        callback.onFailed(1,e.getMessage());
                    }

                }
        );
    }

    /**
     * Appends the sign path to ServerConfig.path and lets SdkInfo.buildUrl finish the URL; for
     * example, with encryption on the path part ends in /dd_face_auth_sign_encrypt, and otherwise
     * in /dd_face_auth_sign.
     */
    public String getSignUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(ServerConfig.path);
        sb.append(ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString()) ? SIGN_ENCRYPT_PATH : SIGN_PATH);
        return SdkInfo.buildUrl(sb.toString());
    }
    
    /**
     * Follows the same steps as sign, but uses AuthCheckParam, buildQueryParams, the queryKey
     * field and getQueryUrl, and delivers an AuthResult.
     */
    public void queryAuth(AuthCheckParam param, final AbsHttpCallback<AuthResult> callback) {
        // 添加sdk信息
        param.buildExtra("q", SdkInfo.getQ());
        param.buildExtra("sdkVersion",SdkInfo.getSdkVersion());
        param.buildExtra("clientOS", "Android"+ContextUtilsKt.getOsVersion());

        OneSdkParam oneSdkParam = SdkInfo.getOneSdkParam();
        if(oneSdkParam != null){
            param.buildExtra("sessionId", oneSdkParam.oneId);
        }

        param.buildExtra("channel", "1");

        Map<String, Object> params = buildQueryParams(param);
        // Read right after buildQueryParams so the key belongs to this request and not to an
        // earlier one.
        final byte[] key = getQueryKey(this);
        RpcServiceFactory factory = new RpcServiceFactory(context);
        AuthApi rpcService = factory.newRpcService(AuthApi.class, getQueryUrl());
        rpcService.request(params, null,
                new RpcService.Callback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Decrypts with the queryKey this request was sent with.
                        String origin = ResponseDecryptor.decrypt(response,key);
                        if(TextUtils.isEmpty(origin)){
                            callback.onFailed(2,"server error");
                        } else {
                            AuthResult authResult = JsonUtils.fromJson(origin, AuthResult.class);
                            callback.onSuccess(authResult);
                        }
                    }
                    @Override
                    public void onFailure(IOException e) {
                        callback.onFailed(1,e.getMessage());
                    }

                }
        );
    }

    /**
     * Built like getSignUrl, choosing between the encrypted and plain query paths.
     */
    public String getQueryUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(ServerConfig.path);
        sb.append(ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString()) ? QUERY_UNSIGNED_ENCRYPT_PATH : QUERY_UNSIGNED_PATH);
        return SdkInfo.buildUrl(sb.toString());
    }
}
