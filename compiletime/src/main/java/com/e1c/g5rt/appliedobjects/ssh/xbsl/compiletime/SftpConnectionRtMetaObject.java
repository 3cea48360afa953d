/*
 * Connects script calls on an SFTP connection to an ISftpConnectionBslInterface implementation
 * supplied at construction. Its method and property lists are derived from
 * SftpConnectionCtMetaObject.INSTANCE. callMethodN and getPropertyN map each position in those
 * lists to one interface call, casting path arguments to String and passing file and stream
 * arguments through as Object. Void operations return null. Unknown numbers and every property
 * write end in IllegalStateException.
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

public final class SftpConnectionRtMetaObject extends MetaObjectBase
        implements IMetaMethodInvocationDemux,
        IMetaPropertyInvocationDemux,
        IMetaConstructorInvocationDemux {

    private final List<IMetaMethod> methods;
    private final List<IMetaProperty> properties;

    /**
     * Raw type, so thisRef, which arrives as Object, can be passed without naming the
     * implementation's connection class.
     */
    private final ISftpConnectionBslInterface impl;

    public SftpConnectionRtMetaObject(ISftpConnectionBslInterface impl) {
        this.impl = impl;
        // Derived from the compile-time descriptors, so method numbers here follow their order in
        // SftpConnectionCtMetaObject.
        this.methods = createMethodsList(0, SftpConnectionCtMetaObject.INSTANCE.getPermanentMetaMethods());

        this.properties = createPropertiesList(SftpConnectionCtMetaObject.INSTANCE);
    }

    @Override
    public G5TypeSpec owner() {
        return SftpConnectionCtMetaObject.OWNER;
    }

    @Override
    public List<? extends IMetaMethod> getPermanentMetaMethods() {
        return this.methods;
    }

    @Override
    public Object callMethodN(int number, Object thisRef, Object[] params, IBslProcess bslProcess) {
        // Case numbers mirror descriptor positions. Case 3, the Put whose first parameter is a
        // readable stream, goes to putStream. Case 5, the Get whose second parameter is a writable
        // stream, goes to getStream.
        switch (number) {
            case 0: {
                this.impl.setCurrentDirectory(thisRef, (String) params[0]);
                return null;
            }
            case 1: {
                this.impl.put(thisRef, params[0]);
                return null;
            }
            case 2: {
                this.impl.put(thisRef, params[0], (String) params[1]);
                return null;
            }
            case 3: {
                this.impl.putStream(thisRef, params[0], (String) params[1]);
                return null;
            }
            case 4: {
                this.impl.get(thisRef, (String) params[0], params[1]);
                return null;
            }
            case 5: {
                this.impl.getStream(thisRef, (String) params[0], params[1]);
                return null;
            }
            case 6: {
                this.impl.createDirectory(thisRef, (String) params[0]);
                return null;
            }
            case 7: {
                this.impl.delete(thisRef, (String) params[0]);
                return null;
            }
            case 8: {
                this.impl.deleteDirectory(thisRef, (String) params[0]);
                return null;
            }
            case 9: {
                this.impl.rename(thisRef, (String) params[0], (String) params[1]);
                return null;
            }
            case 10: {
                this.impl.move(thisRef, (String) params[0], (String) params[1]);
                return null;
            }
            case 11: {
                return this.impl.getFileList(thisRef);
            }
            case 12: {
                return this.impl.getFileList(thisRef, (String) params[0]);
            }
            case 13: {
                // The only case that forwards bslProcess; every other case ignores it.
                this.impl.close(thisRef, bslProcess);
                return null;
            }
            // Reached for any number outside 0 to 13; for example, 14 throws with the message
            // "14".
            default:
                throw new IllegalStateException( Integer.toString( number ) );
        }
    }

    @Override
    public List<? extends IMetaProperty> getPermanentMetaProperties() {
        return this.properties;
    }

    @Override
    public Object getPropertyN(int number, Object thisRef, IBslProcess bslProcess) {
        // Index 0 is CurrentDirectory and index 1 is SshConnection, matching the property
        // descriptor order.
        switch (number) {
            case 0: {
                return this.impl.getCurrentDirectory(thisRef);
            }
            case 1: {
                return this.impl.getSshConnection(thisRef);
            }
            default:
                throw new IllegalStateException( Integer.toString( number ) );
        }
    }

    @Override
    public void setPropertyN(int number, Object thisRef, Object value, IBslProcess bslProcess) {
        // No case exists, so every write throws, including a write to CurrentDirectory; method 0
        // changes the directory instead.
        switch (number) {
            default:
                throw new IllegalStateException( Integer.toString( number ) );
        }
    }

}
