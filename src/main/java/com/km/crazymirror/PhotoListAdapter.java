/*
 * List adapter that shows gallery items as rows with a title and a thumbnail loaded through
 * Universal Image Loader. The constructor takes the shared loader and builds display options with
 * a loading placeholder, a fallback icon on failure and memory caching. It also clears the
 * loader's memory and disk caches, so each new adapter starts with empty caches. getView reuses
 * rows through a holder kept in the view tag and sizes each row from the screen height stored on
 * CutSelectionScreen.
 */
package com.km.crazymirror;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.km.crazymirror.utils.GalleryItem;
import com.km.photo.mirrormania.R;

import java.util.ArrayList;

public class PhotoListAdapter extends ArrayAdapter<GalleryItem> {

    private Context context;
    private int layoutResId;
    /**
     * The initial list is replaced in the constructor. getView reads from the same list that was
     * passed to ArrayAdapter.
     */
    private ArrayList<GalleryItem> items=new ArrayList<>();
    private DisplayImageOptions displayOptions;
    protected ImageLoader imageLoader;

    public PhotoListAdapter(Context context, int layoutResourceId, ArrayList<GalleryItem> items) {
        super(context, layoutResourceId, items);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;

        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_white).showImageOnFail(android.R.drawable.ic_menu_gallery).cacheInMemory(true).build();
        // Clearing happens on the shared singleton, so cached images are dropped for every other
        // user of the loader too.
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            // The context must be an Activity; any other Context makes this cast throw.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

            // The holder keeps both child views, so recycled rows skip the findViewById lookups.
            holder = new ViewHolder();
            holder.title = (TextView) row.findViewById(android.support.v4.R.id.text);
            holder.thumbnail = (ImageView) row.findViewById(R.id.image);
            row.setTag(holder);
        } else {

            holder = (ViewHolder) row.getTag();
        }

        GalleryItem item = items.get(position);
        holder.title.setText(item.getTitle());

        imageLoader.displayImage("file://" + item.getPath(), holder.thumbnail, displayOptions);

        // each row takes a third of the screen height
        row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CutSelectionScreen.screenHeight/3));
        // Example: with a stored screen height of 1920 each row is 640 pixels tall.
        return row;

    }

    /**
     * Per-row cache of the title and thumbnail views, stored as the row's tag.
     */
    static class ViewHolder {

        TextView title;
        ImageView thumbnail;

    }

}
