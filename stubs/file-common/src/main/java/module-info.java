/** Stand-in for the host's module of that name: the types the project names. */
module com.e1c.g5rt.appliedobjects.file.common {
    requires transitive com.e1c.g5rt.xbsl.mogen.rtlib;

    exports com.e1c.g5rt.appliedobjects.file.common;
}
