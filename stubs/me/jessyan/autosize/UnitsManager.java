// Stand-in for AndroidAutoSize's UnitsManager (library not served): settings are only kept.
package me.jessyan.autosize;

public class UnitsManager {
    public boolean supportSP = true, supportDP = true;

    public UnitsManager setSupportSP(boolean supportSP) {
        this.supportSP = supportSP;
        return this;
    }

    public UnitsManager setSupportDP(boolean supportDP) {
        this.supportDP = supportDP;
        return this;
    }
}
