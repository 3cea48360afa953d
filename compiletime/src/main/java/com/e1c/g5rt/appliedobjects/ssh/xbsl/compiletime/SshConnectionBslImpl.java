/*
 * Opens JSch SSH sessions for the script and runs work on them: one-shot commands over exec
 * channels, interactive shells over shell channels, and SFTP over SFTP channels. connect builds
 * the session from SshConnectionOptions (key, known hosts, password and forwardings) and wraps it
 * in an SshConnection record. Every later call opens a new channel on that record's session, so
 * close ends the session that all the channels were opened on. Failures become an
 * IllegalStateException whose message starts with the connection's user@server:port form. The
 * static helpers file, error and sleep are shared with the SFTP, options and console classes in
 * this package.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SshConnectionOptions.Forwarding;
import com.e1c.g5rt.xbsl.api.IBslProcess;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;

import org.threeten.bp.Duration;

/** SshConnection at run time, over JSch. */
public final class SshConnectionBslImpl
        implements ISshConnectionBslInterface<SshConnection, SshCommandResult, SshConsole, SftpConnection> {

    /**
     * The standard SSH port, used by the constructors that take no port.
     */
    private static final int DEFAULT_PORT = 22;
    /**
     * Each pipe holds 65536 bytes of shell output. When it is full, the writer waits until the
     * script reads.
     */
    private static final int PIPE_SIZE = 1 << 16;

    /** A local file given as a File or as a String path. */
    static File file(Object file) {
        // Any type other than File or String fails the cast with ClassCastException. A relative
        // String path resolves against the process working directory.
        return file instanceof File ? (File) file : new File((String) file);
    }

    static IllegalStateException error(SshConnection connection, Exception e) {
        // Example: an IOException "Pipe closed" on u@h:22 becomes "u@h:22: Pipe closed", with the
        // original exception as the cause.
        return new IllegalStateException(connection + ": " + e.getMessage(), e);
    }

    static void sleep() {
        try {
            // A 10 ms pause between polls, used by execute and by the console's prompt loop.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Catching the exception cleared the interrupt flag, so it is set again, and the throw
            // stops the polling loop.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    @Override
    public SshConnection constructor(String hostName, String login, String password, IBslProcess process) {
        return constructor(hostName, DEFAULT_PORT, login, password, process);
    }

    @Override
    public SshConnection constructor(String hostName, int port, String login, String password, IBslProcess process) {
        // New options carry only the password: no key, no known hosts (so any host key is taken)
        // and no forwardings.
        SshConnectionOptions options = new SshConnectionOptions();
        options.password = password;
        return connect(hostName, port, login, options);
    }

    @Override
    public SshConnection constructorWithOptions(String hostName, String login, Object sshOptions, IBslProcess process) {
        return constructorWithOptions(hostName, DEFAULT_PORT, login, sshOptions, process);
    }

    @Override
    public SshConnection constructorWithOptions(String hostName, int port, String login, Object sshOptions,
            IBslProcess process) {
        // The script's options object is used directly, so its settings as they stand now apply. A
        // value of any other type fails the cast.
        return connect(hostName, port, login, (SshConnectionOptions) sshOptions);
    }

    /** With no known hosts any host key is taken; with them, the server's key must match. */
    private static SshConnection connect(String server, int port, String user, SshConnectionOptions options) {
        try {
            JSch jsch = new JSch();
            // The key bytes go to JSch with a null public key. The passphrase goes as UTF-8 bytes,
            // or as null when none was set.
            if (options.key != null) {
                jsch.addIdentity(options.keyName, options.key.toByteArray(), null,
                        options.passphrase == null ? null : options.passphrase.getBytes(StandardCharsets.UTF_8));
            }
            // A File is read by its path. Any other non-null value is cast to InputStream, so a
            // value of another type throws ClassCastException, which the JSchException catch
            // doesn't wrap.
            if (options.knownHosts instanceof File) {
                jsch.setKnownHosts(((File) options.knownHosts).getPath());
            } else if (options.knownHosts != null) {
                jsch.setKnownHosts((InputStream) options.knownHosts);
            }
            Session session = jsch.getSession(user, server, port);
            session.setPassword(options.password);
            session.setConfig("StrictHostKeyChecking", options.knownHosts == null ? "no" : "yes");
            session.connect();
            // Forwardings are set up after connect, in the order they were added to the options.
            for (Forwarding forwarding : options.forwardings) {
                // Any kind other than 'L' is treated as remote. The options class only ever adds
                // 'L' or 'R'.
                if (forwarding.kind() == 'L') {
                    session.setPortForwardingL(forwarding.port(), forwarding.host(), forwarding.hostPort());
                } else {
                    session.setPortForwardingR(forwarding.port(), forwarding.host(), forwarding.hostPort());
                }
            }
            return new SshConnection(session, user, server, port);
        } catch (JSchException e) {
            // Example: a failure on h port 22 gives "Cannot connect to h:22: " followed by JSch's
            // message. No user appears in it, because no SshConnection exists yet.
            throw new IllegalStateException("Cannot connect to " + server + ":" + port + ": " + e.getMessage(), e);
        }
    }

    /** A command still running at its timeout is stopped and ends in an error. */
    @Override
    public SshCommandResult execute(SshConnection instance, String command, Duration timeout,
            boolean mergeErrorAndOutputStreams) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // When merged, both streams get the same buffer, so stdout and stderr bytes interleave in
        // one array.
        ByteArrayOutputStream error = mergeErrorAndOutputStreams ? output : new ByteArrayOutputStream();
        ChannelExec channel;
        try {
            // A failure while opening or starting the channel is reported with the connection
            // prefix.
            channel = (ChannelExec) instance.session().openChannel("exec");
            channel.setCommand(command);
            channel.setOutputStream(output);
            channel.setErrStream(error);
            channel.connect();
        } catch (JSchException e) {
            throw error(instance, e);
        }
        // The loop polls every 10 ms to see whether the channel has closed. With a 5 s timeout it
        // gives up a little over 5000 ms after the channel started.
        long deadline = System.currentTimeMillis() + timeout.toMillis();
        while (!channel.isClosed()) {
            if (System.currentTimeMillis() > deadline) {
                // The bytes gathered so far aren't returned; the exception message carries the
                // timeout and the command.
                channel.disconnect();
                throw new IllegalStateException(instance + ": the command outlived its timeout " + timeout + ": " + command);
            }
            sleep();
        }
        // The exit status is read after the channel has closed. The whole output was held in
        // memory and is handed out as new byte streams.
        channel.disconnect();
        return new SshCommandResult(channel.getExitStatus(), new ByteArrayInputStream(output.toByteArray()),
                mergeErrorAndOutputStreams ? null : new ByteArrayInputStream(error.toByteArray()));
    }

    @Override
    public SshConsole openConsole(SshConnection instance, boolean mergeErrorAndOutputStreams, IBslProcess process) {
        try {
            ChannelShell channel = (ChannelShell) instance.session().openChannel("shell");
            // Standard output, and error output too when merged, write into this one pipe, and the
            // script reads the other end.
            PipedInputStream output = new PipedInputStream(PIPE_SIZE);
            PipedOutputStream toOutput = new PipedOutputStream(output);
            channel.setOutputStream(toOutput);
            InputStream error = InputStream.nullInputStream();
            if (mergeErrorAndOutputStreams) {
                channel.setExtOutputStream(toOutput);
            } else {
                // When not merged, error output gets its own pipe of the same size.
                error = new PipedInputStream(PIPE_SIZE);
                channel.setExtOutputStream(new PipedOutputStream((PipedInputStream) error));
            }
            // Bytes the script writes to this stream go to the remote shell's input.
            OutputStream input = channel.getOutputStream();
            channel.connect();
            return new SshConsole(instance, channel, input, output, error, mergeErrorAndOutputStreams);
        } catch (JSchException | IOException e) {
            throw error(instance, e);
        }
    }

    @Override
    public SftpConnection openSftpConnection(SshConnection instance, IBslProcess process) {
        try {
            // Each call opens a new SFTP channel on the shared session, so several can be open at
            // once.
            ChannelSftp channel = (ChannelSftp) instance.session().openChannel("sftp");
            channel.connect();
            return new SftpConnection(channel, instance);
        } catch (JSchException e) {
            throw error(instance, e);
        }
    }

    @Override
    public void close(SshConnection instance, IBslProcess process) {
        // Ends the session, and with it any exec, shell or SFTP channel still open on it.
        instance.session().disconnect();
    }

    @Override
    public String getUser(SshConnection instance) {
        return instance.user();
    }

    @Override
    public String getServer(SshConnection instance) {
        return instance.server();
    }

    @Override
    public int getPort(SshConnection instance) {
        return instance.port();
    }

    @Override
    public String toString(SshConnection instance) {
        return instance.toString();
    }
}
