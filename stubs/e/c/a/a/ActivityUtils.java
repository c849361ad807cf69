// Stand-in for Blankj ActivityUtils under its half-minified name (same members as a_2).
package e.c.a.a;

public class ActivityUtils extends a_2 {
}
