package in.ralnolin.lovecyclesfree;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class HttpResponceManager implements Utilities {

	/**
	 * Sends a request with the given headers, where httpMethod must be exactly "Post", "Put" or
	 * "Get". For Post and Put, jsonObject is sent as a UTF-8 body. Any other method string sends
	 * nothing and returns null.
	 */
	public HttpResponse makeRequest(String httpMethod, String url,
			Map<String, String> Header, JSONObject jsonObject) throws Exception {
		HttpResponse responce = null;
		DefaultHttpClient httpclient = new DefaultHttpClient();
		try {
		if (httpMethod.equals("Post")) {
			HttpPost httpost = new HttpPost(url);
			StringEntity se = new StringEntity(jsonObject.toString(), "UTF-8");
			httpost.setEntity(se);
			for (String key : Header.keySet()) {
				httpost.setHeader(key, Header.get(key));
			}
			responce = httpclient.execute(httpost);
		} else if (httpMethod.equals("Put")) {
			HttpPut httPut = new HttpPut(url);
			StringEntity se = new StringEntity(jsonObject.toString(),"UTF-8");
			httPut.setEntity(se);
			for (String key : Header.keySet()) {
				httPut.setHeader(key, Header.get(key));
			}
			responce = httpclient.execute(httPut);
		} else if (httpMethod.equals("Get")) {
			HttpGet httGet = new HttpGet(url);
			for (String key : Header.keySet()) {
				httGet.setHeader(key, Header.get(key));
			}
			responce = httpclient.execute(httGet);
		}
		// The body is read into memory here, so the caller can still read it after the connection
		// manager shuts down below.
		if (responce != null && responce.getEntity() != null) {
			responce.setEntity(new BufferedHttpEntity(responce.getEntity()));
		}
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return responce;
	}
}
