// Stand-in for SmartRefreshLayout's RefreshFooter under its minified name (library not served);
// the ClassicsFooter stand-in implements it.
package e.s.a.b.a;

public interface f_2 {
}
