/*
 * Shows a list of EData rows in a RecyclerView, each with a title and a line joining details and
 * artist, and reports a tap on any of those three views to registered ITriger listeners. The
 * constructor stores the list in a static field, and every holder's click handler reads that same
 * field, so the newest adapter's list is the one clicks index into. Listeners are held statically
 * too, so one registered through any instance hears taps in every instance until it is removed or
 * cleared.
 */
package bridevex.sarkievreni.myt.muzikprogrami.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bridevex.sarkievreni.myt.muzikprogrami.DataFile.EData;
import bridevex.sarkievreni.myt.muzikprogrami.Listeners.ITriger;
import bridevex.sarkievreni.myt.muzikprogrami.R;

public class MaindAdapter extends RecyclerView.Adapter<MaindAdapter.ContactViewHolder> {

    /**
     * Static and replaced by each constructor call; getItemCount, onBindViewHolder and every
     * holder's click handler read it, so it must be set before the list is shown.
     */
    private static List<EData> songList;

    /**
     * Shared by all instances and filled through addListener; each entry is told of every tap, in
     * registration order.
     */
    protected static List<ITriger> listeners = new ArrayList<ITriger>();

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected TextView vTitle;
        protected TextView vDetails;
        protected ImageView vThumbnail;

        public ContactViewHolder(View v) {
            super(v);
            vTitle = v.findViewById(R.id.title);
            vDetails = v.findViewById(R.id.rating);
            vThumbnail = v.findViewById(R.id.thumbnail);

            /**
             * ADD LISTENER FOR ITEMS
             */
            vThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder's current adapter position indexes the static list, so a click
                    // reports whatever row the holder shows now, and nothing while it has none.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        fire(songList.get(getAdapterPosition()));
                    }
                }
            });

            // Same position check and report as the thumbnail, so a tap on the details line also
            // sends the whole row.
            vDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        fire(songList.get(getAdapterPosition()));
                    }
                }
            });
            vTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        fire(songList.get(getAdapterPosition()));
                    }
                }
            });

        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, and a later constructor call replaces it
     * for every existing adapter and holder.
     */
    public MaindAdapter(List<EData> songList) {
        MaindAdapter.songList = songList;
    }

    @Override
    public int getItemCount() {
        return songList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        EData data = songList.get(i);
        contactViewHolder.vTitle.setText(data.getFileTitle());
        // Four spaces separate the two parts, so details "3:45" and artist "Artist" show as "3:45
        // Artist".
        contactViewHolder.vDetails.setText(data.getFileDetails() + "    " + data.getFileArtist());
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item, viewGroup, false);
        return new ContactViewHolder(itemView);
    }

    /**
     * If one listener throws, its error is printed and the rest are still told.
     */
    private static void fire(final EData eData) {
        if (!listeners.isEmpty()) {
            for (ITriger listener : listeners) {
                try {
                    listener.startTriger(eData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A listener already present is refused and false returned, so no listener is told twice of
     * one tap.
     */
    public boolean addListener(ITriger listener) {
        if (!listeners.contains(listener)) {
            return MaindAdapter.listeners.add(listener);
        }

        return false;
    }

    /**
     * Returns false when the listener was not registered.
     */
    public boolean removeListener(ITriger listener) {
        if (MaindAdapter.listeners.contains(listener)) {
            return MaindAdapter.listeners.remove(listener);
        }

        return false;
    }

    /**
     * Static, so it drops listeners registered through any instance.
     */
    public static void clearListener() {
        if (!MaindAdapter.listeners.isEmpty()) {
            MaindAdapter.listeners.clear();
        }
    }

}
