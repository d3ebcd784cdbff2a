// Stand-in for com.tiagosantos:enchantedviewpager's EnchantedViewPager (no registry serves it): a plain
// ViewPager; useAlpha() / useScale() are its two effect switches, kept as flags, purely cosmetic.
package com.tiagosantos.enchantedviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class EnchantedViewPager extends ViewPager {
    boolean alpha, scale;

    public EnchantedViewPager(Context context) {
        super(context);
    }

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void useAlpha() {
        alpha = true;
    }

    public void useScale() {
        scale = true;
    }
}
