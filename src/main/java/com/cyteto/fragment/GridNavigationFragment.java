/*
 * Shows the templates from TemplateDataManager as a horizontal RecyclerView of preview images and
 * keeps one selected index. The inner adapter reads the fragment's list and selectedIndex. A tap
 * on a row updates selectedIndex, reports the template through
 * UserMotionListener.onTemplateChange(true, template), and rebinds the old and new rows so their
 * images swap. The dismiss and save buttons both pop the back stack, remove this fragment and hide
 * the navigation container, but they report different things to the activity. The fragment is
 * registered with NavigationFragmentManager only while it is resumed.
 */
package com.cyteto.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyteto.Listeners.UserMotionListener;
import com.cyteto.activity.NewCollageEditActivity;
import com.cyteto.bus.NavigationFragmentManager;
import com.cyteto.bus.TemplateDataManager;
import com.cyteto.collage2.DataStruct.CollageViewDataSet;
import com.cyteto.collage2.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Horizontal strip of template previews. Tapping one reports it to the activity right away; the
 * dismiss button reports a deselect, and the save button keeps the template on show.
 */
public class GridNavigationFragment extends Fragment implements View.OnClickListener{
    /**
     * Re-read on every onCreateView. It must be set before the RecyclerView's first layout,
     * because getItemCount dereferences it.
     */
    private List<CollageViewDataSet> collageViewDataSetList;
    /**
     * A value of -1 means no row is selected. It lives on the fragment rather than the view, so it
     * survives the view being recreated while the list is re-read.
     */
    private int  selectedIndex = -1;// 表示当前选中的 选项
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid_navigation,container,false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rc_grid);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new  GridAdapter());
        view.findViewById(R.id.bt_dissmiss).setOnClickListener(this);
        view.findViewById(R.id.iv_grid_save).setOnClickListener(this);
        // This runs after setAdapter but is still in time: the adapter reads the list only when
        // the RecyclerView lays out, and that happens after this view is returned.
        collageViewDataSetList = TemplateDataManager.getInstance().getSpecifiedTemplatesCopy();
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_dissmiss) {
            // Pops the top back-stack entry, which is the one changeFragment pushes when it adds
            // this panel, then removes this fragment explicitly. The host must implement
            // UserMotionListener, because the cast below is unchecked.
            getActivity().getFragmentManager().popBackStack();
            getActivity().getFragmentManager().beginTransaction().remove(this).commit();
            getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.GONE);
            //反选回去
            ((UserMotionListener) getActivity()).onTemplateChange(false, null);
        } else if (id == R.id.iv_grid_save) {
            // Save closes the same way and keeps the last template reported on tap, so a later
            // dismiss returns to it.
            getActivity().getFragmentManager().popBackStack();
            getActivity().getFragmentManager().beginTransaction().remove(this).commit();
            // saveGridTemplate is called only for this activity class; any other host just closes
            // the strip.
            if (getActivity() instanceof NewCollageEditActivity) {
                ((NewCollageEditActivity) getActivity()).saveGridTemplate();
            }
            getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, so NavigationFragmentManager sees this
        // fragment only while it is in the foreground.
        NavigationFragmentManager.getInstance().addFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("onBackPressed", "onPause");
        NavigationFragmentManager.getInstance().removeFragment(this);
    }

    class  GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder>{
        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_fragment_grid_navigation,parent,false);
            return  new GridViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, final  int position) {
            final CollageViewDataSet collageViewDataSet = collageViewDataSetList.get(position);
            String  imgNotSelectedPath = customPath2ImageLoaderPath(collageViewDataSet.getPreviewPhotoPath());
            String imgSelectedPath = customPath2ImageLoaderPath(collageViewDataSet.getPreviewPhotoPath2());
            // The selected row shows the second preview path and every other row shows the first.
            // Rebinding through notifyItemChanged is what swaps the images.
            if (position == selectedIndex) { // 选中状态
                ImageLoader.getInstance().displayImage(imgSelectedPath,holder.templatePreview);
            }
            else{
                ImageLoader.getInstance().displayImage(imgNotSelectedPath,holder.templatePreview);
            }
            // 设置点击监听
            holder.templatePreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // The position is captured at bind time. For example, with row 2 selected,
                  // tapping row 5 sets selectedIndex to 5 and rebinds rows 2 and 5. On the very
                  // first tap preIndex is -1.
                  int preIndex = selectedIndex;
                    selectedIndex = position;
                    // The activity hears about the new template before the two rows redraw.
                    if (getActivity() instanceof  UserMotionListener) {
                        ((UserMotionListener)getActivity()).onTemplateChange(true,collageViewDataSet);
                    }
                    notifyItemChanged(preIndex);
                    notifyItemChanged(selectedIndex);
                }
            });

        }

        @Override
        public int getItemCount() {
            return collageViewDataSetList.size();
        }
        class GridViewHolder extends  RecyclerView.ViewHolder{
            private ImageView templatePreview;
            public GridViewHolder(View itemView) {
                super(itemView);
                templatePreview = (ImageView) itemView.findViewById(R.id.iv_template_preview);
            }
        }
    }
    //  自定义地址 与 imageLoader 地址之间的转换
    private  String  customPath2ImageLoaderPath(String  customPath){
        if (customPath.startsWith("assets://"))
        {
            return  "assets://" + customPath.replaceFirst("assets://", "");
        }
        else if (customPath.startsWith("file://"))
        {
            return    "file://" + customPath.replaceFirst("file://", "");
        }
        else
        {
            return null;
        }
    }
}
