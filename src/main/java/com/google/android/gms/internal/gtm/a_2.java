package com.google.android.gms.internal.gtm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import drawables.IconDrawable;

/** The app's outlined helpers for list rows: inflating a cell and making a coloured icon. */
public final class a_2 {
    private a_2() {
    }

    /** Inflates layout with parent's context into root. */
    public static View a(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** The icon-font glyph at sizeDp in the colour resource colorRes. */
    public static IconDrawable d(Context context, String icon, int sizeDp, int colorRes) {
        IconDrawable d = IconDrawable.create(context, icon);
        d.setSizeDp(sizeDp);
        d.setColorRes(colorRes);
        return d;
    }

    /** The flight booking tab's title for its type (c0.TabTypes: 1 flight legs, 2 travellers, 3 airports). */
    public static String e(int tabType) {
        switch (tabType) {
            case 1:
                return "Flights";
            case 2:
                return "Travellers";
            case 3:
                return "Airports";
            default:
                return "";
        }
    }
}
