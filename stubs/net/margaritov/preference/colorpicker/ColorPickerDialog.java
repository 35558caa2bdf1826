/**
 * Stand-in for ColorPickerPreference's dialog, which no registry here serves. The user types the
 * colour as a hex value (RRGGBB or AARRGGBB); OK hands it to the listener, and a value that is not
 * a colour is refused with the dialog left open.
 */
package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ColorPickerDialog extends Dialog {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private final EditText hexValue;
    private OnColorChangedListener listener;
    private boolean alphaSliderVisible;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        hexValue = new EditText(context);
        hexValue.setText(String.format("%08X", initialColor));
        Button ok = new Button(context);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyHexValue();
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(hexValue);
        layout.addView(ok);
        setContentView(layout);
    }

    /**
     * Without the alpha slider every colour is opaque.
     */
    public void setAlphaSliderVisible(boolean visible) {
        alphaSliderVisible = visible;
    }

    public void setHexValueEnabled(boolean enabled) {
        hexValue.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    private void applyHexValue() {
        int color;
        try {
            color = Color.parseColor("#" + hexValue.getText().toString().trim().replace("#", ""));
        } catch (IllegalArgumentException e) {
            hexValue.setError("Not a colour");
            return;
        }
        if (!alphaSliderVisible) {
            color |= 0xFF000000;
        }
        if (listener != null) {
            listener.onColorChanged(color);
        }
        dismiss();
    }
}
