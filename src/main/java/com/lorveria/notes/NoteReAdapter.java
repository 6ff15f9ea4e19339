/*
 * Binds a list of NoteDataModel objects to the row layout in a RecyclerView and opens EditNote
 * when a row is tapped. setFilter swaps in a copy of whatever list it is given and redraws
 * everything, which MainActivity uses both for full reloads and for search results. Each view
 * holder looks up its item at click time, so a tap reaches the note currently shown in that row.
 */
package com.lorveria.notes;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorveria.notes.data.NoteDataModel;

import java.util.ArrayList;
import java.util.List;

public class NoteReAdapter extends RecyclerView.Adapter<NoteReAdapter.NoteAdapterViewHolder> {

    ArrayList<NoteDataModel> noteDataModels;
    Context c;

    public void setFilter(List<NoteDataModel> newList) {
        // Copying detaches the shown rows from the caller's list, so later changes there stay
        // invisible until the next setFilter call.
        noteDataModels = new ArrayList<>();
        noteDataModels.addAll(newList);
        notifyDataSetChanged();
    }

    public NoteAdapterClickHandler onItemClickListener;

    public interface NoteAdapterClickHandler {
        void recyclerViewListClicked(View v, int position);
    }

    public NoteReAdapter(Context c, ArrayList<NoteDataModel> noteDataModels, NoteAdapterClickHandler onItemClickListener) {
        this.c = c;
        this.noteDataModels = noteDataModels;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public NoteAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        int layoutIdForListItem = R.layout.row;
        LayoutInflater inflater = LayoutInflater.from(context);
        // RecyclerView attaches rows itself; the inflater only uses the parent for layout
        // parameters.
        boolean shouldAttachToParentImmediately = false;

        View view = inflater.inflate(layoutIdForListItem, viewGroup, shouldAttachToParentImmediately);
        NoteAdapterViewHolder viewHolder = new NoteAdapterViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NoteAdapterViewHolder viewHolder, int position) {
        viewHolder.mNoteTitle.setText(noteDataModels.get(position).getTitle());
        viewHolder.mNoteContent.setText(noteDataModels.get(position).getContent());
        viewHolder.mDateCreated.setText(noteDataModels.get(position).getDate_created());
        viewHolder.mDateUpdated.setText(noteDataModels.get(position).getDate_updated());
    }

    @Override
    public int getItemCount() {
        return noteDataModels.size();
    }

    public class NoteAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // Create member variables for any view that will be set
        // as you render a list item in a RecyclerView
        public final TextView mNoteTitle;
        public final TextView mNoteContent;
        public final TextView mDateUpdated;
        public final TextView mDateCreated;


        public NoteAdapterViewHolder(View view) {
            super(view);
            // tv_fname shows the note title and tv_lname its content.
            mNoteTitle = (TextView) view.findViewById(R.id.tv_fname);
            mNoteContent = (TextView) view.findViewById(R.id.tv_lname);
            mDateUpdated = (TextView) view.findViewById(R.id.date_updated);
            mDateCreated = (TextView) view.findViewById(R.id.note_date_created);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() returns NO_POSITION (-1) while the row is being removed or
            // before a relayout; the resulting get(-1) throws an IndexOutOfBoundsException, which
            // the catch below absorbs so the tap does nothing.
            int position = getAdapterPosition();

            try {
                NoteDataModel item = noteDataModels.get(position);
                Intent i = new Intent(c, EditNote.class);
                // EditNote receives the note's database _id under "keyid", not its list position,
                // so it stays correct while a search filter is active.
                i.putExtra("keyid", item.getId());
                c.startActivity(i);

            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
