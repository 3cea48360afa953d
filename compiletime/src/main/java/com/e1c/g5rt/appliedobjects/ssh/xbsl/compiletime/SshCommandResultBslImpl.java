/*
 * Hands the SshCommandResult record's exit code and two streams to the script unchanged. The
 * streams are the in-memory copies that SshConnectionBslImpl.execute made.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

/** SshCommandResult at run time. */
public final class SshCommandResultBslImpl implements ISshCommandResultBslInterface<SshCommandResult> {

    @Override
    public int getExitCode(SshCommandResult instance) {
        return instance.exitCode();
    }

    @Override
    public Object getOutputStream(SshCommandResult instance) {
        return instance.output();
    }

    @Override
    public Object getErrorStream(SshCommandResult instance) {
        return instance.error();
    }
}
