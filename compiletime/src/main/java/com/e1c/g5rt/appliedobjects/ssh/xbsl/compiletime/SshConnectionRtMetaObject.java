/*
 * Forwards script calls on SSH connections to an ISshConnectionBslInterface implementation.
 * Method, property and constructor lists are built once in the constructor from
 * SshConnectionCtMetaObject.INSTANCE. callMethodN, getPropertyN and create each choose a call by
 * its index, cast the untyped arguments and hand thisRef or bslProcess to the implementation. No
 * property accepts a write.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.xbsl.api.IBslProcess;
import com.e1c.g5rt.xbsl.api.IMetaConstructor;
import com.e1c.g5rt.xbsl.api.IMetaMethod;
import com.e1c.g5rt.xbsl.api.IMetaProperty;
import com.e1c.g5rt.xbsl.api.MetaObjectBase;
import com.e1c.g5rt.xbsl.mogen.rtlib.IMetaConstructorInvocationDemux;
import com.e1c.g5rt.xbsl.mogen.rtlib.IMetaMethodInvocationDemux;
import com.e1c.g5rt.xbsl.mogen.rtlib.IMetaPropertyInvocationDemux;
import com.e1c.g5rt.xbsl.mogen.rtlib.MetaUtils;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.threeten.bp.Duration;

/** Object for runtime module. */
public final class SshConnectionRtMetaObject extends MetaObjectBase
        implements IMetaMethodInvocationDemux, IMetaPropertyInvocationDemux, IMetaConstructorInvocationDemux {

  /**
   * Holds the implementation that receives every call; this object keeps no connection state of
   * its own.
   */
  private final @Nonnull ISshConnectionBslInterface impl;

  public SshConnectionRtMetaObject(@Nonnull ISshConnectionBslInterface impl) {
    this.impl = impl;
    methods = createMethodsList(0, SshConnectionCtMetaObject.INSTANCE.getPermanentMetaMethods());
    properties = createPropertiesList(SshConnectionCtMetaObject.INSTANCE);
    ctors = createConstructorList(SshConnectionCtMetaObject.INSTANCE);
  }

  @Override
  public @Nonnull G5TypeSpec owner() {
    return SshConnectionCtMetaObject.OWNER;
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
    // The command, Duration and Boolean are cast directly, with no conversion; this method, unlike
    // the other methods, does not receive bslProcess.
    case 0: return (impl.execute(thisRef, (String)params[0], (Duration)params[1], (Boolean)params[2]));
    // The console, SFTP and close calls get bslProcess; close returns null to the caller.
    case 1: return (impl.openConsole(thisRef, (Boolean)params[0], bslProcess));
    case 2: return (impl.openSftpConnection(thisRef, bslProcess));
    case 3: impl.close(thisRef, bslProcess); return null;
    // toString is dispatched as a script method, with the target object passed explicitly.
    case 4: return (impl.toString(thisRef));
    // Any index outside 0 to 4 throws, with the index as the message.
    default: throw new IllegalStateException(Integer.toString(number));
    }
  }

  private final @Nonnull List<IMetaProperty> properties;

  @Override
  public @Nonnull List<? extends IMetaProperty> getPermanentMetaProperties() {
    return properties;
  }

  /**
   * The port is the only property passed through MetaUtils.asNum before return; user and server
   * are returned as the interface gives them.
   */
  @SuppressWarnings("boxing")
  @Override
  public @Nonnull Object getPropertyN(int number, @Nullable Object thisRef, @Nullable IBslProcess bslProcess) {
    switch(number) {
    case 0: return (impl.getUser(thisRef));
    case 1: return (impl.getServer(thisRef));
    case 2: return (MetaUtils.asNum(impl.getPort(thisRef)));
    default: throw new IllegalStateException(Integer.toString(number));
    }
  }

  @Override
  public void setPropertyN(int number, @Nullable Object thisRef, @Nullable Object value,
      @Nullable IBslProcess bslProcess) {
    // No case exists, so every write throws.
    switch(number) {
    default: throw new IllegalStateException(Integer.toString(number));
    }
  }

  @Override
  public @Nonnull Object create(@Nonnull IG5Type meta, int number, @Nullable Object[] params,
      @Nullable IBslProcess bslProcess) {
    switch(number) {
    // Four constructors are offered. Cases 0 and 2 omit the port, while cases 1 and 3 read it from
    // params[1] through asInt, whose second argument is that position. Cases 2 and 3 pass their
    // last argument, the options object, uncast.
    case 0: return (impl.constructor((String)params[0], (String)params[1], (String)params[2], bslProcess));
    case 1: return (impl.constructor((String)params[0], MetaUtils.asInt(params[1], 1), (String)params[2], (String)params[3], bslProcess));
    case 2: return (impl.constructorWithOptions((String)params[0], (String)params[1], params[2], bslProcess));
    case 3: return (impl.constructorWithOptions((String)params[0], MetaUtils.asInt(params[1], 1), (String)params[2], params[3], bslProcess));
    default: throw new IllegalStateException(Integer.toString(number));
    }
  }

  private final @Nonnull List<IMetaConstructor> ctors;

  @Override
  public @Nonnull List<? extends IMetaConstructor> getMetaConstructors() {
    return ctors;
  }
}
