package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.jcraft.jsch.ChannelShell;

import java.io.InputStream;
import java.io.OutputStream;

/** The script's SshConsole value: a shell channel and its streams. */
public final class SshConsole {

    final SshConnection connection;
    final ChannelShell channel;
    final OutputStream input;
    final InputStream output;
    /** Empty when the error output is merged into output. */
    final InputStream error;
    final boolean merged;
    /** The prompt of an ordinary /bin/sh. */
    String promptString = "$ ";

    SshConsole(SshConnection connection, ChannelShell channel, OutputStream input, InputStream output,
            InputStream error, boolean merged) {
        this.connection = connection;
        this.channel = channel;
        this.input = input;
        this.output = output;
        this.error = error;
        this.merged = merged;
    }
}
