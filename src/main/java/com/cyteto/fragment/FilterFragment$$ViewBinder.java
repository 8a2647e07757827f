/*
 * Binds FilterFragment's mFilterListView to the view with id filterListView, failing through the
 * finder if that view is missing, and sets the field back to null on unbind.
 */
package com.cyteto.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyteto.collage2.R;

public class FilterFragment$$ViewBinder<T extends com.cyteto.fragment.FilterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filterListView, "field 'mFilterListView'");
    target.mFilterListView = finder.castView(view, R.id.filterListView, "field 'mFilterListView'");
  }

  @Override public void unbind(T target) {
    target.mFilterListView = null;
  }
}
