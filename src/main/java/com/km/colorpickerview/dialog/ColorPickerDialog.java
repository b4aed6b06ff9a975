package com.km.colorpickerview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A dialog to pick a colour: a swatch of the colour and one bar each for red, green and blue,
 * starting at the given colour. Its alpha is kept. The caller adds the buttons and reads
 * getColor() when one is pressed.
 */
public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {

    private final View swatch;
    /**
     * Index 0, 1 and 2 hold red, green and blue, the order getColor reads them in.
     */
    private final SeekBar[] bars = new SeekBar[3];
    private final int alpha;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        alpha = Color.alpha(initialColor);
        int[] channels = {Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor)};

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        swatch = new View(context);
        layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new SeekBar(context);
            // With a maximum of 255 the progress is the channel value itself, 0 to 255, with no
            // scaling.
            bars[i].setMax(255);
            bars[i].setProgress(channels[i]);
            // The listener is set only after setProgress, so building the bars never calls
            // getColor while later bars are still null.
            bars[i].setOnSeekBarChangeListener(this);
            layout.addView(bars[i]);
        }
        // The bars report nothing while they are built, so the swatch is painted here once all
        // three hold their values.
        swatch.setBackgroundColor(getColor());
        setView(layout);
    }

    public int getColor() {
        // The alpha always comes from the initial colour, so a start of 0x80FF0000 keeps alpha
        // 0x80 whatever the bars say.
        return Color.argb(alpha, bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        swatch.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
