/*
 * Drives the runtime meta-objects by constructor, method and property number against an in-process
 * SSH server. The server is started once for the class, accepts password and key logins, and
 * serves files from a folder under a temporary directory. The helpers create, call, get and set
 * cast the meta-object from SshRtEnvironmentPart to the matching demux interface and pass null as
 * the final argument. The tests cover connecting and closing, options and known hosts, command
 * execution with merged or separate streams, timeouts, port forwarding, the interactive console,
 * SFTP file operations, and the errors raised for unknown member numbers. The class-level @Timeout
 * limits each test method to 60 seconds.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.appliedobjects.ssh.common.SftpConnectionType;
import com.e1c.g5rt.appliedobjects.ssh.common.SftpFileType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshCommandResultType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshConnectionOptionsType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshConnectionType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshConsoleType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshTypesProvider;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.api.SshCtEnvironmentPart;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.api.SshRtEnvironmentPart;
import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod;
import com.e1c.g5rt.xbsl.api.MetaObjectBase;
import com.e1c.g5rt.xbsl.mogen.rtlib.IMetaConstructorInvocationDemux;
import com.e1c.g5rt.xbsl.mogen.rtlib.IMetaMethodInvocationDemux;
import com.e1c.g5rt.xbsl.mogen.rtlib.IMetaPropertyInvocationDemux;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.server.SshServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.threeten.bp.Duration;

import stubs.sshserver.SshServerStandIn;

/** Run time, through SshRtEnvironmentPart by member number, against the SSH server stand-in. */
@Timeout(60)
class SshRuntimeTest {

    static final G5TypeSpec CONNECTION = SshConnectionType.INSTANCE;
    static final G5TypeSpec OPTIONS = SshConnectionOptionsType.INSTANCE;
    static final G5TypeSpec RESULT = SshCommandResultType.INSTANCE;
    static final G5TypeSpec CONSOLE = SshConsoleType.INSTANCE;
    static final G5TypeSpec SFTP = SftpConnectionType.INSTANCE;
    static final G5TypeSpec SFTP_FILE = SftpFileType.INSTANCE;
    static final String USER = "tester";
    static final String PASSWORD = "secret";
    /**
     * Wait passed to Execute and WaitForPrompt where the command is expected to finish. The 300 ms
     * waits used elsewhere are for cases meant to run out.
     */
    static final Duration WAIT = Duration.ofSeconds(10);

    @TempDir
    static Path folder;
    static Path root;
    static Path keyFile;
    static SshServer server;

    @BeforeAll
    static void startServer() throws Exception {
        // root must exist before the server is started with it. The tests later check uploaded
        // files directly under it, for example root/dir/a.txt.
        root = Files.createDirectory(folder.resolve("root"));
        // A fresh 2048-bit RSA pair is made on each run. The private half in keyFile is what
        // options method 2 loads, and the public half goes into authorized_keys with the comment
        // 'test'.
        KeyPair key = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
        keyFile = folder.resolve("id_rsa");
        key.writePrivateKey(keyFile.toString());
        key.writePublicKey(folder.resolve("authorized_keys").toString(), "test");
        // Started only after authorized_keys is written, since its path is passed in. The port
        // argument is 0, and the tests read the actual port through server.getPort().
        server = SshServerStandIn.start(0, USER, PASSWORD, folder.resolve("authorized_keys"), root);
    }

    @AfterAll
    static void stopServer() throws IOException {
        server.stop();
    }

    static MetaObjectBase rt(G5TypeSpec type) {
        return SshRtEnvironmentPart.INSTANCE.getMetaObject(type);
    }

    static Object create(G5TypeSpec type, int number, Object... params) {
        // number is the constructor's index. For example, 1 takes (server, port, user, password)
        // and 3 takes (server, port, user, options).
        return ((IMetaConstructorInvocationDemux) rt(type)).create(type, number, params, null);
    }

    static Object call(G5TypeSpec type, int number, Object thisRef, Object... params) {
        // number is the method's position in the type's method list, and thisRef is the object the
        // method runs on.
        return ((IMetaMethodInvocationDemux) rt(type)).callMethodN(number, thisRef, params, null);
    }

    static Object get(G5TypeSpec type, int number, Object thisRef) {
        // Properties are addressed by number too. set, below, goes through the same interface, and
        // only writable numbers accept a value.
        return ((IMetaPropertyInvocationDemux) rt(type)).getPropertyN(number, thisRef, null);
    }

