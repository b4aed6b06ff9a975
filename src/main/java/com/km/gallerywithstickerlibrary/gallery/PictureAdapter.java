package com.km.gallerywithstickerlibrary.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.km.photo.mirrormania.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid cells of pictures; each item is shown through the image loader as uriPrefix + item.
 */
public class PictureAdapter extends ArrayAdapter<String> {
    private final String uriPrefix;

    public PictureAdapter(Context context, String uriPrefix, List<String> items) {
        // Resource 0 is passed because getView inflates its own layout instead of a default one.
        super(context, 0, items);
        this.uriPrefix = uriPrefix;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled cell keeps its view and only gets a new image request for its new position.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.gallery_item, parent, false);
        }
        ImageView image = (ImageView) view.findViewById(R.id.gallery_item_image);
        ImageLoader.getInstance().displayImage(uriPrefix + getItem(position), image);
        return view;
    }
}
