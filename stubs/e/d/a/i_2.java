// Stand-in for Glide's RequestManager under a minified name; hands on to the served one.
package e.d.a;

import com.bumptech.glide.RequestManager;

import java.io.File;

public class i_2 {

    private final RequestManager manager;

    public i_2(RequestManager manager) {
        this.manager = manager;
    }

    public h_2 l(File file) {
        return new h_2(manager.load(file));
    }

    public h_2 n(String url) {
        return new h_2(manager.load(url));
    }
}