    static void set(G5TypeSpec type, int number, Object thisRef, Object value) {
        ((IMetaPropertyInvocationDemux) rt(type)).setPropertyN(number, thisRef, value, null);
    }

    /**
     * Reads the stream to its end and decodes it as UTF-8. It therefore returns only once the
     * stream is exhausted.
     */
    static String text(Object stream) throws IOException {
        return new String(((InputStream) stream).readAllBytes(), StandardCharsets.UTF_8);
    }

    static BigDecimal port() {
        // Ports are passed to the constructors and forwarding methods as BigDecimal, the number
        // type those members take.
        return BigDecimal.valueOf(server.getPort());
    }

    static Object connect() {
        // Constructor 1: server, port, user, password.
        return create(CONNECTION, 1, "127.0.0.1", port(), USER, PASSWORD);
    }

    static Object execute(Object connection, String command, boolean merge) {
        // Connection method 0 is Execute(command, timeout, merge). WAIT is used as the timeout
        // here.
        return call(CONNECTION, 0, connection, command, WAIT, merge);
    }

    static int freePort() throws IOException {
        // Binding port 0 makes the system choose a free port. try-with-resources releases it again
        // so the forwarding can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static String knownHosts() throws Exception {
        return "[127.0.0.1]:" + server.getPort() + " "
                + PublicKeyEntry.toString(server.getKeyPairProvider().loadKeys(null).iterator().next().getPublic()) + "\n";
    }

    @Test
    void connectByPasswordAndClose() {
        Object connection = connect();
        // Properties 0 to 2 are User, Server and Port. Port reads back as the same BigDecimal that
        // was passed in.
        assertEquals(USER, get(CONNECTION, 0, connection));
        assertEquals("127.0.0.1", get(CONNECTION, 1, connection));
        assertEquals(port(), get(CONNECTION, 2, connection));
        assertEquals(USER + "@127.0.0.1:" + server.getPort(), call(CONNECTION, 4, connection));
        call(CONNECTION, 3, connection);
        // After Close (method 3), the connection rejects further commands with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> execute(connection, "true", true));

        Exception wrong = assertThrows(IllegalStateException.class,
                () -> create(CONNECTION, 1, "127.0.0.1", port(), USER, "wrong"));
        // A failed password login surfaces as IllegalStateException whose message names the
        // server.
        assertTrue(wrong.getMessage().contains("127.0.0.1"), wrong.getMessage());
        Exception noPort = assertThrows(IllegalStateException.class,
                () -> create(CONNECTION, 0, "127.0.0.1", USER, PASSWORD));
        assertTrue(noPort.getMessage().contains("127.0.0.1:22"), noPort.getMessage());
    }

    @Test
    void optionsReadBackAndConnectByKeyWithKnownHosts() throws Exception {
        // Constructor 0 gives empty options: the key name (property 0) and the known-hosts source
        // (property 3) both start out null.
        Object options = create(OPTIONS, 0);
        assertNull(get(OPTIONS, 0, options));
        assertNull(get(OPTIONS, 3, options));
        // Method 1 sets a key from a name, key bytes and a null third argument. Properties 0 and 1
        // then read back the name and the same bytes.
        call(OPTIONS, 1, options, "named", ByteString.copyFrom(new byte[] { 1, 2 }), null);
        assertEquals("named", get(OPTIONS, 0, options));
        assertArrayEquals(new byte[] { 1, 2 }, ((ByteString) get(OPTIONS, 1, options)).toByteArray());
        // Method 2 loads the key from a file path and replaces the earlier one. The name becomes
        // the file name, id_rsa, and the bytes become the file's contents.
        call(OPTIONS, 2, options, keyFile.toString(), null);
        assertEquals("id_rsa", get(OPTIONS, 0, options));
        assertArrayEquals(Files.readAllBytes(keyFile), ((ByteString) get(OPTIONS, 1, options)).toByteArray());

        Path known = Files.writeString(folder.resolve("known_hosts"), knownHosts());
        // Method 5 sets known hosts from a path. Property 3 then returns it as a File, and the key
        // login below must pass the host check against it.
        call(OPTIONS, 5, options, known.toString());
        assertEquals(known.toFile(), get(OPTIONS, 3, options));
        Object byKey = create(CONNECTION, 3, "127.0.0.1", port(), USER, options);
        assertEquals("by key\n", text(get(RESULT, 1, execute(byKey, "echo by key", true))));
        call(CONNECTION, 3, byKey);

        InputStream stream = new ByteArrayInputStream(knownHosts().getBytes(StandardCharsets.UTF_8));
        // Method 6 sets known hosts from a stream instead. Property 3 returns that very stream
        // object, and a second key login still succeeds.
        call(OPTIONS, 6, options, stream);
        assertSame(stream, get(OPTIONS, 3, options));
        call(CONNECTION, 3, create(CONNECTION, 3, "127.0.0.1", port(), USER, options));

        Object other = create(OPTIONS, 0);
        // A separate options object logs in by password (method 0). Its known-hosts line pairs the
        // server's host entry with a freshly made ECDSA key, so the real server key does not
        // match.
        call(OPTIONS, 0, other, PASSWORD);
        KeyPair foreign = KeyPair.genKeyPair(new JSch(), KeyPair.ECDSA, 256);
        ByteArrayOutputStream foreignKey = new ByteArrayOutputStream();
        foreign.writePublicKey(foreignKey, "");
        String mismatch = knownHosts().split(" ")[0] + " " + foreignKey.toString(StandardCharsets.UTF_8);
        call(OPTIONS, 6, other, new ByteArrayInputStream(mismatch.getBytes(StandardCharsets.UTF_8)));
        Exception refused = assertThrows(IllegalStateException.class,
                () -> create(CONNECTION, 3, "127.0.0.1", port(), USER, other));
        // The refusal surfaces as IllegalStateException whose message mentions HostKey.
        assertTrue(refused.getMessage().contains("HostKey"), refused.getMessage());
    }

