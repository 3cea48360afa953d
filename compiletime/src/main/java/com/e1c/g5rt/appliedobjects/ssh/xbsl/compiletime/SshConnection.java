package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.jcraft.jsch.Session;

/** The script's SshConnection value: an open JSch session. */
public record SshConnection(Session session, String user, String server, int port) {

    /** The form user@server:port, which errors name the connection by. */
    @Override
    public String toString() {
        return user + "@" + server + ":" + port;
    }
}
