/*
 * Lists an array of strings in a RecyclerView and reports the tapped row's string to registered
 * ITrigerSecond listeners. As in MaindAdapter, the array and the listener list are static: a new
 * adapter replaces the array that every holder's click handler indexes into, and a listener added
 * through one instance hears taps in all of them.
 */
package bridevex.sarkievreni.myt.muzikprogrami.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bridevex.sarkievreni.myt.muzikprogrami.Listeners.ITrigerSecond;
import bridevex.sarkievreni.myt.muzikprogrami.R;

public class SecondAdapter extends RecyclerView.Adapter<SecondAdapter.ContactViewHolder> {

    /**
     * Replaced by each constructor call and read by item count, binding and clicks; if it is null,
     * getItemCount throws.
     */
    private static String[] items;
    protected static List<ITrigerSecond> listeners = new ArrayList<ITrigerSecond>();

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected TextView vTitle;

        public ContactViewHolder(View v) {
            super(v);
            vTitle = v.findViewById(R.id.title);
            /**
             * ADD LISTENER FOR ITEMS
             */
            vTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips a holder that has no position, such as one removed while its tap was
                    // pending, before indexing the array.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        fire(items[getAdapterPosition()]);
                    }
                }
            });

        }
    }

    public SecondAdapter(String[] items) {
        SecondAdapter.items = items;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        String title = items[i];
        contactViewHolder.vTitle.setText(title);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.second_item, viewGroup, false);
        return new ContactViewHolder(itemView);
    }

    /**
     * If one listener throws, its error is printed and the rest are still told.
     */
    private static void fire(final String url) {
        if (!listeners.isEmpty()) {
            for (ITrigerSecond listener : listeners) {
                try {
                    listener.startTrigerBejin(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A repeated listener is refused and false returned, so each tap reaches it once.
     */
    public boolean addListener(ITrigerSecond listener) {
        if (!listeners.contains(listener)) {
            return SecondAdapter.listeners.add(listener);
        }

        return false;
    }

    public boolean removeListener(ITrigerSecond listener) {
        if (SecondAdapter.listeners.contains(listener)) {
            return SecondAdapter.listeners.remove(listener);
        }

        return false;
    }

    /**
     * Static, clearing the listeners of every instance at once.
     */
    public static void clearListener() {
        if (!SecondAdapter.listeners.isEmpty()) {
            SecondAdapter.listeners.clear();
        }
    }

}