    @Test
    void executeMergedOrApartAndTimeout() throws IOException {
        Object connection = connect();
        // With merge false, the exit code 3 is property 0, standard output is property 1 and
        // standard error is property 2.
        Object apart = execute(connection, "echo out; echo err >&2; exit 3", false);
        assertEquals(BigDecimal.valueOf(3), get(RESULT, 0, apart));
        assertEquals("out\n", text(get(RESULT, 1, apart)));
        assertEquals("err\n", text(get(RESULT, 2, apart)));

        Object merged = execute(connection, "echo out; echo err >&2", true);
        assertEquals(BigDecimal.ZERO, get(RESULT, 0, merged));
        // With merge true, both lines arrive on property 1 in no fixed order, so they are sorted
        // before comparing. Property 2 is then null.
        assertEquals(List.of("err", "out"), text(get(RESULT, 1, merged)).lines().sorted().toList());
        assertNull(get(RESULT, 2, merged));

        Exception timeout = assertThrows(IllegalStateException.class,
                () -> call(CONNECTION, 0, connection, "sleep 5", Duration.ofMillis(300), true));
        assertTrue(timeout.getMessage().contains("sleep 5"), timeout.getMessage());
        call(CONNECTION, 3, connection);
    }

    @Test
    void portForwardingCarriesTrafficWhileOpen() throws Exception {
        // An echo server on a free port answers each connection with the first line it receives.
        // When the try closes the ServerSocket, accept throws IOException and the thread's loop
        // ends.
        try (ServerSocket echo = new ServerSocket(0)) {
            Thread echoing = new Thread(() -> {
                try {
                    while (true) {
                        try (Socket socket = echo.accept()) {
                            new PrintWriter(socket.getOutputStream(), true).println(
                                    new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
                        }
                    }
                } catch (IOException closed) {
                    // the test is over
                }
            });
            // A daemon thread, so a thread still blocked in accept cannot keep the JVM running.
            echoing.setDaemon(true);
            echoing.start();
            int local = freePort();
            int remote = freePort();
            Object options = create(OPTIONS, 0);
            call(OPTIONS, 0, options, PASSWORD);
            // Method 3 adds local forwarding and method 4 adds remote forwarding. Each takes
            // (listening port, host, port) numbers, and both point at the echo server.
            call(OPTIONS, 3, options, BigDecimal.valueOf(local), "127.0.0.1", BigDecimal.valueOf(echo.getLocalPort()));
            call(OPTIONS, 4, options, BigDecimal.valueOf(remote), "127.0.0.1", BigDecimal.valueOf(echo.getLocalPort()));
            assertEquals("-R " + remote + ":127.0.0.1:" + echo.getLocalPort(), get(OPTIONS, 2, options));
            Object connection = create(CONNECTION, 3, "127.0.0.1", port(), USER, options);
            // Both the local and the remote port must carry a line to the echo server and back.
            // For example, 'ping 40001' returns unchanged.
            for (int port : new int[] { local, remote }) {
                try (Socket socket = new Socket("127.0.0.1", port)) {
                    new PrintWriter(socket.getOutputStream(), true).println("ping " + port);
                    assertEquals("ping " + port,
                            new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
                }
            }
            // Closing the connection must also stop the local forward from accepting connections.
            call(CONNECTION, 3, connection);
            // The JDK closes a listening socket once its blocked accept has woken, so allow a moment.
            boolean refused = false;
            // Up to 100 attempts. Each successful connect is followed by a 20 ms sleep, about two
            // seconds in all, until a connect to the local port is refused.
            for (int i = 0; i < 100 && !refused; i++) {
                try (Socket socket = new Socket("127.0.0.1", local)) {
                    Thread.sleep(20);
                } catch (IOException e) {
                    refused = true;
                }
            }
            assertTrue(refused);
        }
    }

    @Test
    void consoleSendsExecutesAndWaitsForPrompt() throws IOException {
        Object connection = connect();
        // Method 1 (OpenConsole) with merge false. The console's property 4 returns the owning
        // connection and property 5 the merge flag.
        Object console = call(CONNECTION, 1, connection, false);
        assertSame(connection, get(CONSOLE, 4, console));
        assertEquals(false, get(CONSOLE, 5, console));
        // The prompt string (property 3) defaults to '$ '. WaitForPrompt (method 2) returns true
        // once the prompt is seen within the wait.
        assertEquals("$ ", get(CONSOLE, 3, console));
        assertTrue((Boolean) call(CONSOLE, 2, console, WAIT));
        // Console Execute (method 1) returns a stream holding only the command's output, 'hi\n',
        // without the following prompt.
        assertEquals("hi\n", text(call(CONSOLE, 1, console, "echo hi", WAIT)));
        call(CONSOLE, 0, console, "echo sent");
        // Send (method 0) does not consume output. The raw output stream (property 1) shows the
        // output followed by the next prompt, exactly the seven bytes 'sent\n$ '.
        assertEquals("sent\n$ ", new String(((InputStream) get(CONSOLE, 1, console)).readNBytes(7), StandardCharsets.UTF_8));
        ((OutputStream) get(CONSOLE, 0, console)).write("echo written\n".getBytes(StandardCharsets.UTF_8));
        ((OutputStream) get(CONSOLE, 0, console)).flush();
        // Bytes written straight to the input stream (property 0) run as a command. Execute with
        // an empty string then collects that output, and any '$ ' prompts are removed before
        // comparing.
        assertEquals("written\n", text(call(CONSOLE, 1, console, "", WAIT)).replace("$ ", ""));
        assertInstanceOf(InputStream.class, get(CONSOLE, 2, console));

        set(CONSOLE, 3, console, "never> ");
        assertEquals("never> ", get(CONSOLE, 3, console));
        // After the prompt is set to one that never appears, Execute returns null and
        // WaitForPrompt returns false once their 300 ms run out.
        assertNull(call(CONSOLE, 1, console, "echo again", Duration.ofMillis(300)));
        assertFalse((Boolean) call(CONSOLE, 2, console, Duration.ofMillis(300)));
        call(CONSOLE, 3, console);

        // A console opened with merge true sends standard error into the output that Execute
        // returns, so 'echo oops >&2' yields 'oops\n'.
        Object merged = call(CONNECTION, 1, connection, true);
        assertEquals(true, get(CONSOLE, 5, merged));
        assertTrue((Boolean) call(CONSOLE, 2, merged, WAIT));
        assertEquals("oops\n", text(call(CONSOLE, 1, merged, "echo oops >&2", WAIT)));
        call(CONSOLE, 3, merged);
        call(CONNECTION, 3, connection);
    }

    static String files(Object list) {
        // Formats each SftpFile as name:size:isDirectory from properties 0 to 2, then sorts the
        // entries so the listing order does not matter.
        return ((List<?>) list).stream()
                .map(file -> get(SFTP_FILE, 0, file) + ":" + get(SFTP_FILE, 1, file) + ":" + get(SFTP_FILE, 2, file))
                .sorted().toList().toString();
    }

    @Test
    void sftpPutsGetsListsAndChangesFiles() throws IOException {
        Object connection = connect();
        // Connection method 2 opens SFTP, and SFTP property 1 returns the owning connection.
        Object sftp = call(CONNECTION, 2, connection);
        assertSame(connection, get(SFTP, 1, sftp));
        // Method 6 makes dir, method 0 changes into it, and property 0 then reads the current
        // directory as /dir.
        call(SFTP, 6, sftp, "dir");
        call(SFTP, 0, sftp, "dir");
        assertEquals("/dir", get(SFTP, 0, sftp));
        File local = Files.writeString(folder.resolve("a.txt"), "alpha").toFile();
        // Three upload forms: method 1 takes a File and keeps its name, method 2 takes a local
        // path and a remote name, and method 3 takes a stream and a remote name.
        call(SFTP, 1, sftp, local);
        call(SFTP, 2, sftp, local.getPath(), "b.txt");
        call(SFTP, 3, sftp, new ByteArrayInputStream("gamma!".getBytes(StandardCharsets.UTF_8)), "c.txt");
        assertEquals("alpha", Files.readString(root.resolve("dir/a.txt")));

        // Method 4 downloads to a local path and method 5 writes into an output stream. Relative
        // remote paths resolve against /dir, and absolute paths work as well.
        call(SFTP, 4, sftp, "b.txt", folder.resolve("b.txt").toString());
        assertEquals("alpha", Files.readString(folder.resolve("b.txt")));
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        call(SFTP, 5, sftp, "/dir/c.txt", got);
        assertEquals("gamma!", got.toString(StandardCharsets.UTF_8));

        // Methods 9 and 10 both move files. /dir/b.txt is renamed within dir, and c.txt moves up
        // to /moved.txt.
        call(SFTP, 9, sftp, "/dir/b.txt", "renamed.txt");
        call(SFTP, 10, sftp, "c.txt", "/moved.txt");
        // Method 11 lists the current directory and method 12 lists a given path. A directory's
        // reported size depends on the file system, so any directory size is rewritten to 4096
        // before comparing, for example dir:64:true becomes dir:4096:true.
        assertEquals("[a.txt:5:false, renamed.txt:5:false]", files(call(SFTP, 11, sftp)));
        assertEquals("[dir:4096:true, moved.txt:6:false]", files(call(SFTP, 12, sftp, "/")).replaceAll(":\\d+:true", ":4096:true"));

        // Method 7 deletes both files, and method 8 then removes the now-empty /dir.
        call(SFTP, 7, sftp, "a.txt");
        call(SFTP, 7, sftp, "renamed.txt");
        call(SFTP, 8, sftp, "/dir");
        assertFalse(Files.exists(root.resolve("dir")));

        Exception missing = assertThrows(IllegalStateException.class,
                () -> call(SFTP, 5, sftp, "missing.txt", new ByteArrayOutputStream()));
        assertTrue(missing.getMessage().contains("missing.txt"), missing.getMessage());
        // Method 13 closes SFTP before the connection itself is closed.
        call(SFTP, 13, sftp);
        call(CONNECTION, 3, connection);
    }

    @Test
    void unknownNumbersAndReadOnlyPropertiesThrow() {
        // For each of the six types, the runtime method numbers must equal their list positions.
        // The runtime names must match the compile-time descriptions at the same positions.
        for (G5TypeSpec type : SshTypesProvider.INSTANCE.getTypes()) {
            MetaObjectBase meta = rt(type);
            List<? extends ICompileTimeMetaMethod> described =
                    SshCtEnvironmentPart.INSTANCE.getMetaObject(type).getPermanentMetaMethods();
            for (int number = 0; number < described.size(); number++) {
                assertEquals(number, meta.getPermanentMetaMethods().get(number).getNumber());
                assertEquals(described.get(number).getName(), meta.getPermanentMetaMethods().get(number).getName());
            }
            // Numbers out of range throw IllegalStateException whose message is just the number,
            // here '99'.
            assertEquals("99", assertThrows(IllegalStateException.class, () -> call(type, 99, null)).getMessage());
            assertEquals("99", assertThrows(IllegalStateException.class, () -> get(type, 99, null)).getMessage());
            // No type has a writable property 0, so setting it throws with the message '0'.
            assertEquals("0", assertThrows(IllegalStateException.class, () -> set(type, 0, null, "x")).getMessage());
            // No type has a constructor 9. create also runs without parameters here.
            assertEquals("9", assertThrows(IllegalStateException.class, () -> create(type, 9)).getMessage());
        }
    }
}
