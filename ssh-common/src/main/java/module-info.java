/** The SSH types that scripts see, shared by the compile-time and runtime sides. */
module com.e1c.g5rt.appliedobjects.ssh.common {
    requires transitive com.e1c.g5rt.xbsl.mogen.rtlib;

    exports com.e1c.g5rt.appliedobjects.ssh.common;
}
