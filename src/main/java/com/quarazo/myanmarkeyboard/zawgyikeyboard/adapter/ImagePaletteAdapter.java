package com.quarazo.myanmarkeyboard.zawgyikeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quarazo.myanmarkeyboard.zawgyikeyboard.R;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.utils.SessionManager;

import java.util.ArrayList;

/**
 * Adapter for showing Images keyboard themes
 */

public class ImagePaletteAdapter extends BaseAdapter {

    /**
     * mImages and mImagesNames are read at the same position. Row count comes from mImages, so
     * mImagesNames must be at least as long.
     */
    private Context mContext; // This is a context object
    private ArrayList<Integer> mImages; //array of keyboard themes images
    private ArrayList<String> mImagesNames; //array of keyboard themes image names

    private SessionManager sessionManager; //class for session manager

    /**
     * Adapter constructor
     *
     * @param context - This is at the point where this adapter is being created
     */
    public ImagePaletteAdapter(Context context, ArrayList<Integer> images, ArrayList<String> imagesNames) {
        mImages = images;
        mImagesNames = imagesNames;

        mContext = context;
        sessionManager = new SessionManager(context);
    }

    /**
     * Row count is the number of image resources.
     */
    @Override
    public int getCount() {
        return mImages.size();
    }

    // Override getItem to pull data from an arrayList at the required index
    @Override
    public Object getItem(int dataSetPosition) {
        // Returns the drawable resource id for the row.
        return mImages.get(dataSetPosition);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int id) {
        return 0;
    }

    // getView
    @Override
    public View getView(int dataPosition, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            // The view isn't yet available, create it
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.image_palette_item, null);

            viewHolder = new ViewHolder();
            viewHolder.bg_image = convertView.findViewById(R.id.bg_image);
            viewHolder.checked = convertView.findViewById(R.id.checked);

            convertView.setTag(viewHolder);// Save the view in the viewHolder so it can be reused
        }
        else
            viewHolder = (ViewHolder) convertView.getTag(); // The view already exists, reference it from the viewHolder

        // The resource is decoded on the calling thread here, with no loader in between.
        viewHolder.bg_image.setImageResource(mImages.get(dataPosition));

        // For image themes, the stored background value holds an image name, not a colour. Both
        // branches set visibility so a recycled row drops a stale mark.
        if(sessionManager.getBackgroundColor().equals(mImagesNames.get(dataPosition))){
            viewHolder.checked.setVisibility(View.VISIBLE);
        }else
            viewHolder.checked.setVisibility(View.GONE);

        return convertView;
    }

    private static class ViewHolder {
        ImageView bg_image; // Create objects for every piece of data in the layout
        ImageView checked;//For showing check mark
    }
}
