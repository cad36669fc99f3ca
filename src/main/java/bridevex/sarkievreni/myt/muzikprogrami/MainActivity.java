/*
 * One RecyclerView first shows suggestion words, then each successful search replaces its adapter
 * with a list of found songs. A tapped word and the keyboard's search action both go through
 * startTrigerBejin, which starts a fresh DataManagerMain task. The task's result comes back
 * through asynUrlReaderReady, and a tapped song comes back through startTriger. The activity
 * registers itself as a listener on each adapter and task, so onDestroy must take it off all of
 * them.
 */
package bridevex.sarkievreni.myt.muzikprogrami;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import bridevex.sarkievreni.myt.muzikprogrami.Adapters.MaindAdapter;
import bridevex.sarkievreni.myt.muzikprogrami.Adapters.SecondAdapter;
import bridevex.sarkievreni.myt.muzikprogrami.DataFile.EData;
import bridevex.sarkievreni.myt.muzikprogrami.Listeners.ITriger;
import bridevex.sarkievreni.myt.muzikprogrami.Listeners.ITrigerSecond;
import bridevex.sarkievreni.myt.muzikprogrami.Listeners.IUrlListener;
import bridevex.sarkievreni.myt.muzikprogrami.Managers.DataManagerMain;

/**
 * Lists suggested search words, searches a tapped or typed one, lists the songs found and hands a
 * tapped song to the device's player.
 */
public class MainActivity extends Activity implements IUrlListener, ITriger, ITrigerSecond {

    private RecyclerView recyclerView;
    private SecondAdapter secondAdapter;
    private MaindAdapter maindAdapter;
    private DataManagerMain dataManagerMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        secondAdapter = new SecondAdapter(getResources().getStringArray(R.array.search_words));
        secondAdapter.addListener(this);
        recyclerView.setAdapter(secondAdapter);

        EditText search = findViewById(R.id.search);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Any other action returns false, so the editor's default handling still runs for
                // done, next and similar keys.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                // The whole text is sent as one query, not split into words; MainActivityTest
                // relies on this with "gece yarisi".
                startTrigerBejin(view.getText().toString());
                return true;
            }
        });
    }

    @Override
    public void startTrigerBejin(String string) {
        // An AsyncTask runs only once, so each search is a new task.
        dataManagerMain = new DataManagerMain();
        dataManagerMain.addListener(this);
        // Uri.encode percent-escapes spaces and non-ASCII letters so the words can sit in a URL
        // path, for example "gece yarisi" becomes "gece%20yarisi".
        dataManagerMain.execute(Uri.encode(string));
    }

    @Override
    public void asynUrlReaderReady(final List<EData> list, final CallBackEvent event, final String message) {
        // Called from the task's onPostExecute, on the UI thread.
        if (event == CallBackEvent.SUCCESS) {
            // A new adapter replaces whatever the list showed, either the suggestions or an
            // earlier result.
            maindAdapter = new MaindAdapter(list);
            maindAdapter.addListener(this);
            recyclerView.setAdapter(maindAdapter);
        } else {
            // On error the list keeps its current rows, and the message is the text the task
            // supplies, such as the no-result message.
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void startTriger(EData data) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(data.getFileUrl()), "audio/*");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The listener lists are static and outlive this Activity.
        secondAdapter.removeListener(this);
        if (maindAdapter != null) {
            maindAdapter.removeListener(this);
        }
        // This is still null if no search was ever started.
        if (dataManagerMain != null) {
            dataManagerMain.removeListener(this);
        }
        super.onDestroy();
    }
}
