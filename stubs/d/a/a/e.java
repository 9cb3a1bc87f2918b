package d.a.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for an outside styled-toast library that no registry serves: c warns, d praises and b
 * reports an error, each an Android Toast in its own colour, shaped by the settings below.
 */
public class e {
    /** Typeface of the text. */
    public static Typeface b_4;
    /** Text size, in sp. */
    public static int c = 16;
    /** Whether the icon takes the text colour. */
    public static boolean d_4 = true;
    /** Whether a new toast waits behind the last one; when false it replaces it. */
    public static boolean e = true;
    private static Toast last;

    public static Toast c(Context context, CharSequence text, int duration, boolean withIcon) {
        return make(context, text, duration, withIcon, Color.rgb(255, 214, 0), Color.BLACK,
                android.R.drawable.ic_dialog_alert);
    }

    public static Toast d(Context context, CharSequence text, int duration, boolean withIcon) {
        return make(context, text, duration, withIcon, Color.rgb(46, 125, 50), Color.WHITE,
                android.R.drawable.checkbox_on_background);
    }

    public static Toast b(Context context, CharSequence text, int duration, boolean withIcon) {
        return make(context, text, duration, withIcon, Color.rgb(198, 40, 40), Color.WHITE,
                android.R.drawable.ic_delete);
    }

    private static Toast make(Context context, CharSequence text, int duration, boolean withIcon,
                              int background, int textColor, int icon) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(c);
        view.setTypeface(b_4);
        view.setTextColor(textColor);
        view.setBackgroundColor(background);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setCompoundDrawablePadding(padding);
        if (withIcon) {
            Drawable drawable = context.getDrawable(icon).mutate();
            if (d_4) {
                drawable.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            }
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        Toast toast = Toast.makeText(context, text, duration);
        toast.setView(view);
        if (!e && last != null) {
            last.cancel();
        }
        last = toast;
        return toast;
    }
}
