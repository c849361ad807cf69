// Stand-in for PictureSelector's OnResultCallbackListener under its minified name: a(List) is onResult.
package e.n.a.a.z0;

import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

public interface j_2<T> extends OnResultCallbackListener<T> {

    void a(List<T> result);

    @Override
    default void onResult(List<T> result) {
        a(result);
    }
}
