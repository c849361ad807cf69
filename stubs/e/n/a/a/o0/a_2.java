// Stand-in for PictureSelector's IApp under its minified name: a() is getPictureSelectorEngine().
// It does not extend the real IApp, whose instance getAppContext() clashes with App's static one.
package e.n.a.a.o0;

import e.n.a.a.v0.c_2;

public interface a_2 {

    c_2 a();
}
