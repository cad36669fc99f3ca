/*
 * Drives MainActivity end to end under Robolectric against the local SearchServer, so each search
 * really goes over HTTP. The test taps suggestion rows, types into the search field and clicks
 * song rows. It idles the main looper so that task results and adapter swaps land before the
 * asserts. The last test checks that one throwing listener does not keep the others from being
 * told, for both adapters and for the task.
 */
package bridevex.sarkievreni.myt.muzikprogrami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import bridevex.sarkievreni.myt.muzikprogrami.Adapters.MaindAdapter;
import bridevex.sarkievreni.myt.muzikprogrami.Adapters.SecondAdapter;
import bridevex.sarkievreni.myt.muzikprogrami.Managers.DataManagerMain;
import stubs.SearchServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private HttpServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void startActivity() throws Exception {
        server = SearchServer.start(0);
        // The server binds a free port through start(0), so the URL has to be built from the
        // address it actually bound.
        System.setProperty("search.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/search/s/f/");
        // Each search task runs at once; its result still comes through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() runs create, start and resume, so the suggestion list is laid out before any
        // test step.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.list);
    }

    @After
    public void stopActivity() {
        // This runs onDestroy, which takes the activity off the static listener lists before the
        // next test.
        controller.destroy();
        server.stop(0);
    }

    private View row(int position, int id) {
        // The idle lets pending results and layout finish first; without it, a row that is not yet
        // bound gives no view holder.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) row(position, id)).getText().toString();
    }

    private void type(String words) {
        EditText search = activity.findViewById(R.id.search);
        search.setText(words);
        // This calls the listener that onCreate installed, just as the keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappedSuggestionListsItsSongs() {
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("gece", text(0, R.id.title));
        row(0, R.id.title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "gece" matches the titles "Yaz Gecesi" and "Gece Yarisi" in the stub catalogue, so two
        // rows appear in catalogue order.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Yaz Gecesi", text(0, R.id.title));
        assertEquals("Gece Yarisi", text(1, R.id.title));
    }

    @Test
    public void typedWordsListSongsAndATappedSongIsPlayed() {
        // Sent whole, not as its first word "gece", which has two songs.
        type("gece yarisi");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Gece Yarisi", text(0, R.id.title));
        // The rating view shows the song's time and artist together as one string.
        assertEquals("4:12    Can Yildiz", text(0, R.id.rating));
        // Each of the three views in a row must lead to the same play intent.
        for (int id : new int[] {R.id.title, R.id.rating, R.id.thumbnail}) {
            row(0, id).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("audio/*", intent.getType());
            // The index is 1 because "Gece Yarisi" is the second catalogue entry.
            assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/sound/1.mp3", intent.getDataString());
        }
        // A tap on a row that the next search took away has no position, and plays nothing.
        View song = row(0, R.id.title);
        // "deniz" matches only "Deniz Kenari", so the list is rebuilt and the old row view is
        // detached.
        type("deniz");
        song.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wordsWithNoMatchShowTheNoResultMessage() {
        type("tango");
        // "tango" matches no title or artist, so the page holds an empty list.
        assertEquals("Sonuç Bulunamadı. Lütfen başka kelimelerle arayınız.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aThrowingListenerLeavesTheOthersTold() throws Exception {
        // One counter per listener kind: suggestion words, songs and the search task.
        int[] told = new int[3];
        SecondAdapter words = (SecondAdapter) list.getAdapter();
        words.addListener(word -> { throw new IllegalStateException(); });
        words.addListener(word -> told[0]++);
        // Each click also starts a search through the activity; the throwing listener comes first,
        // yet both clicks reach the counter.
        View word = row(0, R.id.title);
        word.performClick();
        word.performClick();
        assertEquals(2, told[0]);
        // Idling lets those searches finish, so the activity has swapped in a MaindAdapter of
        // songs.
        shadowOf(Looper.getMainLooper()).idle();

        MaindAdapter songs = (MaindAdapter) list.getAdapter();
        songs.addListener(song -> { throw new IllegalStateException(); });
        songs.addListener(song -> told[1]++);
        View song = row(0, R.id.title);
        song.performClick();
        song.performClick();
        assertEquals(2, told[1]);

        DataManagerMain search = new DataManagerMain();
        search.addListener((found, event, message) -> { throw new IllegalStateException(); });
        search.addListener((found, event, message) -> told[2]++);
        // With the server stopped, the fetch fails and delivers exactly one error event.
        server.stop(0);
        search.execute("ayla");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, told[2]);
        // The lists are static, so the extra lambdas must be cleared here or they would stay
        // registered in later tests.
        SecondAdapter.clearListener();
        MaindAdapter.clearListener();
        search.clearListener();
    }
}
