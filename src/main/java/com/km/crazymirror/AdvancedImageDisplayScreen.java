package com.km.crazymirror;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.km.crazymirror.utils.CutPasteConfig;
import com.km.photo.mirrormania.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Shows one saved cut ("imgPath") and offers to edit it, delete it or move it to the gallery.
 */
public class AdvancedImageDisplayScreen extends AppCompatActivity {
    String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_image_display);
        filePath = getIntent().getStringExtra("imgPath");
        ImageLoader.getInstance().displayImage("file://" + filePath, (ImageView) findViewById(R.id.imageViewCutPhoto),
                new ImageLoadListener(this));
    }

    /**
     * A fresh cut arrives with its companion paths (EditActivity.EXTRA_*), which are handed on; a
     * cut picked from the gallery is edited through its own path.
     */
    public void onEdit(View view) {
        Intent intent = new Intent(this, EditActivity.class);
        // Every incoming extra is copied, imgPath and the EXTRA_* paths included. The
        // editimagepath put after it wins over any extra of the same name.
        intent.putExtras(getIntent());
        intent.putExtra("editimagepath", filePath);
        startActivity(intent);
    }

    public void onDelete(View view) {
        // Only OK deletes. Cancel has no listener and just closes the dialog.
        new AlertDialog.Builder(this).setMessage(R.string.cut_delete_question)
                .setPositiveButton(R.string.btn_ok, new DeleteFileListener(this))
                .setNegativeButton(R.string.btn_cancel, null).show();
    }

    public void onMoveToGallery(View view) {
        new AlertDialog.Builder(this).setMessage(R.string.cut_move_question)
                .setPositiveButton(R.string.btn_ok, new MoveToGalleryListener(this))
                .setNegativeButton(R.string.btn_cancel, null).show();
    }

    File getGalleryDirectory() {
        File dir = new File(CutPasteConfig.GALLERY_DIR);
        // This runs on every call so the folder exists before a move. The false that mkdirs
        // returns for an existing folder is not checked.
        dir.mkdirs();
        return dir;
    }
}
