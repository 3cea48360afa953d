package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import java.io.InputStream;

/** The script's SshCommandResult value; error is null when the streams were merged. */
public record SshCommandResult(int exitCode, InputStream output, InputStream error) {
}
