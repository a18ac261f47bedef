package com.quarazo.myanmarkeyboard.zawgyikeyboard.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarazo.myanmarkeyboard.zawgyikeyboard.R;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.utils.SessionManager;

/**
 * Adapter for showing fonts
 */

public class FontsAdapter extends BaseAdapter {
    /**
     * fonts, fonts_list and fonts_name_list are read at the same position. Row count comes from
     * fonts, so the other two must be at least as long and in the same order.
     */
    String fonts_name_list[];
    String fonts_list[];
    Typeface[] fonts;
    SessionManager sessionManager;
    private Context mContext;

    /**
     * Adapter constructor
     *
     * @param fontslist      - This is set from FontsFragment
     * @param fontsnamelist  - This is set from FontsFragment
     * @param typefaces      - This is set from FontsFragment
     * @param context        - This is at the point where this adapter is being created
     */
    public FontsAdapter(String[] fontslist, String[] fontsnamelist, Typeface[] typefaces, Context context) {
        fonts_list = fontslist;
        fonts_name_list = fontsnamelist;
        fonts = typefaces;
        mContext = context;
        sessionManager = new SessionManager(mContext);
    }

    /**
     * Row count is the number of loaded typefaces.
     */
    @Override
    public int getCount() {
        return fonts.length;
    }

    /**
     * Rows expose no data object; callers use the position to index the arrays they passed in.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Create a new view object called convertView if one does not already exist
        // This is recommended since recreating views is an expensive task
        if (convertView == null) {
            // This line of code is the way we can inflate the single row in the list view and store it in a view object
            convertView = View.inflate(mContext, R.layout.fonts_list, null);

            // Now create a view holder object
            ViewHolder viewHolder = new ViewHolder();
            // Set its fields to the corresponding widget ids
            viewHolder.tv_font = convertView.findViewById(R.id.tv_font);
            // The overlay layout serves as the selection mark.
            viewHolder.checked = convertView.findViewById(R.id.overlay);

            // Save the view in the view holder so it can be reused
            convertView.setTag(viewHolder);
        }

        // This holds all the data in its fields for optimization purposes
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // Each row shows its name drawn in its own typeface, so the list doubles as a preview.
        holder.tv_font.setText(fonts_name_list[position]);
        holder.tv_font.setTypeface(fonts[position]);

        // The stored font is an asset path such as "fonts/default.ttf", so it is matched against
        // fonts_list, not the display name. Both branches set visibility so a recycled row does
        // not keep an old mark.
        if (sessionManager.getFont().equals(fonts_list[position])) {
            holder.checked.setVisibility(View.VISIBLE);
        } else
            holder.checked.setVisibility(View.GONE);

        return convertView;
    }

    // Create a custom class so we could save all objects of our layout, this is the best approach
    public class ViewHolder {
        TextView tv_font;
        RelativeLayout checked;
    }
}
