package com.belvovia.ragsxxxapp.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TextViewSocialMedia extends TextView {

    public TextViewSocialMedia(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TextViewSocialMedia(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewSocialMedia(Context context) {
        super(context);
        init();
    }

    /**
     * Called from every constructor, so the asset font is loaded again for each view. The style
     * is bold, so bold is synthesized if the font is not bold.
     */
    @SuppressLint("WrongConstant")
    public void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/sf_ui_display_thin.ttf");
        setTypeface(tf, Typeface.BOLD);
    }

}
