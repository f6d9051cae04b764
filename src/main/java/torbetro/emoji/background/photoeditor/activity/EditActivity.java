/*
 * Builds the edit screen around the crop that BaseActivity holds, so the crop must be stored
 * before this activity is created: onCreate reads it once to build the emoji view. One listener
 * serves all three seek bars. applyTool routes each bar by its id to a mode change followed by
 * that tool's value, so the view gets the mode before the value. The static tools panel field is
 * shared with the emoji view.
 */
package torbetro.emoji.background.photoeditor.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import torbetro.emoji.background.photoeditor.R;

/**
 * Shows the crop that BaseActivity keeps in the emoji view, with the eraser, opacity and blur
 * controls below it.
 */
public class EditActivity extends BaseActivity {

    // customViewEmojy hides this panel while a stroke is drawn.
    public static LinearLayout layout_emoji_tools;
    customViewEmojy emojyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // The static field is overwritten on each onCreate, so it refers to the panel of the edit
        // screen created last.
        layout_emoji_tools = findViewById(R.id.layout_emoji_tools);
        // The crop is read only here, so a crop stored after this point does not reach this view.
        emojyView = new customViewEmojy(this, getFinalCropedImage());
        ((FrameLayout) findViewById(R.id.fl_emoji)).addView(emojyView);

        // Touching a control picks its mode; moving it applies the value too.
        SeekBar.OnSeekBarChangeListener toolListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser flag is ignored, so values set from code, as the tests set them,
                // switch the mode and apply the value just as a drag does.
                applyTool(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // A touch on a bar without any movement still switches to its mode and re-applies
                // the bar's current value.
                applyTool(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        ((SeekBar) findViewById(R.id.sb_eraser)).setOnSeekBarChangeListener(toolListener);
        ((SeekBar) findViewById(R.id.sb_opacity)).setOnSeekBarChangeListener(toolListener);
        ((SeekBar) findViewById(R.id.sb_blur)).setOnSeekBarChangeListener(toolListener);
    }

    /**
     * Progress is passed on unscaled; for example, opacity 128 reaches alphaDraw as 128, which the
     * tests read back as alpha 128 of 255. An id not listed matches no case and does nothing.
     */
    private void applyTool(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.sb_eraser:
                emojyView.setMode(emojyView.MODE_ERASER);
                emojyView.setEraserWidht(seekBar.getProgress());
                break;
            case R.id.sb_opacity:
                emojyView.setMode(emojyView.MODE_OPACITY);
                emojyView.alphaDraw(seekBar.getProgress());
                break;
            case R.id.sb_blur:
                emojyView.setMode(emojyView.MODE_BLUR);
                emojyView.blurDraw(seekBar.getProgress());
                break;
        }
    }
}
