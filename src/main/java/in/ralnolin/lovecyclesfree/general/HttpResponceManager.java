/*
 * Sends a request with headers, and a JSON body for Post and Put, only when the device reports an
 * active network, and returns the response with its body held in memory. makeRequest checks
 * isNetworkConnected, builds a client with 30-second connect and read timeouts, runs the chosen
 * request, then shuts the client down in finally. A null result covers no network, an unrecognised
 * method name, and every caught exception alike.
 */
package in.ralnolin.lovecyclesfree.general;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

import standin.HostRedirect;

/**
 * Sends one blocking HTTP request per call through a new DefaultHttpClient, shut down once the
 * response body is read into memory, and reports any failure only as a null response.
 */
public class HttpResponceManager {
	
	/**
	 * Used only to look up the connectivity service; when it is null, isNetworkConnected is false
	 * and every request returns null.
	 */
	private Context context;
	public HttpResponceManager(Context Context)
	{
		this.context=Context;
	}
	
	/**
	 * method must equal "Post", "Put" or "Get" exactly, case included; any other value skips
	 * execution and yields null. Header must be non-null for all three, and stringConversion
	 * non-null for Post and Put. Otherwise the NullPointerException is caught and printed, and the
	 * call returns null.
	 */
	public HttpResponse makeRequest(String method, String uri, Map<String, String>
	 Header, JSONObject stringConversion)
    {
    	HttpResponse HttpResponceValue = null;
    	DefaultHttpClient httpclient = null;

    	try 
        {    		
    		if(isNetworkConnected())
    		{
    			
    			/*Initializing Timeout Values*/    			
    			HttpParams HttpParameters = new BasicHttpParams();
    			// Both values are milliseconds: 30000 waits up to 30 seconds for the connection
    			// and up to 30 seconds between incoming data.
    			HttpConnectionParams.setConnectionTimeout(HttpParameters, 30000);
    			HttpConnectionParams.setSoTimeout(HttpParameters, 30000);
    		    httpclient = new DefaultHttpClient(HttpParameters);
    		    
    		    
    		    
    		    // The app's hosts lead to the stand-in server while its setting is on.
    		    uri = HostRedirect.redirect(uri);
    		    if(method.equals("Post"))
    		    {
    		    	HttpPost HttPost = new HttpPost(uri);
    		    	StringEntity SE = new StringEntity(stringConversion.toString(), "UTF-8");
    		    	HttPost.setEntity(SE);
    		    	
    		        // setHeader replaces rather than appends, so each map key produces a single
    		        // header.
    		        for (String key : Header.keySet()) 
    		        {
    		        	HttPost.setHeader(key, Header.get(key));
    		    	}
    		        HttpResponceValue = httpclient.execute(HttPost);
    		    }
    		    else if(method.equals("Put"))
    		    {
    		    	HttpPut HttPut = new HttpPut(uri);
    		    	StringEntity SE = new StringEntity(stringConversion.toString(), "UTF-8");
    		    	HttPut.setEntity(SE);
    		    	
    		        for (String key : Header.keySet()) 
    		        {
    		        	HttPut.setHeader(key, Header.get(key));
    		    	}
    		        HttpResponceValue = httpclient.execute(HttPut);
    		    }
    		    else if(method.equals("Get"))
    		    {
    		    	HttpGet HttGet = new HttpGet(uri);
    		    	
    		        for (String key : Header.keySet()) 
    		        {
    		        	HttGet.setHeader(key, Header.get(key));
    		    	}
    		        HttpResponceValue = httpclient.execute(HttGet);
    		    }
    		    // The body is copied into memory before finally shuts down the connection manager.
    		    // Without this copy, the caller would read the stream from a closed connection.
    		    if(HttpResponceValue != null && HttpResponceValue.getEntity() != null)
    		    	HttpResponceValue.setEntity(new BufferedHttpEntity(HttpResponceValue.getEntity()));
    		}
    	}
        catch (UnsupportedEncodingException ignored) 
        {   	
        }
        catch (ClientProtocolException ignored)
        {
        }
        catch (SocketTimeoutException ignored)
        {
        }
        catch (ConnectTimeoutException ignored)
        {
        }
        catch(IOException ignored)
        {	
        }
    	catch(Exception e)
    	{
    		e.printStackTrace();
        }
        catch(Error Error)
        {
            Error.printStackTrace();
        }
        finally
        {
            if(httpclient != null)
                httpclient.getConnectionManager().shutdown();
        }

        return HttpResponceValue;
    }
	public boolean isNetworkConnected()
	{
		if(context!=null)
		{
			final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			
			if(conMgr!=null)
			{		
				final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();		
				// Counts a connecting network as available, so a request may start before the link
				// is fully up and then fail into a null response.
				if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())
					return true;
			}
		}
		return false;
	}
	
}
