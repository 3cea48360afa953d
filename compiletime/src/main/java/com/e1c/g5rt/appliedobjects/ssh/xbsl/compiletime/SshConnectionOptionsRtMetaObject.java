/*
 * Forwards script calls on SSH connection options objects to an ISshConnectionOptionsBslInterface
 * implementation. The constructor builds the method, property and constructor lists from the
 * compile-time singleton SshConnectionOptionsCtMetaObject.INSTANCE. callMethodN, getPropertyN and
 * create each pick a call by its index, cast entries of the untyped params array and pass thisRef
 * on as the target object. Property writes are rejected.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.e1c.g5rt.bytes.ByteString;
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

/** Object for runtime module. */
public final class SshConnectionOptionsRtMetaObject extends MetaObjectBase
        implements IMetaMethodInvocationDemux, IMetaPropertyInvocationDemux, IMetaConstructorInvocationDemux {

  /**
   * Receives every dispatched call; this class holds no other state, so all behaviour lives in the
   * implementation.
   */
  private final @Nonnull ISshConnectionOptionsBslInterface impl;

  public SshConnectionOptionsRtMetaObject(@Nonnull ISshConnectionOptionsBslInterface impl) {
    this.impl = impl;
    // The runtime lists are built from the compile-time singleton, so both views describe the same
    // methods, properties and constructors of the one owner type.
    methods = createMethodsList(0, SshConnectionOptionsCtMetaObject.INSTANCE.getPermanentMetaMethods());
    properties = createPropertiesList(SshConnectionOptionsCtMetaObject.INSTANCE);
    ctors = createConstructorList(SshConnectionOptionsCtMetaObject.INSTANCE);
  }

  @Override
  public @Nonnull G5TypeSpec owner() {
    return SshConnectionOptionsCtMetaObject.OWNER;
  }

  private final @Nonnull List<IMetaMethod> methods;

  @Override
  public @Nonnull List<? extends IMetaMethod> getPermanentMetaMethods() {
    return methods;
  }

  @Override
  public @Nullable Object callMethodN(int number, @Nullable Object thisRef, @Nullable Object[] params,
      @Nullable IBslProcess bslProcess) {
    // Each cast is unchecked here: a params entry of another type fails with ClassCastException
    // before the implementation is reached. Void methods return null.
    switch(number) {
    case 0: impl.setPassword(thisRef, (String)params[0]); return null;
    // Case 1 and case 2 are two setKey overloads: case 1 takes a string, a ByteString and a
    // string, while case 2 passes its first argument uncast and also hands on bslProcess.
    case 1: impl.setKey(thisRef, (String)params[0], (ByteString)params[1], (String)params[2]); return null;
    case 2: impl.setKey(thisRef, params[0], (String)params[1], bslProcess); return null;
    // The second argument of asInt equals the parameter's position in params (0 and 2). Local and
    // remote forwarding take the same argument shape.
    case 3: impl.localPortForwarding(thisRef, MetaUtils.asInt(params[0], 0), (String)params[1], MetaUtils.asInt(params[2], 2)); return null;
    case 4: impl.remotePortForwarding(thisRef, MetaUtils.asInt(params[0], 0), (String)params[1], MetaUtils.asInt(params[2], 2)); return null;
    // Case 5 passes its argument uncast, and case 6 sets the known hosts from the stream given as
    // its argument.
    case 5: impl.setKnownHosts(thisRef, params[0]); return null;
    case 6: impl.setKnownHostsFromStream(thisRef, params[0]); return null;
    // Any index outside 0 to 6 throws, with the index as the message.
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
    case 0: return (impl.getKeyName(thisRef));
    case 1: return (impl.getKey(thisRef));
    case 2: return (impl.getPortForwarding(thisRef));
    // Of the getters, only the known-hosts one receives bslProcess.
    case 3: return (impl.getKnownHosts(thisRef, bslProcess));
    default: throw new IllegalStateException(Integer.toString(number));
    }
  }

  @Override
  public void setPropertyN(int number, @Nullable Object thisRef, @Nullable Object value,
      @Nullable IBslProcess bslProcess) {
    // No case exists, so every write throws and no property of this type can be set through this
    // object.
    switch(number) {
    default: throw new IllegalStateException(Integer.toString(number));
    }
  }

  @Override
  public @Nonnull Object create(@Nonnull IG5Type meta, int number, @Nullable Object[] params,
      @Nullable IBslProcess bslProcess) {
    switch(number) {
    // The single constructor takes no arguments, so params is not read.
    case 0: return (impl.constructor());
    default: throw new IllegalStateException(Integer.toString(number));
    }
  }

  private final @Nonnull List<IMetaConstructor> ctors;

  @Override
  public @Nonnull List<? extends IMetaConstructor> getMetaConstructors() {
    return ctors;
  }
}
