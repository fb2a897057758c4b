/*
 * Holds a coded reply made of a code, version, MIME type and data string, filled through setters
 * or public fields and turned into a JSON object by toJSON.
 */
package app.payload;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaEnvelope {
	public int code;
	public String mimeType;
	public String data;
	public String version;

	public JSONObject toJSON() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("code", this.code);
			jsonObj.put("version", this.version);
			jsonObj.put("mimeType", this.mimeType);
			jsonObj.put( "data", this.data);

		} catch (JSONException e) {
			// Errors are only printed; the partly filled object is still returned.
			e.printStackTrace();
		}

		return jsonObj;
	}

	public void setCode(int code){
		this.code = code;
	}

	public void setMimeType(String mimeType){
		this.mimeType = mimeType;
	}

	public void setVersion(String version){
		this.version = version;
	}

	public void setData(String data){
		this.data = data;
	}
}
