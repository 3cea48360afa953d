/*
 * Carries out the script's SFTP operations on the JSch channel held in an SftpConnection value.
 * Each operation goes through run or call, which hand the channel to a lambda and turn any
 * SftpException into an IllegalStateException that names the connection and the remote path. Local
 * files go through SshConnectionBslImpl.file, so either a File or a String path works. The
 * channel's current remote directory is state shared by every call: setCurrentDirectory changes
 * it, getCurrentDirectory reads it, and the one-argument put and the no-path getFileList depend on
 * it.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.e1c.g5rt.xbsl.api.IBslProcess;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.ChannelSftp.LsEntry;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/** SftpConnection at run time, over a JSch SFTP channel. Local files come as a File or a String path. */
public final class SftpConnectionBslImpl implements ISftpConnectionBslInterface<SftpConnection> {

    /**
     * The shape of an SFTP step that yields a value. It exists because JSch's channel methods
     * throw the checked SftpException, which the java.util.function types can't declare.
     */
    private interface SftpCall<T> {
        T run(ChannelSftp channel) throws SftpException;
    }

    /**
     * The same shape for steps with no value, so void channel calls such as cd or rm fit a lambda.
     */
    private interface SftpAction {
        void run(ChannelSftp channel) throws SftpException;
    }

    /**
     * Adapts a void action to call by returning null, so both kinds of step share one error path.
     */
    private static void run(SftpConnection instance, String path, SftpAction action) {
        call(instance, path, channel -> {
            action.run(channel);
            return null;
        });
    }

    /** Runs the call; a failure is an error that names the remote path. */
    private static <T> T call(SftpConnection instance, String path, SftpCall<T> call) {
        try {
            return call.run(instance.channel());
        } catch (SftpException e) {
            // Example: a failed rm of /tmp/a on u@h:22 gives the message "u@h:22 /tmp/a: "
            // followed by JSch's message, and the SftpException stays as the cause.
            throw new IllegalStateException(instance.connection() + " " + path + ": " + e.getMessage(), e);
        }
    }

    @Override
    public void setCurrentDirectory(SftpConnection instance, String path) {
        run(instance, path, channel -> channel.cd(path));
    }

    /** Into the current remote folder, under the file's own name. */
    @Override
    public void put(SftpConnection instance, Object file) {
        // Only the local name, without its folder, becomes the remote name: local
        // /home/x/report.txt lands as report.txt in the current remote folder.
        put(instance, file, SshConnectionBslImpl.file(file).getName());
    }

    @Override
    public void put(SftpConnection instance, Object file, String path) {
        run(instance, path, channel -> channel.put(SshConnectionBslImpl.file(file).getPath(), path));
    }

    @Override
    public void putStream(SftpConnection instance, Object file, String path) {
        // The cast runs inside the lambda, so a value that is not an InputStream throws
        // ClassCastException, which call doesn't wrap.
        run(instance, path, channel -> channel.put((InputStream) file, path));
    }

    @Override
    public void get(SftpConnection instance, String path, Object file) {
        run(instance, path, channel -> channel.get(path, SshConnectionBslImpl.file(file).getPath()));
    }

    @Override
    public void getStream(SftpConnection instance, String path, Object stream) {
        // As with putStream, a value that is not an OutputStream throws an unwrapped
        // ClassCastException.
        run(instance, path, channel -> channel.get(path, (OutputStream) stream));
    }

    @Override
    public void createDirectory(SftpConnection instance, String path) {
        run(instance, path, channel -> channel.mkdir(path));
    }

    @Override
    public void delete(SftpConnection instance, String path) {
        run(instance, path, channel -> channel.rm(path));
    }

    @Override
    public void deleteDirectory(SftpConnection instance, String path) {
        run(instance, path, channel -> channel.rmdir(path));
    }

    /** A new name in the same folder. */
    @Override
    public void rename(SftpConnection instance, String path, String newName) {
        move(instance, path, path.substring(0, path.lastIndexOf('/') + 1) + newName);
    }

    @Override
    public void move(SftpConnection instance, String oldPath, String newPath) {
        // An error names only oldPath.
        run(instance, oldPath, channel -> channel.rename(oldPath, newPath));
    }

    @Override
    public Object getFileList(SftpConnection instance) {
        // The dot is the channel's current remote folder.
        return getFileList(instance, ".");
    }

    /** The folder's items as SftpFile values, without . and .. */
    @Override
    public Object getFileList(SftpConnection instance, String path) {
        // The list that ls returns is read as LsEntry items. A failing listing is reported through
        // call with this path.
        List<LsEntry> entries = call(instance, path, channel -> channel.ls(path));
        // The exact-name filter drops only the self and parent entries, so hidden files such as
        // .profile remain. Size and the directory flag come from each entry's attributes, and
        // toList gives an unmodifiable list.
        return entries.stream()
                .filter(entry -> !entry.getFilename().equals(".") && !entry.getFilename().equals(".."))
                .map(entry -> new SftpFile(entry.getFilename(), entry.getAttrs().getSize(), entry.getAttrs().isDir()))
                .toList();
    }

    @Override
    public void close(SftpConnection instance, IBslProcess process) {
        // Only this SFTP channel is disconnected; the SSH session it was opened on stays open for
        // its other channels.
        instance.channel().disconnect();
    }

    @Override
    public String getCurrentDirectory(SftpConnection instance) {
        // pwd takes no path, so the dot serves only as the path in an error message.
        return call(instance, ".", ChannelSftp::pwd);
    }

    @Override
    public Object getSshConnection(SftpConnection instance) {
        // Gives back the same SshConnection record the channel was opened from.
        return instance.connection();
    }
}
