/*
 * Collects a name to style: typing into the edit box mirrors the text into a preview label, the
 * font grid sets the preview's typeface and a color picker sets its text color. Pressing OK copies
 * the preview's text, color and typeface into public static fields, which NameDesign reads, and
 * closes the screen. It opens NameDesign only when the launching intent carries a non-null
 * NameOnPicArt extra.
 */
package com.welroza.stylish.name.maker;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

public class NameArt extends AppCompatActivity {
    StickerTextView stickerTextView;
    EditText etname;
    TextView tvpreview, tvAppname;
    /**
     * These statics hand the values to NameDesign, which reads them in onCreate and again for
     * every sticker it adds, so the OK button must set them before that screen opens.
     */
    public static String text;
    public static int textcolor;
    public static Typeface font;
    ImageView btnColor;
    GridView gvFonts;
    ColorPickerDialog colorPickerDialog;
    /**
     * The last picked color seeds the next picker, so reopening it starts at the previous choice;
     * it is 0 until a pick is made.
     */
    int color = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_art);
        tvpreview = (TextView) findViewById(R.id.tvPreview);
        etname = (EditText) findViewById(R.id.etname);
        btnColor = (ImageView) findViewById(R.id.btnFontColor);
        gvFonts = (GridView) findViewById(R.id.gvfonts);
        final FontsAdapter adapter = new FontsAdapter(this);
        gvFonts.setAdapter(adapter);
        tvAppname = (TextView) findViewById(R.id.tvAppName);
        tvAppname.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/waltograph42.ttf"));

        tvpreview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/waltograph42.ttf"));

        TextWatcher inputTextWatcher = new TextWatcher() {
            // The whole field is copied on every edit, so the preview always matches the input,
            // including when it becomes empty.
            public void afterTextChanged(Editable s) {
                tvpreview.setText(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        };
        etname.addTextChangedListener(inputTextWatcher);
        gvFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Font taps only show a toast while the field is empty; otherwise the tapped
                // cell's position indexes adapter.fonts, so that array must follow the grid's cell
                // order.
                if (etname.getText().length() == 0) {
                    Toast.makeText(NameArt.this, "First Add text Then Select Font", Toast.LENGTH_LONG).show();
                } else {
                    tvpreview.setTypeface(adapter.fonts[position]);
                }
            }
        });
    }

    public void onButtonClick(View v) {
        switch (v.getId()) {

            case R.id.btnok:
                {
                    if (etname.getText().length() == 0) {
                        Toast.makeText(NameArt.this, "First Add text Then Press Ok", Toast.LENGTH_LONG).show();
                    } else {
                        // finish() only schedules the close, so the statics below are still
                        // written before this method returns, taken from the preview rather than
                        // the picker field.
                        setResult(RESULT_OK);
                        finish();
                        text = etname.getText().toString();
                        textcolor = tvpreview.getCurrentTextColor();
                        font = tvpreview.getTypeface();
                        // Without the NameOnPicArt extra, the caller only receives RESULT_OK.
                        if (getIntent().getStringExtra("NameOnPicArt") != null)
                            startActivity(new Intent(NameArt.this, NameDesign.class));
                    }
                }
                break;


            case R.id.btnFontColor:
                colorPickerDialog = new ColorPickerDialog(this, color);
                colorPickerDialog.setAlphaSliderVisible(true);
                colorPickerDialog.setHexValueEnabled(true);
                colorPickerDialog.setTitle("Color Picker Dialog");
                colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {

                        // Each change recolors the preview at once and is stored for the next time
                        // the picker opens.
                        NameArt.this.color = color;
                        tvpreview.setTextColor(color);
                    }
                });
                colorPickerDialog.show();
                break;
        }
    }


}
