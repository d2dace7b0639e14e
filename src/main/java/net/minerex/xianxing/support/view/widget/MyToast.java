/*
 * Builds toasts whose view comes from the app's transient_notification layout, with the text shown
 * in its android.R.id.message TextView; makeText sets up that view and setText relies on it.
 */
package net.minerex.xianxing.support.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import net.minerex.xianxing.R;

public class MyToast extends Toast {
    /**
     * Same values as Toast.LENGTH_SHORT and LENGTH_LONG, so either may be passed to setDuration.
     */
    public static final int LENGTH_SHORT=0x0000;



    public static final int LENGTH_LONG = 0x0001;

    public MyToast(Context context) {
        super(context);
    }

    public static MyToast makeText(Context context, CharSequence text, int duration)
    {
        LayoutInflater inflate = LayoutInflater.from(context);
        // The layout must contain a TextView with id android.R.id.message, or tv is null and
        // setText below throws.
        View view = inflate.inflate(R.layout.transient_notification, null);

        TextView tv = (TextView) view.findViewById(android.R.id.message);

        tv.setText(text);

        MyToast result = new MyToast(context);

        result.setView(view);
        result.setDuration(duration);

        return result;
    }
    public static MyToast makeText(Context context, int resId, int duration)
    {
        return makeText(context, context.getResources().getString(resId),duration);
    }

    @Override
    public void setText(CharSequence s)
    {
        TextView tv = null;

        View v = getView();
        if (v != null)
        {
            tv = (TextView) v.findViewById(android.R.id.message);
        }

        if (tv == null)
        {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }

        tv.setText(s);
    }

}
