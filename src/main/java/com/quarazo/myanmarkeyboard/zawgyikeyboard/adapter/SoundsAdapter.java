package com.quarazo.myanmarkeyboard.zawgyikeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarazo.myanmarkeyboard.zawgyikeyboard.R;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.utils.SessionManager;

/**
 * Adapter for showing sound effects for tapping key sound
 */

public class SoundsAdapter extends BaseAdapter {

    /**
     * soundNames holds what is shown and sounds holds what is stored. Both are read at the same
     * position; count comes from soundNames, so sounds must be at least as long.
     */
    private Context mContext; // This is a context object
    private String[] soundNames;//array of sound display names
    private String[] sounds;//array of sound identifiers

    private SessionManager sessionManager; //class for session manager

    /**
     * Adapter constructor
     *
     * @param context - This is at the point where this adapter is being created
     */
    public SoundsAdapter(Context context, String[] names, String[] sound) {
        soundNames = names;
        sounds = sound;
        mContext = context;
        sessionManager = new SessionManager(context);
    }

    /**
     * Row count is the number of display names.
     */
    @Override
    public int getCount() {
        return soundNames.length;
    }

    // Override getItem to pull data from an arrayList at the required index
    @Override
    public Object getItem(int dataSetPosition) {
        // Returns the display name, not the stored identifier.
        return soundNames[dataSetPosition];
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
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sounds_item, null);

            viewHolder = new ViewHolder();
            viewHolder.tv_soundName = convertView.findViewById(R.id.tv_soundName);
            viewHolder.ivColor = convertView.findViewById(R.id.color);
            viewHolder.checked = convertView.findViewById(R.id.checked);

            convertView.setTag(viewHolder);// Save the view in the viewHolder so it can be reused
        }
        else
            viewHolder = (ViewHolder) convertView.getTag(); // The view already exists, reference it from the viewHolder

        // Only the name text is bound per row.
        viewHolder.tv_soundName.setText(soundNames[dataPosition]);

        // The session holds the identifier from sounds, not the display name. Both branches set
        // visibility so a recycled row drops a stale mark.
        if(sessionManager.getSoundName().equals(sounds[dataPosition])){
            viewHolder.checked.setVisibility(View.VISIBLE);
        }else
            viewHolder.checked.setVisibility(View.GONE);


        return convertView;
    }

    private static class ViewHolder {
        // Create objects for every piece of data in the layout
        TextView tv_soundName;
        ImageView ivColor;
        ImageView checked;
    }
}
