/*
 * Declares the runtime contract for an SSH connection. It is generic over the classes for the
 * connection, a command result, a console and an SFTP session. Four constructor overloads build a
 * connection from host and login, plus either a password or an options object, with or without an
 * explicit port. The connection then runs single commands with a Duration timeout, opens a console
 * or SFTP session typed by its own parameters, and is closed with the calling process.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.e1c.g5rt.xbsl.api.IBslProcess;

import org.threeten.bp.Duration;

public interface ISshConnectionBslInterface<TSshConnection, TSshCommandResult, TSshConsole, TSftpConnection> {

    TSshConnection constructor(String hostName, String login, String password, IBslProcess process);

    TSshConnection constructor(String hostName, int port, String login, String password, IBslProcess process);

    TSshConnection constructorWithOptions(String hostName, String login, Object sshOptions, IBslProcess process);

    TSshConnection constructorWithOptions(String hostName, int port, String login, Object sshOptions, IBslProcess process);

    TSshCommandResult execute(TSshConnection instance, String command, Duration timeout, boolean mergeErrorAndOutputStreams);

    TSshConsole openConsole(TSshConnection instance, boolean mergeErrorAndOutputStreams, IBslProcess process);

    TSftpConnection openSftpConnection(TSshConnection instance, IBslProcess process);

    void close(TSshConnection instance, IBslProcess process);

    String getUser(TSshConnection instance);

    String getServer(TSshConnection instance);

    int getPort(TSshConnection instance);

    String toString(TSshConnection instance);

}
