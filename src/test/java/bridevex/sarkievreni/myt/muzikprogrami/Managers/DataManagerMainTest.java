/*
 * Checks DataManagerMain's parsing and callback rules against the SearchServer stub. A search that
 * matches gives SUCCESS with one EData per song, in page order. No match and a failed fetch each
 * give exactly one ERROR with a fixed message. The listener always runs on the main looper. The
 * last test feeds a page straight into onPostExecute to show that fields do not carry over between
 * entries.
 */
package bridevex.sarkievreni.myt.muzikprogrami.Managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import bridevex.sarkievreni.myt.muzikprogrami.DataFile.EData;
import bridevex.sarkievreni.myt.muzikprogrami.Listeners.IUrlListener;
import stubs.SearchServer;

@RunWith(RobolectricTestRunner.class)
public class DataManagerMainTest {

    /**
     * This has to match the toast text that MainActivityTest checks.
     */
    private static final String NO_RESULT = "Sonuç Bulunamadı. Lütfen başka kelimelerle arayınız.";

    private HttpServer server;
    /**
     * Each entry is "EVENT message", so one assert covers the order, the count and the message
     * text.
     */
    private final List<String> events = new ArrayList<>();
    private List<EData> songs;

    @Before
    public void startSearchServer() throws Exception {
        server = SearchServer.start(0);
        System.setProperty("search.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/search/s/f/");
    }

    @After
    public void stopSearchServer() {
        server.stop(0);
    }

    private void search(String words) throws Exception {
        IUrlListener listener = (list, event, message) -> {
            songs = list;
            // This proves the result is delivered on the main thread and not on the background
            // worker.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            events.add(event + " " + message);
        };
        DataManagerMain manager = new DataManagerMain();
        manager.addListener(listener);
        // get() waits for the background work, but onPostExecute is still queued on the main
        // looper, so the idle that follows is what delivers it.
        manager.execute(words).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The listener is removed so it does not stay registered after the test.
        manager.removeListener(listener);
    }

    private void assertSong(EData song, String title, int index, String details, String artist) {
        assertEquals(title, song.getFileTitle());
        assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/sound/" + index + ".mp3", song.getFileUrl());
        assertEquals(details, song.getFileDetails());
        assertEquals(artist, song.getFileArtist());
    }

    @Test
    public void wordsMatchingTwoSongsListBoth() throws Exception {
        search("ayla");
        // "ayla" matches the artist "Ayla Demir" at catalogue indices 0 and 2, so the URLs end in
        // /sound/0.mp3 and /sound/2.mp3.
        assertEquals(List.of("SUCCESS OK"), events);
        assertEquals(2, songs.size());
        assertSong(songs.get(0), "Yaz Gecesi", 0, "3:45", "Ayla Demir");
        assertSong(songs.get(1), "Deniz Kenari", 2, "5:01", "Ayla Demir");
    }

    @Test
    public void wordsWithNoMatchGiveNoResultError() throws Exception {
        search("tango");
        assertEquals(List.of("ERROR " + NO_RESULT), events);
    }

    @Test
    public void failedFetchGivesOneErrorOnTheMainThread() throws Exception {
        // With the port closed, the fetch fails before any page is read.
        server.stop(0);
        search("ayla");
        assertEquals(List.of("ERROR Hata Meydana Geldi."), events);
    }

    @Test
    public void entryLackingAnElementKeepsEachRowItsOwn() {
        IUrlListener listener = (list, event, message) -> songs = list;
        DataManagerMain manager = new DataManagerMain();
        manager.addListener(listener);
        // The first entry has no author and no time, while the second has every element; the
        // asserts show entry 0's artist is "" and entry 1 keeps its own values.
        manager.onPostExecute("<li data-sound-url=a><b class=cplayer-data-sound-title>A</b></li>"
                + "<li data-sound-url=b><b class=cplayer-data-sound-title>B</b><i class=cplayer-data-sound-author>X</i>"
                + "<em class=cplayer-data-sound-time>1:00</em></li>");
        manager.removeListener(listener);
        assertEquals("", songs.get(0).getFileArtist());
        assertEquals("B", songs.get(1).getFileTitle());
        assertEquals("X", songs.get(1).getFileArtist());
        assertEquals("1:00", songs.get(1).getFileDetails());
    }
}
