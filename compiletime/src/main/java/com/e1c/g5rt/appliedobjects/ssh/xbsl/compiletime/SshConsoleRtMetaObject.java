/*
 * Forwards script calls on SSH consoles to an ISshConsoleBslInterface implementation. Its method
 * and property lists are built from SshConsoleCtMetaObject.INSTANCE, and the switch indices follow
 * that object's declaration order. No constructor list is built here. Only the prompt string can
 * be written.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.xbsl.api.IBslProcess;
import com.e1c.g5rt.xbsl.api.IMetaMethod;
import com.e1c.g5rt.xbsl.api.IMetaProperty;
import com.e1c.g5rt.xbsl.api.MetaObjectBase;
import com.e1c.g5rt.xbsl.mogen.rtlib.IMetaConstructorInvocationDemux;
import com.e1c.g5rt.xbsl.mogen.rtlib.IMetaMethodInvocationDemux;
import com.e1c.g5rt.xbsl.mogen.rtlib.IMetaPropertyInvocationDemux;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.threeten.bp.Duration;

/** Object for runtime module. */
public final class SshConsoleRtMetaObject extends MetaObjectBase implements IMetaMethodInvocationDemux,
    IMetaPropertyInvocationDemux, IMetaConstructorInvocationDemux {

  private final @Nonnull ISshConsoleBslInterface impl;

  public SshConsoleRtMetaObject(@Nonnull ISshConsoleBslInterface impl) {
    this.impl = impl;
    // Index 0 here is Send, matching the first entry in the compile-time method list.
    methods = createMethodsList(0, SshConsoleCtMetaObject.INSTANCE.getPermanentMetaMethods());
    properties = createPropertiesList(SshConsoleCtMetaObject.INSTANCE);
  }

  @Override
  public @Nonnull G5TypeSpec owner() {
    return SshConsoleCtMetaObject.OWNER;
  }

  private final @Nonnull List<IMetaMethod> methods;

  @Override
  public @Nonnull List<? extends IMetaMethod> getPermanentMetaMethods() {
    return methods;
  }

  @Override
  public @Nullable Object callMethodN(int number, @Nullable Object thisRef, @Nullable Object[] params,
      @Nullable IBslProcess bslProcess) {
    switch(number) {
    // Send returns nothing to the script and gets no bslProcess.
    case 0: impl.send(thisRef, (String)params[0]); return null;
    // Execute takes the timeout as params[1] with a plain cast; unlike send, this call also
    // receives bslProcess.
    case 1: return (impl.execute(thisRef, (String)params[0], (Duration)params[1], bslProcess));
    case 2: return (impl.waitForPrompt(thisRef, (Duration)params[0]));
    case 3: impl.close(thisRef, bslProcess); return null;
    // Any index outside 0 to 3 throws, with the index as the message.
    default: throw new IllegalStateException(Integer.toString(number));
    }
  }

  private final @Nonnull List<IMetaProperty> properties;

  @Override
  public @Nonnull List<? extends IMetaProperty> getPermanentMetaProperties() {
    return properties;
  }

  @Override
  public @Nonnull Object getPropertyN(int number, @Nullable Object thisRef, @Nullable IBslProcess bslProcess) {
    switch(number) {
    // Indices 0 to 5 follow the compile-time property order, from InputStream to
    // ErrorAndOutputStreamsMerged.
    case 0: return (impl.getInputStream(thisRef));
    case 1: return (impl.getOutputStream(thisRef));
    case 2: return (impl.getErrorStream(thisRef));
    case 3: return (impl.getPromptString(thisRef));
    case 4: return (impl.getSshConnection(thisRef));
    case 5: return (impl.getErrorAndOutputStreamsMerged(thisRef));
    default: throw new IllegalStateException(Integer.toString(number));
    }
  }

  @Override
  public void setPropertyN(int number, @Nullable Object thisRef, @Nullable Object value,
      @Nullable IBslProcess bslProcess) {
    switch(number) {
    // Only index 3, PromptString, is writable, matching the true flag on that property in
    // SshConsoleCtMetaObject. The value is cast to String.
    case 3: impl.setPromptString(thisRef, (String)value); return;
    // Writes to any other index, including the read-only streams, throw.
    default: throw new IllegalStateException(Integer.toString(number));
    }
  }
}
