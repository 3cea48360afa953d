package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.e1c.g5rt.bytes.ByteString;

import java.util.ArrayList;
import java.util.List;

/** The script's SshConnectionOptions value: what a connection is opened with. */
public final class SshConnectionOptions {

    String password;
    String keyName;
    ByteString key;
    String passphrase;
    /** A File or an InputStream, or null to take any host key. */
    Object knownHosts;
    final List<Forwarding> forwardings = new ArrayList<>();

    /** A port forwarding: kind L is local, R is remote. */
    record Forwarding(char kind, int port, String host, int hostPort) {

        /** OpenSSH's form, e.g. -L 8080:db:5432. */
        @Override
        public String toString() {
            return "-" + kind + " " + port + ":" + host + ":" + hostPort;
        }
    }
}
