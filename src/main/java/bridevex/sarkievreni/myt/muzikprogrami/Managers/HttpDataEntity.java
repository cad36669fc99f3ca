/*
 * Callback base class whose methods all do nothing, so a subclass overrides only the events it
 * needs; HttpClientAna calls every one except onLoadCaches.
 */
package bridevex.sarkievreni.myt.muzikprogrami.Managers;

public class HttpDataEntity {
    public void onFinish() {
    }

    public void onStart() {
    }

    public void onSuccess(String responseBody) {
    }

    public void onFailure(String errCode, String errMsg) {
    }

    public void onLoadCaches(String responseBody) {
    }

}
