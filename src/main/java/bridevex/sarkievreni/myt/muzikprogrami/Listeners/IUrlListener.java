/*
 * Callback for DataManagerMain search results, carrying the parsed rows, whether the search gave
 * SUCCESS or ERROR, and a message to show.
 */
package bridevex.sarkievreni.myt.muzikprogrami.Listeners;

import java.util.List;

import bridevex.sarkievreni.myt.muzikprogrami.DataFile.EData;

public interface IUrlListener {
    public enum CallBackEvent {
        ERROR,
        SUCCESS
    }

    void asynUrlReaderReady(final List<EData> list
            , final IUrlListener.CallBackEvent event
            , final String message
    );
}
