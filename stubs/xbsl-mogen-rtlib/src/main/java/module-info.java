/** Stand-in for the host's runtime library, holding the host's core packages too. */
module com.e1c.g5rt.xbsl.mogen.rtlib {
    requires transitive com.google.common;
    requires transitive org.threeten.bp;
    requires transitive jsr305;

    exports com.e1c.g5rt.appliedobjects.api;
    exports com.e1c.g5rt.bytes;
    exports com.e1c.g5rt.types;
    exports com.e1c.g5rt.types.base;
    exports com.e1c.g5rt.types.collections;
    exports com.e1c.g5rt.utils.common;
    exports com.e1c.g5rt.xbsl.api;
    exports com.e1c.g5rt.xbsl.mogen.rtlib;
}
