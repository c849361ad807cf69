// Stand-in for FlycoTabLayout's CustomTabEntity under its half-minified name (an a_2 too).
package e.i.a.a;

public interface CustomTabEntity extends a_2 {
}
