/*
 * Fills an SshConnectionOptions object that the script then passes to an SshConnection
 * constructor. Each setter writes the fields directly, so a later call overwrites an earlier one.
 * Forwardings are the exception: they pile up in call order. A key given either as bytes or as a
 * file ends up in the same three key fields. Known hosts can be a File or a stream, and
 * SshConnectionBslImpl.connect chooses how to load them by the stored value's type.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SshConnectionOptions.Forwarding;
import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.xbsl.api.IBslProcess;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/** SshConnectionOptions at run time: the getters give back what was set. */
public final class SshConnectionOptionsBslImpl implements ISshConnectionOptionsBslInterface<SshConnectionOptions> {

    @Override
    public SshConnectionOptions constructor() {
        return new SshConnectionOptions();
    }

    @Override
    public void setPassword(SshConnectionOptions instance, String password) {
        instance.password = password;
    }

    @Override
    public void setKey(SshConnectionOptions instance, String keyName, ByteString key, String passphrase) {
        // All three key fields are replaced together, so a null passphrase clears one set earlier.
        instance.keyName = keyName;
        instance.key = key;
        instance.passphrase = passphrase;
    }

    /** The key file's name becomes the key's name. */
    @Override
    public void setKey(SshConnectionOptions instance, Object file, String passphrase, IBslProcess process) {
        File keyFile = SshConnectionBslImpl.file(file);
        try {
            // The file is read whole when this is called, not at connect time. For example,
            // /home/u/.ssh/id_rsa gives the key name id_rsa.
            setKey(instance, keyFile.getName(), ByteString.copyFrom(Files.readAllBytes(keyFile.toPath())), passphrase);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the key file " + keyFile, e);
        }
    }

    @Override
    public void localPortForwarding(SshConnectionOptions instance, int sourcePort, String destinationHost,
            int destinationPort) {
        // Each call adds one more forwarding. Duplicates are kept, and connect sets up every one
        // of them.
        instance.forwardings.add(new Forwarding('L', sourcePort, destinationHost, destinationPort));
    }

    @Override
    public void remotePortForwarding(SshConnectionOptions instance, int sourcePort, String destinationHost,
            int destinationPort) {
        instance.forwardings.add(new Forwarding('R', sourcePort, destinationHost, destinationPort));
    }

    @Override
    public void setKnownHosts(SshConnectionOptions instance, Object file) {
        // Stored as a File, so connect later loads it by path. A String path is turned into a File
        // here.
        instance.knownHosts = SshConnectionBslImpl.file(file);
    }

    @Override
    public void setKnownHostsFromStream(SshConnectionOptions instance, Object stream) {
        // Stored as given. connect later casts it to InputStream.
        instance.knownHosts = stream;
    }

    @Override
    public Object getKeyName(SshConnectionOptions instance) {
        return instance.keyName;
    }

    @Override
    public Object getKey(SshConnectionOptions instance) {
        return instance.key;
    }

    /** The forwarding set last, or Undefined. */
    @Override
    public Object getPortForwarding(SshConnectionOptions instance) {
        // Forwardings added earlier aren't shown. For example, after remotePortForwarding(9000,
        // "localhost", 80) this gives "-R 9000:localhost:80", and it gives null, which is
        // Undefined, when none were added.
        return instance.forwardings.isEmpty() ? null : instance.forwardings.get(instance.forwardings.size() - 1).toString();
    }

    @Override
    public Object getKnownHosts(SshConnectionOptions instance, IBslProcess process) {
        // Gives back the File or stream as stored, or null when nothing was set.
        return instance.knownHosts;
    }
}
