// Stand-in for TakePhoto's TResult under its minified name (library not served): a() is getImage().
package m.a.a.c;

public class j_2 {

    private final TImage image;

    public j_2(TImage image) {
        this.image = image;
    }

    public TImage a() {
        return image;
    }
}
