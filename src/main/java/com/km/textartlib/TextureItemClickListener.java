/*
 * Fills the preview's text with a texture: the tapped position picks a drawable id from imageIds,
 * and that drawable is decoded and set as a mirror-tiled bitmap shader on the preview's paint.
 */
package com.km.textartlib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.view.View;
import android.widget.AdapterView;

class TextureItemClickListener implements AdapterView.OnItemClickListener {
        final TextArtLibActivity activity;

        TextureItemClickListener(TextArtLibActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The bitmap is decoded again on every tap, and position must be a valid index into
            // imageIds.
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), activity.imageIds.get(position).intValue());
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
            // The shader stays until another listener calls setShader(null), as the color and
            // style listeners do.
            activity.previewView.getPaint().setShader(shader);
            activity.previewView.invalidate();
        }
    }
