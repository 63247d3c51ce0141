/*
 * RecyclerView adapter over a mixed list of sounds and native ads: the view type picks the layout,
 * binding fills either an ad label or a sound row, and taps go back through the callback.
 */
package app.ringtone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ItemClickCallback;

import com.mivotro.Top100Ringtones.topringtones2020.R;

import java.util.ArrayList;

import nativeads.NativeAdItem;

/** Rows for the sound list: sounds (item_ringtone) and native ads (item_native_ad). */
public final class RingtoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<Object> items;
    public final ItemClickCallback callback;
    /**
     * -1 means no row is playing; positions count every item, ads included.
     */
    public int playingPosition = -1;

    public RingtoneAdapter(ArrayList<Object> items, ItemClickCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    /** Marks the row at position as playing; -1 marks none. */
    public final void setPlayingPosition(int position) {
        playingPosition = position;
        // Rebinds every row, since both the old and the new playing row must redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 for ads and 0 for everything else; onCreateViewHolder relies on the same codes.
        return items.get(position) instanceof NativeAdItem ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.item_native_ad : R.layout.item_ringtone;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        Object item = items.get(position);
        if (item instanceof NativeAdItem) {
            ((TextView) view).setText(view.getContext().getString(R.string.ad_label) + " · " + ((NativeAdItem) item).headline);
            return;
        }
        RingtoneItem ringtone = (RingtoneItem) item;
        boolean playing = position == playingPosition;
        ((TextView) view.findViewById(R.id.ringtoneTitle)).setText(ringtone.title);
        ImageButton play = view.findViewById(R.id.btnPlay);
        play.setImageResource(playing ? R.drawable.ic_stop : R.drawable.ic_play);
        // Colour 0 is transparent, so a recycled row that was highlighted loses the highlight.
        view.setBackgroundColor(playing ? ContextCompat.getColor(view.getContext(), R.color.playing) : 0);
        // The position is read at click time, not captured at bind time, so it stays right if rows
        // shift after binding.
        play.setOnClickListener(v -> callback.onPlayClick(ringtone, holder.getBindingAdapterPosition()));
        view.findViewById(R.id.btnSet).setOnClickListener(v -> callback.onSetClick(ringtone));
    }
}
