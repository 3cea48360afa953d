/**
 * Lists the modules these SSH meta objects need. It passes the AutoService annotations, the
 * runtime library and the SSH common module on to dependants, and exports this package and its api
 * subpackage.
 */
module com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime {
    requires transitive auto.service.annotations;
    requires com.e1c.g5rt.xbsl.utils;
    requires com.e1c.g5rt.xbsl.mogen.annotations;
    requires com.e1c.g5rt.xbsl.mogen.utils;
    requires transitive com.e1c.g5rt.xbsl.mogen.rtlib;
    requires com.e1c.g5rt.appliedobjects.file.common;
    requires com.e1c.g5rt.appliedobjects.stream.common;
    requires transitive com.e1c.g5rt.appliedobjects.ssh.common;
    requires com.jcraft.jsch;

    exports com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;
    exports com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.api;
}
