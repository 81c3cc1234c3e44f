// Stand-in for AmbilWarna's colour preference: a click offers a palette; the colour picked is stored as an int.
package yuku.ambilwarna.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

public class AmbilWarnaPreference extends Preference {
    private static final int[] COLORS = {0xFF000000, 0xFF616161, 0xFFBDBDBD, 0xFFFFFFFF, 0xFFD32F2F, 0xFFF57C00,
            0xFFFBC02D, 0xFF388E3C, 0xFF00897B, 0xFF4FC3F7, 0xFF1976D2, 0xFF303F9F, 0xFF7B1FA2, 0xFFC2185B, 0xFF5D4037};

    public AmbilWarnaPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Stores the colour and tells the preference screen.
    public void forceSetValue(int color) {
        persistInt(color);
        notifyChanged();
    }

    /**
     * Offers only this fixed list of colours, where the library's preference opens its picker
     * dialog for any colour.
     */
    @Override
    protected void onClick() {
        CharSequence[] swatches = new CharSequence[COLORS.length];
        for (int i = 0; i < COLORS.length; i++) {
            SpannableString swatch = new SpannableString(String.format("\u2588\u2588\u2588\u2588  #%06X", COLORS[i] & 0xFFFFFF));
            swatch.setSpan(new ForegroundColorSpan(COLORS[i]), 0, 4, 0);
            swatches[i] = swatch;
        }
        new AlertDialog.Builder(getContext()).setTitle(getTitle()).setItems(swatches, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callChangeListener(COLORS[which])) {
                    forceSetValue(COLORS[which]);
                }
            }
        }).show();
    }
}
