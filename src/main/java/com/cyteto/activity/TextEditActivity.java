/*
 * Edits a text sticker. Any TextStickerInfo passed in is copied into mInfo, and rows of swatches
 * for text colour, background and font are built in code. Each tap updates mInfo and restyles the
 * input through showInfo, and Done sends mInfo back as the result.
 */
package com.cyteto.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyteto.collage2.R;
import com.cyteto.text.fragment.FontCacheManager;
import com.cyteto.text.utils.NoCropUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * Text entry for a text sticker: the text, its colour, a background colour and a font. Done
 * returns a TextStickerInfo; an empty text returns nothing.
 */
public class TextEditActivity extends Activity implements View.OnClickListener {
    /**
     * The same key carries the incoming sticker and the returned one, so a result can be passed
     * straight back in to edit it again.
     */
    private static final String RESULT_KEY = "result_key_text_sticker_info";
    private static final int[] TEXT_COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW,
            Color.GREEN, Color.BLUE, Color.MAGENTA};
    /**
     * Its transparent first entry gets a text label, since a transparent swatch would show no
     * colour.
     */
    private static final int[] BACKGROUND_COLORS = {Color.TRANSPARENT, Color.WHITE, Color.BLACK,
            Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};

    /**
     * Serializable so it can travel as an Intent extra. A null fontName and fontPath stand for the
     * default font.
     */
    public static class TextStickerInfo implements Serializable {
        public String text;
        public int textColor;
        public int background;
        public String fontName;
        public String fontPath;
    }

    private EditText mInput;
    private TextStickerInfo mInfo;

    public static void startActivityForResult(Activity activity, int requestCode) {
        startActivityForResult(activity, null, requestCode);
    }

    /**
     * Opens the screen with info's text, colours and font already chosen (null starts blank).
     */
    public static void startActivityForResult(Activity activity, TextStickerInfo info, int requestCode) {
        Intent intent = new Intent(activity, TextEditActivity.class);
        if (info != null) {
            intent.putExtra(RESULT_KEY, info);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_edit);
        TextStickerInfo given = (TextStickerInfo) getIntent().getSerializableExtra(RESULT_KEY);
        // A fresh object rather than the one passed in, so white text on a transparent background
        // is the default when nothing is given.
        mInfo = new TextStickerInfo();
        mInfo.textColor = Color.WHITE;
        mInfo.background = Color.TRANSPARENT;
        if (given != null) {
            mInfo.text = given.text;
            mInfo.textColor = given.textColor;
            mInfo.background = given.background;
            mInfo.fontName = given.fontName;
            mInfo.fontPath = given.fontPath;
        }
        mInput = (EditText) findViewById(R.id.et_text_input);
        mInput.setText(mInfo.text);
        // Puts the cursor after any existing text. This is skipped when there is no text, since
        // setSelection needs a real length.
        if (mInfo.text != null) {
            mInput.setSelection(mInfo.text.length());
        }
        findViewById(R.id.tv_text_cancel).setOnClickListener(this);
        findViewById(R.id.tv_text_done).setOnClickListener(this);

        LinearLayout textColors = (LinearLayout) findViewById(R.id.ll_text_colors);
        // One swatch per colour, in array order; the final local color is the value the click
        // listener stores.
        for (final int color : TEXT_COLORS) {
            addChoice(textColors, null, color).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInfo.textColor = color;
                    showInfo();
                }
            });
        }
        LinearLayout backgrounds = (LinearLayout) findViewById(R.id.ll_bg_colors);
        for (final int color : BACKGROUND_COLORS) {
            String label = color == Color.TRANSPARENT ? getString(R.string.text_edit_none) : null;
            addChoice(backgrounds, label, color).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInfo.background = color;
                    showInfo();
                }
            });
        }
        LinearLayout fonts = (LinearLayout) findViewById(R.id.ll_fonts);
        // The default entry passes a null name and path to loadTypeFaceByName, the same pair a new
        // sticker starts with.
        addFont(fonts, getString(R.string.text_edit_font_default), null, null);
        FontCacheManager.getInstance().cacheFont();
        // Each font is keyed by its name, which serves as both the label and fontName, and its
        // value is used as the path.
        for (Map.Entry<String, String> font : FontCacheManager.getInstance().getFonts().entrySet()) {
            addFont(fonts, font.getKey(), font.getKey(), font.getValue());
        }
        showInfo();
    }

    private TextView addChoice(LinearLayout parent, String label, int color) {
        int size = getResources().getDimensionPixelSize(R.dimen.text_edit_choice_size);
        TextView choice = new TextView(this);
        choice.setGravity(Gravity.CENTER);
        choice.setTextColor(Color.WHITE);
        choice.setText(label);
        choice.setBackgroundColor(color);
        // Plain swatches are squares of size by size, and a labelled one widens to fit its text.
        // The right margin is a quarter of size, so 40 px gives 10 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(label == null ? size : LinearLayout.LayoutParams.WRAP_CONTENT, size);
        params.rightMargin = size / 4;
        parent.addView(choice, params);
        return choice;
    }

    private void addFont(LinearLayout parent, String label, final String fontName, final String fontPath) {
        TextView choice = addChoice(parent, label, Color.TRANSPARENT);
        // Each font choice is shown in its own typeface.
        choice.setTypeface(NoCropUtils.loadTypeFaceByName(fontName, fontPath));
        choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfo.fontName = fontName;
                mInfo.fontPath = fontPath;
                showInfo();
            }
        });
    }

    /**
     * The input shows the text as the sticker will look.
     */
    private void showInfo() {
        mInput.setTextColor(mInfo.textColor);
        mInput.setBackgroundColor(mInfo.background);
        mInput.setTypeface(NoCropUtils.loadTypeFaceByName(mInfo.fontName, mInfo.fontPath));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_text_done) {
            String text = mInput.getText().toString();
            // Text that is empty or only whitespace returns RESULT_CANCELED with no sticker.
            // Otherwise the text is kept untrimmed.
            if (text.trim().length() == 0) {
                setResult(RESULT_CANCELED);
            } else {
                mInfo.text = text;
                setResult(RESULT_OK, new Intent().putExtra(RESULT_KEY, mInfo));
            }
        }
        // Cancel also lands here and sets no result, so the caller sees the activity's default,
        // RESULT_CANCELED.
        finish();
    }
}
