/*
 * Shows PositivePayStatus items through data binding. Each row is a positivepay_cell binding whose
 * pay variable is set on bind, and the layout itself maps the item's fields to views. Items can be
 * added one at a time with addPositivePayStatus or replaced all at once with
 * setPositivePayStatusList. Row taps go to an optional OnItemClickListener together with the
 * adapter position.
 */
package com.pelnevia.khattri.bnkbiz.Adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnevia.khattri.bnkbiz.R;
import com.pelnevia.khattri.bnkbiz.databinding.PositivepayCellBinding;
import com.pelnevia.khattri.bnkbiz.model.PositivePayStatus;

import java.util.List;

public class PositivePayStatusAdapter extends RecyclerView.Adapter<PositivePayStatusAdapter.ViewHolder> {

    /**
     * Not final, because setPositivePayStatusList replaces it. getPositivePayStatus returns this
     * same list object, so changes made through it skip the adapter's notify calls.
     */
    private List<PositivePayStatus> mPositivePayStatusList;
    private final Context mContext;
    private OnItemClickListener onItemClickListener;

    public PositivePayStatusAdapter(Context context, List<PositivePayStatus> positivePayStatusList) {
        mPositivePayStatusList = positivePayStatusList;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating through DataBindingUtil gives a binding that holds the row's views; its root
        // becomes the holder's itemView.
        PositivepayCellBinding binding = DataBindingUtil.inflate((LayoutInflater.from(parent.getContext())),
                R.layout.positivepay_cell, parent, false);

        return new ViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.bind(mPositivePayStatusList.get(position));
    }

    @Override
    public int getItemCount() {
        return mPositivePayStatusList.size();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public List<PositivePayStatus> getPositivePayStatus() {
        return mPositivePayStatusList;
    }

    public void addPositivePayStatus(PositivePayStatus positivePayStatus) {
        // Any exception from add, for example from a null or unmodifiable list, is printed and
        // swallowed, so the caller gets no sign that nothing was added.
        try {
            mPositivePayStatusList.add(positivePayStatus);
            // the new item sits at the last index
            notifyItemInserted(getItemCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setPositivePayStatusList(List<PositivePayStatus> positivePayStatusList) {

        this.mPositivePayStatusList = positivePayStatusList;
        // A full notify is used because the new list may differ at any position.
        dataSetChanged();
    }

    private void dataSetChanged() {
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final PositivepayCellBinding binding;

        public ViewHolder(View itemView, PositivepayCellBinding binding) {
            super(itemView);
            this.binding = binding;
            // The holder itself is the row's click listener, set once when the holder is created.
            // onItemClickListener is read at click time, so a listener set later still applies.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            try {
                if (onItemClickListener != null) {
                    // getAdapterPosition returns NO_POSITION (-1) while a row is being removed or
                    // before a pending data change is laid out, and the receiver gets that -1.
                    onItemClickListener.onItemClick(v, getAdapterPosition());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void bind(PositivePayStatus positivePayStatus) {

            // Setting the variable schedules the cell's binding expressions; the views update on
            // the next frame unless executePendingBindings is called.
            binding.setPay(positivePayStatus);

        }

    }

    /**
     * Interface for handling click actions
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Passing null removes the listener, since onClick checks for null before it calls the
     * listener.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
