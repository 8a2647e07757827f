/*
 * Shows a horizontal list of filters built from a fixed index array, looking up each filter's
 * image and label by resource name. A click marks the item as selected in FilterAdapter and
 * reports the TattooFilter and its position to the host activity through FilterListListener. The
 * dismiss button reports deselection and moves the selection to -2, while the save button only
 * closes. Both pop the fragment and hide the navigation container. The fragment is registered with
 * NavigationFragmentManager between onResume and onPause.
 */
package com.cyteto.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyteto.bus.NavigationFragmentManager;
import com.cyteto.collage2.R;
import com.cyteto.filter.FilterAdapter;
import com.cyteto.filter.TattooFilter;
import com.cyteto.filter.inf.MyItemClickListener;

import java.io.IOException;

import org.json.JSONException;

public class FilterFragment extends Fragment implements MyItemClickListener, View.OnClickListener {

    @Bind(R.id.filterListView)
    RecyclerView mFilterListView;
    /**
     * Resource names are this prefix plus a filter index, e.g. index 86 gives
     * com_st_filter_opengl_86.
     */
    private static final String FILTER_RES_NAME = "com_st_filter_opengl_";

    private FilterAdapter mFilterAdapter;

    protected Activity mContext;

    private TattooFilter[] mFilters;
    /**
     * Position of the last clicked item, set to -2 on dismiss; mFilterPosition is what
     * onViewCreated preselects.
     */
    private int mPosition;
    private int mFilterPosition;
    private FilterListListener mListener;


    /**
     * position indexes mFilters directly, since the adapter is built from the same array;
     * notifyDataSetChanged redraws every row so the highlight moves.
     */
    @Override
    public void OnItemClick(View v, int position) {
        mPosition = position;
        mFilterAdapter.setSelectedPosition(position);
        mFilterAdapter.notifyDataSetChanged();
        if (mListener != null) {
            mListener.onFilterClick(true, mFilters[position], position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NavigationFragmentManager.getInstance().addFragment(this);
        // The selection is reapplied only for a nonzero position and only once the adapter exists,
        // which needs onViewCreated to have succeeded.
        if (mPosition != 0) {
            if (null != mFilterAdapter) {
                mFilterAdapter.setSelectedPosition(mPosition);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NavigationFragmentManager.getInstance().removeFragment(this);
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dismiss reports deselection with false, null and 0, then gives the adapter -2, outside
        // the index range of mFilters, as its selected position.
        if (id == R.id.bt_dissmiss) {
            getActivity().getFragmentManager().popBackStack();
            getActivity().getFragmentManager().beginTransaction().remove(this).commit();
            if (mListener != null) {
                mListener.onFilterClick(false, null, 0);
            }
            mPosition = -2;
            mFilterAdapter.setSelectedPosition(mPosition);
            mFilterAdapter.notifyDataSetChanged();
            getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.GONE);
        } else if (id == R.id.iv_grid_save) {
            getActivity().getFragmentManager().popBackStack();
            getActivity().getFragmentManager().beginTransaction().remove(this).commit();
            getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.GONE);
        }
    }

    public interface FilterListListener {
        void onFilterClick(boolean isSelected, TattooFilter filterOpenGlFilter, int selectedPostion);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;

        // The host becomes the listener only if it implements FilterListListener; otherwise clicks
        // are not reported.
        if (activity instanceof FilterListListener) {
            mListener = (FilterListListener) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_filter_list, container, false);
        ButterKnife.bind(this, v);
        v.findViewById(R.id.bt_dissmiss).setOnClickListener(this);
        v.findViewById(R.id.iv_grid_save).setOnClickListener(this);


        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception while building the filters or the adapter is printed, and the list then
        // stays without an adapter.
        try {
            mFilters = getFilters();
            mFilterAdapter = new FilterAdapter(mContext, mFilters);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mFilterListView.setLayoutManager(linearLayoutManager);
            mFilterListView.setAdapter(mFilterAdapter);
            mFilterAdapter.setItemClickListener(this);
            mFilterAdapter.isSingleFilter(false);
            mFilterAdapter.setSelectedPosition(mFilterPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private TattooFilter[] getFilters() throws IOException, JSONException {

        // Array order is list order; each value becomes a resource-name suffix and the
        // TattooFilter's index.
        int[] opglFilters = new int[]{0, 86, 202, 93, 24, 50, 76, 129, 79, 75, 23, 28, 59, 56, 58};

        return buildFilters(opglFilters);
    }

    private TattooFilter[] buildFilters(int[] index) {
        TattooFilter[] filters = new TattooFilter[index.length];
        String packageName = mContext.getPackageName();
        for (int i = 0; i < filters.length; i++) {
            String resName = FILTER_RES_NAME + index[i];
            int drawableId = getResources().getIdentifier(resName, "drawable", packageName);
            int nameId = getResources().getIdentifier(resName, "string", packageName);
            // getIdentifier returns 0 for a missing resource, so the launcher icon and the app
            // name are used instead of a missing image or label.
            if (drawableId == 0) {
                drawableId = R.mipmap.ic_launcher;
            }
            if (nameId == 0) {
                nameId = com.cyteto.adnew.R.string.app_name;
            }

            filters[i] = new TattooFilter(index[i], drawableId, nameId);
        }
        return filters;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets mFilterListView back to null once the view is gone.
        ButterKnife.unbind(this);
    }
}
