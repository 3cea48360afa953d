/*
 * Declares an interactive SSH console contract. Commands are either sent as-is or executed with a
 * Duration timeout, and waitForPrompt returns a boolean after waiting up to its timeout. The
 * console exposes its input, output and error streams, a settable prompt string, its owning
 * connection and the stream-merging flag.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.e1c.g5rt.xbsl.api.IBslProcess;

import org.threeten.bp.Duration;

public interface ISshConsoleBslInterface<TSshConsole> {

    void send(TSshConsole instance, String command);

    Object execute(TSshConsole instance, String command, Duration timeout, IBslProcess process);

    boolean waitForPrompt(TSshConsole instance, Duration timeout);

    void close(TSshConsole instance, IBslProcess process);

    Object getInputStream(TSshConsole instance);

    Object getOutputStream(TSshConsole instance);

    Object getErrorStream(TSshConsole instance);

    String getPromptString(TSshConsole instance);

    void setPromptString(TSshConsole instance, String promptString);

    Object getSshConnection(TSshConsole instance);

    boolean getErrorAndOutputStreamsMerged(TSshConsole instance);

}
