package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.e1c.g5rt.xbsl.api.IBslProcess;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.threeten.bp.Duration;

/** SshConsole at run time: commands go to the shell's input, the prompt is looked for in its output. */
public final class SshConsoleBslImpl implements ISshConsoleBslInterface<SshConsole> {

    @Override
    public void send(SshConsole instance, String command) {
        try {
            instance.input.write((command + "\n").getBytes(StandardCharsets.UTF_8));
            instance.input.flush();
        } catch (IOException e) {
            throw SshConnectionBslImpl.error(instance.connection, e);
        }
    }

    /** What came before the prompt, or Undefined when the prompt doesn't come in time. */
    @Override
    public Object execute(SshConsole instance, String command, Duration timeout, IBslProcess process) {
        send(instance, command);
        byte[] output = readUntilPrompt(instance, timeout);
        return output == null ? null : new ByteArrayInputStream(output);
    }

    @Override
    public boolean waitForPrompt(SshConsole instance, Duration timeout) {
        return readUntilPrompt(instance, timeout) != null;
    }

    /** Reads the output up to and with the prompt; gives what came before it, or null at the timeout. */
    private static byte[] readUntilPrompt(SshConsole instance, Duration timeout) {
        // ISO-8859-1 keeps one char a byte, so the prompt's bytes are found whatever their encoding.
        String prompt = new String(instance.promptString.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
        StringBuilder read = new StringBuilder();
        long deadline = System.currentTimeMillis() + timeout.toMillis();
        try {
            while (read.length() < prompt.length() || read.indexOf(prompt, read.length() - prompt.length()) < 0) {
                if (instance.output.available() > 0) {
                    read.append((char) instance.output.read());
                } else if (System.currentTimeMillis() > deadline) {
                    return null;
                } else {
                    SshConnectionBslImpl.sleep();
                }
            }
        } catch (IOException e) {
            throw SshConnectionBslImpl.error(instance.connection, e);
        }
        return read.substring(0, read.length() - prompt.length()).getBytes(StandardCharsets.ISO_8859_1);
    }

    @Override
    public void close(SshConsole instance, IBslProcess process) {
        instance.channel.disconnect();
    }

    @Override
    public Object getInputStream(SshConsole instance) {
        return instance.input;
    }

    @Override
    public Object getOutputStream(SshConsole instance) {
        return instance.output;
    }

    @Override
    public Object getErrorStream(SshConsole instance) {
        return instance.error;
    }

    @Override
    public String getPromptString(SshConsole instance) {
        return instance.promptString;
    }

    @Override
    public void setPromptString(SshConsole instance, String promptString) {
        instance.promptString = promptString;
    }

    @Override
    public Object getSshConnection(SshConsole instance) {
        return instance.connection;
    }

    @Override
    public boolean getErrorAndOutputStreamsMerged(SshConsole instance) {
        return instance.merged;
    }
}
