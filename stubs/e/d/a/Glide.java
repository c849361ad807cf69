// Stand-in for Glide's Glide under its half-minified name (same members as b_2).
package e.d.a;

public class Glide extends b_2 {
}
