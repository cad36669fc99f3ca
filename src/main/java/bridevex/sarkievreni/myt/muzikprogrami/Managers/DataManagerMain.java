/*
 * Runs one search as an AsyncTask. doInBackground downloads the results page for the query on a
 * worker thread, and onPostExecute parses it with Jsoup on the UI thread into EData rows and
 * passes them to every registered IUrlListener. The listener list is static, so each run reports
 * to all listeners added through any instance, and they stay registered across runs until removed.
 * A failed download and a page without rows both reach listeners as ERROR with an empty list,
 * never as an exception.
 */
package bridevex.sarkievreni.myt.muzikprogrami.Managers;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import bridevex.sarkievreni.myt.muzikprogrami.DataFile.EData;
import bridevex.sarkievreni.myt.muzikprogrami.Listeners.IUrlListener;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class DataManagerMain extends AsyncTask<String, Void, String> {

    /**
     * Shared by all tasks, so a listener added for one search also hears every later one until it
     * is removed.
     */
    protected static List<IUrlListener> listeners = new ArrayList<IUrlListener>();


    @Override
    protected String doInBackground(String... strings) {
        URL url = null;
        try {
            // strings[0] goes into the path as given, so at least one argument is required.
            // The address in front of it comes from the system property search.url.
            url = new URL(System.getProperty("search.url", "https://mp3pn.info/search/s/f/") + strings[0]+ "/");
            URLConnection urlConn = url.openConnection();
            InputStreamReader inStream = new InputStreamReader(urlConn.getInputStream());
            int numCharsRead;
            char[] charArray = new char[1024];
            StringBuffer sb = new StringBuffer();
            // Reads in 1024-char chunks until read returns -1 at the end of the stream; the reader
            // decodes with the platform default charset.
            while ((numCharsRead = inStream.read(charArray)) > 0) { sb.append(charArray, 0, numCharsRead); }
            inStream.close();
            return sb.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null result is reported as ERROR by onPostExecute, on the UI thread.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        List<EData> fileLists = new ArrayList<>();
        if (result != null) {
            // Logs the full raw page and then the parsed document at warning level on every
            // successful download.
            Log.w("Search RESULT!!!", result);
            Document doc = Jsoup.parse(result);
            Log.w("WEBPAGE", doc.toString());
            // Each row takes its title, time and author from within its own link; a missing one
            // gives an empty text.
            Elements links = doc.select("li[data-sound-url]");

            int listSize = links.size();
            for (int i = 0; i < listSize; i++) {
                EData eData = new EData();
                eData.setFileTitle(links.get(i).select("b.cplayer-data-sound-title").text());
                // The data-sound-url attribute that selected the row becomes the file URL, so
                // every row has one, though it may be empty.
                eData.setFileUrl(links.get(i).attr("data-sound-url"));
                eData.setFileDetails(links.get(i).select("em.cplayer-data-sound-time").text());
                eData.setFileArtist(links.get(i).select("i.cplayer-data-sound-author").text());
                fileLists.add(eData);
            }
            // An empty list is sent as ERROR with a no-results message.
            if (fileLists.size() > 0) {
                fire(fileLists
                        , IUrlListener.CallBackEvent.SUCCESS
                        , "OK"
                );
            } else {
                fire(fileLists
                        , IUrlListener.CallBackEvent.ERROR
                        , "Sonuç Bulunamadı. Lütfen başka kelimelerle arayınız."
                );
            }
        } else {
            // Reached when doInBackground returned null after a malformed URL or an I/O error.
            fire(fileLists
                    , IUrlListener.CallBackEvent.ERROR
                    , "Hata Meydana Geldi."
            );
        }
    }

    /**
     * Each listener runs in its own try, so one that throws has its stack trace printed and the
     * rest are still called; all receive the same list and message objects.
     */
    private void fire(final List<EData> list, final IUrlListener.CallBackEvent event, final String message) {
        if (!listeners.isEmpty()) {
            for (IUrlListener listener : listeners) {
                try {
                    listener.asynUrlReaderReady(list, event, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false and adds nothing when the listener is already registered.
     */
    public boolean addListener(IUrlListener listener) {
        if (!listeners.contains(listener)) {
            return listeners.add(listener);
        }

        return false;
    }

    public boolean removeListener(IUrlListener listener) {
        if (listeners.contains(listener)) {
            return listeners.remove(listener);
        }

        return false;
    }

    /**
     * Clears the static list, dropping listeners added through any task instance.
     */
    public void clearListener() {
        if (!listeners.isEmpty()) {
            listeners.clear();
        }
    }
}
