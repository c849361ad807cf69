// Stand-in for Blankj StringUtils under its half-minified name (same members as u).
package e.c.a.a;

public class StringUtils extends u {
}
