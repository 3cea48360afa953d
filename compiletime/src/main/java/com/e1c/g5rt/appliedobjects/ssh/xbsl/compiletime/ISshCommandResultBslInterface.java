package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

public interface ISshCommandResultBslInterface<TSshCommandResult> {

    int getExitCode(TSshCommandResult instance);

    Object getOutputStream(TSshCommandResult instance);

    /**
     * Undefined when the command's streams were merged.
     */
    Object getErrorStream(TSshCommandResult instance);

}
