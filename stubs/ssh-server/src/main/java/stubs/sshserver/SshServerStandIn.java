/*
 * Stand-in for an SSH server, for the tests and the example only; not part of the module. Apache
 * MINA SSHD on 127.0.0.1: login by password and by authorized key, exec and shell through /bin/sh,
 * SFTP rooted in a folder, port forwarding allowed.
 */
package stubs.sshserver;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.config.keys.AuthorizedKeysAuthenticator;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellCommandFactory;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public final class SshServerStandIn {

    private SshServerStandIn() {
    }

    /**
     * Starts the server; port 0 takes a free one (getPort tells which). The shell prompts with "$ "
     * and, as on a terminal, writes its errors to its output.
     */
    public static SshServer start(int port, String user, String password, Path authorizedKeys, Path sftpFolder)
            throws IOException {
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(port);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((name, given, session) -> user.equals(name) && password.equals(given));
        AuthorizedKeysAuthenticator keys = new AuthorizedKeysAuthenticator(authorizedKeys);
        server.setPublickeyAuthenticator((name, key, session) -> user.equals(name)
                && keys.authenticate(name, key, session));
        // Both run their command line through /bin/sh -c.
        server.setCommandFactory(ProcessShellCommandFactory.INSTANCE);
        server.setShellFactory(new ProcessShellFactory("PS1='$ ' exec /bin/sh -i 2>&1", "/bin/sh"));
        server.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(sftpFolder.toAbsolutePath()));
        server.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
        server.start();
        return server;
    }

    /** Arguments: port user password sftp-folder authorized-keys-file. */
    public static void main(String[] args) throws Exception {
        SshServer server = start(Integer.parseInt(args[0]), args[1], args[2], Path.of(args[4]), Path.of(args[3]));
        System.out.println("SSH server stand-in on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }
}
