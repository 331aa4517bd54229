/*
 * Binds each row by moving the shared cursor to that row's position and reading its "name" column,
 * so the cursor's position changes with every bind. Clicks are caught by the holder, which reports
 * the position the adapter now gives its row. That position is the same index as the cursor row
 * built by VideoCursorLoader.
 */
package ralmenix.videoplayerplay.helper;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mxplayer.videoplayer.R;

/**
 * One row per cursor row, showing its "name"; a tap on a row hands its position to the listener.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private final LayoutInflater inflater;
    /**
     * The cursor is held here but never closed; its row count is the item count.
     */
    private final Cursor cursor;
    private final ItemClickListener listener;

    public VideoListAdapter(Context context, Cursor cursor, ItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.cursor = cursor;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.video_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        cursor.moveToPosition(position);
        holder.name.setText(cursor.getString(cursor.getColumnIndex("name")));
    }

    @Override
    public int getItemCount() {
        return cursor.getCount();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The TextView is looked up once per holder, not on every bind.
         */
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.videoName);
            // The listener is set on the whole row, so a tap anywhere inside it counts.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(getAdapterPosition());
        }
    }
}
