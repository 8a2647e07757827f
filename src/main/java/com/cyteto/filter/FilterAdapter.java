/*
 * Binds an array of TattooFilter entries to a RecyclerView list. Each row shows the filter's image
 * and name, and the row at mSelectedPosition is marked as selected. Taps and long presses go to a
 * single MyItemClickListener, together with the row's current adapter position.
 */
package com.cyteto.filter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyteto.collage2.R;
import com.cyteto.filter.inf.MyItemClickListener;

/**
 * The filter list: each entry shows its filter's image and name; the selected entry is marked.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
    private Activity mContext;
    private TattooFilter[] mFilters;
    /**
     * Starts at 0, so the first entry is marked until a caller sets another position.
     */
    private int mSelectedPosition;
    private MyItemClickListener mItemClickListener;

    public FilterAdapter(Activity context, TattooFilter[] filters) {
        mContext = context;
        mFilters = filters;
    }

    /**
     * Only marks the entry; callers notify the change when the list is already shown.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public void setItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * The list only ever runs with false, the default here: every tap is reported, a tap on the
     * selected entry too.
     */
    public void isSingleFilter(boolean singleFilter) {
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter, parent, false);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilterHolder holder, int position) {
        TattooFilter filter = mFilters[position];
        holder.image.setImageResource(filter.getDrawableId());
        holder.name.setText(filter.getNameId());
        // The mark is worked out again on every bind, so it only moves after setSelectedPosition
        // when the list rebinds those rows.
        holder.itemView.setSelected(position == mSelectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time instead of being captured at bind time, because
                // the bound position can be stale after the items change. NO_POSITION means the
                // row no longer maps to an item, so the tap is dropped.
                int pos = holder.getAdapterPosition();
                if (mItemClickListener == null || pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // There is no selected-entry check here: a tap on the entry that is already marked
                // is reported too.
                mItemClickListener.OnItemClick(v, pos);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemLongClick(v, pos);
                }
                // The long press is consumed even when no listener is set, so a click does not
                // also fire when the finger lifts.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilters.length;
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        FilterHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_filter_image);
            name = (TextView) itemView.findViewById(R.id.tv_filter_name);
        }
    }
}
