package com.cyteto.filter.inf;

import android.view.View;

/**
 * Tap and long press on an entry of a filter list, with its adapter position.
 */
public interface MyItemClickListener {
    void OnItemClick(View v, int position);

    void onItemLongClick(View v, int position);
}
