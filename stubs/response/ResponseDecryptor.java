// Stand-in for the face SDK's response crypto. An encrypted answer is {"enRes": <CryptoUtils
// encoding of the answer JSON under the request's key>}; any other body is a plain answer and is
// returned as it is. An encrypted answer that the key cannot open gives null.
package response;

import crypto.CryptoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;

public class ResponseDecryptor {
    public static String decrypt(String response, byte[] key) {
        if (response == null) {
            return null;
        }
        String sealed;
        try {
            sealed = new JSONObject(response).optString("enRes", null);
        } catch (JSONException e) {
            return response;
        }
        if (sealed == null) {
            return response;
        }
        if (key == null) {
            return null;
        }
        try {
            return CryptoUtils.decrypt(sealed, key);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
