/*
 * Wraps one AsyncHttpClient configured with retries, a timeout, a connection cap and a fixed
 * browser user agent, and passes each GET and POST straight to it along with the caller's response
 * handler, such as HttpClientAna.
 */
package bridevex.sarkievreni.myt.muzikprogrami.Managers;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpClientAbstrackt {
    private AsyncHttpClient mClient = new AsyncHttpClient();

    public HttpClientAbstrackt() {
        super();

        // Up to 20 retries, with a timeout of 20 * 1000 = 20000 ms.
        mClient.setMaxRetriesAndTimeout(20, 20 * 1000);
        // At most 10 simultaneous connections for this client.
        mClient.setMaxConnections(10);

        mClient.setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/65.0.3325.181 Safari/537.36");
    }

    public void post(String urlString, RequestParams params, AsyncHttpResponseHandler res) {
        System.out.println("Enter the post");
        mClient.post(urlString, params, res);
    }

    public void get(String urlString, RequestParams params, AsyncHttpResponseHandler res) {
        System.out.println("Enter the get");
        mClient.get(urlString, params, res);
    }
}
