/*
 * Shows the playback queue as a list, resolving the ids from PlaybackController.getQueue() to
 * songs once, when the view is created. A tap, a long press or a drag is each applied twice: once
 * to the adapter's list and once to PlaybackController, at the same index. That keeps the rows and
 * the queue aligned position for position, and every later index relies on this. Dragging starts
 * only from a row's reorder handle, because a long press is taken by removal.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.adapters.QueueAdapter;
import com.ixmevo.easy.mp3.player.adapters.QueueItemClickListener;
import com.ixmevo.easy.mp3.player.adapters.QueueItemLongClickListener;
import com.ixmevo.easy.mp3.player.dataloaders.SongLoader;
import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.pro.R;

/**
 * The play queue: a tap plays that track, a long press removes it, and dragging a row by its
 * reorder handle moves it.
 */
public class QueueFragment extends Fragment implements QueueItemClickListener, QueueItemLongClickListener {
    RecyclerView recyclerView;
    QueueAdapter adapter;

    /**
     * Moves rows one step at a time as they are dragged, and the queue with them.
     */
    final ItemTouchHelper.Callback moveCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
        @Override
        public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
            // The helper calls this once for each row the dragged item crosses, so a long drag
            // arrives as a chain of adjacent moves. For example, moving from 2 to 3 removes index
            // 2, which shifts the old row 3 to 2. Inserting at 3 then puts the dragged song just
            // after that row.
            int fromPosition = from.getAdapterPosition(), toPosition = to.getAdapterPosition();
            Song song = adapter.getSong(fromPosition);
            adapter.removeSong(fromPosition);
            adapter.insertSong(toPosition, song);
            adapter.notifyItemMoved(fromPosition, toPosition);
            // The queue gets the same indices as the adapter, so tapping a row later still plays
            // the song that row shows.
            PlaybackController.moveQueueItem(fromPosition, toPosition);
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Long press already means remove, so drags start only through startDrag from the
            // handle.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    };
    /**
     * The helper is built once per fragment and attached to each new RecyclerView in onCreateView.
     */
    final ItemTouchHelper touchHelper = new ItemTouchHelper(moveCallback);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new QueueAdapter(getActivity(), SongLoader.getSongsForIds(getActivity(), PlaybackController.getQueue()));
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        recyclerView.setAdapter(adapter);
        touchHelper.attachToRecyclerView(recyclerView);
        // A touch on a row's handle starts dragging that row.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View row) {
                // Rows are recycled, so the listener is set again each time a row is attached;
                // every row layout must contain a view with this id.
                row.findViewById(R.id.reorder).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            touchHelper.startDrag(recyclerView.getChildViewHolder(row));
                        }
                        // Returning false leaves the touch to the handle's own handling.
                        return false;
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
        return rootView;
    }

    @Override
    public void onItemClick(View v, int position) {
        PlaybackController.playAt(position);
        adapter.playingPosition = position;
        // Redraws every row, so both the previously playing row and the new one update.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemLongClick(View v, int position) {
        // The same position is removed from the controller and from the adapter, so the two stay
        // aligned.
        PlaybackController.removeQueueItem(position);
        adapter.removeSong(position);
        adapter.notifyItemRemoved(position);
    }
}
