package com.quarazo.myanmarkeyboard.zawgyikeyboard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.R;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.utils.SessionManager;

import java.util.ArrayList;

/**
 * Adapter for showing Image keyboard themes
 */

public class ImagesThemesAdapter extends BaseAdapter {

    /**
     * An Activity is required here, not just a Context.
     */
    private Activity mContext; // This is a context object
    /**
     * backgroundImages drives the row count. keyboardColorThemes is read at the same position, so
     * it must be at least as long and in the same order.
     */
    private Integer[] backgroundImages;//array of keyboard themes background images
    private ArrayList<String> keyboardColorThemes;//array of keyboard themes background colors
    private ArrayList<String> textColors;//array of keyboard themes text colors

    private SessionManager sessionManager; //class for session manager

    /**
     * Adapter constructor
     *
     * @param context - This is at the point where this adapter is being created
     */
    public ImagesThemesAdapter(Activity context, ArrayList<String> background, Integer[] backgroundImages, ArrayList<String> foreground) {
        this.backgroundImages = backgroundImages;
        keyboardColorThemes = background;
        textColors = foreground;
        mContext = context;
        sessionManager = new SessionManager(context);
    }

    /**
     * Row count comes from the image array.
     */
    @Override
    public int getCount() {
        return backgroundImages.length;
    }

    // Override getItem to pull data from an arrayList at the required index
    @Override
    public Object getItem(int dataSetPosition) {
        // Returns the drawable resource id for the row.
        return backgroundImages[dataSetPosition];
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
    public View getView(final int dataPosition, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            // The view isn't yet available, create it
            convertView = ((LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.image_themes_item, null);

            viewHolder = new ViewHolder();
            viewHolder.ivTheme = convertView.findViewById(R.id.color);
            viewHolder.checked = convertView.findViewById(R.id.checked);

            convertView.setTag(viewHolder); // Save the view in the viewHolder so it can be reused
        } else
            viewHolder = (ViewHolder) convertView.getTag(); // The view already exists, reference it from the viewHolder

        // Picasso loads the resource id; a recycled ImageView gets its earlier request replaced.
        Picasso.with(mContext)
                .load(backgroundImages[dataPosition])
                .into(viewHolder.ivTheme);


        // Compared exactly as stored, with no case change. Both branches set visibility so a
        // recycled row drops a stale mark.
        if (sessionManager.getBackgroundColor().equals(keyboardColorThemes.get(dataPosition))) {
            viewHolder.checked.setVisibility(View.VISIBLE);
        } else
            viewHolder.checked.setVisibility(View.GONE);

        return convertView;
    }

    private static class ViewHolder {
        // Create objects for every piece of data in the layout
        ImageView ivTheme;
        ImageView checked;
    }
}
