/*
 * Turns AsyncHttpResponseHandler callbacks into calls on an HttpDataEntity. Start and finish pass
 * straight through, a 200 body goes to onSuccess as a string, and 401, 403 and transport failures
 * go to onFailure with a code and message. Any other status arriving at onSuccess is printed and
 * nothing is passed on.
 */
package bridevex.sarkievreni.myt.muzikprogrami.Managers;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class HttpClientAna extends AsyncHttpResponseHandler {

    private HttpDataEntity mHandler;
    private Context context;

    /**
     * The handler must not be null, since every callback calls it.
     */
    public HttpClientAna(Context context, HttpDataEntity handler) {
        this.context = context;
        this.mHandler = handler;
    }

    @Override
    public void onStart() {
        super.onStart();
        mHandler.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headerArray, byte[] responseBody) {
        System.out.println("The return code" + statusCode);
        switch (statusCode) {
            case 200:
                try {
                    // Decodes the body with the platform default charset; an exception thrown by
                    // the handler is caught and printed here.
                    this.mHandler.onSuccess(new String(responseBody));
                    System.out.println("The content returned" + new String(responseBody));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 403:
                try {
                    this.onFailure("404", "Without permission");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 401:

                try {
                    this.onFailure("401", "Not logged in");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Every failure, whatever its status or cause, is reported with an empty code and the same
        // timeout message.
        mHandler.onFailure("", "Network connection timeout");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        mHandler.onFinish();
    }

    /**
     * Drops the report when errMsg is null.
     */
    public void onFailure(String errCode, String errMsg) {
        if (errMsg != null) {
            mHandler.onFailure(errCode, errMsg);
        }
    }
}
