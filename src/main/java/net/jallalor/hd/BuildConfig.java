package net.jallalor.hd;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
