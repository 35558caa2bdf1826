/*
 * Feeds a list of font previews to an adapter view. The constructor reads each typeface from the
 * app's assets into the fonts array up front. After that, every BaseAdapter callback works purely
 * by index into that array: the row count is its length, the item is the typeface at that index,
 * and the id is the index itself. getView recycles a TextView row, writes the same sample word
 * into it and draws it in the typeface for that position, so row n always shows fonts[n].
 */
package com.welroza.stylish.name.maker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FontsAdapter extends BaseAdapter {
    /**
     * Kept from construction and used again in getView to fetch the inflater service, so it must
     * stay valid for as long as the adapter serves rows.
     */
    private Context context;
    String[] items={"AlexBrush", "atmostsphere",
            "Fonty",
            "future",
            "Pacifico",
            "painting the ligh",
            "smart watch",
            "android_7","GreenPil", "Grinched",
            "Helvitica",
            "Scriptin",
            "Waltograph",
            "Playball", "nevis",
            "Anja_Eliane",
            "anklepants","ARCENA",
            "ARCHRISTY", "bananasp",
            "champignonaltswash", "entlayra",
            "euphor3d", "MEGEN", "NEUROPOL"};
    /**
     * One entry per row, in display order. The field is public and non-final, so code holding the
     * adapter can read entries or swap the whole array; a change only shows once the adapter view
     * asks for its rows again.
     */
    public Typeface[] fonts;
    /**
     * Package-private, so only classes in this package can build the adapter. con must be
     * non-null, because every createFromAsset call below goes through its asset manager.
     */
    FontsAdapter(Context con){
        context=con;
        // Loads all 88 typefaces eagerly, one asset read per entry, on whichever thread constructs
        // the adapter; nothing is loaded lazily later. Index order here is the row order. Paths
        // are looked up in the asset folder exactly as written, including case and spaces. A path
        // listed more than once is loaded again and yields a separate row with its own Typeface
        // object.
        fonts=new Typeface[]{
             Typeface.createFromAsset(context.getAssets(), "fonts/ALCATRAZ.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/ALGR.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/AllegRg.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/ANEIRIN.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/ANKLEPAN.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/ANTTSD.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/arialbd.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/ArmataRegular.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/arreial.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/ARS.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/AVANT.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/BankGthd.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/BannerNormal.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/Benguiab.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/BENTT.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/BKANT.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/BluelminRonald.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/BremenBd.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/CircusOrnate.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSerifBoldItalic.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/FUTURA.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/gautami.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/Giddyup.otf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/GOTBOLD.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/GOTCOND.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/GOTON.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/MACHNB.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/MACHNSM.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/MACHODG.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/MIST.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/MODCR.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/nominal.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/OldEnglishTextMT.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/REWIN.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/AlexBrush-Regular.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/atmostsphere.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/Fonty.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/future.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/Pacifico.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/paintingthelight.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/smartwatch.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/android_7.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/GREENPIL.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/Grinched.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/Helvetica.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/SCRIPTIN.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/waltograph42.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/Playball.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/nevis.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/Anja_Eliane.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/anklepants.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/ARCENA.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/ARCHRISTY.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/bananasp.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/champignonaltswash.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/entlayra.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/euphor3d.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/MEGEN.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/NEUROPOL.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/ALCATRAZ.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/Amarante-Regular.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/Anja_Eliane.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/anklepants.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/ARBAT.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/ARBAT-BO.TTF"),
                Typeface.createFromAsset(context.getAssets(), "fonts/ARBLANCA.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/ARDARLING.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/ARDESTINE.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/ARHERMANN.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/Ash.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/BankGthd.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/Banner Normal.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/batmfa.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/Cash Currency.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/Comfortaa-Bold.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/Comfortaa-Light.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/Comfortaa-Regular.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/CracklingFire.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/Flames.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/font.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/framdit.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/GrinchedRegular.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/GROBOLD.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/Hairy Monster Solid.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTStd-Blk.otf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTStd-BlkEx.otf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTStd-BlkExO.otf"),
                Typeface.createFromAsset(context.getAssets(), "fonts/JOINTBYPIZZADUDE.ttf"),
        };


    }
    /**
     * Returns the typeface itself rather than a label, so a caller picking a font from the list
     * gets it straight from here. pos must lie in 0..getCount()-1; any other value throws
     * ArrayIndexOutOfBoundsException from the array read.
     */
    @Override
    public Typeface getItem(int pos) {
        return fonts[pos];
    }

    /**
     * The row count is fonts.length alone, so adding or removing a path in the constructor is all
     * it takes to change the list size.
     */
    @Override
    public int getCount() {
        return fonts.length;
    }

    /**
     * The id is just the position, so ids hold only while the array order stays the same;
     * inserting an entry shifts the id of every later row. For example, the typeface at index 3
     * has id 3 until something is inserted before it.
     */
    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * A recycled row is reused as it is and then fully overwritten. Every property set here must
     * therefore be set on each call, not only when inflating, or a reused row would keep the value
     * from its previous position.
     */
    @Override
    public View getView(final int pos, View convertView, ViewGroup viewgroup) {
        // Only a null convertView leads to inflation. Every row then shows the same sample word,
        // so the typeface is the only thing that differs between rows.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with the parent (not attached), so the row carries the layout params that
            // LinearListView needs. The casts below require the root of list_item to be a TextView.
            convertView = layoutInflater.inflate(R.layout.list_item, viewgroup, false);
        }
        ((TextView) convertView).setText("Name");
        ((TextView) convertView).setTypeface(fonts[pos]);
        ((TextView) convertView).setTextSize(20);

        // The returned row always carries the text, the typeface for pos and a size of 20 scaled
        // pixels, since the one-argument setTextSize uses sp units.
        return convertView;
    }
}
