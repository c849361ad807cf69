// Stand-in for Glide's Glide under its minified name; with(...) hands on to the served class.
package e.d.a;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public class b_2 {

    public static i_2 t(Activity activity) {
        return new i_2(Glide.with(activity));
    }

    public static i_2 u(Context context) {
        return new i_2(Glide.with(context));
    }

    public static i_2 v(Fragment fragment) {
        return new i_2(Glide.with(fragment));
    }

    public static i_2 w(FragmentActivity activity) {
        return new i_2(Glide.with(activity));
    }
}
