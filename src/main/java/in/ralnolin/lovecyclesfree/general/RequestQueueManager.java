/*
 * Keeps one process-wide Volley RequestQueue. The queue is built on the first getInstance call
 * with a 1 MB disk cache and an HttpURLConnection-based network, and is started at once. Requests
 * added later all run on that queue, each tagged so a group can be cancelled by tag.
 */
package in.ralnolin.lovecyclesfree.general;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class RequestQueueManager
{

    public final static String TAG = "C";

    private static RequestQueueManager instance;
    private static Context appContext;
    private RequestQueue requestQueue;

    private RequestQueueManager()
    {
    }

    /**
     * Only the first call's context is stored and used for the cache directory; contexts passed on
     * later calls are ignored.
     */
    public static synchronized RequestQueueManager getInstance(Context ctx)
    {
        if (null == instance)
        {
            instance = new RequestQueueManager();
            appContext = ctx;
            instance.initRequestQueue(ctx);
        }

        return instance;
    }

    /**
     * If the queue is null, this falls back to Volley's default queue built from the application
     * context. After initRequestQueue has run, this branch is not taken.
     */
    private RequestQueue getRequestQueue()
    {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        return requestQueue;
    }

    private void initRequestQueue(Context ctx)
    {
        // 1024 * 1024 = 1,048,576 bytes of cache in the app's cache directory. start() launches
        // the cache and network dispatcher threads that process added requests.
        Cache cache = new DiskBasedCache(appContext.getCacheDir(), 1024 * 1024);
        Network network = new BasicNetwork(new HurlStack());
        requestQueue = new RequestQueue(cache, network);
        requestQueue.start();
    }

    /**
     * A null or empty tag becomes TAG, "C", so every request carries some tag for cancelAll.
     */
    public void addToRequestQueue(Request req, String tag)
    {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }
}
