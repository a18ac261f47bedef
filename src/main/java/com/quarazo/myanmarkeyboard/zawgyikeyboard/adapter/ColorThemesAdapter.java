package com.quarazo.myanmarkeyboard.zawgyikeyboard.adapter;

import android.content.Context;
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
 * Adapter for showing Colors keyboard themes
 */

public class ColorThemesAdapter extends BaseAdapter {

    /**
     * The adapter shows one row per entry of backgroundImages; keyboardColorThemes is read at the
     * same position, so it must be at least as long and in the same order.
     */
    private Context mContext; // This is a context object
    private Integer[] backgroundImages;//array of keyboard themes background images
    private ArrayList<String> keyboardColorThemes;//array of keyboard themes background colors

    private SessionManager sessionManager; //class for session manager

    /**
     * Adapter constructor
     *
     * @param context - This is at the point where this adapter is being created
     */
    public ColorThemesAdapter(Context context, ArrayList<String> background, Integer[] backgroundImages, ArrayList<String> foreground) {
        // The foreground list is accepted but not stored.
        this.backgroundImages = backgroundImages;
        keyboardColorThemes = background;
        mContext = context;
        sessionManager = new SessionManager(context);
    }

    /**
     * Row count comes from the drawable array, not from the colour-name list.
     */
    @Override
    public int getCount() {
        return backgroundImages.length;
    }

    // Override getItem to pull data from an arrayList at the required index
    @Override
    public Object getItem(int dataSetPosition) {
        return backgroundImages[dataSetPosition];
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart; click handlers work from the
     * position.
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
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.color_palette_item, null);

            viewHolder = new ViewHolder();
            viewHolder.ivTheme = convertView.findViewById(R.id.color);
            viewHolder.checked = convertView.findViewById(R.id.checked);

            convertView.setTag(viewHolder);// Save the view in the viewHolder so it can be reused
        } else
            viewHolder = (ViewHolder) convertView.getTag(); // The view already exists, reference it from the viewHolder

        // Picasso is given a drawable resource id. Loading into a recycled ImageView replaces any
        // earlier request for that view.
        Picasso.with(mContext)
                .load(backgroundImages[dataPosition])
                .into(viewHolder.ivTheme);

        // The list entry is upper-cased before comparing, so the mark only appears when the stored
        // background is held in upper case. Both branches set visibility because a recycled row
        // would otherwise keep the previous row's mark.
        if (sessionManager.getBackgroundColor().equals(keyboardColorThemes.get(dataPosition).toUpperCase())) {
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
